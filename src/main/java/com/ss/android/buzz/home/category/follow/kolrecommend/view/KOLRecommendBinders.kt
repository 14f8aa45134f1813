/*
 * Each ItemViewBinder pairs one row class of the low-follow window's list with a holder. User rows
 * inflate a layout, while the divider, empty, see-more and footer rows are plain views built in
 * code. User rows read their followed state from LowFollowHelper at bind time and send follows
 * through the activity's follow view model. The footer takes its height from the owning adapter on
 * each bind.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.follow.viewmodel.FollowAction
import com.bytedance.i18n.business.follow.viewmodel.FollowViewModelProvider
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendDivider
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendEmpty
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendFooter
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendHeader
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendMore
import com.ss.android.buzz.home.category.follow.lowfollow.helper.LowFollowHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/*
 * The rows of the low-follow recommend window's list.
 */

/** The window's title and description. */
typealias KOLRecommendTitleBinder = WelcomeTitleAdapter

class KOLTextHolder(view: View) : RecyclerView.ViewHolder(view)

/**
 * Shared by the empty and see-more rows; a null resource id leaves the text unset.
 */
private fun textRow(parent: ViewGroup, text: Int?) = KOLTextHolder(TextView(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    gravity = Gravity.CENTER
    setPadding(0, 24, 0, 24)
    text?.let { setText(it) }
})

class KOLUserHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: SSImageView = view.findViewById(R.id.user_avatar)
    val name: SSTextView = view.findViewById(R.id.user_name)
    val follow: SSTextView = view.findViewById(R.id.user_follow)
}

/**
 * A recommended user: a tap on Follow hands the window's view model a follow of the user, which
 * the window carries out; a followed user shows Following. Each row is shown with the window's
 * event parameters and the scene.
 */
class KOLRecommendHeaderBinder(private val eventParamHelper: EventParamHelper, private val scene: KOLScene) :
    ItemViewBinder<KOLRecommendHeader, KOLUserHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        KOLUserHolder(inflater.inflate(R.layout.follow_buzz_low_follow_user_item, parent, false))

    override fun onBindViewHolder(holder: KOLUserHolder, item: KOLRecommendHeader) {
        val user = item.user
        ImageLoaderHelper.loadImage(holder.avatar, user.avatarUrl)
        holder.name.text = user.name
        // Reads only LowFollowHelper's set of ids followed from this window, which handleFollow
        // fills and logDismiss clears; the user's own follow status is not consulted.
        val followed = LowFollowHelper.isFollowed(user.id)
        holder.follow.setText(if (followed) R.string.os else R.string.a3k)
        // A followed row gets a null listener, which clears any listener a recycled holder kept
        // from an earlier bind of an unfollowed user.
        holder.follow.setOnClickListener(if (followed) null else View.OnClickListener {
            // Without a FragmentActivity context there is no view model to reach, so the tap does
            // nothing.
            val activity = it.context as? FragmentActivity ?: return@OnClickListener
            // The scene is written into the window's shared helper on each tap, replacing any
            // earlier value under that key.
            eventParamHelper.putParam("follow_scene", scene.name)
            // Setting the LiveData value hands a follow of this user id to whoever observes
            // actionData; a null view model drops the tap.
            ServiceLocator.getService(FollowViewModelProvider::class.java).getViewModel(activity)
                ?.actionData?.value = FollowAction(user.id, true)
        })
    }
}

/** The line under the title. */
class KOLRecommendDividerBinder : ItemViewBinder<KOLRecommendDivider, KOLTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = KOLTextHolder(View(parent.context).apply {
        // A full-width view 2 px tall that draws only its background, so binding has nothing to
        // update.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        setBackgroundColor(0xFFE8E8E8.toInt())
    })

    override fun onBindViewHolder(holder: KOLTextHolder, item: KOLRecommendDivider) {}
}

/** Tells that there is no one to recommend. */
class KOLRecommendEmptyBinder : ItemViewBinder<KOLRecommendEmpty, KOLTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = textRow(parent, R.string.t9)

    override fun onBindViewHolder(holder: KOLTextHolder, item: KOLRecommendEmpty) {}
}

/** See more: opens the people-to-follow page. */
class KOLRecommendMoreBinder(private val activity: FragmentActivity?) : ItemViewBinder<KOLRecommendMore, KOLTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = textRow(parent, R.string.s6)

    override fun onBindViewHolder(holder: KOLTextHolder, item: KOLRecommendMore) {
        holder.itemView.setOnClickListener {
            // The activity from the constructor is preferred as the route context; when it is
            // null, the row view's own context opens the page.
            SmartRouter.buildRoute(activity ?: it.context, "//buzz/kol_explore_center").open()
        }
    }
}

/** The room below the last row: the list adapter's bottom offset. */
class KOLRecommendFooterBinder : ItemViewBinder<KOLRecommendFooter, KOLTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = KOLTextHolder(View(parent.context))

    override fun onBindViewHolder(holder: KOLTextHolder, item: KOLRecommendFooter) {
        // The height is set again on every bind from the adapter's bottomOffset, or 0 when the
        // adapter is not an AccountSwitchAdapter; for example, an offset of 160 gives a spacer 160
        // px tall.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (adapter as? AccountSwitchAdapter)?.bottomOffset ?: 0
        )
    }
}
