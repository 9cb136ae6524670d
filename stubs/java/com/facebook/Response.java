/*
 * Stand-in for com.facebook.Response of the Facebook Android SDK 3.x (the sign-in service), which
 * no registry serves as a usable jar. It holds only what the SDK's code calls: every request
 * succeeds, so a response carries no error.
 */
package com.facebook;

public class Response {
    public FacebookRequestError getError() {
        return null;
    }
}
