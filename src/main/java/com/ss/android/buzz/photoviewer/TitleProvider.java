/*
 * Single-method contract that supplies a title string.
 */
package com.ss.android.buzz.photoviewer;

public interface TitleProvider {

  String getTitle();
}
