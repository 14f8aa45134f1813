/*
 * Slide-back screen that takes its title from a string resource and shows
 * UgcUploadPhotoQualityFragment in its fragment container.
 */
package com.bytedance.i18n.ugc.postedit.quality;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import world.social.group.video.share.R;

public final class UgcPhotoQualityActivity extends AbsSlideBackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle((CharSequence) getString(R.string.at6));
        // Replace, unlike add, clears whatever the container holds, so recreation swaps in a fresh
        // fragment instead of stacking one. State loss is tolerated on commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, (Fragment) new UgcUploadPhotoQualityFragment()).commitAllowingStateLoss();
    }
}
