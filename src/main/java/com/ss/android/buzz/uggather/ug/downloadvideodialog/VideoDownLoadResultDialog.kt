/*
 * Bottom banner dialog shown after a video download, with two share buttons and a close button. It
 * is also bound as the VideoDownloadDialogHandler service, and showDownloadDialog hands the
 * request to VideoDownLoadResultManager.tryShowDialog. Arguments read in onCreate (group id,
 * immersive flag, guide setting and cover bitmap) shape the views built in onCreateView. onResume
 * resizes and places the window, and onPause dismisses it. The share buttons look the article up
 * in ArticleCache by group id, and onDestroy releases that id. Showing the banner, each click and
 * an auto-close are each reported as analytics events.
 */
package com.ss.android.buzz.uggather.ug.downloadvideodialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceChecker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.google.gson.annotations.SerializedName
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.interceptor.loadShareInterceptor
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.uggather.model.DownLoadVideoAndShareGuideSetting
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.delay
import world.social.group.video.share.R

@ServiceBinding(VideoDownloadDialogHandler::class)
internal class VideoDownLoadResultDialog : DialogFragmentBase(), VideoDownloadDialogHandler {

    /**
     * Sent from show() after the dialog is shown; it has no extra fields.
     */
    internal class ShareBannerShowEvent : AsyncEvent() {
        override fun eventName() = "saved_share_banner_show"

    }

    internal class ShareBannerClickEvent : AsyncEvent() {
        /**
         * Serialized under the key position and set just before sending, so each report names its
         * own click source.
         */
        @SerializedName("position")
        var mPosition: String = ""

        fun reportClick(position: String) {
            mPosition = position
            sendEvent(this)
        }

        override fun eventName() = "saved_share_banner_click"
    }

    /**
     * Added to the caller's delay in autoCloseAfterDelay; for example, a 3000 ms delay closes the
     * banner after 4200 ms.
     */
    private val autoCloseDelayMs = 1200

    /**
     * Stays null only when there are no arguments; getLong yields 0 for a missing key.
     */
    private var groupId: Long? = null
    private var immersive: Boolean = false
    private var guideSetting: DownLoadVideoAndShareGuideSetting? = null
    private var cover: Bitmap? = null

    /**
     * Offsets above the bottom edge: the larger one is used when the checker accepts the top
     * activity.
     */
    private val smallMarginPx = ViewUtils.dpToPxDefault(12).toInt()
    private val largeMarginPx = ViewUtils.dpToPxDefault(68).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the arguments here sets these fields before onCreateView uses them.
        arguments?.let { bundle ->
            groupId = bundle.getLong("group_id")
            immersive = bundle.getBoolean("is_immersive")
            guideSetting = bundle.getParcelable("config")
            cover = bundle.getParcelable("cover")
        }
    }

    override fun onResume() {
        super.onResume()
        updateWindowLayout()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means the banner is gone once the host is paused and does not come
        // back on resume.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the cached article for this group id, which the share buttons rely on until
        // now.
        groupId?.let { ArticleCache.release(it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        sendEvent(ShareBannerShowEvent())
    }

    override fun showDownloadDialog(manager: FragmentManager, article: ArticleModel, immersive: Boolean): Boolean {
        return VideoDownLoadResultManager.tryShowDialog(manager, article, immersive)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.uggather_video_download_result_dialog, container, false)
        // Immersive mode changes the background and the title color; the guide setting below may
        // still replace the title text.
        if (immersive) {
            view.setBackgroundResource(R.drawable.b_h)
            view.findViewById<SSTextView>(R.id.title).setTextColor(
                view.resources.getColor(R.color.aw)
            )
        }

        guideSetting?.let {
            view.findViewById<SSTextView>(R.id.title).text = it.title
            view.findViewById<SSTextView>(R.id.content).text = it.content
        }

        cover?.let {
            view.findViewById<SimpleImageView>(R.id.icon).setImageBitmap(it)
        }

        view.findViewById<SimpleImageView>(R.id.close).setOnClickListener {
            dismiss()
            reportBannerClick("close")
        }

        view.findViewById<SimpleImageView>(R.id.whatsapp_share).setOnClickListener {
            // If the article is no longer cached, the click does nothing and the dialog stays
            // open.
            loadArticle(groupId)?.let {
                shareArticle(it, 3)
                dismiss()
                reportBannerClick("share")
            }
        }

        view.findViewById<SimpleImageView>(R.id.whatsapp_status_share).setOnClickListener {
            loadArticle(groupId)?.let {
                shareArticle(it, 30)
                dismiss()
                reportBannerClick("share_status")
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateWindowLayout() {
        dialog?.window?.let{
           // A transparent window background lets the layout's own background show. The attributes
           // are changed in place and then assigned back so the window applies them.
           it.attributes = with(dialog?.window) {
               this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
               this?.attributes?.also { attrs ->
                   attrs.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                   // Width is the screen width minus 16 dp; at density 3 on a 1080 px screen this
                   // is 1080 - 48 = 1032 px.
                   attrs.width = ViewUtils.getScreenWidth(activity) - ViewUtils.dpToPxDefault(16).toInt()
                   attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                   attrs.gravity = Gravity.BOTTOM
                   attrs.windowAnimations = R.style.a49
                   val topActivity = ActivityStack.getTopActivity()
                   // Because gravity is BOTTOM, y lifts the banner above the bottom edge; with no
                   // top activity the small margin is used.
                   if (topActivity != null) {
                        attrs.y = if (ClassRegistry.require(HeloEntranceChecker::class.java, 66, 2).check(topActivity)){
                            largeMarginPx
                        } else {
                            smallMarginPx
                        }
                    } else {
                        attrs.y = smallMarginPx
                    }
               }
           }
        }
    }

    private fun reportBannerClick(position: String) {
        ShareBannerClickEvent().apply {
            reportClick(position)
        }
    }

    private fun loadArticle(id: Long?): ArticleModel? {
        return if (id != null) {
            ArticleCache.getArticle(id)
        } else {
            null
        }
    }

    private fun shareArticle(articleModel: ArticleModel, shareType: Int) {
        try {
            // requireContext throws when the fragment is detached; the catch below logs that
            // instead of crashing.
            val context = requireContext()
            val interceptor = ClassRegistry.loadShareInterceptor(ShareType.ARTICLE)
            // With no registered interceptor nothing is shared, though the click handler still
            // dismisses and reports the click.
            if (interceptor != null) {
                // Watermarking defaults to allowed when there is no guide setting.
                val shareInfo = ArticleShareInfo(articleModel, guideSetting?.allowWatermark ?: true)
                val position = ActionPosition("saved_share", 0, true)
                interceptor.share(shareInfo, context, eventParamHelper, position, null, shareType, articleModel)
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
        }
    }

    /**
     * Suspends, so it must run in a coroutine; the fragment may be paused and dismissed before the
     * delay ends.
     */
    suspend fun autoCloseAfterDelay(delayMillis: Long) {
        delay(delayMillis + autoCloseDelayMs)
        dialog?.let {
            // A dialog that is already hidden is left alone, so auto_close is reported only while
            // the banner is still visible.
            if(!it.isShowing) return
            reportBannerClick("auto_close")
            dismiss()
        }
    }
}
