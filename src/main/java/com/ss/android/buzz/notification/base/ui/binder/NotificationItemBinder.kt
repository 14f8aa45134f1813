package com.ss.android.buzz.notification.base.ui.binder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.dimension.toDp
import com.bytedance.i18n.sdk.core.utils.dimension.toDpF
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.notification.base.ui.holder.audioview.NotificationAudioBubbleView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.CollectionNotificationEvent
import com.ss.android.buzz.notification.entrance.view.LikeAndCommentReplyBoxView
import com.ss.android.notification.config.NotificationConfigSource
import com.ss.android.notification.entity.IconInfo
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.notification.util.NotificationIconType
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.ShiningView
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.TimeFormatUtils

import world.social.group.video.share.R

/**
 * NotificationItemBinder
 * 作用：把通知 Bean 绑定到列表项 UI
 */
object NotificationItemBinder {

    // 类/函数作用: 通知点赞/评论类型隐藏开关
    private val hiddenTypeFlag: Int? =
        ClassRegistry.require(NotificationConfigSource::class.java, 203, 2).currentConfig().likeCommentHiddenFlag()

    private val avatarSize = 36.toDp().toInt()

    fun createRoundedDrawable(radius: Float, colorStr: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = radius
        drawable.setColor(Color.parseColor(colorStr))
        return drawable
    }

    fun createRoundedDrawableColor(radius: Float, color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = radius
        drawable.setColor(color)
        return drawable
    }

    private fun setAvatarIconResources(
        avatarView: AvatarView,
        @DrawableRes avatarResId: Int,
        @DrawableRes overlayResId: Int
    ) {
        avatarView.avatarIcon.setImageResource(avatarResId)
        avatarView.avatarIcon.setBackgroundResource(overlayResId)
    }

    // 类/函数作用: 获取 41/42/113/114 类型的图标资源
    private fun getLiveIconRes(): Int {
        return R.drawable.aiq
    }

    // 类/函数作用: 绑定通知类型图标
    fun setNotificationTypeIcon(notification_type_icon: ImageView, type: Int?) {
        if (type == null) return
        if (type == 32 || type == 20) {
            val hiddenType = hiddenTypeFlag
            if (hiddenType == null || hiddenType != 0) {
                notification_type_icon.visibility = View.GONE
                return
            }
        }
        notification_type_icon.visibility = View.VISIBLE
        var bgResId = R.drawable.ais
        bgResId = when (type) {
            32, 20, 308, 309 -> R.drawable.aio
            41, 42, 113, 114 -> getLiveIconRes()
            304, 315, 316 -> R.drawable.air
            306, 312 -> R.drawable.aiv
            305, 311 -> R.drawable.aiu
            303, 317 -> R.drawable.ait
            52, 53, 54, 50 -> bgResId
            55, 110 -> R.drawable.aip
            else -> bgResId
        }
        notification_type_icon.setBackgroundResource(bgResId)
    }

    fun applyUnreadDotBackground(unReadDot: View) {
        unReadDot.setBackgroundCompat(
            createRoundedDrawable(6.0F.toDpF(), "")
        )
    }

    fun bindDividerDot(divider_dot: View, type: Int?) {
        if (type == 32 || type == 20) {
            val hiddenType = hiddenTypeFlag
            if (hiddenType == null || hiddenType != 0) {
                divider_dot.visibility = View.GONE
                return
            }
        }
        divider_dot.visibility = View.VISIBLE
        divider_dot.setBackgroundCompat(
            createRoundedDrawableColor(
                2.0F.toDpF(),
                ContextCompat.getColor(divider_dot.context, R.color.ar)
            )
        )
    }

    // 类/函数作用: 绑定点赞/评论卡片
    fun bindLikeAndCommentReplyBox(view: LikeAndCommentReplyBoxView?, data: NotificationBean, listener: NotificationListener) {
        val type = data.type
        if (type == 32 || type == 20) {
            view?.visibility = View.VISIBLE
            view?.bind(data, listener)
        } else {
            view?.visibility = View.GONE
        }
    }

    // 类/函数作用: 绑定媒体缩略图
    fun bindMediaView(ivMediaView: FrescoImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            ivMediaView.visibility = View.GONE
        } else {
            ivMediaView.visibility = View.VISIBLE
            ivMediaView.loadImage(
                FrescoUriHelper.parse(url),
                FrescoTrace.create("notification"),
                { setResizeOptions(ResizeOptions(avatarSize, avatarSize)) },
                null,
                { setPlaceholderImage(R.drawable.pz) }
            )
        }
    }

    // 类/函数作用: 绑定语音条
    fun bindAudioBubble(owner: LifecycleOwner?, view: NotificationAudioBubbleView?, bean: NotificationBean) {
        val type = bean.type
        if (type == 308 || type == 309) {
            view?.visibility = View.VISIBLE
            bindAudioData(view, bean, owner)
        } else {
            view?.visibility = View.GONE
        }
    }

    // 类/函数作用: 绑定点击事件与展示状态
    fun bindClickListeners(itemView: View, view: AvatarView?, iconBadge: ImageView?, notification_text: SSTextView, listener: NotificationListener, bean: NotificationBean) {
        view?.setOnClickListener {
            CollectionNotificationEvent.Tracker.logClick(bean)
            bean.status = 2
            iconBadge.setVisibilityByState(2)
            val schema = bean.user?.profileSchema ?: bean.link
            if (schema != null) {
                listener.reportClick(bean.user?.name, bean.user?.avatarUrl, schema)
            }
        }
        val clickAction: (View) -> Unit = {
            bean.status = 2
            iconBadge.setVisibilityByState(2)
            CollectionNotificationEvent.Tracker.logClick(bean)
            bean.link?.let { schema ->
                listener.reportClick(bean.user?.name, bean.user?.avatarUrl, schema)
            }
        }
        itemView.setOnClickListener(View.OnClickListener(clickAction))
        notification_text.setOnClickListener(View.OnClickListener(clickAction))
    }

    // 类/函数作用: 绑定整个通知项
    fun bindNotificationItem(owner: LifecycleOwner? = null, notification_icon: AvatarView, notification_time: SSTextView, notification_text: SSTextView, subtitleView: SSTextView? = null, audioBubbleView: NotificationAudioBubbleView? = null, liveAvatarBg: LottieAnimationView, liveAvatarBadge: SSTextView, shiningView: ShiningView, iconBadge: ImageView, itemView: View, bean: NotificationBean, listener: NotificationListener) {
        // 绑定头像
        bindIconByType(notification_icon, bean.iconType, bean)
        // 绑定文本内容
        bindContent(notification_text, bean, listener)
        // 绑定语音条
        bindAudioBubble(owner, audioBubbleView, bean)
        // 绑定子标题
        bindSubtitle(subtitleView, bean)
        // 绑定时间
        bean.createTime?.toLong()?.let { bindTime(notification_time, it) }
        bean.status?.let { iconBadge.setVisibilityByState(it) } ?: iconBadge.setVisibilityFlag(false)
        bindShiningView(notification_icon, shiningView, bean.user?.iconJson)
        bindLiveBadge(notification_icon, liveAvatarBg, liveAvatarBadge, bean.iconType, bean)
        bindClickListeners(itemView, notification_icon, iconBadge, notification_text, listener, bean)
    }

    private fun bindSubtitle(view: SSTextView?, bean: NotificationBean) {
        if (TextUtils.isEmpty(bean.recommendReason)) {
            view?.visibility = View.GONE
        } else {
            view?.run {
                text = bean.recommendReason
                visibility = View.VISIBLE
            }
        }
    }

    // 函数作用: 绑定时间显示
    fun bindTime(notification_time: SSTextView, time: Long?) {
        if (time == null) return
        notification_time.text = TimeFormatUtils.formatRelativeTime(time)
    }

    // 函数作用: 绑定不同类型的默认头像
    fun bindIconByType(notification_icon: AvatarView, iconType: Int?, bean: NotificationBean?) {
        if (iconType == null) return
        when (iconType) {
            NotificationIconType.systemType() -> {
                setAvatarIconResources(
                    notification_icon,
                    R.drawable.ai4,
                    R.drawable.at2
                )
            }

            NotificationIconType.officialType() -> {
                setAvatarIconResources(
                    notification_icon,
                    R.drawable.ahy,
                    R.drawable.at3
                )
            }

            NotificationIconType.activityType() -> {
                setAvatarIconResources(
                    notification_icon,
                    R.drawable.ai_,
                    R.drawable.at4
                )
            }

            NotificationIconType.helperType() -> {
                setAvatarIconResources(
                    notification_icon,
                    R.drawable.ai9,
                    R.drawable.at5
                )
            }

            NotificationIconType.userType() -> {
                notification_icon.loadAvatar(
                    bean?.user?.avatarUrl,
                    "notification",
                    "notification_icon_type",
                    R.drawable.common_avatar_ic_user_avatar_default
                )
            }
        }
    }

    // 函数作用: 根据类型绑定直播状态
    fun bindLiveBadge(notificationIcon: AvatarView, liveAnimationView: LottieAnimationView, liveBadgeView: SSTextView, iconType: Int?, bean: NotificationBean?) {
        if (iconType != NotificationIconType.userType()) {
            liveAnimationView.visibility = View.INVISIBLE
            liveBadgeView.visibility = View.INVISIBLE
        } else {
            liveAnimationView.visibility = View.INVISIBLE
            liveBadgeView.visibility = View.INVISIBLE
        }
    }

    // 类/函数作用: 生成 Toast
    fun createToast(textResId: Int, context: Context): Toast {
        val toast = Toast(context)
        toast.view = View.inflate(
            context,
            R.layout.notification_toast_anonymous_users, null
        )
        toast.view?.setBackgroundCompat(
            createRoundedDrawableColor(
                8.toDp().toFloat(),
                ContextCompat.getColor(context, R.color.at)
            )
        )
        toast.view?.findViewById<TextView>(R.id.notify_toast_text)?.setText(textResId)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        return toast
    }

    fun createAnonymousUserToast(context: Context): Toast {
        return createToast(R.string.ay8, context)
    }

    // 类/函数作用: 绑定主文本并处理内嵌链接
    fun bindContent(
        contentTextView: TextView,
        bean: NotificationBean,
        listener: NotificationListener,
        highlightColor: Int = ContextCompat.getColor(contentTextView.context, R.color.at),
        useDescription: Boolean = false,
        typeface: Typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    ) {
        if (useDescription) {
            val description = bean.contentWithoutName?.replace("\n", "")
            if (!description.isNullOrEmpty()) {
                // 使用RichTextService处理描述中的富文本
                contentTextView.text = ClassRegistry.require(RichTextService::class.java, 635, 1)
                    .format(contentTextView.context, Html.fromHtml(description), 14.toDp().toInt(), true)
                return
            }
        }
        val thirdPartMsg = bean.content?.replace("\n", "")
        if (thirdPartMsg.isNullOrEmpty()) {
            if (bean.type == 55 && bean.user?.name != null) {
                contentTextView.text = Html.fromHtml(bean.user?.name)
                return
            }
            contentTextView.text = ""
            return
        }
        if (bean.richContents.isNullOrEmpty()) {
            contentTextView.text = Html.fromHtml(thirdPartMsg)
            return
        }

        var text: CharSequence = SpannableStringBuilder(thirdPartMsg)
        bean.richContents?.forEach { item ->
            try {
                (text as SpannableStringBuilder).setSpan(
                    object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = highlightColor
                            ds.isFakeBoldText = true
                            ds.isUnderlineText = false
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ds.typeface = typeface
                            }
                        }

                        override fun onClick(widget: View) {
                            if (item.link.contains("notification_detail")) {
                                CollectionNotificationEvent.Tracker.logDetailClick(bean)
                            }
                            CollectionNotificationEvent.Tracker.logClick(bean)
                            listener.reportClick(null, null, item.link, viaNode = true)
                        }
                    },
                    item.start,
                    item.start + item.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                // 类/函数作用: 富文本解析失败时输出错误
                CoreUtils.logger.logException(e)
            }
        }

        // 使用RichTextService处理富文本
        text = ClassRegistry.require(RichTextService::class.java, 635, 1)
            .format(contentTextView.context, text, 14.toDp().toInt(), true)
        contentTextView.text = text
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    // 函数作用: 绑定图标闪光效果
    fun bindShiningView(icon: AvatarView, mShiningView: ShiningView, iconJson: String?) {
        try {
            val info =
                GsonProvider.instance().fromJson(iconJson, IconInfo::class.java)
            mShiningView.visibility = View.GONE
        } catch (e: Exception) {
            // 解析失败时忽略
        }
    }

    // 函数作用: 解析 JSON 为 IconInfo
    fun parseIconJson(icon: AvatarView, iconJson: String?) {
        try {
            val info =
                GsonProvider.instance().fromJson(iconJson, IconInfo::class.java)
        } catch (e: Exception) {
            // 解析失败时忽略
        }
    }

    private fun View.setBackgroundCompat(drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            background = drawable
        } else {
            setBackgroundDrawable(drawable)
        }
    }

    // 状态 0/1 显示角标，2 隐藏角标
    private fun ImageView?.setVisibilityByState(state: Int) {
        val view = this ?: return
        if (state == 0 || state == 1) {
            view.setVisibilityFlag(true)
        } else if (state == 2) {
            view.setVisibilityFlag(false)
        }
    }

    private fun ImageView.setVisibilityFlag(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun refreshLikeAndCommentReplyBox(view: LikeAndCommentReplyBoxView?, data: NotificationBean, listener: NotificationListener) {
        view?.refresh(data, listener)
    }

    private fun bindAudioData(view: NotificationAudioBubbleView?, bean: NotificationBean, owner: LifecycleOwner?) {
        if (view != null && owner != null) {
            view.bind(bean, owner)
        }
    }
}
