package com.bytedance.i18n.ugc.publish.simplerepost.section

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.ugc.publish.simple.base.container.ActionSectionCallback
import world.social.group.video.share.R

/**
 * The repost box's action section: the exit button and the button that sends the repost.
 */
class ActionSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ActionSectionCallback {
    override fun getBtnPost(): View = findViewById(R.id.btn_post)

    override fun getBtnExit(): View = findViewById(R.id.btn_exit)
}
