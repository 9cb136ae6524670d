/*
 * Stand-in for com.facebook.HttpMethod of the Facebook Android SDK 3.x (the sign-in service),
 * which no registry serves as a usable jar. It holds only the value the SDK's code passes.
 */
package com.facebook;

public enum HttpMethod {
    POST
}
