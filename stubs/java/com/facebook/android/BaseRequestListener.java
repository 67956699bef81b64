package com.facebook.android;

/**
 * Stand-in for the sign-in service's request listener base.
 */
public abstract class BaseRequestListener {

	public abstract void onComplete(String response, Object state);
}
