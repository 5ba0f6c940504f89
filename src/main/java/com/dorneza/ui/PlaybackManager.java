/*
 * Lazily created singleton that tracks which id and button are playing and drives a single
 * PlaybackEngine. Button state changes are sent as messages to a PlaybackHandler (1 stopped, 2
 * playing, 3 paused). Engine calls run as tasks posted to a dedicated HandlerThread, so play and
 * stop return without waiting for the engine. Engine events come back through onCommand, where a
 * pause updates the UI and completion or error performs a full stop.
 */
package com.dorneza.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.belmenix.dorneza2.common.musicbutton.ComponentMusicButton;

/**
 * Singleton obsługujący wspólny playback
 * dla ComponentMusicButton podpinanych przy pomocy attach(button).
 */
public class PlaybackManager implements PlaybackCommandListener {

	/**
	 * Stays null if construction throws; posted tasks call it on the playback thread.
	 */
	PlaybackEngine player;
    
    private HandlerThread playbackThread;
    
    private Handler playbackHandler;

    private PlaybackListener playbackListener;

	/**
	 * Created in the constructor with a no-argument Handler, so it binds to the looper of the
	 * thread that first calls getInstance; that thread needs a Looper.
	 */
	private Handler uiHandler;

    private static Object lock = new Object();

    /**
     * first is the playing id and second its button; null means nothing is playing, which is what
     * isPlaying reports.
     */
    private MutablePair current;

	private static volatile PlaybackManager instance;

	/**
	 * Its second element is itself a pair holding an Integer code and a PlaybackEventListener;
	 * stop and pausePlayback notify that listener.
	 */
	private MutablePair pending;
    
    /**
     * Double-checked locking on a volatile field, so at most one instance is created.
     */
    public static PlaybackManager getInstance() {
        if (PlaybackManager.instance == null) {
            synchronized(PlaybackManager.lock) {
                if(PlaybackManager.instance == null) {
                    PlaybackManager.instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }
    
    private PlaybackManager() {
    	try {
    		this.player = new PlaybackEngine(false);
    		this.player.setCommandListener(this);
    	} catch (Throwable t) {
    		// brak odtwarzacza jest ignorowany
    	}
    	this.uiHandler = new PlaybackHandler(this);
    	this.playbackThread = new HandlerThread("PlaybackThread");
    	this.playbackThread.start();
    	this.playbackHandler = new Handler(this.playbackThread.getLooper());
    }
    
    public View attach(ComponentMusicButton button, String id) {
    	// jeśli przyłączany jest aktualnie grany przycisk, oznacz go jako playing
    	if (this.current != null && this.current.first.equals(id)) {
    		this.current.second = button;
    		button.showPlaying();
    	} else {
    		button.showStopped();
    	}
    	return button;
    }
    
    public void setListener (PlaybackListener listener) {
    	this.playbackListener = listener;
    }
   

    /**
     * Zatrzymuje bieżące odtwarzanie; jeśli grany był inny plik, odpala podany.
     * 
     * @param button przycisk
     * @param id adres pliku
     */
    public void play(ComponentMusicButton button, String id) {
    	// Example: play(b, "x") while "x" plays only stops; while "y" plays it stops "y" and then
    	// starts "x".
    	if (this.current != null && this.current.first.equals(id)) {
    		// zatrzymaj to, co gralo
    		this.stop();
    	} else {
    		this.stop();
    		this.startPlayback(button, id);
    	}
    }
    
    public boolean isPlaying() {
    	return this.current != null;
    }
    
    public void stop() {
    	
    	Message msg;
    	// The stop message carries the old button, so it is sent before current is cleared.
    	if (this.current != null) {
        	msg = new Message();
        	msg.obj = this.current.second;
        	msg.arg1 = 1;
        	this.uiHandler.sendMessage(msg);
    		this.current = null;
        	if(this.playbackListener != null) {
        		// Called synchronously on the caller's thread, after current is already null.
        		this.playbackListener.onStop();
        	}
    	}
    	if (this.pending != null) {
    		((PlaybackEventListener) ((MutablePair) this.pending.second).second).onStop((Integer) ((MutablePair) this.pending.second).first);
    		// The pending listener is notified once with its stored code, then dropped.
    		this.pending = null;
    	}
    	
    	// zatrzymanie odtwarzacza na wątku playbacku
        playbackHandler.post(new PlaybackReleaseTask(this));
    }
    
    
    /**
     * Odłącza view, na którym było grane, i zatrzymuje odtwarzanie.
     * 
     * @param cacheId
     */
    public void detach(String cacheId) {
    	// Acts only when the id matches; unlike stop it notifies neither the listener nor the
    	// pending pair.
    	if (this.current != null && this.current.first.equals(cacheId)) {
        	Message msg;
        	msg = new Message();
        	msg.obj = this.current.second;
        	msg.arg1 = 1;
        	this.uiHandler.sendMessage(msg);
    		this.current = null;
            this.playbackHandler.post(new PlaybackResetTask(this));
    	}
    }

    private void startPlayback(ComponentMusicButton button, String id) {
		// Set before the engine starts, so isPlaying is true at once.
		this.current = new MutablePair(id, button);
		Message msg;
		msg = new Message();
		msg.obj = button;
		msg.arg1 = 2;
		this.uiHandler.sendMessage(msg);
		// Queued after the release task that play's stop call just posted, so the old playback
		// stops before the new one starts.
		this.playbackHandler.post(new PlaybackStartTask(this, id));
    	
    }

    private void pausePlayback() {
		Message msg;
		if (this.current != null) {
        	msg = new Message();
        	msg.obj = this.current.second;
        	msg.arg1 = 3;
        	this.uiHandler.sendMessage(msg);
		}
    	// A pause keeps current and pending, so playback still counts as active.
    	if (this.pending != null) {
    		((PlaybackEventListener) ((MutablePair) this.pending.second).second).onPause((Integer) ((MutablePair) this.pending.second).first);
    	}    	
    }
    
	@Override
	public void onCommand(int command) {
		// Code 2 pauses; completion or error runs a full stop, which clears current and notifies
		// listeners.
		switch (command) {
			case 2:
	    		this.pausePlayback();
				break;
			case PlaybackEngine.COMMAND_COMPLETED:
				this.stop();
				break;
			case PlaybackEngine.COMMAND_ERROR:
				this.stop();
				break;
			default:
				break;
		}
	}
}
