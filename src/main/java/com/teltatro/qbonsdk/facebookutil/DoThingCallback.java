package com.teltatro.qbonsdk.facebookutil;

import com.facebook.Session;

/**
 * This interface helps define a callback function for each time FacebookUtil is called
 */
public interface DoThingCallback {
	/**
	 * This method is called once the process flow was done
	 * 
	 * @param session
	 * 			the session used to do the process flow
	 */
	public void doTheThing(Session session);
}
