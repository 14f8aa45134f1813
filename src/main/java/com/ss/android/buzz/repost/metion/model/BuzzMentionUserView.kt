/*
 * A fixed-height list row for picking a user to mention. MentionUserBinder creates it and
 * MentionUserViewHolder fills it through bindUser. bindUser shows the user's avatar, name, auth
 * badge and optional description. Tapping the row hands the bound BuzzUser to the presenter's
 * onUserSelected.
 */
package com.ss.android.buzz.repost.metion.model

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import kotlin.math.roundToInt

class BuzzMentionUserView : ConstraintLayout {
    constructor(context: Context): this(context, null)
    /**
     * Inflates the item layout into this view and sets its own layout params, full parent width by
     * 80dp. So callers can construct it directly, without an inflater or parent.
     */
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0): super(context, attr, defStyle) {
        inflate(context, R.layout.comment_buzz_mention_user_pick_item_view, this)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxValue(context, 80f).roundToInt())
    }


    /**
     * Every child is looked up with findViewById on each call. Visibility is set on both branches,
     * so a recycled row never keeps the previous user's description state.
     */
    fun bindUser(data: BuzzUser, presenter: MentionPresenter) {
        val avatarView = findViewById<AvatarView>(R.id.comment_pick_avatar)
        avatarView.bindData(data.avatar?.url, "comment", "comment_mention", R.drawable.nl)

        val followersTextView = findViewById<TextView>(R.id.followers)
        // The followers line is always hidden in this row.
        followersTextView.visibility = View.GONE

        findViewById<NameIconViewLegacy>(R.id.name).setName(data.name)
        // The auth info string is parsed twice, once for authType and once for creatorType. If it
        // parses to null, both values passed are null.
        NameIconView2.bindAuthInfo(findViewById<NameIconViewLegacy>(R.id.name), RichSpanUtils.parseUserAuthorInfo(data.authInfo)?.authType, RichSpanUtils.parseUserAuthorInfo(data.authInfo)?.creatorType)

        // An empty or null description collapses the view with GONE instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(data.description)) {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).setText(data.description)
        }else {
            findViewById<TextView>(R.id.description).visibility = View.GONE
        }

        // A new listener is set on each bind, replacing the old one, so a click always reports the
        // user most recently bound.
        setOnClickListener(ClickListener(presenter, data))
    }

    /**
     * Holds the presenter and user captured at bind time.
     */
    class ClickListener(private val presenter: MentionPresenter, private val user: BuzzUser): OnClickListener {
        override fun onClick(v: View?) {
            presenter.onUserSelected(user)
        }

    }


}
