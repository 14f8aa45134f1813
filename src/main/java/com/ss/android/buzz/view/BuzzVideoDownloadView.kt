/*
 * A FrameLayout that inflates a download-button layout and shows the child icon that matches one
 * download state at a time. Every show method sets downloadStatus and isEnabled, then switches
 * visibility among the download icon, the downloading layout, the complete icon and the error
 * icon. showDownloading also pushes a progress value into the circular progress child, and it
 * reads the previous status to decide whether the icons need swapping. Children are found through
 * findChildView, which keeps findViewById results in a lazily created map keyed by id. Callers
 * drive every state change; the view never changes state on its own.
 */
package com.ss.android.buzz.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.article.video.CustomCircleProgressView
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * 下载view，具体view在resources里面
 */
class BuzzVideoDownloadView : FrameLayout, IPreloadAbleView {
    /**
     * Starts at DOWNLOAD. showDownloading reads it before overwriting it, and it is public so
     * callers can query the current state.
     */
    var downloadStatus: DOWNLOADSTAUTS = DOWNLOADSTAUTS.DOWNLOAD
    /**
     * Maps a child id to the view found for it. It is created on the first findChildView call and
     * entries are never removed.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun showDownload() {
        // The view is enabled in DOWNLOAD, ERROR and CANCEL and disabled in DOWNLOADING and
        // COMPLETE.
        isEnabled = true
        downloadStatus = DOWNLOADSTAUTS.DOWNLOAD
        // The casts are to nullable types, so a missing child gives null instead of a failed cast.
        // A child of the wrong type would still throw.
        ViewUtils.setVisibilityIfValid(findChildView(R.id.download_icon) as SimpleImageView?, View.VISIBLE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.complete_icon) as SimpleImageView?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.error_icon) as IconFontImageView?, View.GONE)
    }

    fun showError() {
        isEnabled = true
        downloadStatus = DOWNLOADSTAUTS.ERROR
        ViewUtils.setVisibilityIfValid(findChildView(R.id.download_icon) as SimpleImageView?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.complete_icon) as SimpleImageView?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.error_icon) as IconFontImageView?, View.VISIBLE)
    }

    fun showCancel() {
        isEnabled = true
        // CANCEL shows the same icons as DOWNLOAD; only the stored status differs.
        downloadStatus = DOWNLOADSTAUTS.CANCEL
        ViewUtils.setVisibilityIfValid(findChildView(R.id.download_icon) as SimpleImageView?, View.VISIBLE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.complete_icon) as SimpleImageView?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.error_icon) as IconFontImageView?, View.GONE)

    }

    fun showDownloading(progress: Int) {
        isEnabled = false
        // The icon swap runs only when coming from DOWNLOAD, ERROR or CANCEL. Repeated calls while
        // DOWNLOADING just update the progress ring.
        if (downloadStatus == DOWNLOADSTAUTS.DOWNLOAD || downloadStatus == DOWNLOADSTAUTS.ERROR ||
            downloadStatus == DOWNLOADSTAUTS.CANCEL) {
            ViewUtils.setVisibilityIfValid(findChildView(R.id.download_icon) as SimpleImageView?, View.GONE)
            ViewUtils.setVisibilityIfValid(findChildView(R.id.downloading_layout) as FrameLayout?, View.VISIBLE)
            ViewUtils.setVisibilityIfValid(findChildView(R.id.complete_icon) as SimpleImageView?, View.GONE)
            ViewUtils.setVisibilityIfValid(findChildView(R.id.error_icon) as IconFontImageView?, View.GONE)
        }
        // This must come after the check above so the check sees the previous state. The progress
        // ring is then updated on every call.
        downloadStatus = DOWNLOADSTAUTS.DOWNLOADING
        (findChildView(R.id.progress_icon) as CustomCircleProgressView).setProgress(progress)
    }

    fun showComplete() {
        isEnabled = false
        downloadStatus = DOWNLOADSTAUTS.COMPLETE
        ViewUtils.setVisibilityIfValid(findChildView(R.id.download_icon) as SimpleImageView?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.downloading_layout) as FrameLayout?, View.GONE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.complete_icon) as SimpleImageView?, View.VISIBLE)
        ViewUtils.setVisibilityIfValid(findChildView(R.id.error_icon) as IconFontImageView?, View.GONE)
    }


    /**
     * Every constructor inflates the layout. Only the three-argument constructor also binds to
     * ViewReuseHelper.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    fun initView(context: Context, attributeSet: AttributeSet?) {
        // With attachToRoot set to true, the inflated children are added directly to this
        // FrameLayout, which findChildView then searches.
        LayoutInflater.from(context).inflate(R.layout.feed_buzz_video_download_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i) {
        initView(context, attributeSet)
        // This registers the view with the reuse helper, which the other two constructors do not
        // do.
        ViewReuseHelper.bind(this, context)
    }

    /**
     * The five states of the control. Each show method sets exactly one of them.
     */
    enum class DOWNLOADSTAUTS {
        DOWNLOAD, // 默认，接下来开始下载
        DOWNLOADING, //开始下载后
        COMPLETE, //下载完成
        ERROR, //下载失败
        CANCEL // 下载取消
    }


    override fun attachActivity(activity: Activity) {
        // The explicit super qualifier picks the IPreloadAbleView implementation.
        super<IPreloadAbleView>.attachActivity(activity)
    }

    override fun getView(): View {
        return super<IPreloadAbleView>.getView()
    }

    /**
     * On a cache miss this calls findViewById and stores the result, so later calls for the same
     * id skip the tree search. A null result is not cached as a hit, so the next call for that id
     * searches again.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
