/*
 * Drives the detail page of a music post as a DetailSubView. initSubContentView stores the post's
 * music, builds the music player controller once, and picks playback and action strategies from
 * the article's detailType. It then posts a delayed play of those strategies. The player is bound
 * to a private LifecycleRegistry, which moves only in onAttach, onResume and onDestroy, so the
 * player's lifecycle follows those callbacks rather than the fragment's own. setSourceId must be
 * called before the delayed play runs for the id to reach the strategies.
 */
package com.ss.android.buzz.detailrefactor

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.query
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.application.article.music.player.core.MusicPlayerCoreFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.component.music.MusicPlayController
import com.ss.android.buzz.detail.DetailActionStrategy
import com.ss.android.buzz.detail.DetailPlayStrategy
import com.ss.android.buzz.detail.DetailSubView
import com.ss.android.buzz.detail.MusicAutoPlayStrategy
import com.ss.android.buzz.eventbus.event.BuzzEvent
import com.ss.android.buzz.section.mediacover.presenter.CoverRefreshAction
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.util.ImageMediaQuery
import com.ss.android.buzz.util.MediaClickQuery
import com.ss.android.buzz.util.StickerMediaQuery
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.settings.IVideoTopSettings
import com.ss.ttvideoframework.events.FragmentWrapper
import com.ss.ttvideoframework.events.SecondFragmentWrapper
import org.greenrobot.eventbus.EventBus

/**
 * 音乐帖子详情下的页面逻辑处理
 */
class MusicDetailPresenter(
    private val activity: FragmentActivity,
    private val mEventParamHelper: EventParamHelper,
    private val containerFragment: BuzzBaseFragment,
    private val actionDispatcher: ActionDispatcher
) : DetailSubView {

    /**
     * Set for detailType 5 and 20. It is null until initSubContentView runs, and every use is a
     * safe call, so pause and play do nothing before then.
     */
    private var detailStrategy: DetailPlayStrategy? = null
    /**
     * Set only for non-repost articles with detailType 20 or 12; for every other case it stays
     * null.
     */
    private var playbackStrategy: DetailPlayStrategy? = null
    private var musicPlayer: MusicPlayController? = null
    private var buzzMusic: BuzzMusic? = null
    private var sourceId: String? = null

    /**
     * Created for containerFragment but moved only by onAttach, onResume and onDestroy. onPause
     * and onVisibilityChanged leave its state unchanged.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(containerFragment)
    private val audioUtil = ImageMediaQuery()
    private val clickUtil = MediaClickQuery()
    private val videoUtil = StickerMediaQuery()

    override fun onAttach() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
    }

    override fun onResume() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
    }

    override fun onVisibilityChanged() {
    }

    fun onEvent(event: BuzzEvent) {

    }

    override fun onRefresh() {

    }

    fun onBackPressed(): Boolean {
        return false
    }

    private fun dispatchNewAction() {
        actionDispatcher.dispatchAction(CoverRefreshAction())
    }

    /**
     * May be null, and the null is then passed as the view into MusicAutoPlayStrategy for
     * detailType 12.
     */
    private fun getCoverView(): BuzzGalleryCoverView? = query(audioUtil, actionDispatcher)?.getGalleryCoverView()

    private fun getMusicView(): View? = query(videoUtil, actionDispatcher)?.getMediaView()

    /**
     * Does nothing unless the IVideoTopSettings flag is on; when it is on, both strategies are
     * paused if present.
     */
    fun pauseOnDelete() {
        if (obtainSettings(IVideoTopSettings::class).isFixDetailDeleteVideoPauseEnable()) {
            playbackStrategy?.pause()
            detailStrategy?.pause()
        }
    }

    /**
     * Builds the controller only on the first call; later calls keep the existing one. It must run
     * before applyPlaybackStrategy, because MusicAutoPlayStrategy captures musicPlayer when it is
     * constructed.
     */
    private fun ensureMusicPlayer() {
        if (musicPlayer == null) {
            musicPlayer = ClassRegistry.getService(MusicPlayerFactory::class.java, 557, 2).run {
                val originPlayer = ClassRegistry.getService(MusicPlayerFactory::class.java, 557, 2).createPlayer(
                    ClassRegistry.getService(MusicPlayerCoreFactory::class.java, 556, 2)
                        .create(
                            1,
                            activity,
                            mEventParamHelper,
                            mEventParamHelper.getString("viewer_from", "")
                        )
                )
                // Binds the player to lifecycleRegistry rather than to the fragment, so the player
                // sees CREATED, RESUMED and DESTROYED only as this presenter sets them.
                originPlayer.bindLifecycle(object : LifecycleOwner {
                    override fun getLifecycle(): Lifecycle = lifecycleRegistry
                })
                createController(originPlayer)
            }
        }
    }

    /**
     * A repost sends its inner article to applyDetailStrategy; otherwise the article itself goes
     * to applyPlaybackStrategy. For example, a repost whose inner detailType is 20 gets only a
     * DetailActionStrategy and no music playback strategy.
     */
    private fun dispatchArticle(article: ArticleModel) {
        article.repostArticle?.let {
            applyDetailStrategy(it)
        } ?: applyPlaybackStrategy(article)
    }

    /**
     * Only stored here; it is read later by the delayed play posted in initSubContentView.
     */
    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    /**
     * Does not store the id; it calls play on both existing strategies right away.
     */
    fun setSourceIdOnStrategies(sourceId: String?) {
        playbackStrategy?.play(sourceId)
        detailStrategy?.play(sourceId)
    }

    /**
     * true posts SecondFragmentWrapper and false posts FragmentWrapper; both wrap
     * containerFragment and go to the default EventBus.
     */
    fun postVideoEvent(resume: Boolean) {
        if (resume) {
            EventBus.getDefault().post(SecondFragmentWrapper(containerFragment))
        } else {
            EventBus.getDefault().post(FragmentWrapper(containerFragment))
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        musicPlayer?.setPlaying(isPlaying)
    }

    /**
     * Types 5 and 20 set only detailStrategy, type 12 only asks for a cover refresh, and any other
     * type leaves both fields as they were.
     */
    private fun applyDetailStrategy(article: ArticleModel) {
        when (article.detailType) {
            5 -> {
                detailStrategy = DetailActionStrategy(actionDispatcher)
            }

            20 -> {
                detailStrategy = DetailActionStrategy(actionDispatcher)
            }

            12 -> {
                dispatchNewAction()
            }
        }
    }

    /**
     * Types 20 and 12 capture musicPlayer and buzzMusic as they are at this moment. Type 20 uses
     * the music view, type 12 uses the gallery cover view and also dispatches a cover refresh.
     */
    private fun applyPlaybackStrategy(article: ArticleModel) {
        when (article.detailType) {
            5 -> {
                detailStrategy = DetailActionStrategy(actionDispatcher)
            }

            20 -> {
                val musicView = getMusicView()
                playbackStrategy = MusicAutoPlayStrategy(musicPlayer, buzzMusic, musicView)
                detailStrategy = DetailActionStrategy(actionDispatcher)
            }

            12 -> {
                val coverView = getCoverView()
                playbackStrategy = MusicAutoPlayStrategy(musicPlayer, buzzMusic, coverView)
                dispatchNewAction()
            }
        }
    }

    /**
     * The order matters: buzzMusic and the player must be set before dispatchArticle builds
     * strategies that capture them, and play is deferred until after that.
     */
    override fun initSubContentView(
        context: Context,
        mArticleModel: ArticleModel,
        callback: ((Int, EventParamHelper) -> Unit)?
    ) {
        buzzMusic = mArticleModel.buzzMusic
        ensureMusicPlayer()
        dispatchArticle(mArticleModel)
        // If the fragment has no view yet, nothing is posted and the strategies are not started
        // from here. Otherwise play runs 100 ms later with whatever sourceId holds at that time.
        containerFragment.view?.postDelayed({
            playbackStrategy?.play(sourceId)
            detailStrategy?.play(sourceId)
        }, 100)
    }
}
