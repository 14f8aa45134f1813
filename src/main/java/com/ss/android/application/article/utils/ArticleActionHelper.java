/*
 * Drives the share and action dialog for one article and carries out whatever the user picks in
 * it: favoriting, reposting, pinning, reporting, disliking, copying a link, feedback and
 * following. showShare binds the article through setArticle and shows a factory-built dialog with
 * shareCallback as its click listener. A click goes first to shareHandler, then through an account
 * status check for some channels, then to a switch on the channel id, and finally the dialog is
 * dismissed. Handlers read mArticle and the nav flags that showShare set, write keys into the
 * shared mStatisticBuilder, dispatch statistics events and post EventBus events so that other
 * screens update. Collaborators come from ClassRegistry when the helper is built, and any lookup
 * that throws leaves its field null.
 */
package com.ss.android.application.article.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.browser.event.ArticleDislikedEvent;
import com.bytedance.i18n.browser.event.ArticleRepinEvent;
import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.business.follow.api.service.FollowServiceHolder;
import com.bytedance.i18n.business.service.stats.ArticleStatHelper;
import com.bytedance.i18n.business.stats.event.model.item.FavorEvent;
import com.bytedance.i18n.business.stats.event.model.item.FollowActionEvent;
import com.bytedance.i18n.business.stats.event.model.item.FollowEvent;
import com.bytedance.i18n.business.stats.event.model.item.UnfavorEvent;
import com.bytedance.i18n.business.stats.event.model.item.UnfollowEvent;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.router.RouteLauncherKt;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.link.api.callback.LinkCallback;
import com.bytedance.i18n.sdk.link.api.callback.LinkOptions;
import com.ss.android.application.app.event.ArticleTopEvent;
import com.ss.android.application.app.event.PositionNames;
import com.ss.android.application.app.feedback.FeedbackLauncher;
import com.ss.android.application.app.callback.ResultCallback;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleNode;
import com.ss.android.application.article.detail.AsyncEventProvider;
import com.ss.android.application.article.share.ShareDialogBase;
import com.ss.android.application.article.share.ShareDialogFactory2;
import com.ss.android.application.article.share.base.ShareServiceHolder;
import com.ss.android.application.article.share.helper.ArticleShareHelper;
import com.ss.android.application.article.share.helper.ArticleShareHelperFactory;
import com.ss.android.application.article.share.helper.ShareItemClickListener;
import com.ss.android.application.article.share.link.ShareLinkService;
import com.ss.android.application.article.video.event.VideoRepinEvent;
import com.ss.android.application.event.FeedbackEnterEvent;
import com.ss.android.application.event.ReportEvent;
import com.ss.android.application.event.RepostEvent;
import com.ss.android.application.share.ShareActionHelper;
import com.ss.android.application.helper.share.ShareLauncher;
import com.ss.android.application.share.ShareTextHelper;
import com.ss.android.application.subscribe.callback.SubscribeCallback;
import com.ss.android.application.useraction.DislikeHelper;
import com.ss.android.application.useraction.DislikeHelperFactory;
import com.ss.android.application.useraction.FeedbackCallback;
import com.ss.android.application.useraction.FeedbackCallbackFactory;
import com.ss.android.application.report.FeedbackReporter;
import com.ss.android.application.useraction.RepinSyncHelper;
import com.ss.android.application.useraction.ReportUrlProvider;
import com.ss.android.application.report.ReporterProvider;
import com.ss.android.application.useraction.UserActionListener;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.account.AccountLoginHelper2;
import com.ss.android.buzz.block.BlockManager;
import com.ss.android.buzz.communitystatus.AccountStatusChecker;
import com.ss.android.buzz.communitystatus.Stage;
import com.ss.android.buzz.eventbus.ActionDialogEvent;
import com.ss.android.buzz.eventbus.BuzzEvent;
import com.ss.android.buzz.eventbus.BuzzShareEvent;
import com.ss.android.buzz.eventbus.DislikeEvent;
import com.ss.android.buzz.eventbus.PinPostResultEvent;
import com.ss.android.buzz.eventbus.RepinClickEvent;
import com.ss.android.buzz.section.event.RepostStartEvent;
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition;
import com.ss.android.detailaction.ActionEvent;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.detailaction.ActionPosition;
import com.ss.android.detailaction.ShareChannel;
import com.ss.android.domain.settings.DomainSettings;
import com.ss.android.follow.view.base.RelationshipStatus;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.asyncevent.DislikeItem;
import com.ss.android.framework.statistic.asyncevent.DislikeReasons;
import com.ss.android.framework.statistic.asyncevent.StatParams;
import com.ss.android.framework.statistic.EventDefine;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamProvider;
import com.ss.android.iconfont.IconFontUtils;
import com.ss.android.share.ShareClickListener;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import world.social.group.video.share.R;

/**
 * Holds state for one activity across many dialog openings. Fields are public, and the last
 * showShare or setArticle decides which article the click handlers act on.
 */
public class ArticleActionHelper implements ShareActionHelper {
    private static final String TAG = "UserActionsHelper";
    /**
     * The current article, replaced by setArticle. Most handlers read it when a click arrives, not
     * when the dialog was built.
     */
    public Article mArticle;
    public FragmentActivity mActivity;
    /**
     * The statistics params shared by every handler. Keys such as follow_source, favor_position,
     * repost_type and login_status are added to it and nothing in this class removes them, so a
     * later event can carry keys left by an earlier action.
     */
    public EventParamHelper mStatisticBuilder;
    /**
     * A FeedbackReporter, despite its name. Its sendAction is used for pin, unpin, report and
     * repin actions.
     */
    public FeedbackReporter shareHelper;
    /**
     * A DislikeHelper, despite its name, used by showDislike to open the dislike dialog.
     */
    public DislikeHelper shareConfig;
    /**
     * A FeedbackCallback, despite its name, which mDislikeCallback notifies first with the chosen
     * dislike items.
     */
    public FeedbackCallback shareTool;
    /**
     * Compared with 201 in postTopEvent. No other use in this class.
     */
    public int scene;
    /**
     * Gets the first chance to handle each dialog click, and receives the article, source and
     * auto-stats setting forwarded by the setters.
     */
    public ArticleShareHelper shareHandler;
    /**
     * A weak reference, so holding this helper does not keep the detail screen alive. Readers fall
     * back to mActivity when it is empty.
     */
    public WeakReference<AsyncEventProvider> mDetailActivityRef;
    public int mShareSourceType;
    public String mSource;
    /**
     * Stays null until a dislike or report channel is clicked. It is then set from the page
     * position flag and read by mDislikeCallback for DislikeEvent.
     */
    public Boolean isSubscribed;
    public ShareDialogBase shareDialog;
    /**
     * The ActionPosition of the last showShare call.
     */
    public ActionPosition detailActionSource;
    /**
     * The three nav flags are set to true by showShare, depending on the action source, and are
     * not cleared in this class. They are copied into RepinClickEvent, ActionDialogEvent and
     * BuzzShareEvent.
     */
    public boolean isFromNavFirst;
    public boolean isFromNavSecond;
    public boolean isFromNavThird;
    /**
     * Passed as the position argument of the report action that reportArticle sends.
     */
    public int positionIndex = 1;
    /**
     * Changed to "navigation_bar" only by primary or secondary navigation sources in showShare.
     * Tertiary sources keep whatever value it already has.
     */
    public String actionPosition = "buzz_card_more";
    /**
     * Starts at the feed card action bar position and can be replaced through
     * setActionBarPosition. It is copied into repin and repost dialog events.
     */
    public String actionBarPosition = BuzzActionBarPosition.FEED_CARD_ACTION_BAR.getPosition();
    /**
     * Set only by showShareWithSource, then read by shareArticle and by ArticleRepinEvent. A later
     * plain showShare keeps the earlier value.
     */
    public ArticleModel shareSource;
    /**
     * Resolved eagerly while the helper is built, not when first needed.
     */
    public BlockManager blockService = ClassRegistry.require(BlockManager.class, 226, 2);
    public UserActionListener actionListener = new UserActionListener() {
        public String tag = "UserActionsHelper";
    };

    /**
     * Delegates to the full constructor with no share click listener.
     */
    public ArticleActionHelper(AbsActivity activity, EventParamHelper detailEvent, int detailScene) {
        this(activity, detailEvent, detailScene, null);
    }

    /**
     * Each ClassRegistry lookup sits in its own try block, so a failing lookup leaves its field
     * null instead of aborting construction. Methods that later use such a field will then throw.
     */
    public ArticleActionHelper(FragmentActivity activity, EventParamHelper detailEvent, int detailScene, ShareClickListener clickListener) {
        this.mActivity = activity;
        // Chains the caller's params as parent, so events from this helper inherit the caller's
        // keys.
        mStatisticBuilder = new EventParamHelper(detailEvent, TAG);
        // Both lookups share one try block. If the reporter lookup throws, the dislike helper is
        // never requested and stays null too.
        try {
            shareHelper = ClassRegistry.require(ReporterProvider.class, 531, 2).create(activity);
            shareConfig = ClassRegistry.require(DislikeHelperFactory.class, 535, 2).create();
        } catch (Exception e) {
        }
        try {
            shareTool = ClassRegistry.require(FeedbackCallbackFactory.class, 527, 2).create(activity);
        } catch (Exception e) {
        }
        scene = detailScene;

        try {
            // mArticle is still null here, so the share helper only receives its article later,
            // through setArticle.
            shareHandler = ClassRegistry.require(ArticleShareHelperFactory.class, 277, 2).create(mStatisticBuilder, mActivity, mArticle, clickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Creates a builder only when none exists. It is parented to the provider's helper when a
     * provider is given, and otherwise has no parent. An existing builder is kept untouched.
     */
    @Override
    public void initStatistic(EventParamProvider detailLaunchFrom) {
        if (mStatisticBuilder == null) {
            if (detailLaunchFrom != null) {
                mStatisticBuilder = new EventParamHelper(detailLaunchFrom.getEventParamHelper(), ArticleActionHelper.class.getName());
            } else {
                mStatisticBuilder = new EventParamHelper(null, ArticleActionHelper.class.getName());
            }
        }
    }

    @Override
    public void setDetailActivity(AsyncEventProvider detailActivity) {
        mDetailActivityRef = new WeakReference<>(detailActivity);
    }

    /**
     * The order matters: the field is stored, then forwarded to shareHandler, then article params
     * are written into mStatisticBuilder, so later events carry this article's fields. showShare
     * and updateArticleAndStats both go through here.
     */
    @Override
    public void setArticle(Article article) {
        mArticle = article;
        shareHandler.setArticle(article);
        ClassRegistry.require(ArticleStatHelper.class, 163, 2).fillArticleParams(mStatisticBuilder, mArticle);
    }

    @Override
    public void setAutoStats(boolean isAutoStats) {
        // Forwarded only. This class keeps no copy of the flag.
        shareHandler.setAutoStats(isAutoStats);
    }

    @Override
    public void setSource(String source) {
        // Stored for the dislike ArticleNode and forwarded to shareHandler.
        mSource = source;
        shareHandler.setSource(mSource);
    }

    /**
     * @param article
     * @param actionItemId
     * @param shareSource  define article source
     */
    @Override
    public void showShareWithSource(Article article, ActionPosition actionItemId, ArticleModel shareSource) {
        // Stored before showing, so that shareArticle and the repin event read this source when
        // the user picks a channel. The position's index doubles as the share source type.
        this.shareSource = shareSource;
        showShare(article, actionItemId, actionItemId.index);
    }

    @Override
    public void showShare(Article article, ActionPosition actionItemId) {
        showShare(article, actionItemId, actionItemId.index);
    }

    /**
     * Returns silently when the article is missing or unavailable, when there is no activity, or
     * when an AbsActivity reports its view invalid.
     */
    public void showShare(Article article, ActionPosition detailActionSource, int shareSourceType) {
        if (article == null || article.isUnavailable() || mActivity == null) {
            return;
        }
        if (mActivity instanceof AbsActivity && !((AbsActivity) mActivity).isViewValid()) {
            return;
        }
        this.detailActionSource = detailActionSource;
        this.mShareSourceType = shareSourceType;
        // For example, NAVIGATION_PRIMARY_MORE sets isFromNavFirst and changes actionPosition to
        // "navigation_bar". NAVIGATION_TERTIARY_EXTRA only sets isFromNavThird.
        if (detailActionSource == EventDefine.NAVIGATION_PRIMARY || detailActionSource == EventDefine.NAVIGATION_PRIMARY_MORE) {
            isFromNavFirst = true;
            actionPosition = "navigation_bar";
        }
        if (detailActionSource == EventDefine.NAVIGATION_SECONDARY || detailActionSource == EventDefine.NAVIGATION_SECONDARY_MORE) {
            isFromNavSecond = true;
            actionPosition = "navigation_bar";

        }

        if (detailActionSource == EventDefine.NAVIGATION_TERTIARY
                || detailActionSource == EventDefine.NAVIGATION_TERTIARY_MORE || detailActionSource == EventDefine.NAVIGATION_TERTIARY_EXTRA) {
            isFromNavThird = true;
        }

        // Any open dialog is dismissed before the field is replaced, so an older dialog is not
        // left showing without a reference.
        dismissShareDialog();
        setArticle(article);
        if (mActivity == null) {
            return;
        }

        // shareCallback becomes the dialog's item listener, so every channel tap comes back into
        // onItemClick below.
        ShareDialogBase shareDialog = ClassRegistry.require(ShareDialogFactory2.class, 267, 2).createShareDialog(mActivity, article, shareCallback, detailActionSource, mStatisticBuilder, shareSourceType);

        // The factory may decline to build a dialog. In that case nothing is shown and the field
        // keeps the earlier, already dismissed dialog.
        if (shareDialog == null) {
            return;
        }

        shareDialog.show();
        // Stored after show() so that dismissShareDialog, showDislike and later calls can reach
        // it.
        this.shareDialog = shareDialog;
    }

    /**
     * Dismiss share dialog.
     */
    public void dismissShareDialog() {
        // Goes through the shared dialog helper rather than calling dismiss directly. It runs
        // before every new dialog in showShare.
        CoreUtils.dialogHelper.dismissSafely(shareDialog);
    }

    @Override
    public void updateArticleAndStats(Article article, int shareSourceType, ActionPosition detailActionSource) {
        setArticle(article);
        shareHandler.handleAction(shareSourceType, detailActionSource, null);
    }

    /**
     * Subscribe and report status.
     *
     * @param article
     * @param followSource Follow source to farther identify where the follow is from.
     * @param subscribe
     */
    public void subscribeAuthor(final Article article, final String followSource,
                                final boolean subscribe) {
        // Written before the request because the success callback reads follow_source back from
        // the builder.
        mStatisticBuilder.put("follow_source", followSource);
        FollowServiceHolder.getFollowService().changeFollowStatus(subscribe, article.mSubscribeItem, new SubscribeCallback() {
            @Override
            public void onError() {
                ToastUtils.showResource(R.string.of, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(boolean success, long currentUserId, boolean bySdk, boolean isByLocal, ResultCallback<Object> callback) {
                if (success) {
                    // Resets the subscription field on the helper's current article, which may
                    // differ from the article parameter.
                    mArticle.mUserSubscription = 0;
                    FollowActionEvent event;
                    // Follow and unfollow differ only in event class; both are FollowActionEvent.
                    if (subscribe) {
                        event = new FollowEvent();
                    } else {
                        event = new UnfollowEvent();
                    }
                    event.mSubscribeSourceId = String.valueOf(article.mSubscribeItem.getId());
                    Map<String, String> extra = new HashMap<>();
                    extra.put("Source", mStatisticBuilder.getString("follow_source", ""));
                    // Refills article params from the parameter article just before sending, so
                    // the event describes the article that was followed.
                    ClassRegistry.require(ArticleStatHelper.class, 163, 2).fillArticleParams(mStatisticBuilder, article);
                    AsyncEventDispatcher.send(AppContextHolder.getInstance().getContext(), event.withParams(mStatisticBuilder));
                }
            }
        });
    }

    /**
     * Chooses UnfavorEvent, a FavorEvent subtype, when isFavor is false, and tags both the event
     * and the builder with the page position. Any exception is swallowed, so failing statistics do
     * not interrupt the click.
     */
    private void sendFavorRequest(boolean isFavor, String groupId, String itemId, int aggrType, ActionPosition actionItemId) {
        try {
            FavorEvent favoriteResponse;
            if (isFavor) {
                favoriteResponse = new FavorEvent();
            } else {
                favoriteResponse = new UnfavorEvent();
            }
            favoriteResponse.mGroupId = groupId;
            favoriteResponse.mItemId = itemId;
            favoriteResponse.mAggrType = aggrType;
            favoriteResponse.mViewSection = actionItemId.name;
            // The page position's name is mapped to its section label through SECTION_POSITIONS.
            // That label is stored as favor_position.
            String section = PositionNames.SECTION_POSITIONS.get(actionItemId.name);
            mStatisticBuilder.put("favor_position", section);

            AsyncEventDispatcher.send(AppContextHolder.getInstance().getContext(), favoriteResponse.withParams(mStatisticBuilder));
        } catch (Exception e) {
        }
    }

    /**
     * Result handler for pin and unpin. Success posts PinPostResultEvent with the current user id.
     * Failure shows a toast only when needInteractive is false. The other arguments are not read.
     */
    public static void onSubscribeResult(boolean isSubscribe, ActionEvent actionEvent,
                                                 int adapterPosition, boolean needInteractive,
                                                 ResultCallback<Object> resultCallback) {
        if (isSubscribe) {
            EventBus.getDefault().post(new PinPostResultEvent(ClassRegistry.require(AccountService.class, 299, 1).getUserId()));
        } else if (!needInteractive) {
            ToastUtils.showMessage(AppContextHolder.getInstance().getContext()
                    .getString(R.string.b2m), 0);
        }
    }

    private void postTopEvent(boolean isTop){
        // Only scene 201 posts the top event. Other scenes ignore it.
        if(scene == 201){
            EventBus.getDefault().post(new ArticleTopEvent(mArticle , isTop));
        }
    }

    /**
     * The event name is chosen when the event is dispatched, from the captured flag: pin gives
     * homepage_pin_post and unpin gives homepage_unpin_post.
     */
    private void postPinStatusEvent(boolean isPin){
        final boolean finalIsPin = isPin;
        AsyncEventDispatcher.send(new AsyncEvent() {
            @Override
            public String getEventName() {
                if(finalIsPin){
                    return "homepage_pin_post";
                }
                return "homepage_unpin_post";
            }
        });
    }

    /**
     * noContent picks repost_type. Channel 38 passes true, giving "without_text", and channel 52
     * passes false, giving "with_text". The same section label fills both repost_position and
     * action_position.
     */
    private void sendRepostEvent(boolean noContent, ShareDialogBase shareDialogBase) {
        // Returns with no statistics or events when both mHasRepost and mRepostDeleted equal 1.
        if (mArticle != null && mArticle.mHasRepost == 1 && mArticle.mRepostDeleted == 1) {
            return;
        }
        String section = PositionNames.SECTION_POSITIONS.get(shareDialogBase.getPagePosition().name);
        mStatisticBuilder.put("repost_position", section);
        mStatisticBuilder.put("action_position", section);
        mStatisticBuilder.put("repost_type", noContent ? "without_text" : "with_text");
        AsyncEventDispatcher.send(new RepostEvent(mStatisticBuilder));
        // After the statistics event, the UI event carries the nav flags and positions recorded by
        // showShare, then a separate start event follows.
        EventBus.getDefault().post(new ActionDialogEvent(noContent, mArticle.mGroupId, isFromNavFirst, actionBarPosition
                , isFromNavSecond, actionPosition, isFromNavThird));
        EventBus.getDefault().post(new RepostStartEvent());
    }

    private void handleEmpty(boolean toggleRepin, String errorMessage) {

    }

    /**
     * Reached from channel 21. It flips the repin state with the toast suppressed, then tells
     * video screens through VideoRepinEvent.
     */
    private void repinAndNotify() {
        toggleRepin(true);
        postVideoEvent();
    }

    private void postVideoEvent() {
        EventBus.getDefault().post(new VideoRepinEvent(mArticle));
    }

    /**
     * Toggles pin state from mMyPostPinStatus: 0 means pin, with action 37; any other value means
     * unpin, with action 38. The statistics event goes out before the request, so it is logged
     * even if the request later fails.
     */
    private void pinPost(){
        if(mArticle == null){
            return;
        }
        // A card status of 1 or 2 blocks pinning with a toast, and nothing is sent.
        if(mArticle.heloCardStatus == 2 || mArticle.heloCardStatus == 1){
            ToastUtils.showResource(R.string.b3i , Toast.LENGTH_SHORT);
            return;
        }
        boolean isPin = mArticle.mMyPostPinStatus == 0;
        postPinStatusEvent(isPin);
        int actionId;
        if (isPin) {
            actionId = 37;
        } else {
            actionId = 38;
        }
        shareHelper.sendAction(actionId, mArticle, (isSubscribe, actionEvent, adapterPosition, needInteractive, resultCallback) ->
                onSubscribeResult(isSubscribe, actionEvent, adapterPosition, needInteractive
                        , resultCallback));

    }

    /**
     * The category event is reported before the share launch, and both use the "share" label and
     * the shareSource from showShareWithSource.
     */
    private void shareArticle() {
        ArticleEventReporter.INSTANCE.reportCategoryEvent(shareSource, "share", mStatisticBuilder);
        ClassRegistry.require(ShareLauncher.class, 532, 2).launchShare(mActivity, mArticle, shareSource, "share", mStatisticBuilder);
    }

    /**
     * If mActivity provides events, wrap its statistics params.
     *
     * @return statisticsParams
     */
    private StatParams buildStatParams() {
        // Returns null when the activity does not provide events. reportArticle replaces null with
        // empty params, while showDislike passes it on as it is.
        StatParams statsParams = null;
        if (mActivity instanceof AsyncEventProvider) {
            AsyncEventProvider detailActivity = (AsyncEventProvider) mActivity;
            statsParams = new StatParams();
            statsParams.setEvents(detailActivity.getEvent(true), detailActivity.getDefaultEvent());
        }
        return statsParams;
    }

    private void openFeedback() {
        Bundle feedbackExtras = new Bundle();
        feedbackExtras.putString("enter_feedback_position", "article_share_dialog");
        // Uses -1 as the group id when no article is bound, so the event is still sent.
        FeedbackEnterEvent event = new FeedbackEnterEvent(mArticle != null ? mArticle.mGroupId : -1L);
        AsyncEventDispatcher.send(event);
        FeedbackLauncher.getInstance().open(mActivity, feedbackExtras);
    }

    /**
     * Builds report params whose action runs later, when the report flow calls it with a
     * JSONObject, then starts that flow with action 29. Any exception here is dropped without a
     * report.
     */
    private void reportArticle() {

        try {
            StatParams statsParams = buildStatParams();
            if (statsParams == null) {
                statsParams = new StatParams();
            }

            WeakReference<AsyncEventProvider> detailActivityRef = this.mDetailActivityRef;
            AsyncEventProvider detailActivity = detailActivityRef != null ? detailActivityRef.get() : null;

            // When the weak detail reference is empty and the activity provides events, the events
            // are set again from the activity.
            if (detailActivity == null && mActivity instanceof AsyncEventProvider) {
                AsyncEventProvider activityAsEvent = (AsyncEventProvider) mActivity;
                statsParams.setEvents(activityAsEvent.getDefaultEvent(), activityAsEvent.getEvent(true));
            }

            // The callback reads mArticle and mStatisticBuilder when it is invoked, not when it
            // was registered, so a later setArticle changes what gets reported.
            statsParams.setReportAction(new Function1<JSONObject, Unit>() {
                @Override
                public Unit invoke(JSONObject jsonObject) {
                    // Adds is_followed and is_following to the shared builder before the child
                    // helper below copies from it.
                    logFollowStatus();
                    // A child helper, so the report-only keys added below stay off the shared
                    // builder.
                    EventParamHelper helper = new EventParamHelper(mStatisticBuilder, getClass().getName());
                    ClassRegistry.require(ArticleStatHelper.class, 163, 2).fillArticleParams(helper, mArticle);
                    String position = helper.get("report_position");
                    // Defaults report_position to "floating_window" when the caller set none or an
                    // empty one.
                    if (position == null || position.isEmpty()) {
                        helper.put("report_position", "floating_window");
                    }
                    String userId = "";
                    long groupId = 0;
                    String userName = "";
                    if (mArticle != null) {
                        groupId = mArticle.mGroupId;
                        userId = mArticle.mAuthorId;
                        try {
                            if (mArticle.mAuthorName != null) {
                                // URL-encoding keeps spaces and symbols in the name from breaking
                                // the query. For example, "A B" becomes "A+B". A null name leaves
                                // an empty value.
                                userName = URLEncoder.encode(mArticle.mAuthorName, "UTF-8");
                            } else {
                                userName = "";
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    AccountLoginHelper2 accountLoginHelper = ClassRegistry.getOrNull(AccountLoginHelper2.class, 294, 2);
                    boolean  isHeloLogin = accountLoginHelper.isHeloLogin();
                    // enter_from, group_id as a decimal string and user_id go into one JSON
                    // object, appended later as its text form.
                    JSONObject extraParams = new JSONObject();
                    try {
                        extraParams.put("enter_from", "post_report");
                        extraParams.put("group_id", Long.toString(groupId));
                        extraParams.put("user_id", userId);
                    } catch (JSONException e){

                    }
                    // Turns the login check into 1 or 0 for the query string.
                    int isHeLoLogin = 0;
                    if(isHeloLogin){
                        isHeLoLogin = 1;
                    }
                    // The base report URL is extended with type=article, the encoded name, the
                    // login flag and extra_params. For example, a logged-in user reporting group
                    // 42 adds "&type=article&name=A+B&", the flag with value 1, and
                    // "&extra_params=" followed by the JSON text.
                    String url = ReportUrlProvider.INSTANCE.getArticleReportUrl() + "&type=article&name=" + userName + "&" +
                            "helo_login=" + isHeLoLogin + "&" +
                            "extra_params=" + extraParams;

                    // The page opens before the ReportEvent is sent, with report_type, log_extra
                    // and enter_from added to the child helper.
                    RouteLauncherKt.openUrlInContext(url, mActivity);
                    helper.put("report_type", "article");
                    helper.put("log_extra", mArticle.mLogPb);
                    helper.put("enter_from", "post_report");
                    AsyncEventDispatcher.send(mActivity, new ReportEvent(helper));
                    return null;
                }
            });

            // Starts the report flow. The position comes from positionIndex, which defaults to 1.
            this.shareHelper.sendAction(29, positionIndex, mArticle);

        } catch (Exception e) {
        }
    }

    /**
     * Opens the live report page for the article and its author.
     */
    private void reportLive() {
        RouteLauncherKt.openUrlInContext(Uri.parse("https://" + ClassRegistry.require(DomainSettings.class, 667, 2).getHost()
                + "/hybrid/report/live").buildUpon()
                .appendQueryParameter("object_id", String.valueOf(mArticle.getGroupId()))
                .appendQueryParameter("object_owner_id", mArticle.mAuthorId)
                .appendQueryParameter("object_type", "107")
                .build()
                .toString(), mActivity);
    }

    /**
     * An article with a subscribe item whose id is positive gets subscribe() called on that item.
     * When neither that item nor a positive mMediaId is present, a RuntimeException is sent to the
     * exception monitor, not thrown.
     */
    private void toggleSubscription() {
        boolean hasSubscribeItem = mArticle != null && mArticle.mSubscribeItem != null && mArticle.mSubscribeItem.getId() > 0;
        boolean hasUserId = mArticle != null && mArticle.mMediaId > 0;
        if (hasSubscribeItem) {
            mArticle.mSubscribeItem.subscribe();
        } else if (hasUserId) {
            String userId = mArticle.mAuthorName;
        } else {
            CoreUtils.exceptionMonitor.report(new RuntimeException("Unexpected has no mediaId and has no uid"), true, "");
        }
    }

    /**
     * Does nothing without an article. Any exception while opening the dislike dialog is
     * swallowed.
     */
    public void showDislike() {
        if (mArticle == null) {
            return;
        }

        try {
            WeakReference<AsyncEventProvider> detailActivityRef = this.mDetailActivityRef;
            // Prefers the detail screen set through setDetailActivity, and falls back to the
            // activity when it is an event provider.
            AsyncEventProvider detailActivity = detailActivityRef != null ? detailActivityRef.get() : null;
            if (detailActivity == null && mActivity instanceof AsyncEventProvider) {
                detailActivity = (AsyncEventProvider) mActivity;
            }
            EventParamHelper eventParamHelper = new EventParamHelper(mStatisticBuilder, ArticleActionHelper.class.getName());
            ArticleNode feedback = new ArticleNode(0);
            feedback.article = mArticle;
            feedback.source = mSource;

            // The dislike source is reset to the default before each showing, so a source set
            // elsewhere does not carry over.
            shareConfig.setDislikeSource(DislikeHelper.DEFAULT_SOURCE);
            ShareDialogBase shareDialogBase = shareDialog;
            // dislike_position comes from the last shown dialog's page position, and is skipped
            // when no dialog has been stored.
            if (shareDialogBase != null) {
                eventParamHelper.put("dislike_position",
                    shareDialogBase.getPagePosition().name, true);
            }
            // mDislikeCallback receives the user's choices once the dislike dialog completes.
            shareConfig.showDislike(mActivity
                    , mArticle
                    , mDislikeCallback
                    , detailActivity
                    , buildStatParams()
                    , eventParamHelper);
        } catch (Exception e) {
        }
    }

    /**
     * Copies a share link for the article. It skips a repost flagged as deleted and an empty
     * mShareUrl, asks the link service for a link built from the URL with the user id added, and
     * falls back to the raw share URL if that fails.
     */
    private void shareUrl(final Context context) {
        if (mArticle == null) {
            return;
        }
        if (mArticle.mHasRepost == 1 && mArticle.mRepostDeleted == 1) {
            return;
        }
        if (!TextUtils.isEmpty(mArticle.mShareUrl)) {
            try {
                ShareLinkService exceptionHandler = ClassRegistry.require(ShareLinkService.class, 281, 1);
                exceptionHandler.getShareLink(mActivity, appendUserId(mArticle.mShareUrl),
                                new LinkCallback() {
                                    @Override
                                    public void onFailure() {
                                        // Failure copies the unmodified mShareUrl, without the
                                        // appended user_id.
                                        shareTextOnMainThread(context, mArticle.mShareUrl);
                                    }

                                    @Override
                                    public void onSuccess(String replacementUrl) {
                                        // Both outcomes go through the main-thread hop because
                                        // this code does not fix the thread the link callback
                                        // arrives on.
                                        shareTextOnMainThread(context, replacementUrl);
                                    }
                                },
                                ClassRegistry.require(LinkOptions.class, 262, 1).getDefaultOptions()
                );
            } catch (Exception e) {
            }

        }
    }

    /**
     * Replaces the article placeholders in the given text, or returns null without an article or text.
     */
    private String fillPlaceholders(String text) {
        if (mArticle != null) {
            // values[0], values[1] and values[2] replace the primary, secondary and tertiary
            // placeholders respectively. quoteReplacement stops '$' or '\' in the texts from being
            // read as group references.
            String[] values = ShareTextHelper.buildShareTexts(mArticle, mActivity);
            if (!TextUtils.isEmpty(text)) {
                if (!text.contains(DislikeHelper.PLACEHOLDER_SECONDARY) && !text.contains(DislikeHelper.PLACEHOLDER_PRIMARY)
                        && !text.contains(DislikeHelper.PLACEHOLDER_TERTIARY)) {
                    // Text without any placeholder is returned unchanged.
                    return text;
                }
                return text.replaceAll(DislikeHelper.PLACEHOLDER_SECONDARY, Matcher.quoteReplacement(values[1]))
                        .replaceAll(DislikeHelper.PLACEHOLDER_PRIMARY, Matcher.quoteReplacement(values[0]))
                        .replaceAll(DislikeHelper.PLACEHOLDER_TERTIARY, Matcher.quoteReplacement(values[2]));
            }
        }
        return null;
    }

    private void shareTextOnMainThread(final Context context, final String url) {
        // On the main thread the text is shown at once; otherwise it is posted to a main-looper
        // Handler, since the clipboard and toast work is run on that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showShareText(context, url);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showShareText(context, url);
                }
            });
        }
    }

    private void showShareText(Context context, String url) {
        String content = url;
        // A title longer than 40 characters is cut to its first 40 and followed by "...". A
        // 50-character title gives "[first 40 chars...] <url>", "Hi" gives "[Hi] <url>", and an
        // empty title leaves the bare URL.
        if (!TextUtils.isEmpty(mArticle.mTitle)) {
            if (mArticle.mTitle.length() > 40) {
                content = "[" + mArticle.mTitle.substring(0, 40) + "...] " + url;
            } else {
                content = "[" + mArticle.mTitle + "] " + url;
            }
        }
        // The text goes to the clipboard under the label "share_url", followed by a short toast.
        CoreUtils.clipboard.setText("share_url", content);
        ToastUtils.showMessage(context.getString(R.string.a0j), Toast.LENGTH_SHORT);
    }

    private String appendUserId(String url) {
        Uri srcUri = Uri.parse(url);
        // The current account's user id is added only when the query has no user_id or an empty
        // one. "<url>?a=1" becomes "<url>?a=1&user_id=7" for user 7, and a URL that already
        // carries a user id is returned as it is.
        if (TextUtils.isEmpty(srcUri.getQueryParameter("user_id"))) {
            srcUri = srcUri.buildUpon()
                    .appendQueryParameter("user_id", String.valueOf(ClassRegistry.require(AccountService.class, 299, 1).getUserId()))
                    .build();
            return srcUri.toString();
        } else {
            return url;
        }
    }

    /**
     * Records relationship flags for the report event. A non-numeric author id throws
     * NumberFormatException, which the catch absorbs, leaving the builder unchanged.
     */
    private void logFollowStatus() {
        try {
            long authorId = Long.parseLong(mArticle.mAuthorId);
            Boolean isFollowing = ((RelationshipStatus) FollowServiceHolder.getRelationService()
                    .getRelationship(authorId).getCurrentValue()).isFollowedByMe();
            Boolean isFollowed = ((RelationshipStatus) FollowServiceHolder.getRelationService()
                    .getRelationship(authorId).getCurrentValue()).isFollowingMe();
            // is_followed gets isFollowedByMe and is_following gets isFollowingMe, each as 1 or 0.
            // A null value skips its key.
            if (isFollowing != null) {
                mStatisticBuilder.put("is_followed", isFollowing ? 1 : 0);
            }
            if (isFollowed != null) {
                mStatisticBuilder.put("is_following", isFollowed ? 1 : 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setActionBarPosition(String actionBarPosition) {
        this.actionBarPosition = actionBarPosition;
    }

    /* listeners */
    public ShareItemClickListener<ActionItem, ShareDialogBase> shareCallback = new ShareItemClickListener<ActionItem, ShareDialogBase>() {

        @Override
        public void onItemClick(ShareDialogBase cardheader, View view, ActionItem actionItem) {
            // Ignores taps when the activity, article, item, channel or dialog is missing. The
            // dialog then stays open.
            if (mActivity == null || mArticle == null || actionItem == null ||
                    actionItem.channel == null || cardheader == null) {
                return;
            }

            boolean shouldDelayDismiss = false;
            boolean setSubscribedFlag = false;
            ShareChannel channel = actionItem.channel;
            int channelId = channel.getId();
            // The share provider is told about every click before any routing.
            ShareServiceHolder.getShareProvider().onChannelClick(channel);
            // When shareHandler claims the channel, the dialog is dismissed at once and none of
            // the local handlers run.
            if (shareHandler.handleAction(channelId, cardheader.getPagePosition(), channel)) {
                dismissAfterDelay(view, cardheader, false);
                return;
            }

            // Some channels need a valid account status before they can run.
            Stage accountStage = null;
            // Report channels 11 and 17, repost channels 38 and 52, and channel 21 each map to a
            // stage. Any other channel skips the check.
            switch (channelId) {
                case 11:
                case 17:
                    accountStage = Stage.STAGE_REPORT;
                    break;
                case 38:
                case 52:
                    accountStage = Stage.STAGE_REPOST;
                    break;
                case 21:
                    accountStage = Stage.STAGE_DOWNLOAD;
                    break;
            }
            // A failed account check dismisses the dialog and stops before the channel's action
            // runs.
            if (accountStage != null && !ClassRegistry.require(AccountStatusChecker.class, 218, 2).checkAccountStatusWithHintDialog(mActivity, accountStage, null)) {
                dismissAfterDelay(view, cardheader, false);
                return;

            }
            switch (channelId) {
                case 19:
                    shareArticle();
                    break;
                case 21:
                    repinAndNotify();
                    break;
                case 28:
                    toggleSubscription();
                    break;
                case 32:
                    openFeedback();
                    break;
                case 46:
                    pinPost();
                    break;
                case 49:
                    reportLive();
                    break;
                case 52:
                    sendRepostEvent(false, cardheader);
                    break;
                case 55:
                    sendBuzzEvent(cardheader);
                    break;
                case 9:
                    sendRepinEvent(cardheader);
                    // Only channel 9 delays the dismissal by 300 ms.
                    shouldDelayDismiss = true;
                    break;
                case 10:
                case 16:
                    showDislike();
                    setSubscribedFlag = true;
                    break;
                case 11:
                case 17:
                    reportArticle();
                    setSubscribedFlag = true;
                    break;
                case 12:
                case 13:
                    shareUrl(mActivity);
                    break;
                case 14:
                    postTopEvent(true);
                    break;
                case 15:
                    sendRepinEvent(cardheader);
                    break;
                case 36:
                case 37:
                    // When logged in, the method returns here, so the dialog is not dismissed and
                    // isSubscribed is left unchanged.
                    if (ClassRegistry.require(AccountService.class, 299, 1).isLogin()) {
                        return;
                    }
                    handleEmpty(false, "");
                    break;
                case 38:
                    sendRepostEvent(true, cardheader);
                    break;
                default:
                    break;
            }
            // Dismissal is posted through the view even with no delay, so it runs after this click
            // returns.
            dismissAfterDelay(view, cardheader, shouldDelayDismiss);
            if (setSubscribedFlag) {
                // Only the dislike and report channels record the page position's flag.
                isSubscribed = Boolean.valueOf(cardheader.getPagePosition().flag);

            }
        }
    };

    /**
     * Channel 9 and channel 15 land here. It sends a favor when the article is not yet repinned
     * and an unfavor when it is, but does not flip mUserRepin itself. The click and repin events
     * are posted afterwards.
     */
    private void sendRepinEvent(ShareDialogBase shareDialogBase) {
        if (mArticle != null) {
            if (mArticle.mHasRepost == 1 && mArticle.mRepostDeleted == 1) {
                return;
            }
            boolean isLogin = ClassRegistry.require(AccountService.class, 299, 1).isLogin();
            int loginStatus = isLogin ? 1 : 0;
            // login_status is 1 for a logged-in account and 0 otherwise, kept on the shared
            // builder for the favor event.
            mStatisticBuilder.put("login_status", loginStatus);

            sendFavorRequest(
                    !mArticle.mUserRepin,
                    String.valueOf(mArticle.mGroupId),
                    String.valueOf(mArticle.mItemId),
                    mArticle.mAggrType, shareDialogBase.getPagePosition());
        }
        EventBus.getDefault().post(new RepinClickEvent(mArticle.mGroupId, isFromNavFirst, actionBarPosition,
                isFromNavSecond, actionPosition, isFromNavThird));
        EventBus.getDefault().post(new ArticleRepinEvent(shareSource));
    }

    /**
     * Channel 55 lands here. It sends the same favor statistics as sendRepinEvent, then posts
     * BuzzShareEvent with the three nav flags.
     */
    private void sendBuzzEvent(ShareDialogBase shareDialogBase) {
        if (mArticle != null) {
            if (mArticle.mHasRepost == 1 && mArticle.mRepostDeleted == 1) {
                return;
            }
            boolean isLogin = ClassRegistry.require(AccountService.class, 299, 1).isLogin();
            int loginStatus = isLogin ? 1 : 0;
            mStatisticBuilder.put("login_status", loginStatus);

            sendFavorRequest(
                    !mArticle.mUserRepin,
                    String.valueOf(mArticle.mGroupId),
                    String.valueOf(mArticle.mItemId),
                    mArticle.mAggrType, shareDialogBase.getPagePosition());
        }
        EventBus.getDefault().post(new BuzzShareEvent(mArticle.mGroupId, isFromNavFirst, isFromNavSecond, isFromNavThird));
    }

    /**
     * Flips mUserRepin and moves mRepinCount with it, clamped at zero. For example, unrepinning
     * with a count of 0 gives -1, then 0. A repin sends action 4 and an unrepin sends action 5,
     * after RepinSyncHelper is told.
     */
    private void toggleRepin(boolean hideToast) {
        if (mArticle == null) {
            return;
        }
        mArticle.mUserRepin = !mArticle.mUserRepin;
        int actionId;

        if (mArticle.mUserRepin) {
            // A toast appears only when adding a repin with hideToast false. repinAndNotify passes
            // true, so channel 21 shows none.
            if (!hideToast && mActivity != null) {
                ToastUtils.showWithDrawable(IconFontUtils.getDrawable(mActivity, R.style.jc), R.string.el, 0);
            }
            mArticle.mRepinCount++;
            actionId = 4;
            if (mArticle != null) {
                RepinSyncHelper.onRepinChanged(true, mArticle.mGroupId);
            }
        } else {
            mArticle.mRepinCount--;
            if (mArticle.mRepinCount < 0) {
                mArticle.mRepinCount = 0;
            }
            actionId = 5;
            if (mArticle != null) {
                RepinSyncHelper.onRepinChanged(false, mArticle.mGroupId);
            }
        }

        shareHelper.sendAction(actionId, mArticle);
        // The change is broadcast after the action is sent, with the new repin state.
        EventBus.getDefault().post(new BuzzEvent.RepinChangedEvent(mArticle.mGroupId, mArticle.mItemId, mArticle.mUserRepin, true, false));
    }

    /**
     * Handles the dislike dialog's result. shareTool hears about it first, then each Feedback
     * reason among the checked items shows its own toast, and items of other kinds are skipped.
     */
    public com.ss.android.application.article.dislike.feedback.DislikeListener mDislikeCallback =
            new com.ss.android.application.article.dislike.feedback.DislikeListener() {
                @Override
                public void onDislike(DislikeItem filterWord, List<? extends DislikeItem> checkedList) {
                    shareTool.onDislike(mArticle, checkedList);
                    for (DislikeItem element : checkedList) {
                        if (!(element instanceof DislikeReasons.Feedback)) {
                            continue;
                        }
                        DislikeReasons.Feedback feedback = (DislikeReasons.Feedback) element;
                        switch (feedback.type) {
                            case 1:
                                // Reason type 1 unfollows the author with source "rt_dislike" when
                                // the article is subscribed, then names the author in the toast.
                                if (mArticle.isSubscribed()) {
                                    subscribeAuthor(mArticle, "rt_dislike", false);
                                }
                                ToastUtils.showMessage(mActivity.getString(R.string.b7c, mArticle.mAuthorName), Toast.LENGTH_LONG);
                                break;
                            case 5:
                                ToastUtils.showMessage(mActivity.getString(R.string.b7e), Toast.LENGTH_LONG);
                                break;
                            default:
                                // Reason types other than 1 and 5 show the generic text, with
                                // article placeholders filled in.
                                ToastUtils.showMessage(fillPlaceholders(mActivity.getString(R.string.a6o)), Toast.LENGTH_LONG);
                                break;
                        }
                    }

                    // post event
                    EventBus.getDefault().post(new DislikeEvent(mArticle.mItemId, mArticle.mGroupId, isSubscribed.booleanValue()));
                    // Both events are posted once, after the loop, however many reasons were
                    // chosen.
                    EventBus.getDefault().post(new ArticleDislikedEvent(String.valueOf(mArticle.mGroupId)));
                }

                @Override
                public void onSelected(DislikeItem filterWord) {

                }

                @Override
                public void onUnselected(DislikeItem feedbackInfo) {

                }
            };

    /**
     * Posts the dismissal on the tapped view: 300 ms later when delayDismiss is true, and on the
     * next pass of its queue when it is false.
     */
    private void dismissAfterDelay(final View contentView, final ShareDialogBase shareDialogBase,
                                   boolean delayDismiss) {
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareDialogBase.dismiss();
            }
        }, delayDismiss ? 300L : 0L);
    }
}
