/*
 * Shows the user's feedback conversation in a RecyclerView. Each load builds a FeedbackRequest,
 * tagged with a new requestId, and runs a FeedbackLoader that replies through messageHandler into
 * handleMsg(). handleMsg() ignores replies whose id is not the latest, then appends or replaces
 * feedItems by load type and pushes them to the adapter and listener. The first type-5 reply
 * triggers one follow-up network load of type 1 or 4, depending on how long ago the list was last
 * refreshed. scrollToBottom() and resetBottomMargin() raise the list above the keyboard and lower
 * it again through the root's bottom margin.
 */
package com.ss.android.application.app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.router.Router;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.settings.FeedbackReadService;
import com.ss.android.application.app.refresh.FeedRefreshEvent;
import com.ss.android.framework.message.MessageHandler;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.network.utils.NetworkStatusUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.recyclerview.SpacingItemDecoration;
import com.ss.android.uilib.utils.DimensionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import world.social.group.video.share.R;

public class MyFeedbackFragment extends ArticleAbsFragment implements FeedbackView, MessageHandler.MessageListener {
    public static final String TAG = "MyFeedbackFragment";

    public View feedbackRoot;
    public ProgressBar progressBar;

    public RecyclerView feedbackList;
    public FeedbackAdapter feedbackAdapter;
    public FeedbackItemsListener feedbackListener;
    public List<FeedbackItem> feedItems = new ArrayList<>();
    public String appKey;

    public Context hostContext;
    public MessageHandler messageHandler = new MessageHandler(this);
    public com.ss.android.application.app.core.AppCore appSettings;
    /**
     * True from the start of a request until its reply is handled; loadMore() does nothing while
     * it is set.
     */
    public boolean loading = false;
    /**
     * When set, the next onResume() calls loadMore(). It is cleared there and also whenever
     * loadMore() finds a load already running.
     */
    public boolean pendingLoad = false;
    /**
     * Ensures only the first successful type-5 reply starts the follow-up refresh load.
     */
    public boolean firstPage = true;
    public ViewGroup.MarginLayoutParams feedbackRootParams;
    /**
     * Set once scrollToBottom() has applied a margin, which blocks repeat calls until
     * resetBottomMargin() restores the margin to 0 and clears it.
     */
    public boolean pendingScroll = false;
    /**
     * Incremented before every request and carried in it. Any reply carrying an older id is
     * dropped in handleMsg().
     */
    public int requestId;
    public String enterPosition = "";

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad) {
            loadMore();
        }
        // Cleared even when no load ran, so a request is retried at most once per resume.
        pendingLoad = false;
    }

    public void resetBottomMargin() {
        if (pendingScroll) {
            setBottomMargin(0);
        }
        pendingScroll = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new FeedRefreshEvent());
    }

    public void loadMore() {
        if (!isAdded()) {
            return;
        }
        if (loading) {
            pendingLoad = false;
            return;
        }

        // Bumping the id makes any reply still in flight for an earlier request stale.
        requestId++;

        loading = true;

        DimensionUtils.setVisibility(progressBar, 0);
        // Cursor is the time of the last loaded item, or 0 when the list is empty.
        long behotTime = 0;
        if (feedItems != null && feedItems.size() > 0) {
            behotTime = feedItems.get(feedItems.size() - 1).time;
        }
        // Uses load type 5 like the initial load, so its reply replaces feedItems rather than
        // appending, and can still start the refresh if firstPage is true.
        FeedbackRequest req = new FeedbackRequest(appKey, 0, behotTime, -1, requestId, 5);
        FeedbackLoader loader = new FeedbackLoader(messageHandler, hostContext, req, enterPosition);
        loader.start();
    }

    private void setBottomMargin(int bottomMargin) {
        if (feedbackRoot == null) {
            return;
        }
        if (feedbackRootParams == null) {
            // The params are fetched once and cached, and later margin changes reuse that object.
            // This relies on the root's parent giving it MarginLayoutParams.
            feedbackRootParams = (ViewGroup.MarginLayoutParams) feedbackRoot.getLayoutParams();
        }
        feedbackRootParams.bottomMargin = bottomMargin;
        feedbackRoot.setLayoutParams(feedbackRootParams);
    }

    public void scrollToBottom(int keyboardHeight) {
        if (pendingScroll) {
            return;
        }
        if (isAdded() && !feedItems.isEmpty()) {
            pendingScroll = true;
            int pos = feedbackAdapter.getDataCount() - 1;
            // With 3 adapter items pos is 2; with none pos is -1 and is clamped to 0.
            int lastPosition = pos >= 0 ? pos : 0;

            feedbackList.scrollToPosition(lastPosition);
            setBottomMargin(keyboardHeight);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            appKey = bundle.getString("key_appkey");
            enterPosition = bundle.getString("enter_feedback_position");
        }

        hostContext = getActivity();
        appSettings = com.ss.android.application.app.core.AppCore.getInstance();

        // The first request uses time 0 and type 5. Marking loading stops loadMore() from issuing
        // a second request before this reply arrives.
        requestId++;
        loading = true;
        FeedbackRequest request = new FeedbackRequest(appKey, 0, 0, -1, requestId, 5);
        FeedbackLoader loader = new FeedbackLoader(messageHandler, hostContext, request, enterPosition);
        loader.start();
    }

    @Override
    public void handleMsg(Message msg) {
        if (!f_()) {
            return;
        }
        Object obj = msg.obj;

        if (!(obj instanceof FeedbackRequest)) {
            return;
        }
        FeedbackRequest request = (FeedbackRequest) obj;

        // Stale replies are ignored, so only the most recent request can change the list or the
        // loading flag.
        if (requestId != request.requestId) {
            return;
        }
        if (msg.what == 11) {
            // The error toast is skipped only when arg1 is 19 and items are already on screen.
            // Every other error is shown, and loading is cleared so a retry can run.
            if (msg.arg1 != 19 || feedItems.isEmpty()) {
                DimensionUtils.showToast(hostContext, d_(NetworkStatusUtils.getMessageRes(msg.arg1)));
            }
            loading = false;
            DimensionUtils.setVisibility(progressBar, 8);
            return;
        } else if (request.loadType == 3) {
            // Type 3 appends only items whose time is not already present, avoiding duplicates
            // when pages overlap.
            List<FeedbackItem> newItems = diffNewItems(feedItems, request.items);
            feedItems.addAll(newItems);
        } else if (request.loadType == 4
                || request.loadType == 5
                || request.loadType == 1) {
            if (request.loadType == 1) {
                // Only type 1 records a refresh time, which is the value checked against the
                // ten-day threshold below.
                appSettings.setFeedbackRefreshTime(System.currentTimeMillis(), hostContext);
            }
            feedItems.clear();
            feedItems.addAll(request.items);
        } else {
            return;
        }

        loading = false;

        progressBar.setVisibility(View.GONE);
        if (firstPage && request.loadType == 5) {
            if (NetworkUtils.isNetworkAvailable(hostContext)) {
                requestId++;
                loading = true;
                // Elapsed milliseconds since the stored refresh time. For example, 11 days is
                // 950400000, which exceeds the threshold and gives type 1, while 2 days gives type
                // 4.
                long time = System.currentTimeMillis() - (appSettings.getFeedbackRefreshTime());
                // more than ten days since the last refresh
                int loadType = time > 864000000L ? 1 : 4;
                FeedbackRequest newRequest = new FeedbackRequest(appKey, 0, 0, -1, requestId, loadType);
                FeedbackLoader loader = new FeedbackLoader(messageHandler, hostContext, newRequest, enterPosition);
                loader.start();
            } else {
                // When offline, a toast is shown and no refresh is issued. firstPage is still
                // cleared, so this refresh is not attempted again.
                DimensionUtils.showToast(hostContext, R.string.aw9);
            }
            firstPage = false;
        }
        feedbackAdapter.setData(feedItems, request.extra);
        // The target index is one past the last item, which brings the list to its end after new
        // data arrives.
        feedbackList.scrollToPosition(feedItems.size());

        if (feedbackListener != null) {
            feedbackListener.onItemsLoaded(feedItems, enterPosition);
        }


        if (feedItems != null && feedItems.size() > 0) {
            long givenTime = feedItems.get(feedItems.size() - 1).time;
            // The stored last-read time only moves forward, using the last item's time. A list
            // whose last item is older leaves the stored value as it is.
            if (givenTime > ServiceLocator.findService(FeedbackReadService.class).getLastTime()) {
                ServiceLocator.findService(FeedbackReadService.class).setLastTime(BaseApplication.getInstance(), givenTime);
            }
        }
    }

    /**
     * Items are matched by their time value, so two items with equal times count as the same. If
     * oldItems is empty, every new item is returned. For example, old times {10,20} and new times
     * {20,30} give [30].
     */
    private List<FeedbackItem> diffNewItems(List<FeedbackItem> oldItems, List<FeedbackItem> newItems){
        List<FeedbackItem> diffItems = new ArrayList<>();
        if(oldItems == null || oldItems.size() <= 0){
            diffItems.addAll(newItems);
            return diffItems;
        }
        if(newItems == null || newItems.size() <= 0){
            return diffItems;
        }

        LinkedHashMap<Long, FeedbackItem>  oldIds = new LinkedHashMap<>();
        for(FeedbackItem feedItem : oldItems){
            oldIds.put(feedItem.time, feedItem);
        }

        for(FeedbackItem feedbackItem : newItems){
            if(!oldIds.containsKey(feedbackItem.time)){
                diffItems.add(feedbackItem);
            }
        }

        return diffItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.vt, container, false);
        progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
        feedbackRoot = root.findViewById(R.id.feedback_root);
        feedbackList = (RecyclerView) root.findViewById(R.id.feedback_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        feedbackList.setLayoutManager(linearLayoutManager);
        feedbackAdapter = new FeedbackAdapter(getContext());
        feedbackAdapter.setThumbnailClickListener(this);
        // Adds spacing of 16dp converted to pixels between feedback rows.
        feedbackList.addItemDecoration(
                new SpacingItemDecoration(-1,
                        -1,
                        (int) DimensionUtils.dip2Px(getContext(), 16),
                        -1, 2));
        feedbackList.setAdapter(feedbackAdapter);

        // Receives onItemsLoaded() after every reply that updates the list.
        feedbackListener = new FeedbackItemsListener();

        return root;
    }

    @Override
    public void onThumbnailClick(String url,String types, View view) {
        if (!f_() || null == feedbackAdapter)return;

        ArrayList<String> imageList = new ArrayList<>();
        // clickPosition indexes the image-only list and uses the first match. For items [text,
        // imgA, text, imgB], tapping imgB gives [A, B] and position 1. With no match the viewer
        // opens at 0.
        int clickPosition = -1;
        List<FeedbackItem> contents = feedbackAdapter.getData();
        for (FeedbackItem content : contents) {
            if (!TextUtils.isEmpty(content.imageUrl)) {
                if (clickPosition < 0 && TextUtils.equals(url, content.imageUrl)) {
                    clickPosition = imageList.size();
                }
                imageList.add(content.imageUrl);
            }
        }

        // The same url list is passed as both the thumbnail and original images.
        Router.buildRoute(getContext(), "//topbuzz/pure_photoviewer")
                .withParam("thumbnail_image", (Serializable) imageList)
                .withParam("origin_image", (Serializable) imageList)
                .withParam("click_position", (clickPosition < 0 ? 0 : clickPosition))
                .open();
    }
}
