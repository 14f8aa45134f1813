/*
 * Renders a topic header: blurred background, icon, name, view count and a description that is
 * shortened with a "more" suffix when it does not fit the screen width. onViewCreated subscribes
 * to the host topic view model's LiveData and passes each non-null topic to the subclass's
 * onTopicReady, which in NormalTopicHeaderFragment calls bindTopic. bindTopic sets availableWidth
 * before buildDescText measures against it, and buildDescText sets descTruncated, which bindTopic
 * reads next to decide whether the description opens a detail dialog. Icon and description clicks
 * report analytics events.
 */
package com.bytedance.i18n.business.topic.supertopic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.topic.framework.TopicService
import com.bytedance.i18n.business.topic.framework.event.TopicDetailEvent
import com.bytedance.i18n.business.topic.general.service.TopicShareService
import com.bytedance.i18n.business.topic.general.service.event.TopicIconClickEvent
import com.bytedance.i18n.business.topic.supertopic.event.TopicDescClickEvent
import com.bytedance.i18n.business.topic.uicommon.dialog.BuzzTopicDescDetailDialog
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.HeloTopicDetailTitleBar
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.account.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.listener.BaseBitmapImageLoaderListener
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.util.BlurUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.app.ViewUtils
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import world.social.group.video.share.R

abstract class BaseTopicHeaderFragment<TOPIC : BuzzTopic> : BuzzAbsFragment() {
    /**
     * Written only by buildDescText; bindTopic reads it right after building the text.
     */
    private var descTruncated: Boolean = false
    /**
     * Screen width minus 32dp in pixels, recomputed on every bindTopic before any measuring.
     */
    private var availableWidth: Float = 0f
    private val accountSwitchAdapter = AccountSwitchAdapter()

    abstract fun onTopicReady(topic: TOPIC, detailEventHelper: EventParamHelper)

    private fun loadBackground(backgroundUrl: String?) {
        // Nothing loads if the fragment has no activity or the URL is null.
        val context = activity ?: return
        backgroundUrl ?: return
        ImageLoader2.getInstance().with(context).asBitmap()
                .load(backgroundUrl)
                .listener(object : BaseBitmapImageLoaderListener {
                    override fun onResourceReady(bitmap: Bitmap, defaultPlaceHolder: Boolean, imageRequest: ImageRequest?) {
                        val bitmapBlur = BlurUtils.blur(bitmap, 7, 0.05f)
                        // The blurred copy is applied only if the fragment still has a view when
                        // loading completes.
                        this@BaseTopicHeaderFragment.view?.findViewById<SSImageView>(R.id.iv_topic_detail_bg)?.setImageBitmap(bitmapBlur)
                    }

                    // A failed load leaves the background as it was.
                    override fun onLoadFailed(defaultPlaceHolder: Boolean, request: ImageRequest?) {}
                })
                .submit()
    }

    /**
     * Compares label width plus full description width with availableWidth: with 1000px available,
     * a 200px label and a 700px description, 900 fits and the result is "label: desc". Otherwise
     * the description is ellipsized and the "more" text appended.
     */
    @SuppressLint("SetTextI18n")
    private fun buildDescText(tvDesc: TextView, topicDesc: String): String {
        val fixText = resources.getString(R.string.topic_detail_desc_introduction)
        val moreText = resources.getString(R.string.topic_detail_desc_more)
        val paint = tvDesc.paint
        val fixTextWidth = paint.measureText(fixText)
        return if (fixTextWidth + paint.measureText(topicDesc) <= availableWidth) {
            descTruncated = false
            "$fixText: $topicDesc"
        } else {
            descTruncated = true
            val moreTextWidth = paint.measureText(moreText)
            val dotsWidth = paint.measureText("...")
            // The width given excludes the label, the "more" text and a "..." allowance, so the
            // shortened description plus those parts is budgeted within availableWidth.
            val ellipsizeText = TextUtils.ellipsize(topicDesc, paint, availableWidth - fixTextWidth - moreTextWidth - dotsWidth, TextUtils.TruncateAt.END)
            "$fixText: $ellipsizeText$moreText"
        }
    }

    /**
     * Returns without binding when detached; requireView throws if called before the view exists.
     * The icon loads from the background's URL list.
     */
    @SuppressLint("SetTextI18n")
    fun bindTopic(topicInfo: TOPIC, fragmentManager: FragmentManager) {
        val context = activity ?: return
        availableWidth = DimensionUtils.getScreenWidth(context) - DimensUtils.dp2px(32, context)
        loadBackground(topicInfo.background?.firstUrl)
        requireView().findViewById<SSImageView>(R.id.iv_topic_detail_icon)
                .setPlaceholderRes(R.drawable.ic_topic_placeholder)
                .setCornerRadius(DimensUtils.dp2px(8, context))
                .loadUrlList(topicInfo.background?.urlImageUrlList)
        requireView().findViewById<SSImageView>(R.id.iv_topic_detail_icon)
                .setOnClickListener(IconClickListener(topicInfo))
        requireView().findViewById<TextView>(R.id.tv_topic_name).text = topicInfo.name
        // The views line is hidden when viewCount is 0 or less, though its text is still set.
        requireView().findViewById<TextView>(R.id.tv_posts).visibility = if (topicInfo.viewCount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_posts).text = "${
            ViewUtils.getDisplayCount(context, topicInfo.viewCount, ActivityLocaleHelper.UILocale()).toLowerCase()
        } ${context.getString(R.string.buzz_views_suffix).toLowerCase()}"
        if (topicInfo.description.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            val tvDesc = requireView().findViewById<TextView>(R.id.tv_desc)
            tvDesc.text = buildDescText(tvDesc, topicInfo.description)
        } else {
            requireView().findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
        }
        // The dialog listener is attached only when buildDescText had to shorten the description.
        if (descTruncated) {
            requireView().findViewById<TextView>(R.id.tv_desc).setOnClickListener(DescClickListener(500, 500, topicInfo, fragmentManager))
        }
        val titleBar = ServiceLocator.getService(TopicShareService::class.java).getTitleBar(context)
        // The title bar background is updated only when the service returns the Helo title bar.
        if (titleBar is HeloTopicDetailTitleBar) {
            titleBar.updateBackground(topicInfo.background)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity ?: return
        // Nothing is observed unless the host topic fragment is an AbsFragment with an
        // eventParamHelper, which is then handed to onTopicReady.
        val baseFragment = ServiceLocator.getService(TopicService::class.java).getTopicFragment(context)
        if (baseFragment is AbsFragment) {
            val statHelper = baseFragment.eventParamHelper ?: return
            // Observing with the view lifecycle owner ends delivery when the view is destroyed;
            // resources without data are ignored.
            ServiceLocator.getService(TopicService::class.java).getTopicViewModel(context).topicLiveData.observe(getViewLifecycleOwner(), Observer<NetworkResource<out TOPIC>> { res ->
                res.data?.let { onTopicReady(it, statHelper) }
            })
            // Reports 1 when restored from saved state and 0 on first creation, using this
            // fragment's own eventParamHelper.
            AsyncEventReporter.report(TopicDetailEvent(eventParamHelper, if (savedInstanceState != null) 1 else 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topic_header, container, false)
    }

    override fun addEventParams(params: EventParamHelper) {
    }

    /**
     * Debounced by interval ms (500 from bindTopic); a click reports the event and shows the
     * full-description dialog under a fixed tag.
     */
    class DescClickListener(private val delay: Long, interval: Long, private val topic: BuzzTopic, private val fragmentManager: FragmentManager) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            AsyncEventReporter.report(TopicDescClickEvent(topic.id))
            BuzzTopicDescDetailDialog.newInstance(topic).show(fragmentManager, "topic_detail_desc_detail_dialog")
        }
    }

    /**
     * Only reports an analytics event; it opens nothing.
     */
    class IconClickListener(private val topic: BuzzTopic) : View.OnClickListener {
        override fun onClick(v: View?) {
            AsyncEventReporter.report(TopicIconClickEvent(topic.id))
        }
    }
}
