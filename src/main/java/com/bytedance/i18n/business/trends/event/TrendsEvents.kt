/*
 * Declares the trends analytics events as nested AsyncEvent classes. Each public field is
 * serialized under its SerializedName key, and each setter only assigns its field. Three events
 * read extra parameters from an EventParamHelper in their init block through the parseParams
 * extensions, which attach a parameter map with putParams. TopicBlankButtonClickEvent takes no
 * helper and carries just its topic tag.
 */
package com.bytedance.i18n.business.trends.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TrendsEvents {

    /**
     * Reports enter_trends_list; view_tab stays null until setViewTab is called.
     */
    class EnterTrendsListEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

        @JvmField
        @SerializedName(value = "view_tab")
        var viewTab: String? = null

        fun setViewTab(viewTab: String?) {
            this.viewTab = viewTab
        }

        override fun eventName(): String = "enter_trends_list"

        init {
            // The init block sits after the fields, so parseParams runs once every field default
            // is set.
            parseParams(eventParamHelper)
        }
    }

    /**
     * Sent as helo_trends_click; the service fills every field except viewTab and autHeatType
     * through the setters after construction.
     */
    class TrendsClickEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

        @JvmField
        @SerializedName(value = "view_tab")
        var viewTab: String? = null

        @JvmField
        @SerializedName(value = "trend_id")
        var trendId: Long? = 0

        @JvmField
        @SerializedName(value = "trend_class")
        var trendClass: String? = null

        @JvmField
        @SerializedName(value = "with_pic")
        var withPic: Int? = 0

        /**
         * Initializers run in order, so imprId copies trendId's value at that moment. That value
         * is 0, since trendId was set to 0 just above, and later setTrendId calls do not change
         * it.
         */
        @JvmField
        @SerializedName(value = "impr_id")
        var imprId: Long? = trendId

        @JvmField
        @SerializedName(value = "rank")
        var rank: Int? = null

        @JvmField
        @SerializedName(value = "aut_heat_type")
        var autHeatType: Int? = null

        fun setRank(rank: Int?) {
            this.rank = rank
        }

        fun setAutHeatType(autHeatType: Int?) {
            this.autHeatType = autHeatType
        }

        fun setWithPic(withPic: Int?) {
            this.withPic = withPic
        }

        fun setImprId(imprId: Long?) {
            this.imprId = imprId
        }

        fun setTrendId(trendId: Long?) {
            this.trendId = trendId
        }

        fun setViewTab(viewTab: String?) {
            this.viewTab = viewTab
        }

        fun setTrendClass(trendClass: String?) {
            this.trendClass = trendClass
        }

        override fun eventName(): String = "helo_trends_click"

        init {
            parseParams(eventParamHelper)
        }
    }

    /**
     * Sent as helo_trends_show; it has the same fields as the click event plus isRepay.
     */
    class TrendsShowEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

        @JvmField
        @SerializedName(value = "view_tab")
        var viewTab: String? = null

        @JvmField
        @SerializedName(value = "trend_id")
        var trendId: Long? = 0

        @JvmField
        @SerializedName(value = "trend_class")
        var trendClass: String? = null

        @JvmField
        @SerializedName(value = "with_pic")
        var withPic: Int? = 0

        /**
         * As in the click event, this starts at 0, copied from trendId's initial value, and stays
         * independent of later setTrendId calls.
         */
        @JvmField
        @SerializedName(value = "impr_id")
        var imprId: Long? = trendId

        @JvmField
        @SerializedName(value = "rank")
        var rank: Int? = null

        @JvmField
        @SerializedName(value = "is_repay")
        var isRepay: Int? = null

        @JvmField
        @SerializedName(value = "aut_heat_type")
        var autHeatType: Int? = null

        fun setRank(rank: Int?) {
            this.rank = rank
        }

        fun setIsRepay(isRepay: Int?) {
            this.isRepay = isRepay
        }

        fun setAutHeatType(autHeatType: Int?) {
            this.autHeatType = autHeatType
        }

        fun setWithPic(withPic: Int?) {
            this.withPic = withPic
        }

        fun setImprId(imprId: Long?) {
            this.imprId = imprId
        }

        fun setTrendId(trendId: Long?) {
            this.trendId = trendId
        }

        fun setViewTab(viewTab: String?) {
            this.viewTab = viewTab
        }

        fun setTrendClass(trendClass: String?) {
            this.trendClass = trendClass
        }

        override fun eventName(): String = "helo_trends_show"

        init {
            parseParams(eventParamHelper)
        }
    }

    /**
     * Has no helper constructor and no init block, so topic_tag is its only parameter; it starts
     * at 0 and setTopicTag can replace it with null.
     */
    class TopicBlankButtonClickEvent : AsyncEvent() {

        @JvmField
        @SerializedName(value = "topic_tag")
        var topicTag: Long? = 0

        fun setTopicTag(topicTag: Long?) {
            this.topicTag = topicTag
        }

        override fun eventName(): String = "topic_blank_button_click"
    }

}
