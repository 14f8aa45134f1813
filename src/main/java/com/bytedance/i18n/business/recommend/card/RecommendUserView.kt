/*
 * Fills a follow-recommendation card in one bind call: it sets the title and the close control,
 * then inflates one row per user model into the users container and hides the whole card when
 * there are no users.
 */
package com.bytedance.i18n.business.recommend.card

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

/**
 * A card of users recommended to follow: its title, one row per user (avatar, name and the reason
 * given), and a close button that hands the card's removal to its caller.
 */
class RecommendUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun bind(
        model: List<RecommendUserItemModel>?,
        previousGid: Long,
        trackLogGid: Long,
        eventParamHelper: EventParamHelper,
        deleteClickCallback: DeleteCallback,
        title: String?,
        showAuthCard: Boolean?,
        showClose: Boolean,
        isMultiLine: Boolean,
        rightActionButton: Boolean
    ) {
        findViewById<TextView>(R.id.recommend_card_title).run {
            text = title
            // The text is set even when it is hidden, so a null or empty title leaves the title
            // view GONE.
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.recommend_card_close).run {
            visibility = if (showClose) View.VISIBLE else View.GONE
            setOnClickListener { deleteClickCallback.onDelete() }
        }
        val users = findViewById<LinearLayout>(R.id.recommend_card_users)
        // Rows are rebuilt on every bind. Without this clear, binding a reused card again would
        // stack the old rows above the new ones.
        users.removeAllViews()
        model.orEmpty().forEach { user ->
            val row = LayoutInflater.from(context).inflate(R.layout.recommend_user_card_item, users, false)
            row.findViewById<AvatarView>(R.id.recommend_user_avatar).loadAvatar(user.avatarUrl)
            // The name is parsed as HTML, so markup in it is rendered. A null name gives empty
            // text.
            row.findViewById<TextView>(R.id.recommend_user_name).text = Html.fromHtml(user.name.orEmpty())
            row.findViewById<TextView>(R.id.recommend_user_reason).run {
                // The description is used only when recommendReason is null. An empty reason
                // string is shown as it is.
                text = user.recommendReason ?: user.description
                // Each row is freshly inflated, so single-line is only ever turned on here, never
                // undone. Multi-line rows keep the view as inflated.
                if (!isMultiLine) setSingleLine()
            }
            users.addView(row)
        }
        // For example, model = null or emptyList() adds zero rows and makes the card GONE,
        // whatever title and showClose say.
        visibility = if (model.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
