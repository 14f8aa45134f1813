/*
 * Search box view that inflates its layout once and exposes the text field, the background and the
 * clear icon. Each getter looks its view up again on every access. A null context fails at
 * construction because of the non-null assertion.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

class BuzzSearchTrendInputView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context!!, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.jt, this)
    }

    val textView: TextView
        get() = findViewById(R.id.search_edit_text)

    val searchBackground: View
        get() = findViewById(R.id.search_bg)

    val clear: ImageView
        get() = findViewById<SSImageView>(R.id.search_clear)
}
