package com.bytedance.i18n.ugc.bundle

import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.AddedMediaTransmitType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.PkParams

/**
 * The typed entries that the posting flow passes from page to page in its pass-through bundle.
 * [Keys] names the same entries for the callers that reach them through it.
 */
object UgcBundleKeys {
    private val TRACE_PARAMS = BundleKey<UgcTraceParams>("trace_params")
    private val CHALLENGE = BundleKey<BuzzChallenge>("challenge")
    private val MUSIC = BundleKey<BuzzMusic>("music")
    private val SEND_CHANNEL = BundleKey<UploadDoneEvent.UploadDoneSendChannel>("send_channel")
    private val TITLE_BEAN = BundleKey<UgcTitleBean>("title_bean")
    private val RESTRICT_BEAN = BundleKey<PublishRestrictBean>("restrict_bean")
    private val PAGE_GUIDE = BundleKey<PublishPageGuide>("publish_page_guide")
    private val PERMISSION = BundleKey<BuzzGroupPermission>("group_permissions")
    private val PK_PARAMS = BundleKey<PkParams>("pk_params")
    private val MEDIAS_BEAN = BundleKey<UgcMediasBean>("medias_bean")
    private val ENCRYPT_REPOST_ID = BundleKey<String>("encrypt_repost_id")
    private val IDS = BundleKey<LongArray>("ids")
    private val CREATE_FORUM_AFTER_PUBLISH_SCENE = BundleKey<String>("create_forum_after_publish_scene")
    private val ADDED_MEDIA_TRANSMIT_TYPE = BundleKey<AddedMediaTransmitType>("added_media_transmit_type")

    val traceParams = TRACE_PARAMS
    val traceParamsKey = TRACE_PARAMS
    val createForumAfterPublishScene = CREATE_FORUM_AFTER_PUBLISH_SCENE
    fun traceParamsKey() = TRACE_PARAMS
    fun passThroughKey() = TRACE_PARAMS
    val challengeKey = CHALLENGE
    fun challengeKey() = CHALLENGE
    val musicKey = MUSIC
    val sendChannel = SEND_CHANNEL
    val uploadDoneSendChannel = SEND_CHANNEL
    fun sendChannelKey() = SEND_CHANNEL
    fun channelKey() = SEND_CHANNEL
    val sendChannelKey = SEND_CHANNEL
    /** The UgcType ordinal of the tab the entrance opens on. */
    val initUgcTypeKey = BundleKey<Int>("init_ugc_type")
    val templateIdKey = BundleKey<String>("template_id")
    fun uploadDoneChannelKey() = SEND_CHANNEL
    fun titleBeanKey() = TITLE_BEAN
    val publishRestrict = RESTRICT_BEAN
    fun restrictBeanKey() = RESTRICT_BEAN
    val publishPageGuide = PAGE_GUIDE
    fun pageGuideKey() = PAGE_GUIDE
    val pkParams = PK_PARAMS
    val pkParamsKey = PK_PARAMS
    val mediasBean = MEDIAS_BEAN
    val ugcMediasBean = MEDIAS_BEAN
    val addedMediaTransmitType = ADDED_MEDIA_TRANSMIT_TYPE
    /** The editor state that a trimmed video is edited from. */
    val veStateId = BundleKey<Long>("ve_state_id")
    val mediasBeanKey = MEDIAS_BEAN
    fun encryptRepostIdKey() = ENCRYPT_REPOST_ID
    /** The publish extra that the pass-through bundle carries on, and the ids that a repost names. */
    fun passThroughExtraKey() = UgcPassThroughKeys.publishExtraKey
    fun extraKey() = passThroughExtraKey()
    fun idsKey() = IDS
    /** The parameter that a page opened with a post ready to go hands on; with it the post skips the topic alert. */
    val passThroughParamKey = BundleKey<String>("pass_through_param")
    /** The inspiration request that opened the page, and whether the page recommends topics. */
    val INSPIRATION_REQUEST_ID = BundleKey<String>("inspiration_request_id")
    val ENABLE_SMART_TOPIC = BundleKey<Boolean>("enable_smart_topic")

    @JvmStatic
    val keys = Keys

    object Keys {
        val traceParams = TRACE_PARAMS
        fun traceParams() = TRACE_PARAMS
        val traceParamsKey = TRACE_PARAMS
        fun traceKey() = TRACE_PARAMS
        val keyUgcTraceParams = TRACE_PARAMS
        fun passThroughKey() = TRACE_PARAMS
        val challenge = CHALLENGE
        fun challenge() = CHALLENGE
        fun challengeKey() = CHALLENGE
        val music = MUSIC
        fun uploadDoneChannel() = SEND_CHANNEL
        val uploadDoneChannel = SEND_CHANNEL
        val titleBean = TITLE_BEAN
        fun titleBean() = TITLE_BEAN
        val titleBeanKey = TITLE_BEAN
        val restrictBean = RESTRICT_BEAN
        fun restrictBean() = RESTRICT_BEAN
        val restrictBeanKey = RESTRICT_BEAN
        val permission = PERMISSION
        val permissionKey = PERMISSION
        fun groupPermission() = PERMISSION
        val guide = PAGE_GUIDE
        val guideKey = PAGE_GUIDE
        val pageGuide = PAGE_GUIDE
        fun pageGuide() = PAGE_GUIDE
        fun mediasBean() = MEDIAS_BEAN
        fun mediasBeanKey() = MEDIAS_BEAN
        /** How media added to a post being edited goes back: a new publish page or an action. */
        fun addedMediaTransmitType() = ADDED_MEDIA_TRANSMIT_TYPE
        fun transmitTypeKey() = ADDED_MEDIA_TRANSMIT_TYPE
        fun traceParamsKey() = TRACE_PARAMS
        fun titleBeanKey() = TITLE_BEAN
        /** Which step the post comes from, such as "edit". */
        val editSource = BundleKey<String>("edit_source")
    }
}
