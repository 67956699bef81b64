package com.facebook.android;

/**
 * Stand-in for the sign-in service's dialog error.
 */
public class DialogError extends Throwable {
}
