/*
 * Shows the music-challenge tag and drives music playback for the article supplied through its
 * data provider. Its lifecycle handling matches the challenge tag section: onCreateView builds the
 * stub, registry, play view model and animator, and onResume, onStop and onDestroy step the
 * private registry. onBind stops the player and looks only at the first challenge, showing the
 * music tag when that challenge's type can use a song and hiding it otherwise. Then, for articles
 * that are neither video nor live replay and have a song, it creates a fresh view model, binds or
 * unbinds the music, and ends with resetMusicPlayer.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.application.article.music.player.binding.MusicPlayerBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.section.other.BuzzArticleChallengeMusicTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.view.ViewFinder
import world.social.group.video.share.R
import java.util.Locale

class MediaViewerTagMusicSection(private val eventParamHelper: EventParamHelper) : JigsawSection() {

    // region fields
    private lateinit var mediaViewerTagChallengeMusicViewStub: ViewStub
    /**
     * Reassigned in onBind, so onDestroy stops only the most recently created instance.
     */
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Null until a song-capable challenge is bound and the stub is inflated.
     */
    private var musicTagView: BuzzArticleChallengeMusicTagView? = null
    private var animator: ValueAnimator? = null

    /**
     * Driven by this section's callbacks; every play view model created here is bound to it.
     */
    private val lifecycleRegistry = MusicViewerLifecycleRegistry().apply {
        state = Lifecycle.State.INITIALIZED
    }

    /**
     * hasArticle and onBind read the article from this provider.
     */
    val articleModelProvider: JigsawSection.DataProvider<ArticleModel> = MusicArticleModelProvider()

    companion object {}
    // endregion

    init {
        containerId = R.id.tag_challenge_music
    }

    override fun hasArticle(): Boolean {
        return articleModelProvider.data != null
    }

    /**
     * Marks the player inactive and refreshes it; every onBind that gets past its guards ends
     * here.
     */
    private fun resetMusicPlayer() {
        musicPlayViewModel.setActive(false)
        musicPlayViewModel.update()
    }

    override fun onStop() {
        super.onStop()
        // Passes through STARTED so the registry does not jump straight from RESUMED to CREATED.
        lifecycleRegistry.state = Lifecycle.State.STARTED
        lifecycleRegistry.state = Lifecycle.State.CREATED
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.state = Lifecycle.State.STARTED
        lifecycleRegistry.state = Lifecycle.State.RESUMED
    }

    override fun onDestroy() {
        super.onDestroy()
        musicPlayViewModel.stop()
        lifecycleRegistry.state = Lifecycle.State.DESTROYED
        animator?.cancel()
        animator = null
    }

    override fun onCreateView() {
        super.onCreateView()
        // Throws ClassCastException if the container view is not a ViewStub.
        mediaViewerTagChallengeMusicViewStub = findContainerView() as ViewStub
        lifecycleRegistry.state = Lifecycle.State.CREATED
        musicPlayViewModel = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayViewModel(ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayer(ClassRegistry.require(MusicPlayerBinding::class.java, 556, 2).create(1,AppContextHolder.getInstance().context,eventParamHelper,eventParamHelper.getString("viewer_from", ""))).apply {
            bindLifecycleOwner(lifecycleRegistry)
        })
        animator = ValueAnimator()
    }

    override fun onBind() {
        super.onBind()
        if (hasArticle().not()) return
        // Halts whatever the current view model is playing before anything from the new article is
        // bound.
        musicPlayViewModel.stop()
        val articleModel = articleModelProvider.data ?: return
        // Set whenever this pass touched the tag view, whether to show it or hide it; it stays
        // null when there is no challenge or the view was never inflated.
        var tagView: BuzzArticleChallengeMusicTagView? = null
        // Only the first challenge is checked, unlike the challenge tag section, which scans the
        // whole list.
        val challenge = articleModel.challengeList?.firstOrNull()
        if (challenge != null) {
            val canUse = ChallengeTagFilter.canUseSong(challenge.type).also {
                // A challenge that cannot use a song clears and hides an existing view without
                // inflating one.
                if (!it) {
                    tagView = musicTagView?.also { view ->
                        view.bind(null, eventParamHelper, 0)
                        view.visibility = View.GONE
                    }
                }
            }
            if (canUse) {
                if (musicTagView == null) {
                    // Inflates once; later binds reuse the same view.
                    musicTagView = ViewFinder.inflate(mediaViewerTagChallengeMusicViewStub) as BuzzArticleChallengeMusicTagView?
                }
                tagView = musicTagView?.also { view ->
                    view.bind(challenge, eventParamHelper, 0)
                    view.visibility = View.VISIBLE
                }
            }
        }
        // Covers a missing challenge, or an inflate that produced no view, by hiding whatever view
        // exists.
        if (tagView == null) {
            musicTagView?.let {
                it.bind(null, eventParamHelper, 0)
                it.visibility = View.GONE
            }
        }
        articleModel.let {
            val music = it.songItem
            if (music != null) {
                // Builds a new view model, bound to the same registry, for each bound article with
                // a song that is not a video or live replay; the others keep the existing one.
                if (isVideoOrLiveReplay(it).not()) {
                    musicPlayViewModel = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayViewModel(ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayer(ClassRegistry.require(
                        MusicPlayerBinding::class.java, 556, 2).create(1,
                        AppContextHolder.getInstance().context,
                        eventParamHelper,
                        eventParamHelper.getString("viewer_from", ""))).apply {
                        bindLifecycleOwner(lifecycleRegistry)
                    })
                }
                // For example, an articleClass of "Video" lowercases to "video", so the music is
                // unbound even when it is available.
                if (music.isAvailable() && isVideoOrLiveReplay(it).not()) {
                    musicPlayViewModel.bindMusic(music)
                } else {
                    musicPlayViewModel.unbindMusic()
                }
            } else {
                musicPlayViewModel.unbindMusic()
            }
            // Runs in every branch, so the player always ends a bind inactive.
            resetMusicPlayer()
        }
    }

    private fun isVideoOrLiveReplay(it: ArticleModel): Boolean {
        // Compares case-insensitively using the default locale, and only exact strings match:
        // "Live Replay" matches, but "live_replay" does not.
        return it.articleClass.lowercase(Locale.getDefault()) == "video" || it.articleClass.lowercase(Locale.getDefault()) == "live replay"
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        payload[MediaViewerModels::class.java]?.forEach { model ->
            when (model) {
                is MediaViewerModels.ToggleFlag -> {
                    musicTagView?.let {
                        MediaViewerAnimator.applyToggle(it, model.enabled, animator)
                        if (it.canShow) it.visibility = View.GONE
                    }
                }
                is MediaViewerModels.PageFlag -> {
                    musicTagView?.run {
                        if (!canShow) return@forEach
                        visibility = View.VISIBLE
                        MediaViewerAnimator.applyPage(this, model.enabled, animator)
                    }
                }
            }
        }
    }

    inner class MusicArticleModelProvider : JigsawSection.DataProvider<ArticleModel>() {

        /**
         * This key is distinct from the challenge section's key.
         */
        override fun getKey(): String = "media_view_music_challenge_articlemodel"

        override fun modelClass(): Class<ArticleModel> {
            return ArticleModel::class.java
        }
    }
}
