/*
 * Entry point of a style feature, exposing its View, Fragment, StyleActions operations and
 * StyleState.
 */
package com.bytedance.i18n.ugc.style;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface StyleFeature {
    View createView(Context context);

    StyleActions getActions();

    Fragment getFragment();

    StyleState getViewModel();
}
