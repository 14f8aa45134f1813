/*
 * Renders a profile card that links to a user's created-topic list, showing a title and a
 * description and, on the viewer's own profile, either a red dot or a text tip. onViewCreated
 * fills the lateinit view fields, so it must run before onBind or onRecycled. onBind reads the
 * model bound into sectionType and picks the texts and badge from the topic counts, two locally
 * stored timestamps and a remote tip-style setting. It then logs a show event and installs a
 * debounced click listener that opens the topic list. The red-point time is written only on click,
 * while the description time is written during binding.
 */
package com.ss.android.buzz.card.topicentrancecard

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class TopicEntranceCard(private val userId: Long) : JigsawCard() {

    companion object

    /**
     * Holds the model passed in by TopicEntranceCardSectionBinder; onBind reads it through
     * currentData(), which may be null.
     */
    val sectionType: JigsawSection.SectionType<TopicEntranceCardModel> = TopicEntranceCardSectionType()
    lateinit var topicEntranceTitle: SSTextView
    lateinit var topicEntranceDesc: SSTextView
    lateinit var topicEntranceRedPoint: SimpleImageView
    lateinit var topicEntranceNew: SSTextView
    lateinit var profileTopicCardLayout: ConstraintLayout

    init {
        setLayoutId(R.layout.profile_buzz_profile_topic_card_layout)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        topicEntranceTitle = findView(R.id.topic_entrance_title) as SSTextView
        topicEntranceDesc = findView(R.id.topic_entrance_desc) as SSTextView
        topicEntranceRedPoint = findView(R.id.topic_entrance_red_point) as SimpleImageView
        topicEntranceNew = findView(R.id.topic_entrance_new) as SSTextView
        profileTopicCardLayout = findView(R.id.profile_topic_card_layout) as ConstraintLayout
    }

    /**
     * Resets the badges to hidden and the description to visible, so a reused card keeps no tip
     * from its last bind; this matters on the own profile when no model is bound, because onBind
     * then sets no badge.
     */
    override fun onRecycled() {
        super.onRecycled()
        topicEntranceNew.visibility = View.GONE
        topicEntranceRedPoint.visibility = View.GONE
        topicEntranceDesc.visibility = View.VISIBLE
    }

    override fun onBind() {
        super.onBind()
        val data = sectionType.currentData()
        // A missing model gives empty strings, and empty strings later hide the title and
        // description views.
        var title = data?.title ?: ""
        var desc = data?.desc ?: ""
        var showRedPoint = false
        if (AccountUtils.isCurrentUser(userId)) {
            // On the own profile, a blank description swaps the title for a local string, even
            // when the model supplies a title.
            if (desc.isBlank()) {
                title = getContext().getString(R.string.b9b)
            }
            // Without a model, the own-profile path sets no badge and sends no show event.
            data?.let {
                // With topics, the card shows a count description and may show a badge; with none,
                // it may show a descCount description inside a six-day window.
                if (data.topicCount > 0) {
                    if (desc.isBlank()) {
                        desc = String.format(
                            topicEntranceDesc.context.getString(R.string.vq),
                            CountFormatter.formatCount(topicEntranceDesc.context, data.topicCount)
                        )
                    }
                    val lastShowTime =
                        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).topicEntranceRedPointShowTime
                    // The badge shows when the stored time is 0 or more than 24 hours (86,400,000
                    // ms) have passed since it was stored; for example, a time stored 25 hours ago
                    // shows it again.
                    if (lastShowTime == 0L || System.currentTimeMillis() - lastShowTime > 24 * 60 * 60 * 1000) {
                        val style =
                            SettingsManager.obtainSettings(IKevaProfileSettings::class).profileTopicEntranceTipStyleConfig.style
                        // Style 1 swaps the dot for a text tip, using the configured text or a
                        // local default when that text is null; any other or missing style shows
                        // the dot.
                        if (style != null && style == 1) {
                            topicEntranceRedPoint.visibility = View.GONE
                            topicEntranceNew.visibility = View.VISIBLE
                            val text =
                                SettingsManager.obtainSettings(IKevaProfileSettings::class).profileTopicEntranceTipStyleConfig.text
                            topicEntranceNew.text = text ?: getContext().getString(R.string.awd)
                        } else {
                            topicEntranceNew.visibility = View.GONE
                            topicEntranceRedPoint.visibility = View.VISIBLE
                        }
                        // Records that a badge was shown, so the click handler stamps the time and
                        // the badge stays hidden for the next 24 hours.
                        showRedPoint = true
                    } else {
                        topicEntranceNew.visibility = View.GONE
                        topicEntranceRedPoint.visibility = View.GONE
                    }
                    // Having topics resets the description time to 0, so if the count later drops
                    // to zero the six-day window starts again.
                    SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).topicEntranceDescShowTime = 0
                } else {
                    topicEntranceRedPoint.visibility = View.GONE
                    topicEntranceNew.visibility = View.GONE
                    val lastShowDescTime =
                        SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).topicEntranceDescShowTime
                    val now = System.currentTimeMillis()
                    // The descCount text shows only within six days (518,400,000 ms) of its first
                    // showing, where 0 means not shown yet; for example, a first bind at time T
                    // stores T, and binds after T plus six days keep the model's desc.
                    if (data.descCount > 0 && (lastShowDescTime == 0L || now - lastShowDescTime < 6 * 24 * 60 * 60 * 1000)) {
                        if (desc.isBlank()) {
                            desc = String.format(
                                topicEntranceDesc.context.getString(R.string.vr),
                                CountFormatter.formatCount(
                                    topicEntranceDesc.context,
                                    data.descCount
                                )
                            )
                        }
                        // Only the first showing stores the time, so later binds count from it
                        // instead of moving the window forward.
                        if (lastShowDescTime == 0L) {
                            SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).topicEntranceDescShowTime =
                                now
                        }
                    }
                }
                // The show event reports 1 when topics exist and 0 otherwise, together with the
                // own-profile texts as they will be displayed.
                sendEvent(
                    ProfileEventLog.ProfileTopicEntranceShowEvent(
                        if (data.topicCount > 0) 1 else 0,
                        "self",
                        title,
                        desc
                    )
                )
            }
        } else {
            // On another user's profile, a blank title falls back to a local string, no badge is
            // shown, and the event always reports 0.
            if (title.isBlank()) {
                title = getContext().getString(R.string.b2h)
            }
            topicEntranceRedPoint.visibility = View.GONE
            topicEntranceNew.visibility = View.GONE
            sendEvent(ProfileEventLog.ProfileTopicEntranceShowEvent(0, "no_self", title, desc))
        }
        // Blank texts hide their views instead of leaving empty lines.
        if (title.isBlank()) {
            topicEntranceTitle.visibility = View.GONE
        } else {
            topicEntranceTitle.visibility = View.VISIBLE
            topicEntranceTitle.text = title
        }
        if (desc.isBlank()) {
            topicEntranceDesc.visibility = View.GONE
        } else {
            topicEntranceDesc.visibility = View.VISIBLE
            topicEntranceDesc.text = desc
        }
        // The listener captures data, title, desc and showRedPoint from this bind, and every bind
        // replaces it.
        profileTopicCardLayout.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                view?.apply {
                    openUrlWithCallback("//profile/created_topic_list") {
                        putLong("user_id", userId)
                        // Storing the time starts the 24-hour hidden period checked in onBind; a
                        // badge already on screen stays until the next bind.
                        if (showRedPoint) {
                            SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).topicEntranceRedPointShowTime =
                                System.currentTimeMillis()
                        }
                        // The click event is sent only when a model was bound, and self or no_self
                        // is worked out again from the current account at click time.
                        data?.apply {
                            sendEvent(
                                ProfileEventLog.ProfileTopicEntranceClickEvent(
                                    if (data.topicCount > 0) 1 else 0,
                                    if (AccountUtils.isCurrentUser(userId)) "self" else "no_self",
                                    title,
                                    desc
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Links this section to models stored under the key TopicCardModel with class
     * TopicEntranceCardModel.
     */
    inner class TopicEntranceCardSectionType : SectionType<TopicEntranceCardModel>() {
        override fun modelKey(): String {
            return "TopicCardModel"
        }

        override fun modelClass(): Class<TopicEntranceCardModel> {
            return TopicEntranceCardModel::class.java
        }
    }
}
