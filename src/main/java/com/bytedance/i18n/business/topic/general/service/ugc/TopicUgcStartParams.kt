/*
 * Gathers every value a topic page passes when it opens the publish flow into one immutable data
 * class, and every field is nullable. The nested builder is how the object is assembled: callers
 * chain setters for the optional values, and each setter returns the same builder and overwrites
 * any earlier value. They then call build with the four values it takes as arguments. Anything
 * never set stays null in the result, and equality and copy cover all nineteen properties.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcEffectMediasBean
import com.ss.android.article.ugc.bean.UgcPathType
import com.ss.android.buzz.PkParams

/**
 * 话题跳转发布的必要参数的集合Data类。
 */
data class TopicUgcStartParams constructor(
    val clickBy: String?,
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel?,
    val enterFromId: String?,
    val feedCardInUgcParams: FeedCardInUgcParams?,
    val ugcType: UgcType?,
    val ugcTitleBean: UgcTitleBean?,
    val titleEditHint: String?,
    val articleInfo: UgcArticleInfo?,
    val enterFrom: String?,
    val entranceTab: Int?,
    val pkParams: PkParams?,
    val keyBoardShow: Boolean?,
    val ugcPathType: UgcPathType?,
    val publishPageGuide: PublishPageGuide?,
    val createForumScene: String?,
    val mediaItem: UgcEffectMediasBean?,
    val targetPage: Int?,
    val enableSmartTopic: Boolean?,
    val publishRestrictBean: PublishRestrictBean?
) {
    /**
     * Holds the optional values between setter calls; build reads them without resetting, so a
     * reused builder carries earlier values into its next result.
     */
    class TopicUgcStartParamsBuilder {
        /**
         * Each field starts as null and is copied by build into the matching constructor
         * parameter.
         */
        private var ugcType: UgcType? = null
        private var ugcTitleBean: UgcTitleBean? = null
        private var titleEditHint: String? = null
        private var articleInfo: UgcArticleInfo? = null
        private var enterFrom: String? = null
        private var entranceTab: Int? = null
        private var pkParams: PkParams? = null
        private var keyBoardShow: Boolean? = null
        private var ugcPathType: UgcPathType? = null
        private var publishPageGuide: PublishPageGuide? = null
        private var publishRestrictBean: PublishRestrictBean? = null
        private var createForumScene: String? = null
        private var mediaItem: UgcEffectMediasBean? = null
        private var targetPage: Int? = null
        private var enableSmartTopic: Boolean? = null

        /**
         * Accepts null, so it can clear a bean set earlier; setMediaItem, setTargetPage and
         * setTitleEditHint behave the same way, while the other setters take only non-null values.
         */
        fun setPublishRestrictBean(publishRestrictBean: PublishRestrictBean?): TopicUgcStartParamsBuilder {
            this.publishRestrictBean = publishRestrictBean
            return this
        }
        /**
         * Boxes the Int into the nullable field, so an unset tab reaches the result as null rather
         * than 0.
         */
        fun setEntranceTab(entranceTab: Int): TopicUgcStartParamsBuilder {
            this.entranceTab = entranceTab
            return this
        }

        fun setCreateForumScene(createForumScene: String): TopicUgcStartParamsBuilder {
            this.createForumScene = createForumScene
            return this
        }

        fun setPublishPageGuide(publishPageGuide: PublishPageGuide): TopicUgcStartParamsBuilder {
            this.publishPageGuide = publishPageGuide
            return this
        }

        /**
         * Stored as Boolean?, so the result can tell false apart from never set, which is null.
         */
        fun setEnableSmartTopic(enableSmartTopic: Boolean): TopicUgcStartParamsBuilder {
            this.enableSmartTopic = enableSmartTopic
            return this
        }

        fun setUgcTitleBean(ugcTitleBean: UgcTitleBean): TopicUgcStartParamsBuilder {
            this.ugcTitleBean = ugcTitleBean
            return this
        }

        fun setUgcType(ugcType: UgcType): TopicUgcStartParamsBuilder {
            this.ugcType = ugcType
            return this
        }

        fun setMediaItem(mediaItem: UgcEffectMediasBean?): TopicUgcStartParamsBuilder {
            this.mediaItem = mediaItem
            return this
        }

        fun setUgcPathType(ugcPathType: UgcPathType): TopicUgcStartParamsBuilder {
            this.ugcPathType = ugcPathType
            return this
        }

        // 跳转ugc的时候声明的页面
        fun setTargetPage(targetPage: Int?): TopicUgcStartParamsBuilder {
            this.targetPage = targetPage
            return this
        }

        /**
         * Takes the values that must be given on each build as arguments, all non-null except
         * feedCardInUgcParams; enterFromTopicId becomes the enterFromId property.
         */
        fun build(
            clickBy: String,
            feedCardInUgcParams: FeedCardInUgcParams?,
            sendChannel: UploadDoneEvent.UploadDoneSendChannel,
            enterFromTopicId: String
        ): TopicUgcStartParams {
            // Arguments are positional and must follow the constructor order. Neighbours often
            // share a type, such as the String? values or entranceTab and targetPage, so a swap
            // would still compile and put values into the wrong properties.
            return TopicUgcStartParams(
                clickBy,
                sendChannel,
                enterFromTopicId,
                feedCardInUgcParams,
                this.ugcType,
                this.ugcTitleBean,
                this.titleEditHint,
                this.articleInfo,
                this.enterFrom,
                this.entranceTab,
                this.pkParams,
                this.keyBoardShow,
                this.ugcPathType,
                this.publishPageGuide,
                this.createForumScene,
                this.mediaItem,
                this.targetPage,
                this.enableSmartTopic,
                this.publishRestrictBean
            )
        }

        fun setTitleEditHint(titleEditHint: String?): TopicUgcStartParamsBuilder {
            this.titleEditHint = titleEditHint
            return this
        }

        fun setKeyBoardShow(keyBoardShow: Boolean): TopicUgcStartParamsBuilder {
            this.keyBoardShow = keyBoardShow
            return this
        }
    }
}
