package com.ss.android.buzz.detail

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.eventbus.share.ShareActionEvent
import com.ss.android.buzz.feed.lifecycle.ItemStateOwner
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.buzz.section.mediacover.presenter.BuzzGalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.util.extensions.buildGalleryCoverModel
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import world.social.group.video.share.R

/**
 * The post's media on its detail page, under the text: the post's images in the gallery cover that
 * the feed's image card shows, whose tap opens the media viewer, and the post's music, which plays
 * while the page is resumed and stops while the page is muted. The page tells it of its
 * lifecycle, its scrolls and the user's acts; it has no video player, so those leave the images as
 * they are.
 */
class DetailSubContentPresenter(
    activity: FragmentActivity,
    private val eventParamHelper: EventParamHelper,
    itemStateOwner: ItemStateOwner,
    private val fragment: Fragment,
    private val view: BuzzDetailSubContentView,
    config: DetailSubContentConfig
) {
    private var customViewLayout: ViewGroup? = null
    private var section: String? = null
    private var mute = false
    private var galleryPresenter: BuzzGalleryCoverPresenter? = null
    private var music: BuzzMusic? = null
    private var musicPlayViewModel: MusicPlayViewModel? = null

    fun onCreate() {}

    fun onResume() {
        galleryPresenter?.onResume()
    }

    fun onReenter() {}

    fun onPause() {
        galleryPresenter?.onPause()
    }

    fun onDestroy() {}

    fun onDestroyView() {
        musicPlayViewModel?.pause(true)
        musicPlayViewModel = null
        music = null
        galleryPresenter?.onDetach()
        galleryPresenter = null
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
        val music = music ?: return
        musicPlayViewModel?.let { if (mute) it.pause(false) else it.play(music) }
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
     * Shows the post's images in a gallery cover (a post without images shows none), and tells
     * typeCallback the post's type with the params that its media report with.
     */
    fun bind(context: Context, article: ArticleModel, typeCallback: (Int, EventParamHelper) -> Unit) {
        onDestroyView()
        val helper = EventParamHelper(eventParamHelper, "subContentEventParamsHelper")
        helper.putString("comment_view_position", "detail_page")
        if (!article.imageList.isNullOrEmpty()) {
            val galleryView = LayoutInflater.from(context).inflate(R.layout.stub_gallery_stub, view, false) as BuzzGalleryCoverView
            view.addView(galleryView)
            val config = ToggleConfig(LanguageManager.getLocale(), page = fragment as? BasePageFragment)
            galleryPresenter = BuzzGalleryCoverPresenter(galleryView, helper, config, ActionDispatcher("detail", context, fragment)).apply {
                bindModel(article.buildGalleryCoverModel())
                onBindView()
            }
            music = article.songItem?.also { playMusic(it) }
        }
        typeCallback(article.articleType, helper)
    }

    /** A gallery with music plays it on a loop; the player pauses, resumes and is released with the page. */
    private fun playMusic(music: BuzzMusic) {
        val factory = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2)
        val player = factory.createPlayer(null)
        player.bindLifecycleOwner(fragment)
        musicPlayViewModel = factory.createPlayViewModel(player).also { if (!mute) it.play(music) }
    }
}
