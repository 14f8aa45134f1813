/*
 * Creates a NewTextEntry bound to the given FragmentActivity.
 */
package com.bytedance.i18n.ugc.new_text;

import androidx.fragment.app.FragmentActivity;

public interface NewTextEntryFactory {

  NewTextEntry createEntry(FragmentActivity activity);
}
