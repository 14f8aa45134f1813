package com.bytedance.i18n.ugc.publish.simplerepost.section

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import world.social.group.video.share.R

/**
 * The repost box's text section: the editor and, where the layout has one, the count of its
 * characters against the limit.
 */
class InputSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val editText: EditText
        get() = findViewById(R.id.edittext)

    val titleLengthLimitTextView: TextView?
        get() = findViewById(R.id.title_length_limit)
}
