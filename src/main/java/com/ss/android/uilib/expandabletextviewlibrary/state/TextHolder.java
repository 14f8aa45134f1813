/*
 * Holds one mutable string that is read and written through a getter and a setter.
 */
package com.ss.android.uilib.expandabletextviewlibrary.state;

public class TextHolder {
  public String text;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
