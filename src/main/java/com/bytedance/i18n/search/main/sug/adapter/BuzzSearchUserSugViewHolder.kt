/*
 * Fills a suggestion row's ListItemView with a user's avatar, name, author badge, description and
 * follower count, and wires up its analytics and clicks. bindData first builds one event-parameter
 * helper, and both the impression listener and the click listener share it. The impression
 * listener sends a suggestion impression event, deduplicated per word, user and query, against the
 * activity's lifecycle owner. A debounced click reports the search word, passes the user's name to
 * the selection callback, emits a click event and opens the user's profile, in that order.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils as LifecycleOwnerUtils
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.statistics.SearchWordsReporter
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.utils.app.CountFormatter

import world.social.group.video.share.R

class BuzzSearchUserSugViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Click handler built per bind, carrying the bound item and helper; the debounce delay is
     * passed straight to DebouncedClickListener.
     */
    class ClickListener(
        private val helper: EventParamHelper,
        private val data: com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
        private val userSelect: (keyword: String) -> Unit,
        delay: Long
    ) : DebouncedClickListener(delay) {
        override fun onSingleClick(view: View) {
            // A missing search_enter_from value is reported as an empty string.
            val pageId = helper.getString("search_enter_from")
            SearchWordsReporter.report(
                "sug",
                pageId ?: "",
                data
            )
            // The selected keyword is the user's name, or an empty string when the user or the
            // name is null.
            userSelect(data.user?.name ?: "")
            AsyncEventDispatcher.emit(SugClickEvent(helper))

            // The profile opens last, with user id 0 when the item has no user.
            ClassRegistry.require(ProfileService::class.java, 234, 2).let {
                it.openProfile(
                    data.user?.userId ?: 0L,
                    data.user?.avatar?.url,
                    helper
                )
            }
        }
    }

    /**
     * Layers suggestion and profile-entry parameters on a child of the given helper; a missing
     * wordId or userId is stored as 0.
     */
    private fun buildEventParams(
        baseHelper: EventParamHelper,
        item: com.bytedance.i18n.search.model.BuzzSearchUserSugItem
    ): EventParamHelper {
        val eventParam = EventParamHelper(baseHelper, BuzzSearchUserSugViewHolder::class.java.name)
        eventParam.putString(
            "enter_profile_click_by",
            "SUG"
        )
        eventParam.putString(
            "topic_click_position",
            "sug"
        )
        eventParam.putLong(
            "word_id",
            item.wordId ?: 0L
        )
        eventParam.putString(
            "raw_query",
            item.rawQuery
        )
        eventParam.putString(
            "click_query",
            item.word,
            true
        )
        eventParam.putString(
            "enter_profile_position",
            "search_page"
        )
        eventParam.putLong(
            "media_id",
            item.user?.userId ?: 0L
        )
        eventParam.putString(
            "media_name",
            item.user?.name
        )
        eventParam.put(
            "sug_search_id",
            item.sugSearchId
        )
        eventParam.put(
            "impr_id",
            item.imprId
        )
        // media_label is added only when both the user and the label are non-null.
        item.user?.let {
            it.label?.let { its ->
                eventParam.putString(
                    "media_label",
                    its
                )
            }
        }

        // associate_cnt and helo_sug_position are added only when the view's context resolves to
        // an activity. The SearchViewModel comes from that activity's ViewModelProvider, so it is
        // the activity-scoped instance.
        ContextUtils.getActivity(context = rootView.context)?.let { activityViewModel ->
            val sugViewModel = ViewModelProvider(activityViewModel)[SearchViewModel::class.java]
            eventParam.put(
                "associate_cnt",
                sugViewModel.page
            )
            eventParam.putString(
                "helo_sug_position",
                sugViewModel.primaryTypeKey
            )
        }

        return eventParam
    }

    fun bindData(
        eventParamHelper: EventParamHelper,
        data: com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
        impressionProvider: SugImpressionParams,
        userSelect: (keyword: String) -> Unit
    ) {
        // Built once per bind so that the impression and click events carry the same parameters.
        val helper = buildEventParams(eventParamHelper, data)
        // No impression listener is set unless the context yields an activity and a lifecycle
        // owner, and the root view is a SimpleImpressionConstraintLayout.
        rootView.context?.let {
            ContextUtils.getActivity(context = it)?.let { activity ->
                LifecycleOwnerUtils.getLifecycleOwner(activity)?.let { owner ->
                    // Report the impression once per word/user/query when the item becomes visible
                    (rootView as? SimpleImpressionConstraintLayout)?.setImpressionListener {
                        if (it) {
                            // The dedup key joins wordId, userId and word, e.g. wordId 5, user 7,
                            // word "ab" gives "5_7_ab"; a null user id becomes "5_null_ab".
                            SugImpressionEvent(helper).sendEventNoDuplicate(
                                owner,
                                "${data.wordId}_${data.user?.userId}_${data.word}"
                            )
                        }
                    }
                }
            }
        }
        // The avatar is bound only when the user has an avatar and the row has an avatar view.
        data.user?.avatar?.let { url ->
            rootView.findViewById<ListItemView>(R.id.list_item).avatarView?.let { avatar ->
                avatar.bindData(
                    url.url,
                    "search",
                    "search_user_sug",
                    R.drawable.nl
                )
            }
        }
        data.user?.name?.let { name ->
            rootView.findViewById<ListItemView>(R.id.list_item).nameIconView.setName(name)
        }

        (rootView.findViewById<ListItemView>(R.id.list_item).nameIconView as NameIconView2).let {
            // authType and creatorType both come from parsing the same authorInfo; a null parse
            // result passes nulls for both.
            it.bindAuthorIcon(
                RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.authType,
                RichSpanUtils.parseUserAuthorInfo(data.user?.authorInfo)?.creatorType
            )
        }

        // The description is set even when it is null.
        rootView.findViewById<ListItemView>(R.id.list_item).setDescription(data.user?.description)

        // The formatted count is followed by a plural word, and the count is converted with toInt
        // to choose that plural form. For example, a count of 1 selects the singular form.
        data.user?.followerCount?.let {
            val fansCnt = CountFormatter.formatCount(
                rootView.context,
                it
            ) + " " + rootView.context.resources.getQuantityText(
                R.plurals.a_,
                it.toInt()
            )
            rootView.findViewById<ListItemView>(R.id.list_item).setCustomText(fansCnt)
        }

        // One listener instance handles both the row and the avatar, so either tap reports and
        // opens the profile in the same way.
        ClickListener(helper, data, userSelect, 1000).let {
            rootView.setOnClickListener(it)
            rootView.findViewById<ListItemView>(R.id.list_item).avatarView?.setOnClickListener(it)
        }

        (rootView as? ImpressionView)?.let {
            // The item is registered in the impression group only when the root view implements
            // ImpressionView.
            impressionProvider.impressionManager
                .bind(impressionProvider.impressionGroup, data, it)
        }
    }
}
