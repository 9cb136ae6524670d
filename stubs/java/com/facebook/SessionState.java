/*
 * Stand-in for com.facebook.SessionState of the Facebook Android SDK 3.x (the sign-in service),
 * which no registry serves as a usable jar. It holds only the states the SDK's code compares.
 */
package com.facebook;

public enum SessionState {
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
