package com.teltatro.qbonsdk.callback;

/**
 * The login callback that Model holds. The SDK calls no member of it.
 */
public interface LoginCallback {
}
