/*
 * Compile-time constants for the environment tag, API host and version path segment.
 */
package com.teltatro.qbonsdk.solomo;

public class SDKBuildConfig {

  protected static final String ENV = "PUD";
  protected static final String HOST = "https://api.sdk-host.example/";
  protected static final String API_VERSION = "2.0/";

}
