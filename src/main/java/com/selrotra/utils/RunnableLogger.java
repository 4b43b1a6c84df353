/*
 * Bundles a tag and message as a task that logs them through libGDX when run.
 */
package com.selrotra.utils;

import com.badlogic.gdx.Gdx;

public class RunnableLogger implements Runnable{
	private String message;
	private String tag;
	public RunnableLogger(String tag, String message){
		this.message = message;
		this.tag = tag;
	}
	@Override
	public void run() {
		Gdx.app.log(tag, message);		
	}
}
