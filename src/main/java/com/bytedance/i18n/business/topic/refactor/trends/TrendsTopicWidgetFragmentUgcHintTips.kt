/*
 * Extension on TrendsTopicWidgetFragment that waits until the view lifecycle is started and a
 * further 500 ms have passed. It then swaps the two hint texts on the UGC bar chosen by
 * trendsState. The first text rises 33 dp and fades out, while the second rises from 33 dp below
 * into place and fades in. Both run over 600 ms on the same curve, and when the second ends,
 * HintAnimatorListener hides the UGC bar. Right after starting the animations, the topic's tip is
 * dismissed by id if getTopic() returns a topic.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.whenStarted
import com.bytedance.i18n.business.topic.refactor.trends.feed.tip.TrendsTipHelper
import com.bytedance.i18n.sdk.core.utils.dimension.dp2px
import com.ss.android.uilib.base.SSTextView
import kotlinx.coroutines.delay
import world.social.group.video.share.R

/**
 * 页面启动后延迟500毫秒播放提示点击的动画：
 * 第一个提示上移并淡出，第二个提示从下方移入并淡入。
 */
internal suspend fun TrendsTopicWidgetFragment.tryShowUgcHintTipsWhenStarted() {
    viewLifecycleOwner.whenStarted {
        delay(500)
        val mDuration = 600L
        // Negative so the first text moves upward; the value is converted from dp to pixels.
        val mTranslationY = (-33).dp2px()
        val bangerInterpolator: Interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
        // Both lookups use the same choice: 3 picks the standing v2 texts, 2 the unstanding ones,
        // and any other state leaves both null, so nothing animates.
        val post_to_dis: SSTextView? = when (trendsState) {
            3 -> {
                view?.findViewById(R.id.post_to_dis_standing_v2)
            }
            2 -> {
                view?.findViewById(R.id.post_to_dis_unstanding)
            }
            else -> null
        }
        val post_to_dis2: SSTextView? = when (trendsState) {
            3 -> {
                view?.findViewById(R.id.post_to_dis_standing2_v2)
            }
            2 -> {
                view?.findViewById(R.id.post_to_dis_unstanding2)
            }
            else -> null
        }
        if (post_to_dis != null) {
            // Resets position and opacity first, so the animation starts from the resting, fully
            // visible state even if an earlier run left the text moved or faded.
            post_to_dis.translationY = 0f
            post_to_dis.alpha = 1f
            post_to_dis.animate().translationY(mTranslationY).alpha(0f).setInterpolator(bangerInterpolator).setDuration(mDuration).start()
        }
        if (post_to_dis2 != null) {
            post_to_dis2.visibility = View.VISIBLE
            // Starts at the negated offset, below its resting place, and transparent, so it rises
            // into place while the first text rises out.
            post_to_dis2.translationY = -mTranslationY
            post_to_dis2.alpha = 0f
            post_to_dis2.animate().translationY(0f).alpha(1f).setInterpolator(bangerInterpolator).setDuration(mDuration).setListener(HintAnimatorListener(this@tryShowUgcHintTipsWhenStarted, mTranslationY, bangerInterpolator, mDuration)).start()
        }
        // Without a topic the tip is left undismissed; the animations already started keep
        // running.
        val topic = getTopic() ?: return@whenStarted
        TrendsTipHelper.dismissTopic(topic.id)
    }
}
