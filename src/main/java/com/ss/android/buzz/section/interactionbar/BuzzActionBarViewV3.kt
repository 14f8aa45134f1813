/*
 * Adapts AbsBuzzActionBarView to layout R.layout.d6, adding an animation flag the base can read
 * through isAnimEnabled and a custom share item. bindShareView ignores the count and selection,
 * always showing a fixed label, and styles the item according to
 * actionControl.isWhatsappStatusEnabled. Child views come from a per-instance id cache in
 * findCachedView.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.ActionControl
import com.ss.android.iconfont.FontIconBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.DetailActionItemView
import java.util.HashMap
import world.social.group.video.share.R

/**
 * V3 action bar
 */
class BuzzActionBarViewV3(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBuzzActionBarView(context, attributeSet, defStyleAttr) {

    private var animEnabled = false

    override fun isAnimEnabled(): Boolean = animEnabled

    override fun getSelfHeight(): Int = height

    /**
     * The cached view is cast to DetailActionItemView?, so a missing id yields null but a view of
     * another type throws ClassCastException.
     */
    override fun getRepostView(): View? = findCachedView(R.id.action_bar_repost) as DetailActionItemView?

    override fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    override fun bindShareView(
        number: Int,
        isSelected: Boolean,
        actionControl: ActionControl,
        animateCount: Boolean
    ) {
        // Does nothing when the base has no share view.
        shareView?.let { view ->
            view.setText(view.context.resources.getString(R.string.i7))
            view.getChildAt(0)?.let { localView ->
                if (localView is LinearLayout) {
                    localView.gravity = Gravity.CENTER_VERTICAL
                }
            }

            // When enabled, the item gets the status icon and a color while the right arrow keeps
            // its layout visibility; otherwise only the arrow is hidden.
            if (actionControl.isWhatsappStatusEnabled) {
                view.setImage(whatsappStatusDrawable)
                view.setTextColor(ContextCompat.getColor(view.context, R.color.wg))
            } else {
                view.findViewById<IconFontImageView>(R.id.status_right_arrow).visibility = View.GONE
            }
        }
    }

    /**
     * Built on first use in bindShareView and reused for later binds.
     */
    private val whatsappStatusDrawable: Drawable by lazy {
        FontIconBuilder.createDrawable(context, R.style.ht)
    }

    override fun getLayoutId(): Int = R.layout.d6

    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(key: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var result = viewCache?.get(key)
        if (result == null) {
            result = findViewById(key)
            viewCache?.set(key, result)
        }
        return result
    }

    override fun getTagString(): String {
        return "BuzzActionBarViewV3"
    }
}
