/*
 * Callers build one of these, call the setters they need and pass it on. The entrance router fills
 * it from its options, and startQuickPublish turns on keyboardShow before forwarding it. Most
 * fields start null, so an untouched field stays distinguishable from a chosen value.
 */
package com.bytedance.i18n.ugc.router.publish

import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcEffectMediasBean
import com.ss.android.article.ugc.bean.UgcPathType
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * What a caller presets on the publish page it opens: title, images, channel, linked article,
 * vote, permissions and challenge. Anything left unset keeps the page's default.
 */
class RouterParams {
    var title: UgcTitleBean? = null
        private set
    var images: List<String>? = null
        private set
    var fromType: Int = 0
        private set
    var sendChannel: UploadDoneEvent.UploadDoneSendChannel? = null
        private set
    var articleInfo: UgcArticleInfo? = null
        private set
    var pkParams: PkParams? = null
        private set
    /**
     * Unlike most fields, this one has a public setter and no set method, so callers assign it
     * directly.
     */
    var groupPermission: BuzzGroupPermission? = null
    /** Whether the publish page keeps what is typed as a draft. */
    var autoSave: Boolean = true
        private set
    /**
     * Public setter as well. bindChallenge and setPublishChallenge also write it, and the last
     * write wins. Only setPublishChallenge can put null back.
     */
    var challenge: BuzzChallenge? = null

    fun setTitle(bean: UgcTitleBean) {
        title = bean
    }

    /**
     * Second name for setTitle; both write the same field.
     */
    fun setTitleBean(bean: UgcTitleBean) = setTitle(bean)

    /**
     * Accepts null, which clears images set earlier.
     */
    fun setImages(list: List<String>?) {
        images = list
    }

    fun setFromType(type: Int) {
        fromType = type
    }

    /**
     * Nullable, so a caller can clear a channel. The entrance router only ever passes a non-null
     * one.
     */
    fun setSendChannel(channel: UploadDoneEvent.UploadDoneSendChannel?) {
        sendChannel = channel
    }

    fun setArticleInfo(info: UgcArticleInfo) {
        articleInfo = info
    }

    fun setPkParams(params: PkParams) {
        pkParams = params
    }

    /**
     * Draft keeping starts on, so it stays on unless a caller passes false here.
     */
    fun setAutoSave(autoSave: Boolean) {
        this.autoSave = autoSave
    }

    /** The challenge that the post joins. */
    fun bindChallenge(challenge: BuzzChallenge) {
        this.challenge = challenge
    }

    /** What a topic page presets: where the post starts from, the hint, keyboard, tab, guide, media and limits. */
    var enterFrom: String? = null
        private set

    fun setEnterFrom(from: String) {
        enterFrom = from
    }

    var titleEditHint: String? = null
        private set

    fun setTitleEditHint(hint: String) {
        titleEditHint = hint
    }

    var enterFromId: String? = null
        private set

    fun setEnterFromId(id: String) {
        enterFromId = id
    }

    /**
     * Nullable rather than false, so "not set" stays apart from an explicit false.
     */
    var keyboardShow: Boolean? = null
        private set

    /**
     * startQuickPublish calls this with true on the params it receives, changing the caller's own
     * object in place.
     */
    fun setKeyboardShow(show: Boolean) {
        keyboardShow = show
    }

    var createForumScene: String? = null
        private set

    fun setCreateForumScene(scene: String?) {
        createForumScene = scene
    }

    /**
     * Null until set, so no tab index is forced on the page by default.
     */
    var entranceTab: Int? = null
        private set

    fun setEntranceTab(tab: Int) {
        entranceTab = tab
    }

    var publishPageGuide: PublishPageGuide? = null
        private set

    fun setPublishPageGuide(guide: PublishPageGuide?) {
        publishPageGuide = guide
    }

    var ugcPathType: UgcPathType? = null
        private set

    fun setUgcPathType(type: UgcPathType) {
        ugcPathType = type
    }

    var mediaBean: UgcEffectMediasBean? = null
        private set

    fun setMediaBean(bean: UgcEffectMediasBean) {
        mediaBean = bean
    }

    /**
     * Null means the caller made no choice about smart topics, as opposed to an explicit true or
     * false.
     */
    var enableSmartTopic: Boolean? = null
        private set

    fun setEnableSmartTopic(enable: Boolean) {
        enableSmartTopic = enable
    }

    var publishRestrict: PublishRestrictBean? = null
        private set

    fun setPublishRestrict(bean: PublishRestrictBean) {
        publishRestrict = bean
    }

    fun setPublishChallenge(challenge: BuzzChallenge?) {
        this.challenge = challenge
    }

    /** What a posting link presets: the topic id, and the template, category and tabs of the background page. */
    var topic: String? = null
        private set

    fun setTopic(topic: String) {
        this.topic = topic
    }

    var templateId: String? = null
        private set

    fun setTemplateId(id: String?) {
        templateId = id
    }

    var bgTemplateCategoryKey: String? = null
        private set

    fun setPublishBgTemplateCategoryKey(key: String?) {
        bgTemplateCategoryKey = key
    }

    /**
     * Plain Boolean starting false, unlike the nullable flags above, so an unset value reads the
     * same as an explicit false.
     */
    var showTabInBgTemplate: Boolean = false
        private set

    fun setShowTabInBgTemplate(show: Boolean) {
        showTabInBgTemplate = show
    }
}
