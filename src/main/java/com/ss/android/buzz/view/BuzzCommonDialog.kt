/*
 * Configurable confirm dialog. The chained setters store text, actions and the single-button flag,
 * and initViews later copies them onto the inflated layout and wires the clicks. The setters
 * therefore have to be called before the views are initialized to take effect.
 */
package com.ss.android.buzz.view

import android.view.View
import android.widget.RelativeLayout
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class BuzzCommonDialog : BuzzDialogFragment() {

    private var descText: String? = null

    private var sureText: String? = null

    private var cancelAction: (() -> Unit)? = null

    private var sureAction: (() -> Unit)? = null

    private var singleButton = false

    override fun getLayoutResId(): Int = R.layout.dw

    fun saveViewState(): BuzzCommonDialog {
        singleButton = true
        return this
    }

    fun setCancelAction(action: () -> Unit): BuzzCommonDialog {
        cancelAction = action
        return this
    }

    fun setDescText(desc: String): BuzzCommonDialog {
        this.descText = desc
        return this
    }

    fun setSureText(sureStr: String): BuzzCommonDialog {
        this.sureText = sureStr
        return this
    }

    fun setSureAction(action: () -> Unit): BuzzCommonDialog {
        this.sureAction = action
        return this
    }

    /**
     * A null description or confirm text keeps whatever text the layout already has.
     */
    override fun initViews(view: View) {
        descText?.let { descText ->
            view.findViewById<SSTextView>(R.id.tv_description).text = descText
        }
        sureText?.let { sureText ->
            view.findViewById<SSTextView>(R.id.btn_sure).text = sureText
        }
        // With one button, the cancel button is removed and the confirm button gets 24 dp margins
        // on both sides; without a context the margins stay unchanged.
        if (singleButton) {
            view.findViewById<SSTextView>(R.id.btn_cancel).visibility = View.GONE
            context?.run {
                DimensionUtils.updateMargins(
                    view.findViewById<SSTextView>(R.id.btn_sure),
                    DimensUtils.dpToPx(24, this).toInt(), -3,
                    DimensUtils.dpToPx(24, this).toInt(), -3
                )
            }
        }

        // Cancel and a tap on the dialog's parent layout both dismiss first and then run the
        // cancel action, if one was set.
        view.findViewById<SSTextView>(R.id.btn_cancel).setOnClickListener {
            dismissSafely()
            cancelAction?.invoke()
        }

        view.findViewById<RelativeLayout>(R.id.dialog_parent).setOnClickListener {
            dismissSafely()
            cancelAction?.invoke()
        }

        view.findViewById<SSTextView>(R.id.btn_sure).setOnClickListener {
            dismissSafely()
            sureAction?.invoke()
        }
    }
}
