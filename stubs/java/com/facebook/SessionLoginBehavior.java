/*
 * Stand-in for com.facebook.SessionLoginBehavior of the Facebook Android SDK 3.x (the sign-in
 * service), which no registry serves as a usable jar. It holds only the values the SDK's code
 * passes.
 */
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK,
    SUPPRESS_SSO
}
