/*
 * Shows a full-screen photo viewer that is built from one card with several sections. onCreate
 * builds a MediaViewerCardModel from the intent and binds the card through MediaViewerCardBinder.
 * The card's data then flows through the registry binders, each of which copies one model field
 * into a slot. After binding, the background fades in, and the fade's frames drive onPageChanged,
 * which toggles the top and bottom bars. The card follows the activity through resume, pause and
 * destroy, and onPause reports the time spent since the last onResume.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.android.jigsaw.card.binder.SectionBinderRegistry
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.AnalyseEventParams
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.OsAutoBootConfig
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.mediaviewer.action.MediaViewerToggleAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerVisibilityAction
import com.ss.android.buzz.photoviewer.PhotoViewerCallback
import com.ss.android.buzz.photoviewer.PhotoViewerAnchorHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.dispatcher.PageDispatcherProvider
import org.json.JSONObject
import world.social.group.video.share.R

class MediaViewerPurePhotoActivity : BuzzAbsActivity(), LayerHost, PhotoViewerCallback {

    private lateinit var mediaViewerCardModel: MediaViewerCardModel

    private var resumeTimeMillis: Long = 0
    /**
     * True from animation start, or from a repeat, until the animation ends or is cancelled, so
     * isScrollEnabled reports true only while the background fade runs.
     */
    private var animating: Boolean = false

    override fun isScrollEnabled(): Boolean = animating

    private lateinit var performanceRecord: AnalyseCollector

    /*
     * 绑定section
     */
    private val sectionRegistry = SectionBinderRegistry<MediaViewerCardModel>().apply {
        // section
        add(PhotosSectionBinder())
        // Each binder's bind copies one MediaViewerCardModel field into the matching slot of the
        // section class it names.
        add(ImageDownloadSectionBinder())
        add(PendantSectionBinder())
        add(EditEntranceSectionBinder())
        // card
        add(PurePhotoCardCountBinder())
        add(PurePhotoCardBinder())
    }

    override fun onResume() {
        super.onResume()
        card.resume()
        // The stamp onPause subtracts from. For example, resuming at 1000 ms and pausing at 4500
        // ms reports 3500 ms.
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun applyStatusBar() {
        ImmersionBar.of(this)?.barColor(R.color.e6)?.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        card.destroy()
        try {
            // Clears the view provider held by PhotoViewerAnchorHelper. Any exception is only
            // printed, so onDestroy still completes after card.destroy has run.
            PhotoViewerAnchorHelper.setViewProvider(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val immersiveMode: Int
        get() = 1

    private fun animateBackgroundAlpha() {
        // Animates from 0 to 255 over 200 ms, and every frame value goes to onPageChanged. Frames
        // below 255 keep the bars hidden, and the final frame at 255 shows them.
        val anim = ValueAnimator.ofInt(0, 255)
        anim.duration = 200
        anim.addUpdateListener {
            this.onPageChanged(it.animatedValue as Int)
        }
        anim.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        anim.start()
    }

    override fun onPageChanged(alpha: Int) {
        (findViewCached(R.id.root_view) as ConstraintLayout).background?.alpha = alpha
        // Only full opacity shows the bars and dispatches MediaViewerToggleAction(false). Every
        // other alpha hides the bars and dispatches MediaViewerVisibilityAction(false).
        if (alpha == 255) {
            findViewCached(R.id.top_bg)?.visibility = View.VISIBLE
            findViewCached(R.id.bottom_bg)?.visibility = View.VISIBLE
            card.dispatchAction(MediaViewerToggleAction(false))
        } else {
            findViewCached(R.id.top_bg)?.visibility = View.GONE
            findViewCached(R.id.bottom_bg)?.visibility = View.GONE
            card.dispatchAction(MediaViewerVisibilityAction(false))
        }
    }

    override fun onPause() {
        super.onPause()
        card.pause()
        // 上报时长数据
        val timeSpan = System.currentTimeMillis() - resumeTimeMillis
        val position = eventParamHelper.getParam("position")
        // toLongOrNull turns a missing or non-numeric id into null instead of throwing, and that
        // null is passed on to reportStayDuration.
        val gid = eventParamHelper.getParam("group_id")?.toLongOrNull()
        val live = eventParamHelper.getParam("live_id")?.toLongOrNull()
        ClassRegistry.require(OsAutoBootConfig::class.java, 220, 2).reportStayDuration(gid, live, timeSpan, position)
    }

    fun onPositionChanged(index: Int) {

    }

    override fun onClose() {

    }

    override fun onRetry() {

    }

    /*
     * 绑定card的生命周期
     */
    private val card = MediaViewerPurePhotoCard(this)

    private val actionDispatcher = PageDispatcherProvider.get(this)

    fun getPageTag() = "BuzzPurePhotoViewActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // The model must be built first, because bindCard reads isFullScreen and sourceType from
        // it. Here a sourceType of 0 becomes false and any other value becomes true.
        mediaViewerCardModel = intent.buildMediaViewerCardModel()
        val cardHelper = EventParamHelper(eventParamHelper, MediaViewerPurePhotoCard::class.java.name)
        val params = JSONObject().apply {
            // An absent category_name is stored as an empty string, so the key is always present
            // in the params handed to AnalyseCollector.
            put("category_name", eventParamHelper.getParam("category_name") ?: "")
        }
        performanceRecord = AnalyseCollector(params, this)
        MediaViewerCardBinder.bindCard(
            card,
            this,
            mediaViewerCardModel.isFullScreen,
            mediaViewerCardModel.sourceType != 0,
            cardHelper,
            performanceRecord,
            eventParamProvider,
            {
                // 添加section
                card.addSection(MediaViewerImageDownloadSection())
                // The first lambda adds the sections. The second binds the event params, then the
                // data through sectionRegistry, and renders last, so render sees the bound data.
                card.addSection(MediaViewerPendantSection(cardHelper))
            },
            {
                card.bindEventParams(eventParamHelper)
                card.bindData(mediaViewerCardModel, sectionRegistry)
                card.render()
            },
            actionDispatcher
        )
        // 动画
        overridePendingTransition(R.anim.a9, R.anim.a_)
        // The pending transition is overridden before the fade starts, and the fade begins with
        // the background at alpha 0.
        animateBackgroundAlpha()

        // 个人主页
        if (mediaViewerCardModel.pageType == "self_profile_header") {
            // On the user's own profile header, sourceType 1 reports "avatar" and any other value
            // reports "background". The second argument is 1 for the own profile and 0 for another
            // user's. Other page types send no event.
            val type = if (mediaViewerCardModel.sourceType != 1) {
                "background"
            } else {
                "avatar"
            }
            sendEvent(MediaViewerProfileEvent(type, 1))
        } else if (mediaViewerCardModel.pageType == "other_profile_header") { // 用户主页
            sendEvent(MediaViewerProfileEvent("avatar", 0))
        }
    }

    /**
     * Used in onCreate even though it is declared later; like card, it is initialized at
     * construction. It always reports the same fixed event name.
     */
    private val eventParamProvider = object : AnalyseEventParams {
        override fun getEventName(): String {
            return "MediaViewerPurePhotoActivity"
        }
    }

    class ImageDownloadSectionBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerImageDownloadSection> {
        override fun sectionClass(): Class<MediaViewerImageDownloadSection> = MediaViewerImageDownloadSection::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerImageDownloadSection) {
            // Copies showDownload, which is what allows or blocks the download action.
            section.canDownloadSlot.set(source.showDownload)
        }
    }

    class PendantSectionBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerPendantSection> {
        override fun sectionClass(): Class<MediaViewerPendantSection> = MediaViewerPendantSection::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerPendantSection) {
            section.urlKey.set(source.pendantUrl)
        }
    }

    class PhotosSectionBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerPhotosSection> {
        override fun sectionClass(): Class<MediaViewerPhotosSection> = MediaViewerPhotosSection::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerPhotosSection) {
            // Hands over the whole model as well as its media item list, so the section gets both.
            section.cardSlot.set(source)
            section.mediaItemListSlot.set(source.mediaItemList)
        }
    }

    class EditEntranceSectionBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerEditEntranceSection> {
        override fun sectionClass(): Class<MediaViewerEditEntranceSection> = MediaViewerEditEntranceSection::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerEditEntranceSection) {
            // sourceType is passed through unchanged as the edit image type.
            section.editImageTypeProperty.set(source.sourceType)
        }
    }

    class PurePhotoCardCountBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerPurePhotoCard> {
        override fun sectionClass(): Class<MediaViewerPurePhotoCard> = MediaViewerPurePhotoCard::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerPurePhotoCard) {
            section.cardPositionSlot.set(source.cardPosition)
        }
    }

    class PurePhotoCardBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerPurePhotoCard> {
        override fun sectionClass(): Class<MediaViewerPurePhotoCard> = MediaViewerPurePhotoCard::class.java

        override fun bind(source: MediaViewerCardModel, section: MediaViewerPurePhotoCard) {
            section.startPositionSlot.set(source.position)
        }
    }

    override fun onStop() {
        // super.onStop is reached through this wrapper, and the preDraw dispatch below runs after
        // it.
        superMethod()
        // 配合EnterTransitionCrashOptimizer，onStop后主动分发一次preDraw，规避转场动画crash
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    fun superMethod() {
        super.onStop()
    }

    /**
     * Builds the map on first use and caches each findViewById result by id. A stored null reads
     * back as null, so an id with no view is searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Stays null until the first findViewCached call creates it.
     */
    var viewCache: HashMap<Int, View>? = null

    companion object

}
