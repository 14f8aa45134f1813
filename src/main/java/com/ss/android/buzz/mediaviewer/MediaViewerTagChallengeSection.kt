/*
 * Shows one challenge tag in the media viewer for the article supplied through its data provider,
 * skipping challenges whose type can use a song. onCreateView finds the view stub, moves the
 * section's own lifecycle registry to CREATED and builds a music play view model bound to that
 * registry, plus an animator. onBind picks the first eligible challenge and inflates the tag view
 * on first need, and onUpdate animates that view for toggle and page flags. onResume and onStop
 * step the registry through STARTED, and onDestroy stops playback, destroys the registry and
 * cancels the animator, so onCreateView must run before onBind or onDestroy.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.application.article.music.player.binding.MusicPlayerBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.view.ViewFinder
import world.social.group.video.share.R

class MediaViewerTagChallengeSection(private val eventParamHelper: EventParamHelper) : JigsawSection() {

    // region fields
    private lateinit var mediaViewerTagChallengeViewStub: ViewStub
    /**
     * Stays null until a challenge is found, because the stub is only inflated then; every later
     * use goes through a safe call.
     */
    private var challengeTagView: BuzzArticleChallengeTagView? = null
    /**
     * Assigned in onCreateView; onDestroy calls stop() on it, which throws if onCreateView never
     * ran.
     */
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Shared by the toggle and page animations; cancelled and cleared in onDestroy.
     */
    private var animator: ValueAnimator? = null

    /**
     * The section drives this registry itself from its own callbacks, and the play view model is
     * bound to it, so the player follows the section's lifecycle.
     */
    private val lifecycleRegistry = ViewerLifecycleRegistry().apply {
        state = Lifecycle.State.INITIALIZED
    }

    /**
     * hasArticle and onBind both read the article from this provider.
     */
    val articleModelProvider: JigsawSection.DataProvider<ArticleModel> = ChallengeArticleModelProvider()

    companion object {
        // Computed once, when the class is loaded: two-thirds of the screen width minus 50.5dp in
        // pixels; for example, a 1080px-wide screen gives 720px before the dp offset is taken off.
        @JvmField
        val maxTagTextWidth = (UIUtils2.getScreenWidth(AppContextHolder.getInstance().context) * (2f) / 3).toInt() - DimensionUtils.dpToPx(50.5f)
    }
    // endregion

    init {
        // Selects the ViewStub that findContainerView returns in onCreateView.
        containerId = R.id.tag_challenge
    }

    override fun hasArticle(): Boolean {
        return articleModelProvider.data != null
    }

    override fun onStop() {
        super.onStop()
        // Steps down through STARTED before CREATED, so the registry is not sent straight from
        // RESUMED to CREATED.
        lifecycleRegistry.state = Lifecycle.State.STARTED
        lifecycleRegistry.state = Lifecycle.State.CREATED
    }

    override fun onResume() {
        super.onResume()
        // Steps up through STARTED before RESUMED, mirroring onStop.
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
        mediaViewerTagChallengeViewStub = findContainerView() as ViewStub
        lifecycleRegistry.state = Lifecycle.State.CREATED
        // Resolves the player binding, then a player built from it, then a view model wrapping
        // that player; viewer_from falls back to an empty string when it is absent.
        musicPlayViewModel = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayViewModel(ClassRegistry.require(
            MusicPlayerFactory::class.java, 557, 2).createPlayer(ClassRegistry.require(
            MusicPlayerBinding::class.java, 556, 2).create(1,
            AppContextHolder.getInstance().context,
            eventParamHelper,
            eventParamHelper.getString("viewer_from", ""))).apply {
            bindLifecycleOwner(lifecycleRegistry)
        })
        animator = ValueAnimator()
    }

    override fun onBind() {
        super.onBind()
        if (hasArticle().not()) return
        // Besides the guard above, this gives a non-null local for the rest of the method.
        val articleModel = articleModelProvider.data ?: return
        // Music challenges are left to MediaViewerTagMusicSection
        val challenge = articleModel.challengeList
            ?.firstOrNull {
                // Keeps the first challenge, in list order, that cannot use a song and is enabled;
                // for example, with [song-capable, enabled plain], the second one is chosen.
                !ChallengeTagFilter.canUseSong(it.type) &&
                    ChallengeTagFilter.isChallengeEnabled(it)
            }
        if (challenge == null) {
            // Clears the earlier binding and hides the view; if the view was never inflated,
            // nothing happens and the stub stays uninflated.
            challengeTagView?.bindChallengeInfo(null)
            challengeTagView?.visibility = View.GONE
            return
        }
        // Inflates once and reuses the same view on later binds.
        if (challengeTagView == null) {
            challengeTagView = ViewFinder.inflate(mediaViewerTagChallengeViewStub) as BuzzArticleChallengeTagView?
        }
        challengeTagView?.setChallengeTagTextMaxLength(maxTagTextWidth.toInt())
        challengeTagView?.bindChallengeInfo(challenge, eventParamHelper)
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        // Only models stored under the MediaViewerModels key are handled; other model types fall
        // through the when.
        payload[MediaViewerModels::class.java]?.forEach { model ->
            when (model) {
                is MediaViewerModels.ToggleFlag -> {
                    challengeTagView?.let {
                        MediaViewerAnimator.applyToggle(it, model.enabled, animator)
                        // After the toggle animation is applied, a view whose canShow is true is
                        // set to GONE.
                        if (it.canShow) it.visibility = View.GONE
                    }
                }
                is MediaViewerModels.PageFlag -> {
                    challengeTagView?.run {
                        // Skips to the next payload model, leaving a view that cannot show
                        // untouched.
                        if (!canShow) return@forEach
                        visibility = View.VISIBLE
                        MediaViewerAnimator.applyPage(this, model.enabled, animator)
                    }
                }
            }
        }
    }

    inner class ChallengeArticleModelProvider : JigsawSection.DataProvider<ArticleModel>() {

        /**
         * This key is distinct from the music section's key.
         */
        override fun getKey(): String = "media_view_challenge_articlemodel"

        override fun modelClass(): Class<ArticleModel> {
            return ArticleModel::class.java
        }
    }
}
