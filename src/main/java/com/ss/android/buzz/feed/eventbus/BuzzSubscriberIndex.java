/*
 * EventBus subscriber index that maps each subscriber class to the names, event types and delivery
 * threads of its handler methods, so EventBus can look them up instead of scanning the class. The
 * static initializer fills SUBSCRIBER_INDEX once, through putIndex, when the class is initialized;
 * getSubscriberInfo only reads that map. Each entry pairs a class with a SimpleSubscriberInfo
 * whose SubscriberMethodInfo array names a method and the one event type it accepts. Most handlers
 * run on ThreadMode.MAIN; two use BACKGROUND and one leaves the mode to the library default.
 */
package com.ss.android.buzz.feed.eventbus;

import com.bytedance.i18n.service.ServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@ServiceImpl(value = SubscriberInfoIndex.class)
public class BuzzSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object, so two classes with similar names in different
     * packages are separate keys. The map is public and mutable, so any code that calls putIndex
     * after initialization changes what later lookups return.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be created before the first putIndex call below, since putIndex writes straight
        // into this map and would throw a NullPointerException on a null field.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each method name and event type must match a method declared on that class that takes
        // exactly that one parameter. EventBus resolves the name reflectively when the class
        // registers and fails with an EventBusException if the method is missing, so renaming a
        // handler or changing its parameter type needs a matching edit here. The true argument is
        // the library's shouldCheckSuperclass flag.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.actionbar.VerticalVideoImmersiveActionBarSection2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
        }));

        // Same handler name and BuzzEvent type as the section above. Delivery goes by the posted
        // object's type, so every registered subscriber that lists BuzzEvent receives each post.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.actionbar.slice.VerticalActionBarSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
        }));

        // CommentClickEvent and VideoCommentCloseEvent are also listed for ImmersiveToolBarLayer,
        // ImmersiveVideoCommentSlice and ImmersiveToolbarLayer below, so one post reaches each of
        // those that is registered at the time.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.comment.VerticalVideoCommentPanelSection.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.buzz.eventbus.events.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.buzz.eventbus.events.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // UploadDoneEvent appears only in this entry, so this section is its only indexed
        // receiver.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.head.VerticalVideoImmersiveUserHeadSection2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUgcPostFinished", com.ss.android.application.ugc.UploadDoneEvent.class, ThreadMode.MAIN),
        }));

        // ChangeResolutionEvent is also listed for both toolbar layer classes below, and each
        // registered one gets it on the main thread.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.VerticalBitRateSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeResolution", com.bytedance.i18n.android.common.video.bitrate.event.ChangeResolutionEvent.class, ThreadMode.MAIN),
        }));

        // The parameter type decides delivery, not the method name. Any posted ViewState reaches
        // onToolBarHiding and any PlaybackOptions reaches onToolBarShowing, here and in
        // BuzzVideoFeedCardPresenter.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.controller.VerticalVideoControllerSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onToolBarHiding", com.ss.android.buzz.immersive.view.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onToolBarShowing", com.ss.android.buzz.immersive.view.PlaybackOptions.class, ThreadMode.MAIN),
        }));

        // The invisible and visible handlers are told apart only by event type: FragmentWrapper
        // goes to onMediaViewFragmentInvisible and SecondFragmentWrapper to
        // onMediaViewFragmentVisible, which this controller does not list.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.video.logicSlice.controller.ImmersiveVideoController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionDialogDismiss", com.ss.android.detailaction.ActionDialog.DismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionDialogShow", com.ss.android.detailaction.ActionDialog.ShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCacheInfo", com.ss.android.application.article.video.CacheInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaViewFragmentInvisible", com.ss.ttvideoframework.events.FragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewImmersiveVideoPlaying", com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder.class, ThreadMode.MAIN),
        }));

        // Shares FragmentWrapper with the controller above, so both are notified when that event
        // is posted while both are registered.
        putIndex(new SimpleSubscriberInfo(com.bytedance.i18n.android.feed.video.logicSlice.event2.VideoVisibilitySlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaViewFragmentInvisible", com.ss.ttvideoframework.events.FragmentWrapper.class, ThreadMode.MAIN),
        }));

        // MediaCoverStateHolder is indexed under two method names, onNewVideoPlaying here and
        // onNewImmersiveVideoPlaying in the immersive classes. Every registered one of them
        // receives each posted holder.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.lynx.card.BuzzLynxJigsawCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewVideoPlaying", com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder.class, ThreadMode.MAIN),
        }));

        // RefreshEvent is handled under three names across the index (onRefreshEvent,
        // hideCardEvent, receiveHideCardEvent), all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.section2.commonsection.actionbarnew.FeedActionBarSectionGroupRefactor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Lists the visible handler but no FragmentWrapper handler, so this slice hears only the
        // SecondFragmentWrapper side.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.section2.video.media.slice.control.VideoControlSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaViewFragmentVisible", com.ss.ttvideoframework.events.SecondFragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewVideoPlaying", com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder.class, ThreadMode.MAIN),
        }));

        // Each of the three download event types is listed separately. The same three are indexed
        // for BuzzVideoFeedCardPresenter, while MediaViewerArticleActivity lists only
        // DownloadProgressEvent.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.section2.video.media.slice.download.VideoDownloadSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadCancelEvent", com.ss.android.bean.download.DownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadExceptionEvent", com.ss.android.bean.download.DownloadExceptionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        // The only entry built without a ThreadMode. The two-argument constructor falls back to
        // ThreadMode.POSTING, so onArticleEdited runs synchronously on whatever thread posts the
        // UgcEditArticleSuccessEvent, unlike FeedExtendComponent's MAIN handler for the same type.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.detail.BuzzDetailContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.UgcEditArticleSuccessEvent.class),
        }));

        // Seven handlers for one component. If this class stops declaring any one of them,
        // registration fails for the whole class, not just for that method.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.detailrefactor.DetailRefactorComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onArticleDelete", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentDetailEnter", com.ss.android.buzz.comment.event.CommentDetailEnterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentDetailExit", com.ss.android.buzz.comment.event.CommentDetailExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPollSuccess", com.ss.android.buzz.eventbus.PollEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveShareActionEvent", com.ss.android.buzz.eventbus.events.ShareActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Names here are only what EventBus looks up, and the parameter type decides what arrives:
        // hideCardEvent gets RefreshEvent and onInsertCardsEvent gets PostInfoEvent.
        // onReceiveDropArticleEvent is BACKGROUND, so a post from the main thread runs it on the
        // library's background thread, one event at a time, while a post from any other thread
        // runs it on that thread.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.extend.FeedExtendComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("hideAdCardEvent", com.ss.android.buzz.eventbus.HideAdCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hideCardEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.UgcEditArticleSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteCardsEvent", com.ss.android.buzz.eventbus.DeleteCardsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteEvent", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInsertCardsEvent", com.ss.android.buzz.eventbus.PostInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveDropArticleEvent", com.ss.android.buzz.eventbus.ReceiveDropArticleEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("refreshFeedByPositions", com.ss.android.buzz.eventbus.RefreshFeedByPositionsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshPollCardState", com.ss.android.buzz.eventbus.PollEvent.class, ThreadMode.MAIN),
        }));

        // ShareActionEvent is also handled, under the same method name, by DetailRefactorComponent
        // above.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.innercomponent.BuzzVideoComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveShareActionEvent", com.ss.android.buzz.eventbus.events.ShareActionEvent.class, ThreadMode.MAIN),
        }));

        // Handles BuzzEvent under the name onAction rather than onActionEvent, and the lookup uses
        // this exact name.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.innercomponent.FeedBubbleGuideInnerComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAction", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
        }));

        // DomReadyEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.home.category.h5.BuzzH5Component.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("domReady", com.bytedance.i18n.browser.event.DomReadyEvent.class, ThreadMode.MAIN),
        }));

        // onReviewPass is the second BACKGROUND handler, so the same thread rule as
        // FeedExtendComponent's drop-article handler applies.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.home.category.popular.PopularFeedComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteEvent", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReviewPass", com.bytedance.i18n.business.helo.entrance.review.event.ReviewPassEvent.class, ThreadMode.BACKGROUND),
        }));

        // RefreshProfileFragmentEvent is indexed for this activity only.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshVerticalImmersiveProfileFragmentAction", com.ss.android.buzz.eventbus.events.RefreshProfileFragmentEvent.class, ThreadMode.MAIN),
        }));

        // ImmersiveToolBarLayer here and ImmersiveToolbarLayer further down differ in package and
        // capitalization and are separate keys. The latter also lists both fragment visibility
        // handlers.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.Layer.ImmersiveToolBarLayer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBackEvent", com.ss.android.buzz.immersive.Layer.LayerHelper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeResolution", com.bytedance.i18n.android.common.video.bitrate.event.ChangeResolutionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.buzz.eventbus.events.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.buzz.eventbus.events.VideoCommentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveHideCardEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // ArticleDeleteEvent goes to onArticleDelete here, in DetailRefactorComponent and in
        // MediaViewerArticleActivity, and to onDeleteEvent in FeedExtendComponent and
        // PopularFeedComponent.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.component.BuzzImmersiveVerticalComponentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleDelete", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onImmersiveAnimatorEvent", com.ss.android.buzz.eventbus.events.ImmersiveAnimatorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onImmersiveVoiceClick", com.ss.android.buzz.immersive.view.ViewVisibility.class, ThreadMode.MAIN),
        }));

        // DoubleDigEvent has this single indexed receiver.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDoubleDigEvent", com.ss.android.buzz.eventbus.DoubleDigEvent.class, ThreadMode.MAIN),
        }));

        // Shares the ViewState and PlaybackOptions handlers with VerticalVideoControllerSlice and
        // the three download events with VideoDownloadSlice. ViewTimeRange is handled only here.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("doWhatsAppAnimation", com.ss.android.buzz.immersive.view.ViewTimeRange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadCancelEvent", com.ss.android.bean.download.DownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadExceptionEvent", com.ss.android.bean.download.DownloadExceptionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onToolBarHiding", com.ss.android.buzz.immersive.view.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onToolBarShowing", com.ss.android.buzz.immersive.view.PlaybackOptions.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.video.comment.ImmersiveVideoCommentSlice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.buzz.eventbus.events.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.buzz.eventbus.events.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // Lists the same six handlers as ImmersiveVideoController plus onMediaViewFragmentVisible,
        // so a SecondFragmentWrapper post reaches this card but not that controller.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionDialogDismiss", com.ss.android.detailaction.ActionDialog.DismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionDialogShow", com.ss.android.detailaction.ActionDialog.ShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCacheInfo", com.ss.android.application.article.video.CacheInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaViewFragmentInvisible", com.ss.ttvideoframework.events.FragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaViewFragmentVisible", com.ss.ttvideoframework.events.SecondFragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewImmersiveVideoPlaying", com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.mediaviewer.MediaViewerArticleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleDelete", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        // BuzzGroupModifiedEvent is indexed only for this presenter.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGroupModified", com.ss.android.buzz.eventbus.BuzzGroupModifiedEvent.class, ThreadMode.MAIN),
        }));

        // ActionDialogEvent arrives at onRepostInActionDialogEvent here and in FeedRepostSection
        // and FeedShareSection. CollectInActionDialogEvent and FavorInActionDialogEvent are shared
        // only with FeedDownloadSection.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.ActionBarPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCollectInActionDialogEvent", com.ss.android.buzz.eventbus.CollectInActionDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavorInActionDialogEvent", com.ss.android.buzz.eventbus.FavorInActionDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRepostInActionDialogEvent", com.ss.android.buzz.eventbus.ActionDialogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.refactor.view.commentsection.FeedCommentSection.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection.FeedDownloadSection.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCollectInActionDialogEvent", com.ss.android.buzz.eventbus.CollectInActionDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavorInActionDialogEvent", com.ss.android.buzz.eventbus.FavorInActionDialogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.refactor.view.repostsection.FeedRepostSection.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRepostInActionDialogEvent", com.ss.android.buzz.eventbus.ActionDialogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.FeedShareSection.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRepostInActionDialogEvent", com.ss.android.buzz.eventbus.ActionDialogEvent.class, ThreadMode.MAIN),
        }));

        // FeedVideoPlayEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFeedVideoPlay", com.ss.android.buzz.section.mediacover.model.FeedVideoPlayEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewVideoPlaying", com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.mediacover.view.ImmersiveToolbarLayer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBackEvent", com.ss.android.buzz.immersive.Layer.LayerHelper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeResolution", com.bytedance.i18n.android.common.video.bitrate.event.ChangeResolutionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.buzz.eventbus.events.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaViewFragmentInvisible", com.ss.ttvideoframework.events.FragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaViewFragmentVisible", com.ss.ttvideoframework.events.SecondFragmentWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.buzz.eventbus.events.VideoCommentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveHideCardEvent", com.ss.android.buzz.eventbus.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // PostInfoEvent also goes to FeedExtendComponent's onInsertCardsEvent, while
        // ShareGuideParams is handled only here.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.ug.guide.UgShareGuideManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetPostInfoEvent", com.ss.android.buzz.eventbus.PostInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareGuideEvent", com.ss.android.buzz.section.share.ShareGuideParams.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Stores info under its own subscriber class. A second call for the same class replaces the
     * first entry instead of merging the method lists, so every handler of one class must be in a
     * single SimpleSubscriberInfo.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus consults this for each class it scans during register. A null answer means this
     * index has nothing for that class, and the library then tries its other indexes or falls back
     * to scanning the class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup: a subclass of a listed class gets null here, because the map is not
        // walked up the hierarchy.
        SubscriberInfo subscriberInfo = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's value, so the result is the entry, or null for an
        // unlisted class.
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        else {
            return null;
        }
    }
}
