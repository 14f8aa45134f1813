package com.bytedance.i18n.business.topic.refactor.rebranding.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.ReadCountObserver
import com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.TopicReadCountRegistry
import com.bytedance.i18n.business.topic.refactor.trends.feed.tip.TrendsTipHelper
import com.bytedance.i18n.business.topic.refactor.trends.section.TrendsSection
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicRemindFollowGuide
import com.bytedance.i18n.business.topic.refactor.trends.view.TrendsTopicParticipateGuide
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.settings.TrendsTopicSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The guides and tips of the rebranded topic page's bars: it registers the page's read-count
 * observers with their thresholds from the settings, and shows the tip, guide or hint that each
 * one asks for. It keeps the last topic bound and the tip it shows, so hideTip can close it.
 */
class TopicWidgetHelper {
    private var topic: BuzzTopic? = null
    private var tip: CommonBubble? = null
    private var inputGuide: TrendsTopicParticipateGuide? = null

    fun bindTopic(topic: BuzzTopic) {
        this.topic = topic
    }

    /** Shows the topic's manage tips over the title bar's custom icon, while that icon shows. */
    fun showCustomIconTip(fragment: BasePageFragment, topic: BuzzTopic, icon: SimpleImageView?) {
        val text = topic.normalTopicTips?.popupContent
        val activity = fragment.activity
        if (text.isNullOrEmpty() || icon == null || icon.visibility != View.VISIBLE || activity == null) return
        tip = CommonBubble(activity, icon, "TopicCustomIconTip", BubbleParams(text = text), listOf("TopicDetailFragment"), 364, TipConfig()).also { it.tryShow() }
    }

    /** Tells the creator of a topic just made that it is live. */
    fun showCreateDialog(activity: FragmentActivity, topic: BuzzTopic) {
        AlertDialog.Builder(activity).setTitle(topic.name).setMessage(R.string.a0x)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** The posting hint waits for the settings' read threshold, the input guide for the tip's display count. */
    fun registerHintListeners(owner: LifecycleOwner, topicId: Long, isSpecialType: Boolean, postHintListener: ReadCountObserver, inputListener: ReadCountObserver) {
        val threshold = ClassRegistry.require(TrendsTopicSettings::class.java, 513, 2).getUgcHintConfig(isSpecialType).getThreshold()
        TopicReadCountRegistry.observe(owner, topicId, threshold, true, false, postHintListener.registryObserver)
        if (TrendsTipHelper.shouldShowTip()) {
            TopicReadCountRegistry.observe(owner, topicId, TrendsTipHelper.getMaxDisplayCount(), true, false, inputListener.registryObserver)
        }
    }

    fun registerEmojiListener(owner: LifecycleOwner, topicId: Long, isSpecialType: Boolean, listener: ReadCountObserver) {
        val threshold = ClassRegistry.require(TrendsTopicSettings::class.java, 513, 2).getEmojiBarConfig(isSpecialType).getEmojiAnimReadCount()
        TopicReadCountRegistry.observe(owner, topicId, threshold, true, true, listener.registryObserver)
    }

    /** The follow guide comes after 10 more posts read. */
    fun registerFollowListener(owner: LifecycleOwner, topicId: Long, listener: ReadCountObserver) {
        TopicReadCountRegistry.observe(owner, topicId, 10, true, true, listener.registryObserver)
    }

    fun unregisterReadCountListener(topicId: Long, listener: ReadCountObserver) {
        TopicReadCountRegistry.removeObserver(topicId, listener.registryObserver)
    }

    /** The participate guide over the input, which opens the publisher when tapped. */
    fun showInputGuide(owner: LifecycleOwner, anchor: View, activity: FragmentActivity, eventParamHelper: EventParamHelper) {
        if (!owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return
        inputGuide = TrendsTopicParticipateGuide(anchor).apply {
            compareWith { TopicPublishHelper.openTopicPublisher(activity, eventParamHelper) }
        }.also { CallOfLayer.show(it) }
    }

    /** Once enough posts are read, the first hint rises and fades while the second moves in under it. */
    fun showReadCountHint(owner: LifecycleOwner, hint: TextView, secondHint: TextView, currentCount: Long) {
        if (!owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return
        val distance = hint.resources.displayMetrics.density * 33
        hint.animate().translationY(-distance).alpha(0f).setDuration(600L).start()
        secondHint.visibility = View.VISIBLE
        secondHint.translationY = distance
        secondHint.alpha = 0f
        secondHint.animate().translationY(0f).alpha(1f).setDuration(600L).start()
        topic?.let { TrendsTipHelper.dismissTopic(it.id) }
    }

    /** Asks to follow the topic; accepting signs in if needed and follows it. */
    fun showFollowGuide(owner: LifecycleOwner, activity: FragmentActivity) {
        val current = topic ?: return
        if (current.isFollowed) return
        val guide = TopicRemindFollowGuide.newInstance(current)
        guide.dismissCallback = {
            AccountUtils.login(activity, "topic_follow") {
                owner.lifecycleScope.launch { TrendsSection().followTopic(current.id) { _, _ -> } }
            }
        }
        CallOfLayer.show(guide)
    }

    fun hideTip() {
        tip?.tryHide()
        tip = null
        inputGuide?.dismiss()
        inputGuide = null
    }

    class TipConfig : DialogConfig {
        override val isManaged: Boolean = true
        override val ignoreLimit: Boolean = true
    }
}
