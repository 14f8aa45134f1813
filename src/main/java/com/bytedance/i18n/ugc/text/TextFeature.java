/*
 * Text feature entry point: it makes a Fragment for a TextEditModel and index and creates a View,
 * and it returns its TextEditCallback and a TextResource per key.
 */
package com.bytedance.i18n.ugc.text;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.ugc.common_model.text.TextEditModel;
import com.bytedance.i18n.ugc.common_model.text.TextResource;

public interface TextFeature {
    Fragment createFragment(TextEditModel textEditModel, int index);

    View createView(Context context);

    TextEditCallback getTextEditCallback();

    TextResource getTextResource(String key);
}
