/*
 * Builds and binds the film search card by splitting one AladdinCardData into per-section binders.
 * The constructor registers film, topic and user binders, plus a forum binder only when
 * StatsService returns a section. When the card is bound, the base class binds the sections, and
 * then the analytics helpers run. reportFilmParams writes the film type and id into the shared
 * eventParamHelper. reportElementEvent then posts an AladdinEvent that lists which parts the card
 * shows. setItemListener adds the topic, user and forum sections to each JigsawCard, and the forum
 * section is added only when the service returns one.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.business.service.forum.StatsService
import com.bytedance.i18n.business.service.forum.section.ForumSection
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.holder.AladdinFilmHolder
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.model.AladdinCardData
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.section.TopicSection
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.section.UserSection
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.types.AladdinEvent
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceImpl(service = BuzzCardType::class)
class BuzzAladdinFilmCardBinder(
    val eventParamHelper: EventParamHelper,
    val viewModel: SearchViewModel
) : JigsawItemViewBinder<AladdinCardData>() {

    // Optional section supplied by the forum service; may be absent
    val forumSection: ForumSection? =
        ServiceLocator.getService(StatsService::class.java).create(eventParamHelper)

    init {
        addBinder(FilmHolderBinder())
        addBinder(TopicSectionBinder())
        addBinder(UserSectionBinder(viewModel))
        // The forum binder is registered only when the service produced a section, so cards bind
        // no forum data when StatsService.create returns null.
        val forumSection = this.forumSection
        if (forumSection != null) {
            addBinder(ForumSectionBinder(forumSection))
        }
    }

    private fun reportFilmParams(item: AladdinCardData) {
        eventParamHelper.put("aladdin_type", "film")
        val aladdinData = item.aladdinData
        val id: Long? = aladdinData?.id
        // Falls back to 0 when the card carries no id
        eventParamHelper.put("aladdin_id", id ?: 0L)
    }

    /**
     * The "element" key is put on a helper derived from eventParamHelper and this class's name,
     * not on eventParamHelper itself; the derived helper is what travels with the posted
     * AladdinEvent.
     */
    private fun reportElementEvent(item: AladdinCardData) {
        val element = buildElementString(item)
        val helper = EventParamHelper(eventParamHelper, BuzzAladdinFilmCardBinder::class.java.name)
        helper.put("element", element)
        BuzzEventBus.post(AladdinEvent(helper))
    }

    /**
     * Yields a comma-joined list of the parts present, always starting with "topic". For example,
     * a topic with a forumRank, a valid userInfo and no groupInfo gives "topic,rank,user". Without
     * a topic the result is "" even when user or group info is present.
     */
    private fun buildElementString(item: AladdinCardData): String {
        val builder = StringBuilder()
        val aladdinData = item.aladdinData
        if (aladdinData?.topic != null) {
            builder.append("topic")
            if (aladdinData.topic?.forumRank != null) {
                builder.append(",rank")
            }
            val userInfo = aladdinData.userInfo
            if (userInfo != null && userInfo.isValid()) {
                builder.append(",user")
            }
            val groupInfo = aladdinData.groupInfo
            if (groupInfo != null && groupInfo.isValid()) {
                builder.append(",group")
            }
            return builder.toString()
        }
        return ""
    }

    override fun setItemListener(jigsawCard: JigsawCard) {
        super.setItemListener(jigsawCard)
        jigsawCard.addSection(TopicSection(eventParamHelper))
        val userSection = UserSection(eventParamHelper)
        userSection.setEnabled(true)
        jigsawCard.addSection(userSection)
        // StatsService is asked again here instead of reusing the forumSection field. The section
        // is enabled and added only when the result is non-null.
        val forumSection = ServiceLocator.getService(StatsService::class.java).create(eventParamHelper)
        if (forumSection != null) {
            forumSection.setEnabled(true)
            jigsawCard.addSection(forumSection)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        val holder = AladdinFilmHolder()
        holder.setInflater(inflater)
        holder.setParent(parent)
        return holder
    }

    /**
     * The base binding runs first. The film params are then written into eventParamHelper before
     * reportElementEvent derives its event helper from it.
     */
    override fun bindItem(holder: JigsawHolder<AladdinCardData>, item: AladdinCardData) {
        super.bindItem(holder, item)
        reportFilmParams(item)
        reportElementEvent(item)
    }

    class FilmHolderBinder : JigsawSectionBinder<AladdinCardData, AladdinFilmHolder> {
        override fun getSectionClass(): Class<AladdinFilmHolder> {
            return AladdinFilmHolder::class.java
        }

        /**
         * When aladdinData is null nothing is set, so section.data keeps whatever value it already
         * held.
         */
        override fun bindSection(source: AladdinCardData, section: AladdinFilmHolder) {
            val aladdinData = source.aladdinData
            if (aladdinData != null) {
                section.data.set(aladdinData)
            }
        }
    }

    class UserSectionBinder(val viewModel: SearchViewModel) : JigsawSectionBinder<AladdinCardData, UserSection> {
        override fun getSectionClass(): Class<UserSection> {
            return UserSection::class.java
        }

        /**
         * userInfo and id are set only when present. The name is taken from the view model's
         * current user on every bind, whatever the card holds.
         */
        override fun bindSection(source: AladdinCardData, section: UserSection) {
            val aladdinData = source.aladdinData
            if (aladdinData != null) {
                val userInfo = aladdinData.userInfo
                if (userInfo != null) {
                    section.userInfo.set(userInfo)
                }
            }
            val name = (viewModel.currentUser.get() as BuzzUserInfo).name
            section.name.set(name)
            val aladdinData2 = source.aladdinData
            if (aladdinData2 != null) {
                val id = aladdinData2.id
                if (id != null) {
                    section.id.set(id)
                }
            }
        }
    }

    class TopicSectionBinder : JigsawSectionBinder<AladdinCardData, TopicSection> {
        override fun getSectionClass(): Class<TopicSection> {
            return TopicSection::class.java
        }

        override fun bindSection(source: AladdinCardData, section: TopicSection) {
            val aladdinData = source.aladdinData
            if (aladdinData != null) {
                val topic: BuzzTopic? = aladdinData.topic
                if (topic != null) {
                    section.topic.set(topic)
                }
            }
        }
    }

    class ForumSectionBinder(val forumSection: ForumSection) : JigsawSectionBinder<AladdinCardData, ForumSection> {
        override fun getSectionClass(): Class<ForumSection> {
            // Uses the runtime class of the service-provided instance, because the concrete
            // ForumSection type comes from the service rather than being known here.
            return forumSection.javaClass
        }

        /**
         * Items, title and subtitle are each set only when aladdinData, groupInfo and that field
         * are all non-null, and any of them can be skipped independently.
         */
        override fun bindSection(source: AladdinCardData, section: ForumSection) {
            val aladdinData = source.aladdinData
            if (aladdinData != null) {
                val groupInfo = aladdinData.groupInfo
                if (groupInfo != null) {
                    val items = groupInfo.items
                    if (items != null) {
                        section.items.set(items)
                    }
                }
            }
            val aladdinData2 = source.aladdinData
            if (aladdinData2 != null) {
                val groupInfo = aladdinData2.groupInfo
                if (groupInfo != null) {
                    val title = groupInfo.title
                    if (title != null) {
                        section.title.set(title)
                    }
                }
            }
            val aladdinData3 = source.aladdinData
            if (aladdinData3 != null) {
                val groupInfo = aladdinData3.groupInfo
                if (groupInfo != null) {
                    val subtitle = groupInfo.subtitle
                    if (subtitle != null) {
                        section.subtitle.set(subtitle)
                    }
                }
            }
            // This runs unconditionally, so the section gets the card's id even when aladdinData
            // is null.
            section.idHolder.set(source.id)
        }
    }
}
