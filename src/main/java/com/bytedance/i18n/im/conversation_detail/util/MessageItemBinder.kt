/*
 * Binds conversation-detail message rows (link, text, system, stranger-card and generic messages)
 * from a ConversationDetailModel onto a recycled item view. Each public entry point checks the
 * payload list: an empty list means a full bind through the per-type binder, while a non-empty one
 * goes to applyPayloads, which rebinds only the parts named by keys in the first Bundle. The full
 * binders share the bindTime, bindAvatar, bindMessageStatus and bindSelectState helpers, and
 * bindTime must run before bindAvatar because avatar visibility reads the time label. The only
 * state kept between binds is the avatar's user-info Observer, stored as a view tag so a rebind
 * can detach the previous one.
 */
package com.bytedance.i18n.im.conversation_detail.util

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.bytedance.i18n.im.conversation_detail.adapter.BaseItem
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter
import com.bytedance.i18n.im.model.LinkContentModel
import com.bytedance.i18n.im.model.RichText
import com.bytedance.i18n.im.model.StrangerUserModel
import com.bytedance.i18n.im.model.SystemContentModel
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.i18n.im.model.UrlPreview
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.im.core.proto.MessageType
import com.android.ss.fresco.createThumbImageRequest
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.CountFormatter

import world.social.group.video.share.R

object MessageItemBinder {
// ==================== Public API ====================

/**
 * For link message items
 */
fun bindItem(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    payloads: List<Any>?,
    baseItem: BaseItem
) {
    // An empty or null payload list means a fresh bind, so every part of the link row is set;
    // otherwise only the parts named in the payload are refreshed.
    if (payloads.isNullOrEmpty()) {
        bindAllParts(itemView, data, presenter, baseItem)
    } else {
        applyPayloads(payloads, data, itemView, presenter)
    }
}

/**
 * For system messages
 */
fun bindSystemItem(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    payloads: List<Any>?,
    baseItem: BaseItem
) {
    // Payloads are ignored here, so every call fully rebinds the system text.
    bindDefault(itemView, data, presenter)
}

/**
 * For text messages with payload-aware binding
 */
fun bindTextItem(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    payloads: List<Any>?,
    baseItem: BaseItem
) {
    if (payloads.isNullOrEmpty()) {
        bindTextMessage(itemView, data, presenter)
    } else {
        applyPayloads(payloads, data, itemView, presenter)
    }
}

/**
 * For stranger message items
 */
fun bindStrangerItem(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    payloads: List<Any>?,
    baseItem: BaseItem
) {
    if (payloads.isNullOrEmpty()) {
        bindStrangerMessage(itemView, data, presenter)
    } else {
        // Data is passed as null here, so bindAvatar, bindMessageStatus and bindSelectState each
        // return at their null check and a payload update leaves the stranger card as it was.
        applyPayloads(payloads, null, itemView, presenter)
    }
}

/**
 * For other message items, shown like text messages
 */
fun bindGenericItem(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    payloads: List<Any>?,
    baseItem: BaseItem
) {
    if (payloads.isNullOrEmpty()) {
        bindGenericMessage(itemView, data, presenter)
    } else {
        applyPayloads(payloads, data, itemView, presenter)
    }
}

// ==================== Message Type Binders ====================

private fun bindAllParts(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    baseItem: BaseItem
) {
    // Time is bound first because bindAvatar forces the avatar visible whenever the time label is
    // visible.
    bindTime(presenter, data, itemView)
    bindAvatar(itemView, data, presenter)
    bindMessageStatus(data, itemView, presenter)
    // Link content is bound after status so the body text and preview reflect the current model.
    bindLinkMessage(itemView, data, presenter)
    bindSelectState(itemView, data, presenter)
}

private fun bindDefault(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter
) {
    val systemModel = data.model as? SystemContentModel
    // The click action is null, so tapping a rich-text span opens its part id through openLink. A
    // model that is not a SystemContentModel yields null text, which clears the label.
    bindRichText(systemModel?.mMsgText, systemModel?.mRichMsgText, itemView, data, null)
}

private fun bindGenericMessage(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter
) {
    bindTextMessage(itemView, data, presenter)
}

private fun bindStrangerMessage(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter
) {
    val strangerModel = data.model as? StrangerUserModel
    val userEntity = strangerModel?.mUserInfo
    // With no simple user info the method returns before touching any view, so a recycled card
    // keeps whatever it showed before.
    val userInfo = userEntity?.mSimpleUserInfo ?: return

    val strangerAvatar = itemView.findViewById<AvatarView>(R.id.conversation_detail_stranger_avatar)
    val strangerName = itemView.findViewById<NameIconViewLegacy>(R.id.conversation_detail_stranger_name)
    val strangerDesc = itemView.findViewById<SSTextView>(R.id.conversation_detail_stranger_desc)
    val strangerFollowPost = itemView.findViewById<SSTextView>(R.id.conversation_detail_stranger_follow_post)
    val strangerFollowIcon = itemView.findViewById<ImageView>(R.id.conversation_detail_stranger_follow_icon)
    val strangerFollowState = itemView.findViewById<SSTextView>(R.id.conversation_detail_stranger_follow_state)

    strangerAvatar.loadAvatar(
        userInfo.mAvatar?.mUrl,
        "im",
        "im_conversation_detail",
        R.drawable.common_avatar_ic_user_avatar_default
    )
    strangerAvatar.loadPendant("im", "im_conversation_detail", userInfo.mPendantUrl?.mUrl)
    // The debounced listener captures userInfo from this bind; each rebind replaces it, so a click
    // always opens the profile of the user bound last.
    strangerAvatar.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            strangerAvatar.context.openProfile(userInfo.mUserId,
                userInfo.mAvatar?.mUrl,
                "im_block_card",
                "im",
                0L
            )
        }
    })

    strangerName.setName(userInfo.mScreenName ?: "")
    strangerName.setNameIcons(userInfo.mUserAuthInfo, userInfo.mSpecialIcons)
    // Forces the name onto one line with an end ellipsis so long screen names cannot push the card
    // taller.
    strangerName.nameTextView.apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    // Visibility is set in both branches because the view may be recycled from a card that had a
    // description.
    if (userInfo.mUserDesc.isNullOrEmpty()) {
        strangerDesc.visibility = View.GONE
    } else {
        strangerDesc.visibility = View.VISIBLE
        strangerDesc.text = userInfo.mUserDesc
    }

    // The followers text, which ends in a separator, is followed by the pluralised post count. A
    // null count is treated as 0, and the Long is narrowed to Int only for the plural selection.
    strangerFollowPost.text = formatFollowersText(
        strangerFollowPost.context,
        userInfo.mFollowersCount ?: 0L
    ) + strangerFollowPost.context.resources.getQuantityString(
        R.plurals.l,
        (userInfo.mPostCount ?: 0L).toInt(),
        CountFormatter.format(strangerFollowPost.context, userInfo.mPostCount ?: 0L)
    )

    // Both flags count as on only when equal to 1; any other value, including null, counts as off.
    val videoLiveReminder = userInfo.mVideoLiveReminder == 1
    val liveStreamOn = userInfo.mLiveStreamOn == 1
    val showFollowIcon = videoLiveReminder && liveStreamOn

    strangerFollowIcon.visibility =
        if (showFollowIcon) View.VISIBLE else View.GONE

    // The four flag combinations each pick a distinct string, e.g. reminder 1 and live 0 selects
    // R.string.aka, and reminder 0 and live 0 falls to R.string.akb.
    strangerFollowState.text = when {
        videoLiveReminder && liveStreamOn -> itemView.context.getString(R.string.ak_)
        !videoLiveReminder && liveStreamOn -> itemView.context.getString(R.string.akc)
        videoLiveReminder && !liveStreamOn -> itemView.context.getString(R.string.aka)
        else -> itemView.context.getString(R.string.akb)
    }
}

private fun bindTextMessage(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter
) {
    // bindTime runs before bindAvatar for the same reason as in bindAllParts.
    bindTime(presenter, data, itemView)
    bindAvatar(itemView, data, presenter)
    bindMessageStatus(data, itemView, presenter)
    bindSelectState(itemView, data, presenter)

    val textModel = data.model as? TextContentModel
    val itemMsgTextTv = itemView.findViewById<TextView>(R.id.item_msg_text_tv)
    // A non-text model or null text becomes an empty string rather than a null label.
    itemMsgTextTv.text = linkifyText(itemView.context, textModel?.text?.toString().orEmpty())

    // The long-press menu receives the raw model text, not the linkified display text.
    itemView.findViewById<View>(R.id.item_msg_text_content).setOnLongClickListener {
        showMessageMenu(itemView, data, presenter, textModel?.text)
    }
}

private fun bindLinkMessage(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter
) {
    val linkModel = getLinkContent(itemView, data)
    val linkArea = itemView.findViewById<View>(R.id.item_msg_text_linkarea)
    val richText = linkModel?.mRichMsgText

    // The preview area is hidden first so a recycled row without a usable preview does not show
    // the previous row's preview; bindLinkPreview turns it back on.
    linkArea.isVisible = false
    // Every type-1 rich text with a preview is bound into the same views, so with several previews
    // the last one wins.
    richText?.forEach { text ->
        if (text.mType == 1) {
            val preview = text.mExtra
            if (preview != null) {
                bindLinkPreview(preview, itemView, text)
            }
        }
    }
    bindRichText(linkModel?.mMsgText, linkModel?.mRichMsgText, itemView, data, null)

    // The text and the preview area both open the same menu with the plain message text.
    itemView.findViewById<View>(R.id.item_msg_text_tv).setOnLongClickListener {
        showMessageMenu(itemView, data, presenter, linkModel?.mMsgText)
    }
    itemView.findViewById<View>(R.id.item_msg_text_linkarea).setOnLongClickListener {
        showMessageMenu(itemView, data, presenter, linkModel?.mMsgText)
    }
}

// ==================== Shared Binding Utilities ====================

private fun bindAvatar(
    view: View,
    data: ConversationDetailModel?,
    presenter: ConversationPresenter
) {
    if (data == null) return
    // A hidden avatar uses INVISIBLE, not GONE, so it still reserves its space in the row layout.
    if (data.showAvatar) {
        view.findViewById<AvatarView>(R.id.item_msg_avatar)?.isVisible = true
    } else {
        view.findViewById<AvatarView>(R.id.item_msg_avatar)?.visibility = View.INVISIBLE
    }
    val timeText = view.findViewById<TextView>(R.id.item_msg_time_tv)
    // A visible time label overrides showAvatar, so a message that starts a new time group always
    // shows its avatar.
    if (timeText != null && timeText.isVisible) {
        view.findViewById<AvatarView>(R.id.item_msg_avatar)?.isVisible = true
    }

    val avatar = view.findViewById<AvatarView>(R.id.item_msg_avatar) ?: return
    val activity = view.context as? FragmentActivity ?: return
    // Observation is set up only when the avatar ends up visible and the context is a
    // FragmentActivity to act as lifecycle owner.
    if (!avatar.isVisible) return

    val userInfoData = presenter.getUserInfo()
    @Suppress("UNCHECKED_CAST")
    (avatar.getTag(R.id.item_msg_avatar) as? Observer<SimpleUserInfoEntity?>)?.let { userInfoData?.removeObserver(it) }
    val avatarObserver = Observer<SimpleUserInfoEntity?> { entity ->
        val placeholder = R.drawable.nl
        if (entity != null) {
            avatar.loadAvatar(
                entity.mSimpleUserInfo.mAvatar?.mUrl,
                "im",
                "im_conversation_detail",
                placeholder
            )
            avatar.loadPendant("im", "im_conversation_detail", entity.mSimpleUserInfo.mPendantUrl?.mUrl)
            avatar.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    val uid = entity.mSimpleUserInfo.mUserId
                    // A null or zero user id shows a toast instead of opening a profile.
                    if (uid != null && uid != 0L) {
                        v.context.openProfile(entity.mSimpleUserInfo.mUserId,
                            entity.mSimpleUserInfo.mAvatar?.mUrl,
                            "chat",
                            "im",
                            0L
                        )
                        return
                    }
                    ToastUtils.showResource(R.string.d8, Toast.LENGTH_SHORT)
                }
            })
        } else {
            // A null entity resets the avatar to the placeholder and drops the click handler so it
            // cannot open a stale profile.
            avatar.loadAvatar(placeholderRes = placeholder)
            avatar.setOnClickListener(null)
        }
    }
    // The tag keys on the avatar's own view id and holds the observer so the next bind can find
    // and detach it.
    avatar.setTag(R.id.item_msg_avatar, avatarObserver)
    userInfoData?.observe(activity, avatarObserver)
}

private fun bindMessageStatus(
    data: ConversationDetailModel?,
    itemView: View,
    presenter: ConversationPresenter
) {
    if (data == null) return
    val message = data.message ?: return
    // Status indicators apply only to messages the user sent; for received messages the views are
    // left untouched.
    if (!message.isSelf) return
    if (itemView.findViewById<View>(R.id.item_msg_status_wrong) == null) return
    if (itemView.findViewById<View>(R.id.item_msg_status_loading) == null) return

    when (message.msgStatus) {
        // Status 0 or 1 shows the spinner, 3 shows the error mark with a resend tap, and any other
        // value hides both. For example, status 3 hides the loading view and makes a tap on the
        // error call presenter.resendMessage.
        1, 0 -> {
            itemView.findViewById<View>(R.id.item_msg_status_loading).isVisible = true
            itemView.findViewById<View>(R.id.item_msg_status_wrong).apply {
                visibility = View.INVISIBLE
                setOnClickListener(null)
            }
        }
        3 -> {
            itemView.findViewById<View>(R.id.item_msg_status_loading).visibility = View.INVISIBLE
            itemView.findViewById<View>(R.id.item_msg_status_wrong).apply {
                isVisible = true
                // The one-second debounce keeps a quick double tap from sending two resend
                // requests.
                setOnClickListener(object : DebouncedClickListener(1000L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v == null) return
                        presenter.resendMessage(data)
                    }
                })
            }
        }
        else -> {
            itemView.findViewById<View>(R.id.item_msg_status_wrong).visibility = View.INVISIBLE
            itemView.findViewById<View>(R.id.item_msg_status_loading).visibility = View.INVISIBLE
        }
    }
}

private fun bindTime(presenter: ConversationPresenter, data: ConversationDetailModel, itemView: View) {
    val itemMsgTimeTv = itemView.findViewById<TextView>(R.id.item_msg_time_tv)
    // Requires data.message to be non-null. A null result from formatMessageTime hides the label,
    // and a non-null one shows its showValue.
    val timeText = presenter.formatMessageTime(data.message!!.createdAt)
    itemMsgTimeTv.text = timeText?.showValue
    itemMsgTimeTv.isVisible = timeText != null
}

private fun bindSelectState(
    itemView: View,
    data: ConversationDetailModel?,
    presenter: ConversationPresenter
) {
    if (data == null) return
    val itemCheckBox = itemView.findViewById<ImageView>(R.id.check_box_image_view) ?: return

    when {
        // In select mode only messages with a positive msgId get a checkbox; a tap on the overlay
        // toggles their selection through the presenter.
        presenter.isSelectMode() && data.message!!.msgId > 0L -> {
            itemCheckBox.isVisible = true
            itemCheckBox.setImageResource(
                if (data.selectState) {
                    R.drawable.abw
                } else {
                    R.drawable.abx
                }
            )
            itemView.findViewById<View>(R.id.virtual_float_view)?.apply {
                isVisible = true
                setOnClickListener {
                    presenter.selectMessage(data, !data.selectState)
                }
            }
        }
        // Messages with a msgId of 0 or below still get the overlay, but with no click listener,
        // so taps neither select nor reach the row beneath.
        presenter.isSelectMode() -> {
            itemCheckBox.isVisible = false
            itemView.findViewById<View>(R.id.virtual_float_view)?.apply {
                isVisible = true
                setOnClickListener(null)
            }
        }
        else -> {
            itemCheckBox.isVisible = false
            itemView.findViewById<View>(R.id.virtual_float_view)?.apply {
                isVisible = false
                setOnClickListener(null)
            }
        }
    }
}

private fun bindLinkPreview(preview: UrlPreview, itemView: View, richText: RichText) {
    // With no icon and an empty title nothing is bound, and the preview area stays hidden from
    // bindLinkMessage.
    if (preview.mIcon == null && TextUtils.isEmpty(preview.mTitle)) return

    val linkSmallImage = itemView.findViewById<FrescoImageView>(R.id.item_msg_text_link_smallimage)
    if (preview.mIcon == null) {
        linkSmallImage.isVisible = false
        linkSmallImage.setImageDrawable(null)
    } else {
        linkSmallImage.isVisible = true
        // A null icon URL leaves the image visible but loads nothing into it.
        val uri = preview.mIcon!!.mUrl?.let {
            FrescoUriHelper.parse(
                it
            )
        }
        if (uri != null) {
            linkSmallImage.loadImage(
                uri,
                {
                    // Decoding is capped at 48dp square, matching the thumbnail size, to limit
                    // memory use.
                    setResizeOptions(
                        ResizeOptions(
                            48.toPx().toInt(),
                            48.toPx().toInt()
                        )
                    )
                },
                {
                    setImageRequest(preview.mIcon?.createThumbImageRequest())
                },
                {
                    setRoundingParams(RoundingParams.fromCornersRadius(4.toPx()))
                    setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    setPlaceholderImage(
                        R.drawable.n7,
                        ScalingUtils.ScaleType.FIT_CENTER
                    )
                }
            )
        }
    }

    val linkTitle = itemView.findViewById<SSTextView>(R.id.item_msg_text_link_title)
    // Without an icon the title drops its left margin and right padding so it spans the full width
    // of the area.
    if (preview.mIcon == null) {
        (linkTitle.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
        val paddingLeft = linkTitle.paddingLeft
        val paddingTop = linkTitle.paddingTop
        val paddingBottom = linkTitle.paddingBottom
        linkTitle.setPadding(paddingLeft, paddingTop, 0, paddingBottom)
        linkTitle.setPadding(0, paddingTop, 0, paddingBottom)
    } else {
        (linkTitle.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 12.toPx().toInt()
        val paddingLeft = linkTitle.paddingLeft
        val paddingTop = linkTitle.paddingTop
        val paddingBottom = linkTitle.paddingBottom
        // With an icon the title is pushed 12dp right of it and gets 60dp of right padding.
        linkTitle.setPadding(paddingLeft, paddingTop, 60.toPx().toInt(), paddingBottom)
    }
    linkTitle.text = preview.mTitle
    linkTitle.isVisible = !TextUtils.isEmpty(preview.mTitle)

    val linkDomain = itemView.findViewById<SSTextView>(R.id.item_msg_text_link_domain)
    if (preview.mIcon == null) {
        (linkDomain.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
    } else {
        (linkDomain.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 12.toPx().toInt()
    }
    linkDomain.text = preview.mDomain
    linkDomain.isVisible = !TextUtils.isEmpty(preview.mDomain)

    val linkArea = itemView.findViewById<View>(R.id.item_msg_text_linkarea)
    linkArea.isVisible = true
    linkArea.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            // The click opens the rich text's mText as the URL and does nothing when it is null.
            val url = richText.mText
            if (url != null) {
                itemView.context.openLink(url, null)
            }
        }
    })
}

private fun bindRichText(
    msgText: String?,
    richText: List<RichText>?,
    itemView: View,
    data: ConversationDetailModel?,
    clickAction: ((Context, String?, ConversationDetailModel?) -> Unit)?
) {
    // Empty text clears the label; otherwise type-1 rich texts become clickable spans before
    // linkification runs on the combined text.
    if (msgText.isNullOrEmpty()) {
        itemView.findViewById<TextView>(R.id.item_msg_text_tv).text = ""
    } else {
        val spannableStringBuilder = SpannableStringBuilder(msgText)
        richText?.forEach {
            if (it.mType?.toInt() == 1 && it.mExtra != null) {
                applyClickableSpan(it, spannableStringBuilder, data, clickAction)
            }
        }
        val linkedText = linkifyText(itemView.context, spannableStringBuilder)
        val itemMsgTextTv = itemView.findViewById<TextView>(R.id.item_msg_text_tv)
        itemMsgTextTv.text = linkedText
        // LinkMovementMethod is what delivers taps to ClickableSpans; without it the spans would
        // draw but never fire.
        itemView.findViewById<TextView>(R.id.item_msg_text_tv).movementMethod =
            LinkMovementMethod.getInstance()
    }
}

private fun applyClickableSpan(
    it: RichText,
    spannableStringBuilder: SpannableStringBuilder,
    data: ConversationDetailModel?,
    clickAction: ((Context, String?, ConversationDetailModel?) -> Unit)?
) {
    // A span needs both a start offset and text. It covers start to start plus the text length,
    // e.g. start 6 and text "abc" give the range 6 to 9.
    val start = it.mStart?.toInt() ?: return
    val text = it.mText ?: return
    try {
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = CoreColorUtils.getColor(R.color.j)
                // Spans use the R.color.j color with no underline.
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                if (clickAction != null) {
                    // A supplied clickAction takes over; otherwise the part id is opened through
                    // openLink together with the row data.
                    clickAction.invoke(widget.context, it.mPartId, data)
                } else {
                    widget.context.openLink(it.mPartId, data)
                }
            }
        }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
        // An out-of-range span fails loudly in debug and test builds with its offsets in the
        // message, and is silently skipped in other builds.
        if (AppContextHolder.getInstance().isDebugBuild() || AppContextHolder.getInstance().isTestBuild()) {
            throw IllegalArgumentException(
                "start=$start endIndex=${start + text.length} text=$text "
            )
        }
    }
}

private fun getLinkContent(itemView: View, data: ConversationDetailModel): LinkContentModel? {
    return data.model as? LinkContentModel
}

private fun formatFollowersText(context: Context, followersCount: Long): String {
    // A negative count yields an empty string, so the post count then appears alone.
    if (followersCount < 0) {
        return ""
    }
    val followerText = CountFormatter.format(context, followersCount)
    val unitText = context.resources.getQuantityText(R.plurals.a_, followersCount.toInt())
    // The result ends with " · " so the post count can be appended directly after it.
    return "$followerText $unitText" + " " + "·" + " "
}

// ==================== Payload Binding ====================

private fun applyPayloads(
    payloads: List<Any>?,
    data: ConversationDetailModel?,
    view: View,
    presenter: ConversationPresenter
) {
    (payloads?.getOrNull(0) as? Bundle)?.keySet()?.forEach { key ->
        when (key) {
            "show_avatar" -> bindAvatar(view, data, presenter)
            "msg_status" -> {
                // Only the first payload is read, and only if it is a Bundle; keys other than the
                // three handled are ignored.
                bindMessageStatus(data, view, presenter)
                // A status change on a link message also rebinds the link body and preview.
                if (data?.message != null && data.message!!.msgType == MessageType.MESSAGE_TYPE_LINK.value) {
                    bindLinkMessage(view, data, presenter)
                }
            }
            "select_state" -> bindSelectState(view, data, presenter)
        }
    }
}
}
