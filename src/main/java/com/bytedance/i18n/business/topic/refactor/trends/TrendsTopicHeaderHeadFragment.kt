/*
 * Builds the header of a trends topic page from the topic LiveData supplied by TopicService. Once
 * the view exists, each emission that carries data first sets up the search bar and then binds the
 * topic into the header views. Binding loads a background image, picks one of three title layouts
 * and composes a line with the view and post counts. The title methods measure the text with
 * StaticLayout against a width derived from the screen, and shrink the font step by step until it
 * fits. Every view is reached through requireView(), so these methods may only run while the
 * fragment's view exists.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.topic.framework.TopicService
import com.bytedance.i18n.business.topic.framework.model.TopicResult
import com.bytedance.i18n.business.topic.framework.provider.livedata.TopicDataLiveDataProvider
import com.bytedance.i18n.business.topic.general.service.TopicShareService
import com.bytedance.i18n.business.topic.refactor.trends.event.TrendsTagShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.event.TrendsTopicClickEvent
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.uicommon.view.BuzzViewMoreTextView
import com.bytedance.i18n.business.topic.uicommon.view.announcement.BuzzTopicDetailAnnoView
import com.bytedance.i18n.business.topic.uicommon.view.listener.AnnoLinkListener
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.schema.SchemaRouter
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.util.withEventParamHelper
import com.ss.android.buzz.view.BuzzSearchTrendView
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.listener.BitmapLoadListener
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.app.LocaleManager
import com.ss.android.utils.app.ViewUtils
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import world.social.group.video.share.R

public class TrendsTopicHeaderHeadFragment : BuzzAbsFragment() {
    /**
     * Fills the header from one topic and returns early when the fragment has no activity. The
     * helper is handed on to the tag click listener, which later writes into it.
     */
    private fun bindTopic(topic: TrendsTopic, helper: EventParamHelper) {
        val context = activity ?: return
        loadTrendsBackground(topic.getTrendsBgImage()?.firstUrl)
        // TextUtils.isEmpty also treats a null description as empty, so the details view is hidden
        // in both cases. Otherwise the view gets the text along with 3 and the localized see-more
        // label, and a tap on it calls toggle().
        if (TextUtils.isEmpty(topic.getDescription())) {
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details).visibility = View.GONE
        } else {
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details).visibility = View.VISIBLE
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details).setText(topic.getDescription(),
                3, context.getString(R.string.buzz_see_more))
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details).setOnClickListener {
                requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details).toggle()
            }
        }
        // Trend info leads to the tag row and the compact title. Type 1 uses the fixed tag text,
        // type 0 puts the label into the format string, and any other type hides the row.
        // TrendsTagShowEvent is posted only when the row is shown, but the click listener is
        // attached in all three cases.
        if (topic.getTrendInfo() != null) {
            when {
                topic.getTrendInfo()?.getType() == 1 -> {
                    requireView().findViewById<SSTextView>(R.id.tv_trend_tag_desc).text =
                        resources.getString(R.string.trends_tag_desc)
                    requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg).visibility = View.VISIBLE
                    BuzzEventBus.post(TrendsTagShowEvent(topic.getId()))
                }
                topic.getTrendInfo()?.getType() == 0 -> {
                    requireView().findViewById<SSTextView>(R.id.tv_trend_tag_desc).text =
                        resources.getString(R.string.trends_tag_desc_format, topic.getTrendInfo()?.getLabel())
                    requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg).visibility = View.VISIBLE
                    BuzzEventBus.post(TrendsTagShowEvent(topic.getId()))
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg).visibility = View.GONE
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg).setOnClickListener(TagClickListener(topic, context,
                helper))
            showCompactTitle("#" + (topic.getName()))

        } else {
            // The comparison with true lets a null rank flag fall through to the plain title. Only
            // the ranked branch shows the fire icon.
            if (topic.isTrendRank() == true) {
                showFireTitle("#" + (topic.getName()))
                requireView().findViewById<SSImageView>(R.id.trends_fire_icon).visibility = View.VISIBLE
            } else {
                showTopicTitle("#" + (topic.getName()))
            }
            requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg).visibility = View.GONE
        }
        // The posts text is always built. The topic subtitle setting only chooses which format
        // string wraps the uppercased display count.
        var topicTalkStr: String
        val hasTalkCount = topic.getTalkCount() != 0L
        val hasReadCount = topic.getViewCount() != 0L
        // The setting value is cast to BannerUrlSetting directly. The comparison with true makes a
        // null isEnable() pick the posts format.
        if ((BuzzSettings.getTopicSubtitleSetting().value as BuzzSettings.BannerUrlSetting).isEnable() == true) {
            topicTalkStr = String.format(context.getString(R.string.topic_subtitle_interact),
                (ViewUtils.getDisplayCount(context, topic.getTalkCount(), LocaleManager.UILocale())).toUpperCase())
        } else {
            topicTalkStr = String.format(context.getString(R.string.challenge_detail_posts),
                (ViewUtils.getDisplayCount(context, topic.getTalkCount(), LocaleManager.UILocale())).toUpperCase())
        }
        // The quantity string is computed even for a zero view count and is then replaced with an
        // empty string below.
        var topicReadStr = context.resources.getQuantityString(R.plurals.topic_view_count, topic.getViewCount().toInt(),
            ViewUtils.getDisplayCount(context, topic.getViewCount(),
                LocaleManager.UILocale()).toUpperCase())
        if (!hasReadCount) {
            topicReadStr = ""
        }
        // Joins the parts with " · " only when both are present. Example: 1200 views and 30 posts
        // give "<views> · <posts>", zero views with 30 posts give the posts text alone, and zero
        // for both hides the info line.
        var topicDesc = topicReadStr
        if (hasTalkCount) {
            if (topicDesc.isNotEmpty()) {
                topicDesc += " " + "·" + " "
            }
            topicDesc += topicTalkStr
        }
        if (topicDesc.isNotEmpty()) {
            requireView().findViewById<SSTextView>(R.id.trends_topic_info).text = topicDesc
            requireView().findViewById<SSTextView>(R.id.trends_topic_info).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_info).visibility = View.GONE
        }
        // The announcement view is bound only when there is an announcement. Tapping a link opens
        // it through BuzzOpener in the current activity.
        if (topic.getAnnouncement() != null) {
            requireView().findViewById<BuzzTopicDetailAnnoView>(R.id.anno_view)
                .bind(topic.getId(), topic.getAnnouncement()!!, object : AnnoLinkListener {
                    override fun onLinkClick(link: String) {
                        BuzzOpener.getInstance().openLink(context, link)
                    }
                })
        }
    }

    /**
     * Routes to search with the text currently shown in the trend view. The transition flag is
     * true only when makeTransitionBundle returned a bundle. The event helper is a new helper
     * built from the fragment's helper, with the follow and search-entry sources added.
     */
    private fun openSearch(view: BuzzSearchTrendView) {
        val context = activity ?: return
        val bundle = view.makeTransitionBundle(context)
        SmartRouter.buildRoute(context, "//buzz/search")
            .a("is_trend", true)
            .a("trend_topic", view.getInputView().getTextView().text)
            .a("style", 0)
            .a("from", "feed")
            .a("scene", "home")
            .a("transition", bundle != null)
            .withEventParamHelper(
                EventParamHelper(eventParamHelper, TrendsTopicHeaderHeadFragment::class.java.name).also {
                    it.put("follow_source", "popular")
                    it.put("search_enter_from", "trends_topic")
                }
            )
            .b()?.let {
                // Failures to start the activity are sent to CrashReporter rather than thrown, so
                // a tap on the search bar cannot crash the page.
                try {
                    this.startActivityForResult(it, REQUEST_SEARCH, bundle)
                } catch (e: Exception) {
                    CrashReporter.report(e)
                }

            }
    }

    /**
     * Looks up the search view through TopicService and does nothing when the result is not a
     * BuzzSearchTrendView. The topic observer calls this on every emission, so the listeners set
     * here are replaced each time.
     */
    private fun initSearchBar(topic: TrendsTopic) {
        val context = activity ?: return
        val contextWrapper = context
        (ServiceLocator.get(TopicService::class.java).getView(contextWrapper,
            R.id.topic_search_view) as? BuzzSearchTrendView)?.apply {
            // The input view is shown only to logged-in users.
            this.setInputViewVisible(ServiceLocator.get(AccountService::class.java).isLoggedIn())
            val topicName = topic.getName()
            // Adds "#" only when it is missing, so "abc" becomes "#abc" and "#abc" stays as it is.
            // A blank name leaves the text untouched.
            if (topicName.isNotBlank()) {
                if (topicName.subSequence(0, 1) != "#") {
                    this.getInputView().getTextView().text = "#" + topicName
                } else {
                    this.getInputView().getTextView().text = topicName
                }
            }
            setOnClickListener {
                openSearch(this)
            }
            // Back returns RESULT_OK with an empty Intent. On SDK 22 and above it finishes through
            // finishAfterTransition so a shared transition can run.
            setBackClickListener {
                context.setResult(Activity.RESULT_OK, Intent())
                if (Build.VERSION.SDK_INT >= 22) {
                    context.finishAfterTransition()
                } else {
                    context.finish()
                }
            }
            setSearchShare {
                ServiceLocator.get(TopicShareService::class.java).share(context, topic,
                    EventDefine.SharePositionV1.HOT_TOPIC_DETAIL_PAGE)
            }
            setTopicName(topicName)
            // For logged-out users, the title alpha follows the topic data LiveData. All observers
            // this view lifecycle put on that LiveData are removed first, so repeated topic
            // emissions do not pile up duplicate observers.
            if (!ServiceLocator.get(AccountService::class.java).isLoggedIn()) {
                ServiceLocator.get(TopicDataLiveDataProvider::class.java).getLiveData(context).removeObservers(viewLifecycleOwner)
                ServiceLocator.get(TopicDataLiveDataProvider::class.java).getLiveData(context).observe(viewLifecycleOwner,
                    SearchTopicObserver(this))
            }
        }
    }

    /**
     * A task that starts sets the bitmap and shows the cover mask once it loads. A failed load
     * does nothing. The default drawable is used only when the URL is null or start() returns
     * null.
     */
    private fun loadTrendsBackground(url: String?) {
        val context: Activity = activity ?: return
        if (url != null) {
            val task = ImageLoader.getInstance().with(context).asBitmap().load(url)
                .listener(object : BitmapLoadListener {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        anim: Boolean,
                        transform: ImageRequest?
                    ) {
                        requireView().findViewById<SSImageView>(R.id.trends_image).setImageBitmap(bitmap)
                        val mask: View = requireView().findViewById<View>(R.id.trends_image_cover)
                        mask.visibility = View.VISIBLE
                    }

                    override fun onLoadFailed(anim: Boolean, transform: ImageRequest?) {
                    }
                }).start()
            if (task != null) return
        }
        requireView().findViewById<SSImageView>(R.id.trends_image).setImageResource(R.drawable.trends_topic_header_default_bg)
    }

    /**
     * Puts the name on one line in trends_topic_name0 at 16dip and hides the second title line and
     * the fire icon.
     */
    private fun showCompactTitle(topicName: String) {
        requireView().findViewById<SSImageView>(R.id.trends_fire_icon).visibility = View.GONE
        requireView().findViewById<SSTextView>(R.id.trends_topic_name).visibility = View.GONE
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0).maxLines = 1
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0).setText(topicName)
        if (activity == null) {
            return
        }
        val contextWrapper = activity as Context
        val view = requireView().findViewById<SSTextView>(R.id.trends_topic_name0)
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            this.j = R.id.trends_topic_info
            this.bottomMargin = DimensUtils.dpToPx(5, contextWrapper).toInt()
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0).layoutParams = this
        }
    }

    /**
     * Width is the screen width less 32dp, and 26dp more is taken off when there is room for the
     * tag icon. Example: on a 360dp screen this gives 328dp, or 302dp with the tag, returned in
     * pixels. It returns 0 when there is no activity.
     */
    private fun computeContentWidth(needTag: Boolean): Float {
        val activity = activity ?: return 0f
        val displayWidth: Float = DimensionUtils.getScreenWidth(activity) - DimensUtils.dpToPx(32, activity)
        // 撑满；开启tag时需要加上text thumb的占位
        val layoutWidth = if (needTag) displayWidth - DimensUtils.dpToPx(26, activity) else displayWidth
        return layoutWidth
    }

    /**
     * Measures with the paint of trends_topic_name at the width that leaves room for the icon.
     * Each measurement reads the paint's current text size, so setTextSize must come before each
     * new StaticLayout.
     */
    private fun showFireTitle(topicNameOri: String) {
        requireView().findViewById<SSTextView>(R.id.trends_topic_name).visibility = View.VISIBLE
        val contentWidth = computeContentWidth(true).toInt()
        val topicName: CharSequence = topicNameOri
        if (StaticLayout(topicName, requireView().findViewById<SSTextView>(R.id.trends_topic_name).paint, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {
            // 调低textSize
            requireView().findViewById<SSTextView>(R.id.trends_topic_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                18f)
            // At 18dip the text still takes more than one line, so both title views drop to 16dip
            // and the fire icon shrinks to 18dp square.
            if (StaticLayout(topicName, requireView().findViewById<SSTextView>(R.id
                    .trends_topic_name).paint, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {
                requireView().findViewById<SSTextView>(R.id.trends_topic_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    16f)
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    16f)
                requireView().findViewById<SSImageView>(R.id.trends_fire_icon).also {
                    val layoutParams = it.layoutParams
                    layoutParams.width = DimensUtils.dpToPx(18, it.context).toInt()
                    layoutParams.height = DimensUtils.dpToPx(18, it.context).toInt()
                    it.layoutParams = layoutParams
                }
            }
            if (StaticLayout(topicName, requireView().findViewById<SSTextView>(R.id
                    .trends_topic_name).paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
                    true).lineCount > 1) {
                // 仍超过一行时按整行宽度拆成两行显示
                val layout = StaticLayout(topicName, requireView().findViewById<SSTextView>(R.id
                    .trends_topic_name).paint, computeContentWidth(false).toInt(),
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0)
                    .text = topicNameOri.subSequence(layout.getLineStart(0), layout.getLineEnd(0)).toString()
                if (layout.lineCount > 1) {
                    requireView().findViewById<SSTextView>(R.id.trends_topic_name)
                        .text = topicNameOri.subSequence(layout.getLineStart(1), layout.getLineEnd(1)).toString()
                }
            } else {
                // When the text fits, only trends_topic_name gets it, and trends_topic_name0 keeps
                // whatever it held before.
                requireView().findViewById<SSTextView>(R.id.trends_topic_name).text = topicName
            }
        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_name).text = topicName
        }
    }

    /**
     * Uses the single view trends_topic_name0 at the full width and steps down through the same 18
     * and 16dip sizes. The text is set without splitting, however many lines it still needs.
     */
    private fun showTopicTitle(topicName: String) {
        requireView().findViewById<SSTextView>(R.id.trends_topic_name).visibility = View.GONE
        val contentWidth = computeContentWidth(false).toInt()
        val topicNameBuilder: CharSequence = topicName
        if (StaticLayout(topicNameBuilder, requireView().findViewById<SSTextView>(R.id.trends_topic_name0).paint,
                contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {
            // 调低textSize
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                18f)
            if (StaticLayout(topicNameBuilder, requireView().findViewById<SSTextView>(R.id.trends_topic_name0).paint,
                    contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    16f)
            }
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0).text = topicNameBuilder
        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0).text = topicNameBuilder
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity ?: return
        // Observing with viewLifecycleOwner ties the observer to the view, so requireView() inside
        // the callbacks has a view to return. Emissions without data are ignored, and the search
        // bar is always set up before the header is bound.
        ServiceLocator.get(TopicService::class.java).getTopicViewModel(context).getTopicLiveData()
            .observe(viewLifecycleOwner, object : Observer<NetworkResource<TrendsTopic>> {
                override fun onChanged(value: NetworkResource<TrendsTopic>) {
                    value.getData()?.let {
                        initSearchBar(it)
                        bindTopic(it, eventParamHelper)
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trends_topic_header_head_fragment, container, false)
    }

    override fun addEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Acts only when the trend info has a schema. It posts the click event and then opens the
     * schema. The helper it passes is the same object, with the badge position written into it, so
     * the change persists for later use of that helper.
     */
    class TagClickListener(private val topic: TrendsTopic, private val activity: FragmentActivity,
        private val helper: EventParamHelper) : View.OnClickListener {

        override fun onClick(v: View) {
            topic.getTrendInfo()?.getSchema()?.let {
                BuzzEventBus.post(TrendsTopicClickEvent(topic.getId()))
                SchemaRouter.getInstance().open(activity, it, helper.also {
                    helper.put("enter_trends_list_position", "hot_topic_badge")
                })
            }
        }
    }

    /**
     * Passes the alpha of each TopicResult on to the search view's title.
     */
    class SearchTopicObserver(private val view: BuzzSearchTrendView) : Observer<TopicResult> {
        override fun onChanged(t: TopicResult) {
            view.updateTitleAlpha(t.getAlpha())
        }
    }

    companion object {
        /**
         * Request code that openSearch passes to startActivityForResult.
         */
        private const val REQUEST_SEARCH = 200
    }
}
