/*
 * Shows a creator proof banner in a feed list: a view binder hands it a CreatorProofCardModel
 * through its data-holder section, and onBind wires a link click and a dismiss click to that
 * model. initView registers a resume observer once per Lifecycle, which counts showings for the
 * current user in local settings, and logs a show event. Dismissing removes the model from the
 * feed view model and marks the same user's settings entry closed.
 */
package com.ss.android.buzz.card.creatorproof

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder as UrlUtils
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.CreatorProofCardModel
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel as BaseFeedViewModel
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.config.ShowLimitConfig
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R
import java.util.WeakHashMap

class CreatorProofCard(viewModel: BaseFeedViewModel) : JigsawCard() {

    val section: JigsawSection.DataHolder<CreatorProofCardModel>
    val viewModel: BaseFeedViewModel

    companion object {
        /**
         * Weak keys let a destroyed Lifecycle be collected; the Boolean is only a presence marker,
         * and put returning null means the lifecycle was not yet seen, so several cards on one
         * page register a single observer.
         */
        private val observedLifecycles = WeakHashMap<Lifecycle, Boolean>()
    }

    init {
        this.viewModel = viewModel
        setContentLayout(R.layout.profile_buzz_creator_proof_card_layout)
        section = CreatorProofCardSection()
    }

    override fun onBind() {
        super.onBind()
        // Read at every bind so both listeners capture the model currently held by the section;
        // they take it as nullable.
        val model = section.data()
        findView(R.id.creator_proof_bc_left).setOnClickListener(ReportClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, model))
        findView(R.id.creator_proof_bc_right).setOnClickListener(BannerDismissClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, model))
    }

    override fun initView() {
        super.initView()
        // The counter below runs on each resume of the owner, not once per card, because the
        // observer is shared by every card on that lifecycle.
        context().toLifecycleOwner()?.lifecycle?.takeIf { observedLifecycles.put(it, true) == null }?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                val settings = obtainLocalSettings(IKevaProfileLocalSettings::class)
                val uid = AccountUtils.currentUserId()
                val creatorProofBannerConfig = settings.creatorProofBannerConfigs
                (creatorProofBannerConfig ?: hashMapOf()).run {
                    val value = this[uid] ?: ShowLimitConfig()
                    value.showCount += 1
                    if (value.showTime == 0L) {
                        value.showTime = System.currentTimeMillis()
                    }
                    this[uid] = value
                    this
                }.let {
                    settings.creatorProofBannerConfigs = it
                }
            }
        })

        context().toLifecycleOwner()?.let {
            ProfileEventLog.ProfileCreatorLinkCardShowEvent().sendEventNoDuplicate(it, "CreatorProofCard")
        }
    }

    /**
     * Opens the model's url with position=homepage appended; nothing happens when the view, the
     * model or its url is null.
     */
    class ReportClickListener(
        interval: Long,
        lastClickTimeWithDebounce: Long,
        private val model: CreatorProofCardModel?
    ) : DebouncedClickListener(lastClickTimeWithDebounce) {
        override fun onDebouncedClick(view: View?) {
            view?.let { model?.url?.let { url -> UrlUtils.newBuilder(url).appendParam("position", "homepage").build().openUrlSimple() } }
        }
    }

    class BannerDismissClickListener(
        interval: Long,
        lastClickTimeWithDebounce: Long,
        private val card: CreatorProofCard,
        private val model: CreatorProofCardModel?
    ) : DebouncedClickListener(lastClickTimeWithDebounce) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                model?.let {
                    // Taking the model out of the feed view model removes the banner from the
                    // list.
                    card.viewModel.removeItems(listOf(model))
                }
                // The closed flag is written for the current user even when the model is null.
                val settings = obtainLocalSettings(IKevaProfileLocalSettings::class)
                val uid = AccountUtils.currentUserId()
                val creatorProofBannerConfig = settings.creatorProofBannerConfigs
                (creatorProofBannerConfig ?: hashMapOf()).run {
                    val value = this[uid] ?: ShowLimitConfig()
                    // Only isClose changes; showCount and showTime stay as the resume observer
                    // left them.
                    value.isClose = true
                    this[uid] = value
                    this
                }.let {
                    settings.creatorProofBannerConfigs = it
                }
            }
        }
    }

    /**
     * Holds the CreatorProofCardModel that the binder fills through bindData and that onBind reads
     * through data().
     */
    inner class CreatorProofCardSection : JigsawSection.DataHolder<CreatorProofCardModel>() {
        override fun modelClass(): Class<CreatorProofCardModel> {
            return CreatorProofCardModel::class.java
        }

        override fun modelKey(): String {
            return "CreatorProofCardModel"
        }

    }

}
