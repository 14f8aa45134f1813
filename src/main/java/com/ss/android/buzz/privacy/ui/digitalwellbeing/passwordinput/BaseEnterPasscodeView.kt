/*
 * Manages a passcode entry row built from an inflated layout whose children must all be SsEditText
 * fields, tracking the active field in currentIndex. Delete key releases reach dispatchKeyEvent,
 * which resets every background and steps back one field through onPasscodeKey. Progress goes to
 * inputListener and each delete to the optional delete listener.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.passwordinput

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.view.SsEditText
import world.social.group.video.share.R

class BaseEnterPasscodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var passCodeList: List<SsEditText>
    /**
     * Index of the field taking the next entry, from 0 to 4; 4 means all four are filled, so the
     * layout needs at least four children or indexing throws.
     */
    private var currentIndex = 0
    /**
     * Called with true once the fourth entry completes, and with false after every other step.
     */
    var inputListener: ((Boolean) -> Unit)? = null
    private var deleteListener: OnDeleteActionListener? = null

    fun clearDeleteListener() {
        this.deleteListener = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Because the listener is dropped here, a reattached view needs setOnDeleteActionListener
        // again.
        clearDeleteListener()
    }

    /**
     * start custom layout
     */
    init {
        View.inflate(context, R.layout.privacy_buzz_enter_passcode_view, this)
        // Every child is cast, so a child that is not an SsEditText fails here.
        passCodeList = List(childCount) { getChildAt(it) as SsEditText }
        isFocusable = true
    }

    private fun setFieldActive(field: EditText, active: Boolean) {
        field.isFocusableInTouchMode = active
        field.isCursorVisible = active
        if (active) {
            field.requestFocus()
            CoreUtils.keyboard.showSoftInput(field)
        }
    }

    fun setOnDeleteActionListener(listener: OnDeleteActionListener) {
        this.deleteListener = listener
    }

    interface OnDeleteActionListener {
        fun onDelete()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the release is handled and consumed; the press still goes to super.
        if (event?.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
            setAllRightStyle(true)
            onPasscodeKey(false)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun onPasscodeKey(isNumber: Boolean) {
        // Example: at index 2, field 2 is deactivated, index becomes 3 and field 3 is focused; at
        // index 3 that field stays active, index becomes 4 and the listener gets true.
        if (isNumber && currentIndex < 4) {
            if (currentIndex >= 0 && currentIndex != 3) {
                setFieldActive(passCodeList[currentIndex], false)
            }
            currentIndex += 1
            if (currentIndex >= 4) {
                inputListener?.invoke(true)
                return
            }
            setFieldActive(passCodeList[currentIndex], true)
            inputListener?.invoke(false)
        }

        if (!isNumber && currentIndex >= 0) {

            // Example: at index 4 nothing is deactivated, index drops to 3, and field 3 is cleared
            // and focused; at index 0 no field moves but both listeners still fire.
            if (currentIndex < 4 && currentIndex != 0) {
                setFieldActive(passCodeList[currentIndex], false)
            }
            if (currentIndex > 0) {
                currentIndex -= 1
                passCodeList[currentIndex].text = null
                setFieldActive(passCodeList[currentIndex], true)
            }
            inputListener?.invoke(false)
            deleteListener?.onDelete()
        }
    }

    fun setAllRightStyle(status: Boolean) {
        passCodeList.forEach {
            if (status) {
                it.setBackgroundResource(R.drawable.am8)
            } else {
                it.setBackgroundResource(R.drawable.am9)
            }
        }
    }

    companion object

}
