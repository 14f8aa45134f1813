package com.bytedance.i18n.resource.dialog.kirby.area.controlarea

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton

/**
 * The button row at the bottom of a Kirby dialog. Buttons share its width equally, in the order
 * they are added. A button closes the dialog unless it is given a click action of its own.
 */
class ControlArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var dismissDialog: () -> Unit = {}

    /**
     * Runs when a button that block gives no click action of its own is tapped, before the dialog
     * closes.
     */
    var onConfirm: () -> Unit = {}

    /** Reads the text of the dialog's edit text; null where it has none. */
    var readInput: () -> String? = { null }

    /** The button that confirms the dialog's input; it is enabled while the input may be confirmed. */
    var rightButton: KirbyButton? = null
        private set

    init {
        orientation = HORIZONTAL
    }

    fun getInputText(): String? = readInput()

    /** Reads a value that the dialog's content keeps under [key] (a date chooser's date); null where none. */
    var readExtra: (String) -> Any? = { null }

    fun getExtra(key: String): Any? = readExtra(key)

    /** Stacks the buttons, each the full width, instead of sharing the row. */
    fun setButtonUseVerticalOrientation(vertical: Boolean) {
        orientation = if (vertical) VERTICAL else HORIZONTAL
    }

    /** A button that only closes the dialog. */
    fun setButtonTextRes(textRes: Int) = addButton(textRes)

    /** The same, under the name the unbind dialog gives its cancel button. */
    fun setTitleRes(textRes: Int) = addButton(textRes)

    fun addRightButton(textRes: Int, block: KirbyButton.() -> Unit) {
        addButton(textRes) {
            rightButton = this
            block()
        }
    }

    fun addButton(textRes: Int, block: (KirbyButton.() -> Unit)? = null) {
        addButton(context.getString(textRes), block)
    }

    fun addButton(block: KirbyButton.() -> Unit) {
        addButton("", block)
    }

    fun button(text: String, block: (KirbyButton.() -> Unit)? = null) = addButton(text, block)

    fun button(textRes: Int, block: (KirbyButton.() -> Unit)? = null) = addButton(textRes, block)

    fun addButton(text: String, block: (KirbyButton.() -> Unit)? = null) {
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
        val button = KirbyButton(context).apply {
            this.text = text
            layoutParams = if (orientation == VERTICAL) LayoutParams(LayoutParams.MATCH_PARENT, height) else LayoutParams(0, height, 1f)
            setOnClickListener {
                onConfirm()
                dismissDialog()
            }
        }
        block?.invoke(button)
        addView(button)
    }
}
