/*
 * Handles a debounced tap on the emoji entry. It clears the widget's inline reaction UI, records
 * the click and opens the emoji picker dialog for this topic.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.emoji.SelectEmojiDialogFragment
import com.bytedance.i18n.business.topic.refactor.trends.model.SelectEmojiDialogParams
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.view.TopicEmojiAnimView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.roundcorner.RoundCornerFrameLayout
import world.social.group.video.share.R

class EmojiEntryClickListener(
    val topicId: Long,
    time: Long,
    val hostActivity: FragmentActivity,
    val fragment: TrendsTopicWidgetFragment,
    val topic: TrendsTopic
) : DebouncedClickListener(time) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).setEnabled(true)
            // Hides the reactions layout, then cancels the pending animation job and any running
            // animations, so the inline emoji animation does not keep going behind the dialog.
            fragment.findChildView<RoundCornerFrameLayout>(R.id.layout_reactions)?.visibility =
                View.GONE
            fragment.animJob?.cancel()
            fragment.findChildView<TopicEmojiAnimView>(R.id.anim_view)?.cancelAnimations()
            fragment.stats.reportEmojiEntryClick()
            // The dialog gets the topic id, name and the fragment's emojiShown value at click
            // time. It is shown on the activity's fragment manager, not the host fragment's child
            // manager, with an empty tag.
            SelectEmojiDialogFragment.newInstance(
                SelectEmojiDialogParams(topic.id, topic.name, fragment.emojiShown)
            ).show(hostActivity.supportFragmentManager, "")
        }
    }
}
