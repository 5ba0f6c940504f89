/*
 * Handles both buttons of the update dialogs. Yes starts the update, passing whether it is
 * required. No closes the activity only when the update is required.
 */
package com.dorneza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener
{
	final UpdateMessageHandler handler;
	
	private final Context context; 

	UpdateDialogListener(UpdateMessageHandler handler, Context context) 
	{
		this.handler=handler;
		
		this.context = context;		
  	}

	@Override
	public void onClick(DialogInterface dialog, int id) 
	{
		switch (id) 
		{
			case DialogInterface.BUTTON_POSITIVE:
				UpdateManager umanager = UpdateManager.getInstance();						
				
				// The required flag is decided again on the click, from the info fetched by the
				// last availability check.
				if (UpdateManager.getInstance().isUpdateRequired(context))
				{
					umanager.startUpdate(context, true);
				}
				else
				{
					umanager.startUpdate(context, false);
				}
				break;
					
			case DialogInterface.BUTTON_NEGATIVE:
				if (UpdateManager.getInstance().isUpdateRequired(context))
				{
					try
					{
						// manager.context is set by checkForUpdate; if it is not an Activity, the
						// cast fails and the error is only printed.
						Activity activity = (Activity )handler.manager.context;
						activity.finish();										
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
				
			default:
				break;
		}
	}
}
