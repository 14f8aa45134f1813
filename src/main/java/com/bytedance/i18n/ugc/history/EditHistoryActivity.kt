package com.bytedance.i18n.ugc.history

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import world.social.group.video.share.R

/**
 * The page of a post's edit history, opened by EditHistoryService.openEditHistory with the extras
 * group_id, media_id and article_class; EditHistoryFragment shows it with its own back button.
 */
class EditHistoryActivity : AbsSlideBackActivity() {
    override fun getCustomView(): View = FrameLayout(this).apply { id = R.id.fragment_container }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = EditHistoryFragment.newInstance(
                intent.getLongExtra("group_id", -1),
                intent.getLongExtra("media_id", -1),
                intent.getStringExtra("article_class").orEmpty()
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}
