/*
 * Inflates one fixed layout into this ConstraintLayout at construction, so the layout's views
 * become this view's children with no further setup.
 */
package com.bytedance.i18n.ugc.postedit.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import world.social.group.video.share.R

class UgcAddTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.a1u, this)
    }
}
