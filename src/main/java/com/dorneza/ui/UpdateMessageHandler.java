/*
 * Receives the result code from UpdateCheckTask on the thread that created it and shows the
 * matching UI. Code 1 shows an optional update dialog once per manager. Code 2 shows a dialog that
 * cannot be cancelled. Any other code shows a toast only when requested.
 */
package com.dorneza.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateMessageHandler extends Handler 
{		
	final UpdateManager manager;
	
	private final Context context; 
	private final boolean showNoUpdateMessage;

	UpdateMessageHandler(UpdateManager manager, Context context, boolean showNoUpdateMessage) 
	{
		// The default Handler constructor binds to the current thread's Looper, so this must be
		// built on a thread that has one.
		super();
		this.manager=manager;
		
		this.context = context;
  		this.showNoUpdateMessage = showNoUpdateMessage;		
  	}

	@Override
	public void handleMessage(Message msg) 
	{			
		UpdateDialogListener listener = new UpdateDialogListener(this, context);

		if(msg.arg1 == 1)
		{					
			// The flag lives on the shared manager, so the optional dialog is suppressed after the
			// first time it is shown.
			if(manager.dialogShown == false)
			{
				manager.dialogShown = true;

				new AlertDialog.Builder(context).setMessage("Znaleziono nową wersję aplikacji. Czy chcesz rozpocząć proces aktualizacji?")
						   						 		  .setPositiveButton("Tak", listener)
						   						 		  .setNegativeButton("Nie", listener)																								  
						   						 		  .show();
			}											
		} 
		else if(msg.arg1 == 2)
		{				
			//not cancelable, so the user must either start the update procedure or the application quits									 

			new AlertDialog.Builder(context).setMessage("Aplikacja musi zostać zaktualizowana. Czy chcesz rozpocząć proces aktualizacji?")
					   							      .setPositiveButton("Tak", listener)
					   							      .setNegativeButton("Nie", listener)
					   							      .setCancelable(false)
					   							      .show();						
		}
		else
		{
			// showNoUpdateMessage comes from checkForUpdate's showOnce argument.
			if(showNoUpdateMessage)
			{
				showToast(context, "Brak nowej wersji aplikacji");
			}
		}
	}
	
	private void showToast(Context context, CharSequence text)
	{
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

}
