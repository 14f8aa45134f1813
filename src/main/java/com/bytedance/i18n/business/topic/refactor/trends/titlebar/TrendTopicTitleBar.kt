/*
 * A topic-page title bar that inflates its own layout and forwards back, share and search clicks
 * to a listener. It shows either a plain search icon (mode 1) or a search input box that is
 * inflated on first use. setSearchStyle must run before any click is handled, because it is the
 * only place the lateinit listener and the mode are set. bindTopic then fills in the topic name,
 * applies the immersive blurred background, and configures the shared customEnter button as either
 * the opinion entrance or the admin panel button. updateTitleAlpha fades in the title and blur
 * image as the page scrolls, and findViewByIdCached memoizes view lookups for the fixed children.
 */
package com.bytedance.i18n.business.topic.refactor.trends.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPanel
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminPanelDialog
import com.bytedance.i18n.business.topic.refactor.trends.admin.config.TopicAdminFeatureGate
import com.bytedance.i18n.business.topic.refactor.trends.admin.event.TopicManageBtnShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.utils.BlurBitmapUtils
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.loader.ResultCallback
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.imagepipeline.request.ImageRequest
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.SearchBoxShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.util.launchInView
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.viewstub.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.math.abs

class TrendTopicTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IPreloadAbleView {
    // only set this mode when set search style!!!
    // 1 is the full-screen search style
    private var mode = 0

    /**
     * This is looked up fresh on each access instead of through findViewByIdCached. The view under
     * this id can be a ViewStub or a TrendTopicSearchInputView, as the type checks in
     * setSearchStyle and setSearchBoxVisible expect.
     */
    private val searchBoxView: View
        get() = findViewById<View>(R.id.trend_topic_search_box)

    val customEnter: SimpleImageView
        get() = findViewByIdCached(R.id.ic_custom)

    /**
     * Returns an empty string in mode 1. Otherwise it resolves the box, which may inflate it, and
     * reads the current text.
     */
    val searchBoxContent: String
        get() {
            if (mode == 1) {
                return ""
            }
            val lazyView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
            return lazyView.textView.text.toString()
        }

    /**
     * Assigned only in setSearchStyle. A back, share or search click that arrives before that call
     * reads an uninitialized lateinit and throws.
     */
    private lateinit var listener: TrendTopicTitleBarListener

    init {
        inflate(context, R.layout.trendstopic_title_bar, this)
        launchInView { }
        // The back and share handlers are attached once here. Debouncing drops repeated taps
        // within the default interval, and a null view is ignored.
        findViewByIdCached<SimpleImageView>(R.id.ic_search_share).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                listener.onShareClick()
            }
        })

        findViewByIdCached<SimpleImageView>(R.id.ic_search_back).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                listener.onBackClick()
            }
        })

        ViewReuseHelper.setup(this, context)
    }

    fun bindTopic(fragment: Fragment, discussionStyleType: Int, buzzTopic: TrendsTopic) {
        // Normalizes the name in two directions. For "news" or "#news", the search box gets
        // "#news" and the toolbar title gets "news". A blank name leaves both untouched, and in
        // mode 1 only the title is set.
        if (buzzTopic.name.isNotBlank()) {
            // isNotBlank guarantees at least one character, so taking the first character cannot
            // go out of range.
            setSearchBoxText(if (buzzTopic.name.subSequence(0, 1) == "#") {
                buzzTopic.name
            } else {
                "#${buzzTopic.name}"
            })
            findViewByIdCached<SSTextView>(R.id.toolbar_topicName).text = if (buzzTopic.name.subSequence(0, 1) == "#") {
                buzzTopic.name.substring(1)
            } else {
                buzzTopic.name
            }
        }

        // immersive style: light icons over a blurred background
        if (discussionStyleType == 1) {
            // Light icons are chosen for contrast against the blur, and the solid title background
            // is hidden so the blurred image shows through.
            setDarkIcon(false)
            setBlurBackground(buzzTopic.immersiveLayoutStyleBkgUrl)
            findViewByIdCached<View>(R.id.topic_title_background).visibility = View.GONE
        }

        // Only one of the two branches configures customEnter for this topic. A null forumLabel
        // falls through to the admin panel branch.
        if (buzzTopic.forumLabel?.contains("opinion_topic") == true) {
            bindOpinionEnter(buzzTopic)
        } else {
            bindManagePanel(fragment, buzzTopic)
        }
    }

    /**
     * Like the other search-box setters, this does nothing in mode 1. Otherwise it resolves the
     * input view first and passes the possibly null range to updateSearchBg.
     */
    fun setSearchBoxSelection(start: Int?, end: Int?) {
        if (mode == 1) {
            return
        }
        val lazyView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
        lazyView.updateSearchBg(start, end)
    }

    fun setSearchBoxHintColor(color: Int) {
        if (mode == 1) {
            return
        }
        val lazyView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
        lazyView.textView.setTextColor(color)
    }

    fun setSearchBoxHintText(content: String) {
        if (mode == 1) {
            return
        }
        val lazyView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
        lazyView.textView.hint = content
    }

    fun setSearchBoxText(content: String) {
        if (mode == 1) {
            return
        }
        val lazyView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
        lazyView.textView.text = content
    }

    /**
     * In mode 1, or until the search box has been inflated, search_icon is shown or hidden
     * instead. The show event is sent on every call with visible true.
     */
    private fun setSearchBoxVisible(visible: Boolean) {
        (searchBoxView.takeIf { mode != 1 && it is TrendTopicSearchInputView }
            ?: findViewByIdCached<AppCompatImageView>(R.id.search_icon)).visibility = if (visible) VISIBLE else GONE
        if (visible) {
            SearchBoxShowEvent("topic_detail_search_box").sendEvent()
        }
    }

    /**
     * Returns null below API 22 or in mode 1. Otherwise it returns scene-transition options that
     * pair the search box's icon, text and background with fixed transition names, so they animate
     * into the next screen.
     */
    fun getSharedElementBundle(activity: Activity): Bundle? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null
        }
        if (mode == 1) {
            return null
        }
        // makes sure the search box is inflated before its parts are looked up
        val searchView = ViewFinder.resolve(searchBoxView) as TrendTopicSearchInputView
        // The lookup goes through rootView, so it searches the whole window hierarchy. The local
        // names title, star and end hold the icon, text and background respectively.
        val title = Pair.create(rootView.findViewById<View>(R.id.search_icon), "buzz_search_input_view_icon")
        val star = Pair.create(rootView.findViewById<View>(R.id.search_edit_text), "buzz_search_input_view_text")
        val end = Pair.create(rootView.findViewById<View>(R.id.search_bg), "buzz_search_input_view_bg")
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, title, star, end).toBundle()
    }

    /**
     *  Shows the opinion entrance; the topic's founder gets a different icon.
     */
    fun bindOpinionEnter(topic: TrendsTopic) {
        // When the settings disable the opinion entrance, the button is hidden and no icon or
        // click handler is set.
        val settings = ClassRegistry.require(PKTrendsService::class.java, 125, 2).getSettings()
        if (!settings.isOpinionEnterEnabled()) {
            customEnter.visibility = View.GONE
            return
        }
        // isLeader stays false when the creator info or the founder is missing. It is true only
        // when the founder's id equals the current account's id.
        var isLeader = false
        topic.creatorInfo?.founderUserInfo?.let { user ->
            isLeader = user.userId == ClassRegistry.require(AccountService::class.java, 299, 1).getCurrentUserId()
        }
        customEnter.setImageResource(if (isLeader) R.drawable.ic_opinion_enter_leader else R.drawable.ic_opinion_enter)
        customEnter.visibility = View.VISIBLE
        customEnter.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // A missing or empty jumpUrl makes the click do nothing.
                topic.opinionTopicInfo?.jumpUrl?.takeIf { it.isNotEmpty() }?.let {
                    openUrlInContext(it, context)
                }
            }
        })
    }

    /**
     * Mode 1 always gets the light set, whatever dark is. All five views are switched together, so
     * the back, share, custom and search icons and the title color always match.
     */
    fun setDarkIcon(dark: Boolean) {
        if (mode == 1 || !dark) {
            findViewByIdCached<SimpleImageView>(R.id.ic_search_back).setImageResource(R.drawable.ic_titlebar_back_light)
            findViewByIdCached<SimpleImageView>(R.id.ic_search_share).setImageResource(R.drawable.ic_titlebar_share_light)
            findViewByIdCached<SimpleImageView>(R.id.ic_custom).setImageResource(R.drawable.ic_titlebar_custom_light)
            findViewByIdCached<AppCompatImageView>(R.id.search_icon).setImageResource(R.drawable.ic_titlebar_search_light)
            findViewByIdCached<SSTextView>(R.id.toolbar_topicName).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.titlebar_text_light))
        } else {
            findViewByIdCached<SimpleImageView>(R.id.ic_search_back).setImageResource(R.drawable.ic_titlebar_back_dark)
            findViewByIdCached<SimpleImageView>(R.id.ic_search_share).setImageResource(R.drawable.ic_titlebar_share_dark)
            findViewByIdCached<SimpleImageView>(R.id.ic_custom).setImageResource(R.drawable.ic_titlebar_custom_dark)
            findViewByIdCached<AppCompatImageView>(R.id.search_icon).setImageResource(R.drawable.ic_titlebar_search_dark)
            findViewByIdCached<SSTextView>(R.id.toolbar_topicName).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.titlebar_text_dark))
        }
    }

    /**
     * The title is made visible on every call, and only its alpha hides it.
     */
    fun updateTitleAlpha(distanceY: Int) {
        findViewByIdCached<SSTextView>(R.id.toolbar_topicName).visibility = View.VISIBLE
        var alphaDegree = 0.0f
        val scrollOffsetCriticalPoint = 25.dpToPx()
        val scrollMaxY = 55.dpToPx()
        val absDistanceY = abs(distanceY)
        // The alpha stays 0 up to and including 25dp of scroll, then jumps to distance/55dp. For
        // example, 20dp gives 0, 40dp gives about 0.73, and 55dp gives 1. The ratio is not capped,
        // so it exceeds 1 past 55dp. abs makes scrolling in either direction act the same.
        if (absDistanceY > scrollOffsetCriticalPoint && scrollMaxY > 0) {
            alphaDegree = absDistanceY.toFloat() / scrollMaxY
        }
        findViewByIdCached<SSTextView>(R.id.toolbar_topicName).alpha = alphaDegree
        findViewByIdCached<SimpleImageView>(R.id.blur_bitmap).alpha = alphaDegree
    }

    /**
     * Does nothing when the admin feature gate is off or the topic has no non-empty manage panel
     * setting. In those cases customEnter keeps whatever state it already had.
     */
    private fun bindManagePanel(fragment: Fragment, topic: TrendsTopic) {
        if (!TopicAdminFeatureGate.isEnabled()) {
            return
        }
        // The show event is skipped when the manager popup is shown. sendEventNoDuplicate is keyed
        // on the fragment and a fixed tag, so rebinding the same fragment reports at most once.
        topic.managePannelSetting?.takeIf { it.isNotEmpty() }?.let { managePannelSetting ->
            if (!topic.isShowManagerPopup) {
                TopicManageBtnShowEvent("hot_topic_manage_button").sendEventNoDuplicate(fragment, "TopicAdminBtnShowEvent")
            }
            customEnter.setImageResource(R.drawable.ic_titlebar_custom_dark)
            customEnter.visibility = View.VISIBLE
            customEnter.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    // The topic is cast to BuzzTopic only when the click happens, so the cast's
                    // requirement is checked at that point and not at bind time.
                    val args = IntentTopicAdminPanel(
                        topic as BuzzTopic,
                        "topic_manage_button",
                        managePannelSetting
                    )
                    TopicAdminPanelDialog.show(args, fragment.childFragmentManager)
                }
            })
        }
    }

    /**
     * A null or empty url starts no load, and the blur view keeps its previous state.
     */
    fun setBlurBackground(url: String?) {
        url?.takeIf { it.isNotEmpty() }?.let {
            ImagePrefetcher.loadBitmap(
                context,
                it,
                FrescoTrace.Factory.create("topic", scene = "topic_normal_topic_titlebar_bg"),
                object : ResultCallback<Bitmap> {
                    override fun onSuccess(request: ImageRequest, result: Bitmap) {
                        // The bitmap callback is moved onto the main dispatcher before the view is
                        // touched. The blur view becomes visible before blurring, so if
                        // BlurBitmapUtils.blur returns null the view stays visible with its old
                        // image.
                        CoroutineScope(ThreadPools.mainDispatcher()).launch {
                            findViewByIdCached<SimpleImageView>(R.id.blur_bitmap).visibility = View.VISIBLE
                            BlurBitmapUtils.blur(result)?.let { bitmap ->
                                findViewByIdCached<SimpleImageView>(R.id.blur_bitmap).setImageBitmap(bitmap)
                            }
                        }
                    }
                }
            )
        }
    }

    fun setSearchStyle(searchStyle: Int, listener: TrendTopicTitleBarListener) {
        // The mode and listener are stored first because the click handlers below and every later
        // search-box call depend on them.
        this.mode = searchStyle
        this.listener = listener
        if (searchStyle == 1) {
            findViewByIdCached<AppCompatImageView>(R.id.search_icon).visibility = View.VISIBLE
            findViewByIdCached<AppCompatImageView>(R.id.search_icon).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    listener.onSearchClick()
                }
            })
            // In mode 1 the stub is left uninflated. Only an already inflated box is hidden.
            searchBoxView.takeIf { it !is ViewStub }?.let {
                it.isVisible = false
            }
        } else {
            // Outside mode 1, the box is resolved from a preloaded layout and the search click is
            // bound to its background area.
            val searchInputView = ViewFinder.resolveWith(searchBoxView) {
                ViewPreloader.obtainLayoutView(this.context, R.layout.trendstopic_title_bar_normal_search_style_vs)
            } as TrendTopicSearchInputView
            searchInputView.searchBg.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    listener.onSearchClick()
                }
            })
        }
        // Visibility is applied last so that setSearchBoxVisible sees the final mode and the
        // resolved view. When the search box setting is on, it also sends a show event.
        setSearchBoxVisible(ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isTopicSearchBoxEnabled())
    }

    fun hideSearchShare() {
        findViewByIdCached<SimpleImageView>(R.id.ic_search_share).visibility = View.GONE
    }

    /**
     * Created on the first lookup and kept for the life of the view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun <V : View> findViewByIdCached(@IdRes resId: Int): V {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[resId]
        // A null result is written to the map but is looked up again on the next call, so an id
        // that was missing at first can still be found later. The cast to V is unchecked, so a
        // wrong type fails at the caller.
        if (view == null) {
            view = findViewById(resId)
            cache[resId] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as V
    }
}
