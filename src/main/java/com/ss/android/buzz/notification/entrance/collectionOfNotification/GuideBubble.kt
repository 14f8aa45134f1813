/*
 * Shows a guide string in a popup bubble beside an anchor view. The constructor inflates and
 * configures the window through initView. show sets the text and drops the bubble below the
 * anchor. dismissIfShowing closes the bubble only when it is showing and its context, if that is
 * an Activity, is not finishing.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.ss.android.uilib.utils.DimensionUtils

import world.social.group.video.share.R

/**
 * Both size arguments are -2, the wrap-content size, so the window fits its content.
 */
class GuideBubble(private val context: Context, private val guideText: String) : PopupWindow(-2, -2) {
    lateinit var view: View
        private set
    private var textView: TextView? = null

    init {
        initView()
    }

    fun dismissIfShowing() {
        if (isShowing) {
            if (context !is Activity || !context.isFinishing) {
                dismiss()
            }
        }
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.notification_bubble_guide_layout, null)
        textView = view.findViewById(R.id.edit_hint_view)
        setContentView(view)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(context.resources.getDrawable(R.drawable.au5))
        }
        isFocusable = false
        isClippingEnabled = false
    }

    private fun showAt(anchorView: View) {
        try {
            isOutsideTouchable = true
            // The -8 dp and -30 dp offsets, converted to pixels, shift the bubble left of and up
            // from the anchor's bottom-left corner. Any exception from showing is swallowed, and
            // the bubble then stays hidden.
            showAsDropDown(anchorView, DimensionUtils.dpToPx(-8).toInt(), DimensionUtils.dpToPx(-30).toInt())
        } catch (ignored: Exception) {
        }
    }

    fun show(anchorView: View) {
        textView?.text = guideText
        showAt(anchorView)
    }
}
