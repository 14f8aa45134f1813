package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.UgcChallengeDetailLauncher
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.section.challenge.ChallengeBubbleGuide
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A challenge tag on a post's cover, such as the music tag: bound to a challenge, it may animate
 * while shown, and a tap opens the challenge.
 */
abstract class BuzzArticleChallengeBaseTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Whether the bound challenge gives the tag something to show. */
    open var canShow: Boolean = false

    open fun startAnimations() {}

    open fun stopAnimations() {}

    open fun isMarqueeRunning(): Boolean = false

    /** Binds the challenge of the post; [position] is where the tag sits (4 on the detail page). */
    open fun bind(challenge: BuzzChallenge?, eventParamHelper: EventParamHelper?, position: Int) {}

    /**
     * Opens the challenge: a song opens the posting page with it while music aggregation is on,
     * any other challenge its detail page. Without an activity or event params nothing opens.
     */
    fun onClick(challenge: BuzzChallenge, eventParamHelper: EventParamHelper?) {
        ChallengeBubbleGuide.onChallengeClicked(challenge)
        val helper = eventParamHelper ?: return
        val activity = context as? FragmentActivity ?: ActivityStack.getTopActivity() as? FragmentActivity ?: return
        if (challenge.type == BuzzChallenge.TYPE_MUSIC && UgcSettings.isMusicAggregationEnabled()) {
            val router = ClassRegistry.getOrNull(PublishRouter::class.java) ?: return
            val params = RouterParams().apply { this.challenge = challenge }
            GlobalScope.launch(ThreadPools.mainDispatcher()) {
                router.publish(activity, UgcTraceParams(clickBy = BuzzChallenge.EVENT_CLICK_BY_MUSIC_AGGREGATION_BUTTON), helper, params)
            }
        } else {
            val params = ChallengeTagEventHelper.toDetailParams(challenge) ?: return
            ClassRegistry.getOrNull(UgcChallengeDetailLauncher::class.java)?.launch(activity, helper, params)
        }
    }
}
