/*
 * A guide overlay that inflates its layout into itself and exposes setters for the pointer
 * triangle, the hint text and two click actions. Each setter looks up its child by id on every
 * call. Attach and detach events go to at most one callback each, set through the two listener
 * setters.
 */
package com.ss.android.buzz.profile2

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.util.setOnDebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.utils.setLayoutMargins
import world.social.group.video.share.R

/**
 * 编辑资料引导浮层
 */
class EditProfileGuideView : ConstraintLayout {

    /**
     * Delegates with no attributes and a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Each slot holds a single callback; setting a new one replaces the old one, and a null slot
     * means the event is ignored.
     */
    private var attachListener: (() -> Unit)? = null
    private var detachListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.change_profile_guide_view, this)
        // The view sets its own layout params to full width and wrapped height, so a parent that
        // adds it without params keeps this size.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback runs after super, so the view is already attached when it fires.
        attachListener?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachListener?.invoke()
    }

    fun setOnAttachToWindowListener(action: () -> Unit) {
        attachListener = action
    }

    fun setOnDetachToWindowListener(action: () -> Unit) {
        detachListener = action
    }

    /**
     * 设置指向三角形的左边距
     */
    fun setTriangleMarginLeft(marginLeft: Int) {
        findViewById<SimpleImageView>(R.id.iv_triangle).setLayoutMargins(marginLeft, 0, 0, 0)
    }

    fun setTriangleVisibility(visible: Boolean) {
        findViewById<SimpleImageView>(R.id.iv_triangle).setViewVisible(visible)
    }

    fun setHintText(text: String?) {
        // A null text leaves the current hint unchanged instead of clearing it.
        text ?: return
        findViewById<SSTextView>(R.id.tv_hint).text = text
    }

    fun setOnEditProfileClickListener(action: () -> Unit) {
        // The listener is set on the whole view, so a tap anywhere on it runs the action; the
        // close area gets its own listener below.
        setOnDebouncedClickListener {
            action()
        }
    }

    fun setOnCloseClickListener(action: () -> Unit) {
        findViewById<RelativeLayout>(R.id.layout_close).setOnDebouncedClickListener {
            action()
        }
    }
}
