package com.ss.android.buzz.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.share.ShareActionEvent
import com.ss.android.buzz.feed.lifecycle.ItemStateOwner
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView

/**
 * The post's media on its detail page, under the text: each image of the post, one under the
 * other. The page tells it of its lifecycle, its scrolls and the user's acts; it has no player,
 * so those leave the images as they are.
 */
class DetailSubContentPresenter(
    activity: FragmentActivity,
    private val eventParamHelper: EventParamHelper,
    itemStateOwner: ItemStateOwner,
    fragment: Fragment,
    private val view: BuzzDetailSubContentView,
    config: DetailSubContentConfig
) {
    private var customViewLayout: ViewGroup? = null
    private var section: String? = null
    private var mute = false

    fun onCreate() {}

    fun onResume() {}

    fun onReenter() {}

    fun onPause() {}

    fun onDestroy() {}

    fun onDestroyView() {
        view.removeAllViews()
    }

    fun onVisibilityChanged(visible: Boolean) {}

    fun onScrolled(offset: Any?) {}

    fun onInteraction() {}

    fun onShareAction(event: ShareActionEvent) {}

    /** The section the page opened on, "comment" when it opened on the comments. */
    fun setSection(section: String?) {
        this.section = section
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
    }

    /** Where a full-screen view of the media goes. */
    fun setCustomViewLayout(layout: ViewGroup) {
        customViewLayout = layout
    }

    /** A deleted post shows no media. */
    fun onArticleDeleted() {
        view.visibility = View.GONE
    }

    /** The media takes no back press. */
    fun onBackPressed(): Boolean = false

    /**
     * Shows the post's images, and tells typeCallback the post's type with the params that its
     * media report with.
     */
    fun bind(context: Context, article: ArticleModel, typeCallback: (Int, EventParamHelper) -> Unit) {
        view.removeAllViews()
        article.imageList.orEmpty().forEach { image ->
            val imageView = SSImageView(context)
            view.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            ImageLoaderHelper.loadImage(imageView, image)
        }
        val helper = EventParamHelper(eventParamHelper, "subContentEventParamsHelper")
        helper.putString("comment_view_position", "detail_page")
        typeCallback(article.articleType, helper)
    }
}
