/*
 * A recycler view for GIF comments that carries an optional tag and supplies a feed placeholder
 * drawable.
 */
package com.ss.android.buzz.comment.gif_comment

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

open class GIFCommentRecViewAbs @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbsArticleRecycleViewBase(context, attrs, defStyle) {

    var tag: String? = null

    override fun toString(): String {
        // A tag of "hot" gives "hot_" followed by the base string; a null tag prints as "null_".
        return "$tag"+ "_"+ super.toString()
    }

    override fun getPlaceHolderDrawable(): Drawable {
        return com.ss.android.uilib.feed.FeedPlaceholderDrawable()
    }
}
