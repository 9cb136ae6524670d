/*
 * Stand-in for com.facebook.FacebookRequestError of the Facebook Android SDK 3.x (the sign-in
 * service), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 * The stand-in's requests never fail, so no error is ever made.
 */
package com.facebook;

public abstract class FacebookRequestError {
    public abstract String getErrorMessage();
}
