/*
 * Links the chooser to the screen that hosts it. It hands over that screen's activity and host
 * fragment. It is also told whenever one media entry is added, removed or changed.
 */
package com.bytedance.mediachooser;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.mediachooser.model.MediaInfoViewEntity;

public interface ChooserHost {

    Activity getActivity();

    Fragment getHostFragment();

    void onMediaAdded(MediaInfoViewEntity mediaInfoViewEntity);

    void onMediaRemoved(MediaInfoViewEntity mediaInfoViewEntity);

    void onMediaChanged(MediaInfoViewEntity mediaInfoViewEntity);

    final class FragmentProvider {

        public static Fragment getFragment(ChooserHost chooserHost) {
            return null;
        }

    }
}
