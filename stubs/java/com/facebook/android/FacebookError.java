package com.facebook.android;

/**
 * Stand-in for the sign-in service's error.
 */
public class FacebookError extends RuntimeException {
}
