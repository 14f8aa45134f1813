/*
 * Runs the media viewer's interaction bar for one article as a Jigsaw section. onCreate takes the
 * section's view as the bar, builds an ActionBarPresenter with photo-viewer params and registers a
 * consumer for CommentAction. Once the article model property is set, onBindData binds the local
 * model at once and starts a background ArticleInfo fetch; the result is posted back to the view
 * thread, merged into the model, rebound and broadcast on EventBus. Comment actions either close
 * the viewer or open a comment panel, viewer payloads move the page index and animate the bar, and
 * onDestroy resets the presenter and cancels the animator.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.ValueAnimator
import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import android.view.View
import android.widget.Toast
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.EnterFromLabel
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.eventbus.ArticleInfoUpdateEvent
import com.ss.android.buzz.eventbus.BuzzEvent.CommentClickEvent
import com.ss.android.buzz.immersive.showCommentPanel
import com.ss.android.buzz.mediaviewer.action.MediaViewerCloseAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.interactionbar.ActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.interactionbar.refactor.AbsBuzzActionBarViewNew
import com.ss.android.buzz.util.extensions.applyArticleInfo
import com.ss.android.buzz.util.extensions.buildFeedActionModel
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.getActivityScope
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

public class MediaViewerActionbarV2Section (
    val eventParamHelper: EventParamHelper,
    private val activity: BuzzAbsActivity): JigsawSection() {

    /**
     * Every handler reads this with getOrNull, so while no model is set, binding, fetching and
     * comment handling do nothing.
     */
    public val articleModelProperty: DataProperty<ArticleModel> = object : DataProperty<ArticleModel>() {
        override fun getKey(): String {
            return "media_view_artionbar_articlemodel"
        }

        override fun getType(): Class<ArticleModel> {
            return ArticleModel::class.java
        }
    }

    /**
     * Read with get() in updateArticleInfo; when true, the fetched comment count replaces the
     * model's after applyArticleInfo.
     */
    public val isRepostArticleProperty: DataProperty<Boolean> = object : DataProperty<Boolean>() {
        override fun getKey(): String {
            return "media_view_is_repost_article"
        }

        override fun getType(): Class<Boolean> {
            return Boolean::class.javaPrimitiveType!!
        }

    }

    /**
     * Picks the comment path in handleActionClick: true posts a CommentClickEvent and closes the
     * viewer, false opens a comment panel over the activity.
     */
    public val isFromDetailProperty : DataProperty<Boolean> = object : DataProperty<Boolean>() {
        override fun getKey(): String {
            return "media_view_is_from_detail"
        }

        override fun getType(): Class<Boolean> {
            return Boolean::class.javaPrimitiveType!!
        }

    }

    /**
     * onBindData checks this, so nothing is bound or fetched until the article model is present.
     */
    public override fun isDataReady() = articleModelProperty.getOrNull() != null

    private fun fetchActionBarInfo() {
        GlobalScope.launch (ThreadPools.backgroundDispatcher()) {
            // If the model was cleared before the coroutine starts, no request is made.
            val articleModel = articleModelProperty.getOrNull() ?: return@launch
            val scope = AppContextHolder.getInstance().getContext().getActivityScope()
            val articleInfo = ArticleInfo.fetchAsync(
                scope,
                articleModel.groupId,
                articleModel.itemId,
                articleModel.aggrType,
                eventParamHelper.getString("article_come_from", ""),
                EnterFromLabel.MEDIA_VIEWER

            ).await()

            // The model is read again after await and groupIds are compared, so a stale result is
            // dropped; for example, a fetch started for group 10 is ignored if the model now holds
            // group 11.
            if (articleInfo != null && articleInfo.isValid()) {
                articleModelProperty.getOrNull()?.let { articleModel ->
                    if (articleModel.groupId == articleInfo.groupId) {
                        // The coroutine runs on a background dispatcher, and updateArticleInfo
                        // changes views, so the update is posted to the bar's thread.
                        mediaViewerActionbarView.post { updateArticleInfo(articleInfo) }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mActionBarPresenter.reset()
        // Cancelling stops any running show or hide animation from touching the bar after the
        // section is gone.
        animator?.let { it.cancel() }
        animator = null
    }


    /**
     * Both are assigned in onCreate; onBindData, onPayload or a posted update that runs before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var mediaViewerActionbarView: AbsBuzzActionBarViewNew
    private lateinit var mActionBarPresenter: ActionBarPresenter
    /**
     * Created in onCreate and handed to every MediaViewerAnimator call, so toggle and page
     * animations share one animator.
     */
    private var animator: ValueAnimator? = null

    override fun onBindData() {
        super.onBindData()
        if (isDataReady()) {
            articleModelProperty.getOrNull()?.let { articleModel ->
                fetchActionBarInfo()
                // Binds the local model right away so the bar shows before the fetch ends;
                // updateArticleInfo binds again with the fetched counts.
                mActionBarPresenter.bindActionData(buildFeedActionModel(articleModel))
                mediaViewerActionbarView.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The section's view must be an AbsBuzzActionBarViewNew, or this cast throws
        // ClassCastException.
        mediaViewerActionbarView = getView() as AbsBuzzActionBarViewNew
        mediaViewerActionbarView.setTheme(1)
        mediaViewerActionbarView.setAnimEnable(InteractionBarHelper.getInstance().isAnimEnabled())
       mActionBarPresenter = ActionBarPresenter(
            mediaViewerActionbarView,
            BuzzActionBarParams(
                BuzzActionBarPosition.PHOTO_VIEWER,
                true,
                EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE, // photo
                LanguageManager.getLocale()
            ),
            eventParamHelper,
           getActionDispatcher()
        ).apply {
            bindEvents()
            commentEnabled = true
        }.apply {
            // actionListener is declared lower in the class, but property initializers run at
            // construction, so it is already set when onCreate runs.
            actionDispatcher.registerConsumer(CommentAction::class.java, actionListener)
        }

        animator = ValueAnimator()

    }

    private val actionListener = object : ActionConsumer<CommentAction>() {
        override fun onAction(action: CommentAction) {
            handleShareAction(action)
        }
    }

    init {
        setViewId(R.id.action_bar_rebranding)
    }

    /**
     * Rebuilds the action model from the current article so handleActionClick sees its latest
     * comment settings.
     */
    private fun handleShareAction(action: CommentAction) {
        articleModelProperty.getOrNull()?.let { articleModel ->
            handleActionClick(buildFeedActionModel(articleModel))
        }
    }

    private fun updateArticleInfo(articleInfo: ArticleInfo) {
        articleModelProperty.getOrNull()?.let { articleModel ->
            articleModel.applyArticleInfo(articleInfo)
            // For a repost, the fetched comment count overrides whatever applyArticleInfo left in
            // commentNum.
            if (isRepostArticleProperty.get()) {
                articleModel.commentNum = articleInfo.commentNum
            }
            mActionBarPresenter.bindActionData(buildFeedActionModel(articleModel))
            mediaViewerActionbarView.setVisibility(View.VISIBLE)

            // Broadcasts the merged model so subscribers elsewhere can sync the same article by
            // groupId.
            EventBus.getDefault().post(ArticleInfoUpdateEvent(articleModel.groupId, articleModel, articleInfo))

        }
    }

    private fun handleActionClick(actionModel: BuzzActionModel) {
        if (actionModel.userAction.isCommentEnabled()) {
            if (isFromDetailProperty.get()) {
               articleModelProperty.getOrNull()?.let { articleModel ->
                   EventBus.getDefault().post(CommentClickEvent(articleModel.groupId, articleModel.itemId, false))
                   // Posts the event first and then closes the viewer, so the detail screen
                   // underneath can handle the comment.
                   dispatchAction(MediaViewerCloseAction())
               }
            } else {
              articleModelProperty.getOrNull()?. let { articleModel ->
                  showCommentPanel(activity, articleModel, "media_viewer", eventParamHelper)
              }

            }
        } else {
            // With comments disabled, only a short toast is shown and no event or panel follows.
            ToastUtils.show(R.string.o4, Toast.LENGTH_SHORT)
        }
    }
    /**
     * Only the list stored under MediaViewerModels is read; values that are not one of the three
     * matched types are skipped.
     */
    public override fun onPayload(payload: Map<Class<out Any>, List<Any>>) {
        super.onPayload(payload)
        (payload[MediaViewerModels::class.java])?.let { values ->
            for (value in values) {
                when(value) {
                    is MediaViewerModels.PageIndexInfo -> {

                        mActionBarPresenter.index = value.pageIndex
                        // Refreshes after the index changes so the download state matches the new
                        // page.
                        mActionBarPresenter.refreshDownloadState()
                    }
                    is MediaViewerModels.ToggleFlag -> {
                        MediaViewerAnimator.applyToggle(
                                mediaViewerActionbarView,
                                value.enabled,
                                animator
                        )
                        // Visibility is set to GONE right after applyToggle is called, whatever
                        // value.enabled holds.
                        mediaViewerActionbarView.setVisibility(View.GONE)
                    }
                    is MediaViewerModels.PageFlag -> {
                        // The bar is made visible before applyPage animates it, so a page change
                        // brings a hidden bar back.
                        mediaViewerActionbarView.setVisibility(View.VISIBLE)
                        MediaViewerAnimator.applyPage(
                                mediaViewerActionbarView,
                                value.enabled,
                                animator

                        )

                    }
                }
            }
        }
    }

    companion object
}
