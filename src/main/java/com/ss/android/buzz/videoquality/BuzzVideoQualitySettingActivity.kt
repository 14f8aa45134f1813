/*
 * Puts the video quality settings fragment into R.id.fragment_container and sets the video quality
 * title.
 */
package com.ss.android.buzz.videoquality

import android.os.Bundle
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import world.social.group.video.share.R

/** The page that [BuzzVideoQualitySettingFragment] shows on, opened from the settings' video quality row. */
class BuzzVideoQualitySettingActivity : AbsSlideBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.video_quality_title)
        // After recreation the restored fragment is already in the container, so a new one is
        // added only on first creation; otherwise the restored one and its state would be swapped
        // for a fresh one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BuzzVideoQualitySettingFragment())
                .commit()
        }
    }
}
