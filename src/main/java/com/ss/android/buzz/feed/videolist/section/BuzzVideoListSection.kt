/*
 * Renders a feed section holding a horizontal list of video articles, with a title header, a
 * "more" entry and a drag-to-open animation at the end of the list. onViewCreated looks up the
 * views, wires the RecyclerView with a card binder and the Lottie drag layout, and ties impression
 * sending and cache clearing to the host lifecycle. onBindData then reads the section's data
 * fields, keeps only ArticleModels that have a video, and fills the groupId map,
 * VideoListMediaCache and the adapter. Tapping more, tapping the icon and releasing a drag all go
 * through openRelatedVideoList. onBindData depends on onViewCreated having run first; before that
 * the view fields are null and the ?. calls skip them.
 */
package com.ss.android.buzz.feed.videolist.section

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionParams
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.service.card.videolist.AbsVideoListSection
import com.bytedance.i18n.business.service.card.videolist.VideoListItemAction
import com.bytedance.i18n.business.service.card.videolist.VideoListMoreAction
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.utils.ui.ListDiffer
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.videolist.cache.VideoListMediaCache
import com.ss.android.buzz.feed.videolist.model.VideoListCardImpression
import com.ss.android.buzz.feed.videolist.view.BuzzVideoItemCardBinder
import com.ss.android.buzz.impression.BaseImpressionHolder
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.utils.ViewUtils
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * 展示视频列表的model
 */
public class BuzzVideoListSection(val statisticHelper: EventParamHelper) : AbsVideoListSection() {

    val videoListField = VideoListField()
    val videoIdField = VideoIdField()
    val videoTitleField = VideoTitleField()
    val videoLinkField = VideoLinkField()

    /**
     * dataType returns the raw List class, so element types are not checked here; onBindData
     * filters the elements to ArticleModel.
     */
    inner class VideoListField : JigsawSection.DataField<List<*>>() {
      override fun dataType(): Class<List<*>> {
        return List::class.java as Class<List<*>>
      }

      override fun key(): String {
        return "video_list"
      }
    }

    inner class VideoIdField : JigsawSection.DataField<Long>() {
      override fun dataType(): Class<Long> {
        // Returns the primitive long class, not boxed java.lang.Long; the !! holds because Long
        // always has a primitive type.
        return Long::class.javaPrimitiveType!!
      }

      override fun key(): String {
        return "video_id"
      }
    }
  inner class VideoTitleField : JigsawSection.DataField<String>() {
    override fun dataType(): Class<String> {
      return String::class.java
    }

    override fun key(): String {
      return "video_title"
    }
  }

    inner class VideoLinkField : JigsawSection.DataField<String>() {
      override fun dataType(): Class<String> {
        return String::class.java
      }

      override fun key(): String {
        return "video_link"
      }
    }

    /**
     * Handed to the card binder and also called by openRelatedVideoList; each callback builds a
     * child EventParamHelper from statisticHelper, so the shared helper is not modified.
     */
    private val sectionListener = object : VideoListSectionCallback {
      override fun onMoreClick() {
        val helper = EventParamHelper(
            this@BuzzVideoListSection.statisticHelper, BuzzVideoListSection::class.java.name
        )
        helper.putValue("element", "group")
        this@BuzzVideoListSection.dispatchAction(
            VideoListMoreAction(helper)
        )
      }

      override fun onItemClick(data: VideoListCardImpression) {
        val helper = EventParamHelper(
            this@BuzzVideoListSection.statisticHelper, BuzzVideoListSection::class.java.name
        )
        helper.putValue("element", "group")
        // When article is null the safe call yields null, and toString on it gives the text
        // "null", so group_id is still set.
        helper.putValue("group_id", data.article?.groupId.toString())
        this@BuzzVideoListSection.dispatchAction(
            VideoListItemAction(helper)
        )
      }

      override fun onItemsShown() {
      }
    }


    /**
     * adapterHolder keeps the last submitted list so that the next submit can diff against it.
     */
    private val adapter = SafeMultiTypeAdapter()
    private val adapterHolder =
        ListDiffer<VideoListCardImpression>()

    /**
     * Applied to decorationView on each non-empty bind; nothing in this class assigns it after its
     * initial GONE.
     */
    private var decorationVisibility: Int = View.GONE
    /**
     * Map from groupId to article, shared with the card binder; entries from earlier binds stay
     * unless a later bind puts the same groupId.
     */
    private val items = LongSparseArray<ArticleModel>()

    /**
     * Lazy, so the manager is created on first use by onResume, onPause, registerCardBinder or
     * trackImpression, whichever comes first.
     */
    private val impressionManagerLazy = lazy {
      ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).createImpressionManager()
    }

    override fun onResume() {
      super.onResume()
      this.impressionManager.resumeImpressions()
    }

    override fun onPause() {
      super.onPause()
      this.impressionManager.pauseImpressions()
    }
    private val impressionManager: BaseImpressionHolder by impressionManagerLazy
    /**
     * Supplies the impression extras: comment_position is fixed and category_name is read from
     * statisticHelper each time impressionExtra is called.
     */
    private val impressionParams = object : ImpressionParams {
      override fun impressionExtra(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("comment_position", "channel")
        jsonObject.put("category_name", statisticHelper.getParam("category_name"))
        return jsonObject
      }

      override fun impressionType(): Int {
        return 1
      }

      override fun impressionKey(): String {
        return "video_list_card"
      }
    }

    init {
      // Set in init so the inflated layout carries the ids that onViewCreated looks up.
      setLayoutRes(R.layout.feed_buzz_video_list_section_layout)
    }

    private fun trackImpression() {
      // Packs the impressions the manager has recorded and sends them with statisticHelper; this
      // runs whenever the lifecycle owner pauses.
      val context = hostView().context
      ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).impressionSender()
          .send(context, impressionManager.packImpressions(), statisticHelper)
    }

    private var videoInfoView: View? = null
    private var videoTitleView: TextView? = null
    private var videoMoreView: TextView? = null
    private var videoIconView: View? = null
    private var recyclerView: RecyclerView? = null
    private var lottieLayout: LottieAnimLayout? = null
    private var lottieAnimView: LottieAnimationView? = null
    private var decorationView: View? = null

    private fun registerCardBinder() {
      // The binder gets its own EventParamHelper plus the shared listener, params, manager and
      // items map; the cast throws ClassCastException if the holder is not an ImpressionManager.
      adapter.register(
          VideoListCardImpression::class.java,
          BuzzVideoItemCardBinder(
              EventParamHelper(
                  statisticHelper, BuzzVideoItemCardBinder::class.java.name
              ), sectionListener,
              impressionParams, impressionManager as ImpressionManager, items
          )
      )
    }

    private fun setupRecyclerView() {
      registerCardBinder()
      val context = sectionView().context
      // Example: at density 2.0, dp8 is 16 px, so the start and end margins are 32 px and the
      // divider is 16 px wide.
      val dp8 = ViewUtils.dp2px(context, 8F).toInt()
      val decoration = SimpleLinearDecoration(context, 0).apply {
        setDrawableRes(R.drawable.asx)
        setStartMargin(dp8 * 2)
        setEndMargin(dp8 * 2)
        setDividerWidth(dp8)
      }
      recyclerView?.addItemDecoration(
          decoration
      )
      recyclerView?.layoutManager = LinearLayoutManager(
          context, RecyclerView.HORIZONTAL, false
      )
      recyclerView?.adapter = adapter
    }

    private fun setupLottieLayout() {
      sectionView().context
      // Drag progress drives this animation through onDragging below, so it is loaded before the
      // listener is attached.
      lottieAnimView?.setAnimation("data.json")
      recyclerView?.let {
        lottieLayout?.setTranslateView(it)
      }
      // Releasing a drag opens the same link as tapping more, and dragging maps the layout's
      // progress onto the animation frame.
      lottieLayout?.setOndragListener(object : LottieAnimLayout.DragListener {
        override fun onReleased() {
          openRelatedVideoList()
        }

        override fun onDragging(distance: Float, progress: Float) {
          lottieAnimView?.progress = progress
        }
      })
      // Example: if 165.toPx() is 330 px, dragDistance is 165 px, so the animation view is 165 px
      // wide and 330 px tall, pinned right, and the maximum drag equals its width.
      val iconWidth = 165.toPx()
      val dragDistance = iconWidth * 0.5f

      val lp = FrameLayout.LayoutParams(
          dragDistance.toInt(), iconWidth.toInt(), Gravity.RIGHT
      )
      lottieAnimView?.layoutParams = lp
      lottieLayout?.setMaxDragDistance(dragDistance)
    }

    override fun onViewCreated() {
      super.onViewCreated()
      // All lookups must happen before setupRecyclerView and setupLottieLayout, which read
      // recyclerView, lottieLayout and lottieAnimView.
      videoInfoView = findViewById(R.id.video_info)
      videoTitleView = findViewById(R.id.video_title) as TextView?
      videoMoreView = findViewById(R.id.video_more) as TextView?
      videoIconView = findViewById(R.id.video_icon)
      recyclerView = findViewById(R.id.video_recycler_view) as RecyclerView?
      lottieLayout = findViewById(R.id.lottie_layout) as LottieAnimLayout?
      lottieAnimView = findViewById(R.id.lottie_anim_view) as LottieAnimationView?
      decorationView = findViewById(R.id.video_decoration)
      setupRecyclerView()
      setupLottieLayout()
      // Report impressions and clear the cached video list along with the owner's lifecycle
      lifecycleOwner()?.let {
        // When lifecycleOwner() returns null, no observer is added, so neither impression sending
        // nor cache clearing happens.
        it.lifecycle?.addObserver(
            object : DefaultLifecycleObserver {
              override fun onPause(owner: LifecycleOwner) {
                trackImpression()
              }

              override fun onDestroy(owner: LifecycleOwner) {
                // clear takes no key, whereas put is keyed by video id.
                clearVideoListCache()
              }
            }
        )
      }
    }

    private fun clearVideoListCache() {
      VideoListMediaCache.clear()
    }

    override fun onBindData() {
        super.onBindData()
        // Falls back to "Related Video" when the title field has no value.
        val title = videoTitleField.value() ?: "Related Video"

        val count = SettingsAccessor.get(IFeedSettings::class).videoListCardMoreCount
        val items = videoListField.value()?.filterIsInstance<ArticleModel>()?.filter {
            it.video != null
        } ?: emptyList()
        // Example: with videoListCardMoreCount 5, six playable items show more and the icon and
        // enable dragging; five items hide them and disable dragging.
        val isEnable = items.size > count
        // An empty list hides only the header; the adapter, the map and the media cache keep
        // whatever the previous bind left.
        if (items.isEmpty()) {
            videoInfoView?.setVisibility(View.GONE)
        } else {
            decorationView?.visibility = decorationVisibility
            videoInfoView?.setVisibility(View.VISIBLE)
            videoTitleView?.text = title
            videoMoreView?.let {
                it.isVisible = isEnable
            }

            videoIconView?.let {
                it.isVisible = isEnable
            }
            lottieLayout?.setEnable(isEnable)
            bindMoreClick(videoIconView)
            bindMoreClick(videoMoreView)
            // The map and the media cache are filled before the adapter gets the new list.
            cacheVideoItems(items)
            wrapAndShowItems(items)
        }
    }

    private fun bindMoreClick(view: View?) {
      // Listeners are replaced on every bind; a missing view is skipped.
      if (view == null) {
        return
      }
      val interval = DebouncedClickListener.DEFAULT_INTERVAL
      // DEFAULT_INTERVAL is the delay that DebouncedClickListener receives, so repeated taps
      // within it are dropped.
      view.setOnClickListener(MoreClickListener(interval, interval, this))
    }

    private class MoreClickListener(
        private val interval: Long,
        val delay: Long, private val section: BuzzVideoListSection
    ) : DebouncedClickListener(delay) {
      override fun onDebouncedClick(v: View?) {
        if (v == null) {
          return
        }

        section.openRelatedVideoList()
      }

    }
    private fun openRelatedVideoList() {
      // Dispatches VideoListMoreAction before navigating; a missing link becomes an empty string
      // passed to openUrlInContext.
      sectionListener.onMoreClick()
      val link = videoLinkField.value() ?: ""
      openUrlInContext(link, sectionView().context)
    }

    private fun cacheVideoItems(items: List<ArticleModel>) {
      // Duplicate groupIds overwrite each other, so the last article in the list wins.
      items.forEach {
        this.items.put(it.groupId, it)
      }
      VideoListMediaCache.put(
          this.videoIdField.requireValue(), items
      )
    }

    private fun wrapAndShowItems(items: List<ArticleModel>) {
      // Every card carries the same extraId, the section's video id, alongside its own article.
      val impressions = items.map {
        val impression = VideoListCardImpression()
        impression.article = it
        impression.extraId = videoIdField.requireValue()
        impression
      }

      adapter.setItems(impressions)
      // The adapter's items are set directly, and the diff against the previous submission is then
      // dispatched to the same adapter.
      adapterHolder.submit(impressions).calculateDiff().dispatchUpdatesTo(adapter)
    }

    companion object

}
