/*
 * Holds a single public visibility flag, readable through a getter.
 */
package com.ss.android.buzz.immersive.view;

public final class ViewVisibility {

  public boolean visible;

  public final boolean isVisible() {
    return visible;
  }
}
