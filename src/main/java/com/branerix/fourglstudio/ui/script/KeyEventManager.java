/*
 * Debounces text events. addEvent queues them from any thread, and a daemon thread started by
 * start wakes every time milliseconds and keeps only the newest event. Once a whole interval
 * passes with no new event, it hands that event to the reconciler's fixDamage on the display
 * thread. After that delivery, if nothing new arrived, the manager stops itself, so start must run
 * again for later events; the event list is the shared state and also the lock.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.ui.script.preferences.EditorPreference;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Collects text events and, after a configurable delay, hands the most
 * recent one to the reconciler on the display thread.
 */
public class KeyEventManager implements Runnable {
	
	private List<TextEvent>            events = new ArrayList<TextEvent>();
	private FourglPresentationReconciler mReconciler;
	private Display                      mDisplay;
	private volatile Thread              mKeyEventManager;
	/**
	 * Sleep interval in milliseconds from the timer preference; a null value keeps 1000, and a
	 * non-numeric one also restores 1000.
	 */
	private int time = 1000;
	
    public KeyEventManager() {
    	try{
			String sleep = EditorPreference.getTimerValueKeyManager();
			if(sleep!=null)
				//default is 1 s
				time = Integer.valueOf(sleep);
    	}catch(Exception e){
    		//default value
    		time = 1000;
    	}
    }
    
    public void addEvent(TextEvent aEvent){
		synchronized (events) {
			events.add(aEvent);			
		}
	}
	
	public void start(FourglPresentationReconciler aReconciler, final Display aDisplay) {	
		mReconciler  = aReconciler;
		mDisplay = aDisplay;
		mKeyEventManager = new Thread(this);
		mKeyEventManager.setName("Key Event Manager");
		mKeyEventManager.setDaemon(true);
		mKeyEventManager.start();
	}
	
	public void stop( ) {	
		synchronized (events) {
			Thread kill = mKeyEventManager;
			events.clear();
	        mReconciler = null;
	        mDisplay = null;
	        mKeyEventManager = null;
			kill.interrupt();
			System.gc();
		}
	}
	
	public boolean isAlive(){
		synchronized (events) {
			return mKeyEventManager!=null?mKeyEventManager.isAlive():false;
		}
	}
	
	private TextEvent getEvent(){
		try {
			synchronized (events) {
				// With several events queued, all but the newest are dropped and null is returned,
				// so delivery waits one more interval; only a lone event is returned.
				if(!events.isEmpty()){
					//remove all events but not the last one
					if(events.size()==1){
						return events.remove(0);
					}
					while(events.size()>1){
						events.remove(0);
					}
				}
			}
		} catch (Exception e) {}
		return null;		
	}

	public void run() {
		while(true){
			try{
				Thread thisThread = Thread.currentThread();
				// stop sets the field to null, so the loop exits after the interrupted sleep; a
				// thread replaced by a later start exits the same way.
				if (mKeyEventManager !=thisThread){
					break;
				}
				Thread.sleep(time);
				final TextEvent event = getEvent();
				if(event!=null&&events.size()==0){
					mDisplay.asyncExec(new Runnable() {					
						public void run() {
							FourglPresentationReconciler reconciler = mReconciler;
							if(reconciler==null){
								return;
							}
							reconciler.fixDamage(event);
							if(events.size()==0){
								stop();
							}
						}
					});					
				}
			}catch(Exception e){}
		}
	}

}
