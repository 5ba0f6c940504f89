/*
 * Background job started by UpdateManager.checkForUpdate that asks the shared UpdateManager about
 * updates. It sends one Message to the handler: arg1 is 0 for no update, 1 for an optional update,
 * 2 for a required one.
 */
package com.dorneza.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class UpdateCheckTask implements Runnable 
{
	final UpdateManager manager;

	private final Context context; 
	private final Handler handler;
	
 	UpdateCheckTask(UpdateManager manager, Context context, Handler handler) 
  	{
 		this.manager=manager;
  		
 		this.context = context;		
  		this.handler = handler;		  		
  	}

 	@Override
   	public void run() 
   	{
   		UpdateManager umanager = UpdateManager.getInstance();   		
   					
   		if (umanager.isUpdateAvailable(context)) 
   		{
   			Message message = new Message();

   			// This must follow isUpdateAvailable, because that call sets the latest info that
   			// isUpdateRequired reads. Otherwise it returns false.
   			if (umanager.isUpdateRequired(context))
   			{											
   				message.arg1 = 2;
   			}
   			else
   			{
   				message.arg1 = 1;
   			}

   			handler.sendMessage(message);
   		}
   		else
   		{
   			Message message = new Message();
   			message.arg1 = 0;

   			handler.sendMessage(message);
   		}
	}
}
