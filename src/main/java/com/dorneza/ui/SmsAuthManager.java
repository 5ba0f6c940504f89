/*
 * A single shared instance takes incoming SMS from SmsReceiver and either opens
 * ActivityStatementOfWill or turns the message into a BcmsMsgEvent for the registered
 * BcmsMsgListeners. It also sends SMS through the platform SmsManager. getInstance creates the
 * instance on its first call, and the constructor registers it with SmsReceiver. release
 * unregisters it but keeps the instance, and a later setSenderFilter registers it again.
 */
package com.dorneza.ui;

import android.telephony.SmsManager;
import android.util.Log;

import com.belmenix.dorneza2.ApplicationDorneza;
import com.belmenix.dorneza2.smsauth.ActivityStatementOfWill;
import com.belmenix.dorneza2.smsauth.BcmsMsgEvent;
import com.belmenix.dorneza2.smsauth.SmsEvent;
import com.belmenix.dorneza2.smsauth.SmsReceiver;

import java.util.ArrayList;
import java.util.Iterator;

public class SmsAuthManager implements SmsAuthListener{
	/**
	 * Static, so every caller shares one listener list; clearListeners empties it.
	 */
	private static ArrayList<BcmsMsgListener> listeners = new ArrayList<BcmsMsgListener>();
	private static SmsAuthManager instance = null;
	
	protected SmsAuthManager(){
		SmsReceiver.registerListener(this);
	}
	
	public static void release(){
		SmsReceiver.unregisterListener();
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	static public SmsAuthManager getInstance(){
		if ( instance==null ) instance = new SmsAuthManager();
		return(instance);
	}	
	
	static public void clearListeners(){
		listeners.clear();
	}	
	
	public void sendSms(String dstNumber,String msg){
	    SmsManager smsManager = SmsManager.getDefault();
	    smsManager.sendTextMessage(dstNumber, null, msg, null, null);		
	}
	
	public void setSenderFilter(String filter[]){
		SmsReceiver.registerListener(this);
		SmsReceiver.setSenderFilter(filter);
	}
	
	@Override
	public void onSms(SmsEvent e){
		// A key starting with "30000" opens ActivityStatementOfWill with the message body and key,
		// and no BcmsMsgEvent is sent.
		if (e.sms.key.startsWith("30000")){
			ActivityStatementOfWill.start(ApplicationDorneza.getAppContext(), e.sms.value, e.sms.key);
		}else{
			BcmsMsgEvent evt=null;
			
			// find a URL in the message and dispatch it
			String msg=e.sms.value;
			// The URL runs from the first "http" to the next space, or to the end of the text. For
			// example, "abc http:x def" gives indices 4 and 10, so the URL is "http:x".
			int urlIndex=msg.indexOf("http");
			if(urlIndex!=-1){
				String url;
				int spaceIndex=msg.indexOf(" ", urlIndex);
				if(spaceIndex==-1) url=msg.substring(urlIndex);
				else url=msg.substring(urlIndex, spaceIndex);
				evt=new BcmsMsgEvent(this);
				evt.type = BcmsMsgEvent.TYPE_URL;
				evt.url = new String(url);
				evt.msg = new String(e.sms.value);
			}
			// A message without "http" is still sent to listeners, as TYPE_UNKNOWN with only msg
			// set.
			if(urlIndex==-1){
				evt=new BcmsMsgEvent(this);
				evt.type = BcmsMsgEvent.TYPE_UNKNOWN;
				evt.msg = new String(e.sms.value);
			}
			if(evt!=null)
				dispatchBcms(evt);
		}
	}	
	
	private void dispatchBcms(BcmsMsgEvent evt){
		// Iterates over a copy, so a listener may add or remove listeners inside onMessage without
		// disturbing the loop.
		for (Iterator<BcmsMsgListener> iterator = new ArrayList<BcmsMsgListener>(listeners).iterator(); iterator.hasNext();) {
			Log.d("SmsAuthProvider","call listener handleBCMSMsg");
			BcmsMsgListener bcmsMsgListener = (BcmsMsgListener) iterator.next();
			bcmsMsgListener.onMessage(evt);
		}
	}
	
	public void addBcmsListener(BcmsMsgListener bcmsMsgListener){
		listeners.add(bcmsMsgListener);
	}
	
	public void removeBcmsListener(BcmsMsgListener bcmsMsgListener){
		listeners.remove(bcmsMsgListener);
	}
		
}
