/*
 * Declares the app's log events as AsyncEvent subclasses that each name themselves through
 * getEventName, plus one plain class for the event bus. The ParamsEvent subclasses differ only in
 * name and take their helper's parameters when built. The other events carry their own fields
 * under their SerializedName keys, and DetailClickEvent also adds a caller's map of extra params.
 * ImmersiveVoiceClick adds a status that is set after the event is built.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The app's log events. Those built from an EventParamHelper carry all of its parameters.
 */
class BuzzEvents {

    /** An event that carries the parameters of the page it is sent from. */
    open class ParamsEvent(helper: EventParamHelper?, private val name: String) : AsyncEvent() {
        /**
         * Reads the helper's parameters once, when the event is built; with no helper, putParams
         * gets null.
         */
        init {
            putParams(helper?.getParams())
        }

        /**
         * The name that each subclass passes in, such as "search" for SearchEvent.
         */
        override fun getEventName(): String = name
    }

    class UpdateDialogShow(helper: EventParamHelper?) : ParamsEvent(helper, "update_dialog_show")

    class UpdateDialogClick(helper: EventParamHelper?) : ParamsEvent(helper, "update_dialog_click")

    class CommentImageButtonClick(helper: EventParamHelper?) : ParamsEvent(helper, "comment_image_button_click")

    class ShowSugTopicEvent(helper: EventParamHelper?) : ParamsEvent(helper, "show_sug_topic")

    class ClickSugTopicEvent(helper: EventParamHelper?) : ParamsEvent(helper, "click_sug_topic")

    class SearchTopicCardShow(helper: EventParamHelper?) : ParamsEvent(helper, "search_topic_card_show")

    class SearchEvent(helper: EventParamHelper?) : ParamsEvent(helper, "search")

    class AgeGateShowEvent(helper: EventParamHelper?) : ParamsEvent(helper, "age_gate_show")

    class GifPlayStatsEvent(helper: EventParamHelper?) : ParamsEvent(helper, "gif_play_stats")

    class GifPlayDurationEvent(helper: EventParamHelper?) : ParamsEvent(helper, "gif_play_duration")

    class Mp4GifPlayEvent(helper: EventParamHelper?) : ParamsEvent(helper, "mp4_gif_play")

    class ImmersiveVoiceClick(helper: EventParamHelper?) : ParamsEvent(helper, "immersive_voice_click") {
        /**
         * Serialized under "status" next to the helper's params; it stays 0 until setStatus is
         * called.
         */
        @SerializedName("status")
        private var status: Int = 0

        fun setStatus(status: Int) {
            this.status = status
        }
    }

    class ReactivateAccountShowEvent : AsyncEvent() {
        override fun getEventName(): String = "reactivate_account_show"
    }

    class ReactivateAccountClickEvent : AsyncEvent() {
        override fun getEventName(): String = "reactivate_account_click"
    }

    class QuitAgeGateShowEvent(@SerializedName("birthday_pick_shown") val birthdayPickShown: Int) : AsyncEvent() {
        override fun getEventName(): String = "quit_age_gate_show"
    }

    class PrivacyAuthorizeShowEvent(@SerializedName("policy") val policy: String) : AsyncEvent() {
        override fun getEventName(): String = "privacy_authorize_show"
    }

    class PrivacyAuthorizeConfirmEvent(@SerializedName("policy") val policy: String) : AsyncEvent() {
        override fun getEventName(): String = "privacy_authorize_confirm"
    }

    class VideoQualitySettingEvent(@SerializedName("quality") val quality: String) : AsyncEvent() {
        override fun getEventName(): String = "video_quality_setting"
    }

    class ProfileLoadTimeEvent(
        @SerializedName("duration") val duration: Long,
        @SerializedName("success") val success: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "profile_load_time"
    }

    class KeywordFillEvent(
        @SerializedName("query") val query: String,
        @SerializedName("fill_word") val fillWord: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "keyword_fill"
    }

    /**
     * Only word may be null; every other field must be given.
     */
    class SearchBarWordEvent(
        @SerializedName("word_id") val wordId: Long,
        @SerializedName("group_id") val groupId: Long,
        @SerializedName("word_type") val wordType: String,
        @SerializedName("rank") val rank: Int,
        @SerializedName("word") val word: String?,
        @SerializedName("position") val position: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "search_bar_word_show"
    }

    class DetailClickEvent(
        @SerializedName("click_type") val clickType: String,
        @SerializedName("enter_from") val enterFrom: String,
        @SerializedName("position") val position: String,
        params: Map<String, String>?
    ) : AsyncEvent() {
        /**
         * Adds the caller's extra params next to the three named fields; params may be null.
         */
        init {
            putParams(params)
        }

        override fun getEventName(): String = "detail_click"
    }

    /** Posted on the event bus when an article's repost count is known anew. */
    class RepostCountEvent(
        val groupId: Long,
        val itemId: Long,
        val repostCount: Long,
        val isFromServer: Boolean
    )
}
