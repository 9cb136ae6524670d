/*
 * Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK 3.x (the sign-in
 * service), which no registry serves as a usable jar. The SDK's code only names the type.
 */
package com.facebook.model;

public interface GraphUser {
}
