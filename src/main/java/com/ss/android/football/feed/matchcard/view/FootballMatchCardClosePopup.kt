/*
 * Builds a horizontal popup from a layout with two close options. bindAction wires each option to
 * the caller's callback and then sends a MatchCardCloseEvent that describes the chosen close type.
 */
package com.ss.android.football.feed.matchcard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.buzz.util.click
import com.ss.android.football.event.send
import com.ss.android.football.feed.matchcard.analytics.MatchCardCloseEvent
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class FootballMatchCardClosePopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(
            context,
            R.layout.football_match_card_close_popup,
            this
        )

        orientation = HORIZONTAL
        // The popup carries its own wrap-content params, so it sizes to its two options wherever
        // it is added.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    // Passes 1 for closing the card once and 2 for closing it for good.
    fun bindAction(action: (Int) -> Unit) {
        findViewById<SSTextView>(R.id.tv_close_once).click {
            action(1)
            // The analytics event is sent only after the caller's action has run for this click.
            MatchCardCloseEvent(MatchCardCloseEvent.describeCloseType(1)).send()
        }
        // Calling bindAction again replaces both click handlers instead of adding new ones.
        findViewById<SSTextView>(R.id.tv_close_forever).click {
            action(2)
            MatchCardCloseEvent(MatchCardCloseEvent.describeCloseType(2)).send()
        }
    }
}
