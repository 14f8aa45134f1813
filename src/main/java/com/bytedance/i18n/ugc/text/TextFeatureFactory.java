/*
 * Creates a TextFeature bound to the given FragmentActivity.
 */
package com.bytedance.i18n.ugc.text;

import androidx.fragment.app.FragmentActivity;

public interface TextFeatureFactory {
    TextFeature createFeature(FragmentActivity fragmentActivity);
}
