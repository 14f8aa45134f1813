/*
 * Entry point to a text editor, exposing its event source, its fragment, its edit panel and a way
 * to create its view.
 */
package com.bytedance.i18n.ugc.new_text;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface NewTextEntry {

  NewTextEventSource getEventSource();

  Fragment getFragment();

  TextEditPanel getEditor();

  View createView(Context context);
}
