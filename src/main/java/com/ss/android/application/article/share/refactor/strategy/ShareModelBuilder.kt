/*
 * Collects share fields through mutable properties and converts them into the per-platform
 * IPollenModel that the share service consumes. A strategy fills text, mediaList, contentType and
 * the other fields, then calls createModel with the target platform. createModel first downgrades
 * the content type to TEXT when there is no media, then dispatches to one private builder per
 * platform. Each builder reads only the fields its model needs. Several builders hard-code TEXT
 * and ignore media entirely. The WhatsApp builder also appends mediaUri into the shared mediaList.
 * Platforms without a mapping yield a null model.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.net.Uri
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.ContextProvider
import com.ss.android.application.social.account.settings.IAccountSettings
import com.ss.i18n.android.email.model.EmailPollenModel
import com.ss.i18n.android.facebook.model.FaceBookFBPollenSummary
import com.ss.i18n.android.facebook.model.FaceBookPollenSummary
import com.ss.i18n.android.facebook.model.FaceBookStorySummary
import com.ss.i18n.android.ins.model.InsSharePollenModel
import com.ss.i18n.android.ins.model.InsStorySharePollenModel
import com.ss.i18n.android.ins.model.YouTubeSharePollenModel
import com.ss.i18n.android.line.share.model.LineShareModel
import com.ss.i18n.android.message.model.MessagePollenModel
import com.ss.i18n.android.snapchat.model.SnapchatSharePollenModel
import com.ss.i18n.android.telegram.model.TelegramSharePollenModel
import com.ss.i18n.android.twitter.model.TwitterPollenModel
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.android.zalo.model.ZaloSharePollenModel
import com.ss.i18n.share.config.PollenChannelPkgInfo
import com.ss.i18n.share.config.SystemPollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import world.social.group.video.share.R

class ShareModelBuilder {
    var hasMedia = false
    var isSendAsFile = false
    /**
     * Read only by buildWhatsAppModel, which appends it to mediaList.
     */
    var mediaUri: Uri? = null
    /**
     * Used only as the WhatsApp sourceText.
     */
    var caption = ""
    /**
     * Used only by the message model, where null becomes an empty title.
     */
    var messageText: String? = null
    var extraText: String? = null
    var isPrivate = false
    var channelPkgInfo: PollenChannelPkgInfo? = null
    /**
     * Must be assigned before createModel runs, since its first check reads this property and an
     * unset lateinit throws.
     */
    lateinit var contentType: ShareContentType
    /**
     * The same list instance is handed to every media-capable model, so later changes to it affect
     * what those models were given.
     */
    val mediaList: ArrayList<Uri> = arrayListOf()
    var text = ""
    /**
     * Resolved from application resources when the builder is constructed, so
     * ContextProvider.application must already be available. Only the Twitter model reads it.
     */
    var defaultContent: String = ContextProvider.application
        .getString(R.string.share_default_content)
    /**
     * Read by the Facebook, Facebook story and Twitter models.
     */
    var contentText = ""
    /**
     * Used as the label or text by the Messenger, Email and Facebook models.
     */
    var title = ""
    var shareUrl = ""
    /**
     * Used only as the email subject.
     */
    var description = ""

    /**
     * Returns null for any platform without a branch in the when below. The method can rewrite
     * contentType as a side effect, and the WhatsApp branch also grows mediaList.
     */
    fun createModel(sharePlatform: PollenSharePlatform): IPollenModel? {
        var model: IPollenModel? = null
        // For example, an IMAGE builder with an empty mediaList becomes TEXT, and that change
        // stays on the builder. This check runs before the WhatsApp builder appends mediaUri, so
        // mediaUri alone does not count as media here.
        if (mediaList.isEmpty() && contentType != ShareContentType.TEXT) {
            contentType = ShareContentType.TEXT
        }
        val pollenModel = when (sharePlatform) {
            PollenSharePlatform.WHATSAPP,
            PollenSharePlatform.WHATSAPP_CONTACT -> buildWhatsAppModel(sharePlatform)

            PollenSharePlatform.FACEBOOK -> buildFacebookModel(sharePlatform)
            PollenSharePlatform.FACEBOOK_STORY -> buildFbStoryModel(sharePlatform)
            PollenSharePlatform.FB_MESSAGER -> buildFbMessengerModel(sharePlatform)
            PollenSharePlatform.TWITTER -> buildTwitterModel(sharePlatform)
            PollenSharePlatform.MESSAGE -> buildMessageModel(sharePlatform)
            PollenSharePlatform.EMAIL -> buildEmailModel(sharePlatform)
            PollenSharePlatform.SYSTEM -> buildSystemModel(sharePlatform)
            PollenSharePlatform.INS -> buildInsModel(sharePlatform)
            PollenSharePlatform.INS_STORY -> buildInsStoryModel(sharePlatform)
            PollenSharePlatform.YOUTUBE -> buildYouTubeModel(sharePlatform)
            PollenSharePlatform.TELEGRAM -> buildTelegramModel(sharePlatform)
            PollenSharePlatform.LINE -> buildLineModel(sharePlatform)
            PollenSharePlatform.SNAPCHAT -> buildSnapchatModel(sharePlatform)
            PollenSharePlatform.ZALO -> buildZaloModel(sharePlatform)
            else -> {
                null
            }
        }
        model = pollenModel
        return model
    }

    /**
     * Messenger always shares as TEXT, using only title and shareUrl; media is never passed.
     */
    private fun buildFbMessengerModel(sharePlatform: PollenSharePlatform) =
        FaceBookFBPollenSummary(
            label = title,
            platform = sharePlatform,
            contentType = ShareContentType.TEXT,
            shareUrl = shareUrl
        )

    private fun buildFbStoryModel(sharePlatform: PollenSharePlatform) =
        FaceBookStorySummary(
            "#000000",
            "#ffffff",
            platform = sharePlatform,
            contentType = contentType,
            contentText = contentText,
            mediaList = mediaList
        )

    /**
     * Twitter alone combines defaultContent, text as the title, contentText as the summary and
     * shareUrl with the current media list.
     */
    private fun buildTwitterModel(sharePlatform: PollenSharePlatform) =
        TwitterPollenModel(
            isPrivate = isPrivate,
            defaultItem = defaultContent,
            titleText = text,
            summaryText = contentText,
            platform = sharePlatform,
            shareUrl = shareUrl,
            contentType = contentType,
            mediaList = mediaList
        )

    /**
     * Email is always TEXT: description becomes the subject and title fills both the body and the
     * summary.
     */
    private fun buildEmailModel(sharePlatform: PollenSharePlatform) =
        EmailPollenModel(subject = description, text = title, platform = sharePlatform, contentType = ShareContentType.TEXT, summaryText = title)

    /**
     * The message model is always TEXT with no preset phone number.
     */
    private fun buildMessageModel(sharePlatform: PollenSharePlatform) =
        MessagePollenModel(contactPhone = "", platform = sharePlatform, shareContentType = ShareContentType.TEXT, title = messageText ?: "")

    /**
     * This and the following Instagram, YouTube, Telegram, Line, Snapchat and Zalo builders share
     * one shape. Each passes text plus the current mediaList with the possibly downgraded
     * contentType, differing only in parameter names.
     */
    private fun buildInsModel(sharePlatform: PollenSharePlatform) =
        InsSharePollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            uris = mediaList
        )

    private fun buildInsStoryModel(sharePlatform: PollenSharePlatform) =
        InsStorySharePollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            uris = mediaList
        )

    private fun buildYouTubeModel(sharePlatform: PollenSharePlatform) =
        YouTubeSharePollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            uris = mediaList
        )

    private fun buildTelegramModel(sharePlatform: PollenSharePlatform) =
        TelegramSharePollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            mediaList = mediaList
        )

    private fun buildLineModel(sharePlatform: PollenSharePlatform) =
        LineShareModel(
            platform = sharePlatform,
            shareContentType = contentType,
            title = text,
            uris = mediaList
        )

    private fun buildSnapchatModel(sharePlatform: PollenSharePlatform) =
        SnapchatSharePollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            mediaList = mediaList
        )

    private fun buildZaloModel(sharePlatform: PollenSharePlatform) =
        ZaloSharePollenModel(
            platform = sharePlatform,
            shareContentType = contentType,
            title = text,
            uris = mediaList
        )

    /**
     * Mutates builder state: the appended URI stays in mediaList after the call. It also sits
     * alongside whatever media the strategy already added, so both reach the model.
     */
    private fun buildWhatsAppModel(sharePlatform: PollenSharePlatform): WhatsAppPollenModel {
        // The media file is shared as part of the media list as well
        mediaUri?.let { mediaList.add(it) }
        return WhatsAppPollenModel(
            sourceText = caption,
            skipPreview = false,
            platform = sharePlatform,
            shareContentType = contentType,
            uris = mediaList,
            title = text
        )
    }


    /**
     * The permission value is read from account settings at each build. The model is always TEXT
     * with title, contentText and shareUrl, so media in mediaList is not shared to Facebook.
     */
    private fun buildFacebookModel(sharePlatform: PollenSharePlatform) =
        FaceBookPollenSummary(
            publishVideoPermission = obtainSettings(IAccountSettings::class).fbReadPermission,
            useSdk = true,
            isPrivate = isPrivate,
            platform = sharePlatform,
            contentType = ShareContentType.TEXT,
            label = title,
            summaryText = contentText,
            shareUrl = shareUrl
        )

    /**
     * The chooser title is loaded from resources at build time. A null channelPkgInfo is passed
     * through as is.
     */
    private fun buildSystemModel(sharePlatform: PollenSharePlatform) =
        SystemPollenModel(
            platform = sharePlatform,
            contentType = contentType,
            text = text,
            channelPkgInfo = channelPkgInfo,
            chooserTitle = ContextProvider.application
                .getString(R.string.action_system_share),
            mediaList = mediaList
        )
}
