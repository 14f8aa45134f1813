/*
 * Drives the interaction action bar laid over the media viewer for one article. onCreateView
 * builds the bar view and its ActionBarPresenter and registers a consumer for comment clicks.
 * onBind binds an action model built from the article in articleModelProperty right away, then a
 * background fetch of fresh ArticleInfo merges into that model on the main thread and rebinds.
 * Payloads from the viewer update the page index and run hide or show animations through one
 * shared ValueAnimator. The lateinit fields mean onCreateView has to run before onBind, onUnbind,
 * onPayload or any comment click.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.ss.com.uilanguage.LanguageManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.EnterFromLabel
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.eventbus.ArticleInfoUpdateEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.immersive.showCommentPanel
import com.ss.android.buzz.mediaviewer.action.MediaViewerCloseAction
import com.ss.android.buzz.section.action.CommentClickAction
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.ActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.util.extensions.BuzzExtensions
import com.ss.android.buzz.util.extensions.buildFeedActionModel
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * eventParamHelper is passed to the presenter and the comment panel and also feeds the article
 * fetch; activity is used only to open the comment panel.
 */
class MediaViewerActionbarSection(val eventParamHelper: EventParamHelper, val activity: BuzzAbsActivity) : JigsawSection() {

    lateinit var mediaViewerActionbarView: AbsBuzzActionBarView
    lateinit var mActionBarPresenter: ActionBarPresenter
    /**
     * Created in onCreateView and used by both toggle and page animations; onUnbind cancels it and
     * sets it to null, and it stays null until onCreateView runs again.
     */
    var animator: ValueAnimator? = null

    init {
        setViewId(R.id.action_bar)
    }

    fun hasArticleModel() = articleModelProperty.valueOrNull() != null

    private fun fetchActionBarInfo() {
        // GlobalScope is not tied to the section's lifecycle, so the article can change or be
        // unbound before the fetch returns; the groupId check below guards against that.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val articleModel = articleModelProperty.valueOrNull() ?: return@launch
            val articleInfo = ArticleInfo.fetchAsync(
                    ContextScopes.from(AppContextHolder.instance().context()),
                    articleModel.groupId,
                    articleModel.itemId,
                    articleModel.aggrType,
                    eventParamHelper.getString("article_come_from", ""),
                    EnterFromLabel.MEDIA_VIEWER
            ).await()
            // Only apply the result if it still belongs to the shown article
            if (articleInfo != null && articleInfo.isValid() && (articleModelProperty.valueOrNull()?.groupId == articleInfo.groupId)) {
                // applyActionBarInfo touches the view and the presenter, so it has to run on the
                // main thread.
                withContext(Dispatchers.Main) { applyActionBarInfo(articleInfo) }
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Cancelling the animator keeps a running toggle or page animation from acting on the bar
        // after unbind.
        mActionBarPresenter.reset()
        animator?.cancel()
        animator = null
    }

    override fun onBind() {
        super.onBind()
        // With no article the bar's visibility is left as it was and nothing is fetched.
        if (hasArticleModel()) {
            val articleModel = articleModelProperty.valueOrNull() ?: return
            fetchActionBarInfo()
            // This runs synchronously on the main thread, so this first binding always comes
            // before the fetched rebinding, which has to wait to get back onto Main.
            mActionBarPresenter.bindActionData(articleModel.buildFeedActionModel())
            mediaViewerActionbarView.visibility = View.VISIBLE
        }
    }

    override fun onCreateView() {
        super.onCreateView()
        // The section's view, found by the id set in init, must be an AbsBuzzActionBarView, or
        // this cast throws.
        mediaViewerActionbarView = sectionView() as AbsBuzzActionBarView
        mediaViewerActionbarView.setTheme(1)
        mediaViewerActionbarView.setActionBackground(R.drawable.u2)
        mediaViewerActionbarView.setAnimEnable(InteractionBarHelper.config().isAnimEnabled())
        mediaViewerActionbarView.setAnimationParams(5f, 0f, 5f, ContextCompat.getColor(AppContextHolder.instance().context(), R.color.ar))
        mActionBarPresenter = ActionBarPresenter(mediaViewerActionbarView,
                BuzzActionBarParams(
                        BuzzActionBarPosition.PHOTO_VIEWER,
                        true,
                        EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE,
                        LanguageManager.getLocale()
                ),
                eventParamHelper,
                actionDispatcher())
        mActionBarPresenter.bindEvents()
        mActionBarPresenter.commentEnabled = true
        // actionListener is declared further down, but property initializers run at construction,
        // before onCreateView, so it is already set here.
        mActionBarPresenter.actionDispatcher.registerConsumer(CommentClickAction::class.java, actionListener)
        animator = ValueAnimator()
    }

    private fun handleActionEvent(event: CommentClickAction) {
        // The model is rebuilt from the current article, so the comment check sees any user action
        // merged in by the fetch.
        articleModelProperty.valueOrNull()?.let { handleActionClick(it.buildFeedActionModel()) }
    }

    private fun applyActionBarInfo(articleInfo: ArticleInfo) {
        val articleModel = articleModelProperty.valueOrNull() ?: return
        BuzzExtensions.mergeArticleInfo(articleModel, articleInfo)
        // sames is copied over only for repost articles, in addition to the merge above.
        if (repostArticleProperty.value()) {
            articleModel.sames = articleInfo.sames
        }
        mActionBarPresenter.bindActionData(articleModel.buildFeedActionModel())
        mediaViewerActionbarView.visibility = View.VISIBLE
        // Posting the update lets other listeners pick up the merged model for this groupId.
        EventBus.getDefault().post(ArticleInfoUpdateEvent(articleModel.groupId, articleModel, articleInfo))
    }

    private fun handleActionClick(model: BuzzActionModel) {
        // Branch order matters: a disabled comment shows the toast even when the viewer was opened
        // from detail. If comments are enabled and fromDetail is true, it posts CommentClickEvent
        // and closes the viewer. Otherwise it opens the comment panel in place.
        when {
            !model.userAction.isCommentEnabled() -> {
                ToastUtils.showResource(R.string.o4, Toast.LENGTH_SHORT)
            }
            fromDetailProperty.value() -> {
                articleModelProperty.valueOrNull()?.let {
                    EventBus.getDefault().post(BuzzEvent.CommentClickEvent(it.groupId, it.itemId, false))
                    dispatchAction(MediaViewerCloseAction())
                }
            }
            else -> {
                articleModelProperty.valueOrNull()?.let { showCommentPanel(activity, it, "media_viewer", eventParamHelper) }
            }
        }
    }

    override fun onPayload(payload: Map<Class<out Any>, List<Any>>) {
        super.onPayload(payload)
        // Only entries under the MediaViewerModels key are handled, in list order; any other model
        // types are ignored.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.PageIndexInfo -> {
                    mActionBarPresenter.index = it.pageIndex
                    // The index is set first so the download state is refreshed for the new page.
                    mActionBarPresenter.refreshDownloadState()
                }
                is MediaViewerModels.ToggleFlag -> {
                    MediaViewerAnimator.applyToggle(mediaViewerActionbarView, it.enabled, animator)
                    // After the toggle animation starts, the bar is set to GONE whatever the value
                    // of enabled.
                    mediaViewerActionbarView.visibility = View.GONE
                }
                is MediaViewerModels.PageFlag -> {
                    // The bar is made visible before the page animation so that the animation can
                    // be seen.
                    mediaViewerActionbarView.visibility = View.VISIBLE
                    MediaViewerAnimator.applyPage(mediaViewerActionbarView, it.enabled, animator)
                }
            }
        }
    }

    /**
     * The host supplies the values through these keys; each key is matched by its string and value
     * type.
     */
    val articleModelProperty: JigsawSection.DataKey<ArticleModel> = object : DataKey<ArticleModel>() {
        override fun valueType(): Class<ArticleModel> = ArticleModel::class.java

        override fun key(): String = "media_view_artionbar_articlemodel"
    }
    val repostArticleProperty: JigsawSection.DataKey<Boolean> = object : DataKey<Boolean>() {
        override fun valueType(): Class<Boolean> = Boolean::class.java

        override fun key(): String = "media_view_is_repost_article"
    }
    val fromDetailProperty: JigsawSection.DataKey<Boolean> = object : DataKey<Boolean>() {
        override fun valueType(): Class<Boolean> = Boolean::class.java

        override fun key(): String = "media_view_is_from_detail"
    }
    /**
     * Forwards CommentClickAction from the presenter's dispatcher into the comment-click handling
     * above.
     */
    private val actionListener = object : ActionConsumer<CommentClickAction>() {
        override fun onAction(action: CommentClickAction) {
            handleActionEvent(action)
        }
    }

    companion object
}
