/*
 * Shows up to five users in fixed slots, along with a header title, a decoration view and a "more"
 * icon and text. bindData binds each slot either to a user or to an empty item, chooses whether
 * the "more" controls are visible, and wires their clicks to the same callback pair. The
 * PersonCardListener is passed into every slot before that slot is bound, so its bind callback
 * fires for each user.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.person.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.search.search.main.result.feed.component.card.person.model.PersonCardItem
import com.ss.android.buzz.BuzzUser
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzGeneralSearchPersonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The order follows user1 to user5, and the size of this list caps how many users can be
     * shown.
     */
    private val itemViews: List<BuzzGeneralSearchPersonCardItemView>

    init {
        View.inflate(context, R.layout.fd, this)
        itemViews = listOf<BuzzGeneralSearchPersonCardItemView>(
            findViewById(R.id.user1),
            findViewById(R.id.user2),
            findViewById(R.id.user3),
            findViewById(R.id.user4),
            findViewById(R.id.user5)
        )
    }

    fun setDecorationVisibility(decorationVisibility: Int) {
        findViewById<View>(R.id.decoration).visibility = decorationVisibility
    }

    fun setTitle(name: String) {
        findViewById<TextView>(R.id.title).text = name
    }

    /**
     * A null view is ignored. On click, the listener's onMoreClick runs before the caller's
     * lambda.
     */
    private fun bindClickListener(view: View?, onMoreClick: () -> Unit, listener: PersonCardListener?) {
        if (view != null) {
            view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(clickedView: View?) {
                    if (clickedView != null) {
                        listener?.onMoreClick()
                        onMoreClick()
                    }
                }
            })
        }
    }

    fun bindData(
        data: List<BuzzUser>,
        eventParamHelper: EventParamHelper,
        onMoreClick: () -> Unit,
        listener: PersonCardListener?
    ) {
        // For example, 7 users become 5 here and the extra 2 are dropped; an empty list leaves
        // every slot empty.
        val users = data.take(itemViews.size)
        itemViews.forEachIndexed { index, itemView ->
            itemView.setPersonCardListener(listener)
            // For 3 users, slots 0 to 2 get UserItem and slots 3 and 4 are bound as hidden
            // EmptyItem.
            if (index < users.size) {
                val item: PersonCardItem = PersonCardItem.UserItem(users[index])
                // The runtime class name of this view tags each user's helper.
                val name = this::class.java.name
                itemView.bindData(item, EventParamHelper(eventParamHelper, name), onMoreClick)
            } else {
                // Slots without a user are kept in place but hidden
                itemView.bindData(PersonCardItem.EmptyItem, eventParamHelper, onMoreClick)
            }
        }
        // The check uses the raw list size, so 3 users hide the "more" controls, while exactly 5
        // or more (for example 8) show them.
        if (data.size < itemViews.size) {
            findViewById<SSImageView>(R.id.user_icon).visibility = View.GONE
            findViewById<SSTextView>(R.id.user_more).visibility = View.GONE
        } else {
            findViewById<SSImageView>(R.id.user_icon).visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.user_more).visibility = View.VISIBLE
        }
        // Listeners are set on every bind, whatever the visibility, and replace any set earlier.
        bindClickListener(findViewById<SSTextView>(R.id.user_more), onMoreClick, listener)
        bindClickListener(findViewById<SSImageView>(R.id.user_icon), onMoreClick, listener)
    }
}
