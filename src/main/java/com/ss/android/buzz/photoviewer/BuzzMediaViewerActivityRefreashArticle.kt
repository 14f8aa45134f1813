/*
 * Rebuilds the media viewer's screen for the current article once it has been reloaded. Background
 * work runs first on a background dispatcher; the rest then resumes on the caller's context and
 * reads the article it left. It recreates the music player and view model, shows or hides the
 * audio control, then updates the index text, header, action bar, challenge tag, footer and page.
 * The shared companion index `currentIndex` decides the index text, whether the activity finishes
 * and whether video controls are bound.
 */
package com.ss.android.buzz.photoviewer

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.article.music.service.MusicViewModelProvider
import com.ss.android.application.article.music.service.factory.MusicPlayerFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.view.AudioPlayView
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * `afterWork` is called only at the end of the `article?.run` block, so it is skipped when the
 * article is null after the refresh.
 */
suspend fun BuzzMediaViewerActivity.refreashArticle(afterWork: () -> Unit) {
    // Scope of the calling coroutine, handed to the audio observer and click listener
    val scope = CoroutineScope(kotlin.coroutines.coroutineContext)
    // `withContext` suspends until `RefreashArticleWork` has finished, so every later read of
    // `article` and the media list sees its result.
    withContext(ThreadPoolHelper.backgroundDispatcher()) {
        RefreashArticleWork(this@refreashArticle).invoke(this)
    }
    article?.run {
        val buzzMusic = this.music
        val musicViewModelProvider = ServiceLocator.getService(MusicViewModelProvider::class.java)
        val musicPlayerProvider = ServiceLocator.getService(MusicViewModelProvider::class.java)
        val musicPlayerFactory = ServiceLocator.getService(MusicPlayerFactory::class.java)
        // A new player service and view model are built on every refresh; the "viewer_from"
        // parameter defaults to an empty string when absent.
        val musicPlayerService = musicPlayerProvider.createPlayerService(
            musicPlayerFactory.create(
                1,
                this@refreashArticle,
                this@refreashArticle.eventParamHelper,
                this@refreashArticle.eventParamHelper.getString("viewer_from", "")
            )
        )
        musicPlayerService.bindLifecycle(this@refreashArticle.musicLifecycleOwner)
        this@refreashArticle.musicViewModel = musicViewModelProvider.createViewModel(musicPlayerService)
        // The audio view is shown and bound only for non-null, valid music; a null title is shown
        // as an empty string.
        if (buzzMusic != null && buzzMusic.isValid()) {
            this@refreashArticle.findViewById<AudioPlayView>(R.id.audio_play_view).setVisibility(View.VISIBLE)
            this@refreashArticle.findViewById<AudioPlayView>(R.id.audio_play_view)
                .bindAudio(buzzMusic.cover, buzzMusic.title ?: "")
            this@refreashArticle.musicPlayModel.setMusic(buzzMusic)
            // Clearing earlier observers first keeps repeated refreshes from stacking several
            // `AudioStatusObserver`s on `playStatus`.
            this@refreashArticle.musicPlayModel.playStatus.removeObservers(this@refreashArticle)
            this@refreashArticle.musicPlayModel.playStatus.observe(this@refreashArticle, AudioStatusObserver(this@refreashArticle, scope))
        } else {
            this@refreashArticle.findViewById<AudioPlayView>(R.id.audio_play_view).setVisibility(View.GONE)
        }
        // The click listener is set even when the audio view has just been hidden.
        this@refreashArticle.findViewById<AudioPlayView>(R.id.audio_play_view)
            .setOnClickListener(MusicClickListener(this@run, this@refreashArticle, scope))
        val poster = this@run.poster
        // The share position changes only when the poster is the current user; otherwise it is
        // left unchanged.
        if (poster != null && AccountUtils.isCurrentUser(poster.userId)) {
            this@refreashArticle.updateSharePosition(EventDefine.BUZZ_PHOTO_VIEWER_MORE_SELF)
        }
        val indexTips = this@refreashArticle.findViewById<TextView>(R.id.indexTips)
        indexTips.text = this@refreashArticle.getIndexText(BuzzMediaViewerActivity.currentIndex)
        this@refreashArticle.updateHeader()
        this@refreashArticle.updateActionBar()
        // The setting is checked inside the predicate, so when it is off no challenge matches and
        // the tag is cleared and hidden.
        val effectSK = this@run.challenges?.find { it.type == "effect" && BuzzSettings.enableUgcChallenge.value }
        if (effectSK != null) {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).bindChallenge(effectSK, this@refreashArticle.eventParamHelper, ChallengeTagAction)
        } else {
            this@refreashArticle.findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).bindChallenge(null)
            this@refreashArticle.findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).setVisibility(View.GONE)
        }
        this@refreashArticle.updateFooter()
        this@refreashArticle.refreshPage()
        // Example: with 3 media items and `currentIndex` 3, the activity finishes, but the block
        // keeps going, so the player reset and `afterWork` still run.
        if (BuzzMediaViewerActivity.currentIndex >= this@refreashArticle.mediaListModel.mediaList.size) {
            this@refreashArticle.finish()
        }
        // The bounds check repeats the one above, so the list is never indexed at `currentIndex`
        // when it is out of range.
        if (BuzzMediaViewerActivity.currentIndex < this@refreashArticle.mediaListModel.mediaList.size &&
            this@refreashArticle.mediaListModel.mediaList[BuzzMediaViewerActivity.currentIndex].mediaType == AlbumMediaType.VIDEO) {
            this@refreashArticle.findViewById<VideoControlView>(R.id.video_play_broad).bindPlayer(
                this@refreashArticle.mediaView,
                this@refreashArticle.mediaView
            )
        }
        // Playback is reset to not playing and unmuted before `updatePlayer` runs, and `afterWork`
        // comes last.
        this@refreashArticle.musicPlayModel.setPlaying(false)
        this@refreashArticle.mediaView?.setMute(false)
        this@refreashArticle.updatePlayer()
        afterWork()
    }
}
