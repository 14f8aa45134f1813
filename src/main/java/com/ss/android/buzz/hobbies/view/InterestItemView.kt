/*
 * Shows one hobby as a horizontal chip with an icon and a title, and on each tap flips that
 * hobby's selection in the shared HobbySelectionManager, restyles the chip and dispatches an
 * on/off selection event. Taps do nothing until bindHobby has run, because bindHobby installs the
 * click listener.
 */
package com.ss.android.buzz.hobbies.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.InterestSelectionClickEvent
import com.ss.android.buzz.hobbies.InterestContract
import com.ss.android.buzz.hobbies.InterestView
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.buzz.hobbies.util.HobbySelectionManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class InterestItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InterestView {
    /**
     * Exposes the view's own context to the InterestView contract.
     */
    override val ctx: Context
        get() = context
    /**
     * Must be assigned before it is read, or lateinit throws.
     */
    override lateinit var presenter: InterestContract.Presenter

    /**
     * Both colors are resolved once, when the view is built, not on each tap.
     */
    private val unselectedTextColor: Int = ContextCompat.getColor(context, R.color.e6)
    private val selectedTextColor: Int = ContextCompat.getColor(context, R.color.q)

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.entrance_interest_item_layout, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    /**
     * Uses rank as a drawable resource for the icon background when it is not null. Calling this
     * again replaces the title and the click listener with ones for the new hobby.
     */
    fun bindHobby(hobby: HobbyInfo) {
        hobby.rank?.let { findViewById<FrescoImageView>(R.id.interest_icon).setBackgroundResource(it) }
        val titleView = findViewById<SSTextView>(R.id.interest_title)
        titleView.text = hobby.name
        setOnClickListener {
            // isNotSelected is read before toggleInterest, so it equals the state after the
            // toggle. For example, an unselected hobby gives true, gets the selected style, and is
            // then marked selected; swapping the two calls would show the opposite style.
            updateSelected(
                HobbySelectionManager.instance.isNotSelected(hobby),
                hobby
            )
            HobbySelectionManager.instance.toggleInterest(hobby)
        }
    }

    /**
     * isSelected is the hobby's new state. Each branch sets the root background, the icon
     * background and the title color, then reports the hobby's tag with "on" or "off".
     */
    private fun updateSelected(isSelected: Boolean, hobby: HobbyInfo) {
        if (isSelected) {
            findViewById<LinearLayout>(R.id.interest_item_root).setBackgroundResource(R.drawable.sv)
            findViewById<FrescoImageView>(R.id.interest_icon).setBackgroundResource(R.drawable.td)
            findViewById<SSTextView>(R.id.interest_title).setTextColor(selectedTextColor)
            AsyncEventDispatcher.dispatch(InterestSelectionClickEvent(hobby.tag, "on"))
        } else {
            findViewById<LinearLayout>(R.id.interest_item_root).setBackgroundResource(R.drawable.sw)
            // Puts the hobby's rank drawable back in place of the selected icon background.
            hobby.rank?.let { findViewById<FrescoImageView>(R.id.interest_icon).setBackgroundResource(it) }
            findViewById<SSTextView>(R.id.interest_title).setTextColor(unselectedTextColor)
            AsyncEventDispatcher.dispatch(InterestSelectionClickEvent(hobby.tag, "off"))
        }
    }
}
