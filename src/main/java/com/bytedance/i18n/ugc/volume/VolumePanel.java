/*
 * Contract for a volume panel that is bound to a volume parameter and exposes its view model,
 * fragment and created view.
 */
package com.bytedance.i18n.ugc.volume;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface VolumePanel {
    void bind(VolumeParam volumeParam);

    VolumeViewModel getViewModel();

    Fragment getFragment();

    View createView(Context context);
}
