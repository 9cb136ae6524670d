/*
 * Callback interface that signals initialisation has finished.
 */
package com.teltatro.qbonsdk.solomo;

public interface ISolomoListener {

  public void onInitFinish();

}
