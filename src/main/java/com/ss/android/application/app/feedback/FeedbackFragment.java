/*
 * Loads and shows the user's feedback conversation in a list and reacts to taps on its images and
 * videos. Each load builds a FeedbackRequest with a fresh requestId and starts a FeedbackLoader
 * with this fragment's MessageHandler; onMessage takes the finished request back, drops it when
 * its requestId is no longer current, and then merges or replaces the conversation by its
 * loadMode. The first load uses mode 5; when it returns and the network is up, one more full load
 * follows in mode 1 if the last full fetch was over 10 days ago, or mode 4 if not. After each
 * update the list scrolls to its end and the newest item id is saved in FeedbackDbIdStore when it
 * is higher than the stored one.
 */
package com.ss.android.application.app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.router.RouteLauncherKt;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.MessageHandler;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.bytedance.router.Router;
import com.ss.android.application.app.core.feedback.FeedbackDbIdStore;
import com.ss.android.application.app.event.FeedbackPageStopEvent;
import com.ss.android.application.app.feedback.setting.IFeedBackLocalSettings;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.PureVideo;
import com.ss.android.buzz.media_viewer.MediaViewerUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.base.page.article.BaseArticleFragment;
import com.ss.android.uilib.recyclerview.SpacingItemDecoration;
import com.ss.android.uilib.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import world.social.group.video.share.R;

public class FeedbackFragment extends BaseArticleFragment implements MessageHandler.MessageCallback, FeedbackMediaListener {

  public static final String TAG = "t";

  public Context activity;

  public RecyclerView recyclerView;

  public View footerView;

  public ProgressBar progressBar;

  public FeedbackAdapter adapter;

  public ViewGroup.MarginLayoutParams footerMarginParams;

  public String appKey;

  public int requestId;

  /**
   * The conversation as returned by loads; onMessage merges into or replaces this list.
   */
  public List<FeedbackItem> feedbackItems = new ArrayList<>();

  /**
   * Receives loader results on onMessage through MessageCallback.
   */
  public MessageHandler handler = new MessageHandler(this);

  /**
   * loading is true while a request is out; pendingRefresh makes onResume start a load once.
   */
  public boolean loading = false;

  public boolean pendingRefresh = false;

  public FeedbackListUpdater updater;

  //判断是否为第一次获取会话； 一次获取所有对话以后；不再重复获取所有。

  public boolean firstLoad = true;

  // 是否需要自动滚动到底部
  public boolean scrollPending = false;

  /*入口位置*/
  public String enterPosition = "";
  /*聊天额外参数*/
  public String extraParams = "";

  /**
   * Resets the footer's bottom margin to 0 when a scroll set one, and then clears scrollPending in
   * any case.
   */
  public void scrollToBottomIfPending() {
    if (scrollPending) {
      setFooterBottomMargin(0);
    }
    scrollPending = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs a pending refresh at most once per resume, since the flag is cleared right after.
    if (pendingRefresh) {
      loadFeedback();
    }
    pendingRefresh = false;
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().post(new FeedbackPageStopEvent());
  }

  /**
   * Asks for items after the conversation's last item. It does nothing when the fragment is not
   * added, and while a load is in progress it drops the request and clears pendingRefresh.
   */
  public void loadFeedback() {
    if(!isAdded()){
      return;
    }
    if (loading) {
      pendingRefresh = false;
      return;
    }
    // A new requestId makes onMessage ignore the result of any earlier request still in flight.
    ++requestId;
    loading = true;
    // 显示loading
    ViewUtils.setVisibilityIfValid(progressBar, View.VISIBLE);
    // The last item's id is the starting point; an empty list gives 0.
    long offset = 0;
    if (feedbackItems != null && feedbackItems.size() > 0) {
      offset = feedbackItems.get(feedbackItems.size() - 1).id;
    }

    // Here 0 goes in the offset position and the last item's id in the lastTime position, with
    // loadMode 5.
    FeedbackRequest request = new FeedbackRequest(appKey, 0, offset, -1, requestId, 5);
    FeedbackLoader loader = new FeedbackLoader(handler, activity, request, enterPosition, extraParams);
    loader.start();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.feedback_my_feedback_fragment, container, false);
    progressBar = rootView.findViewById(R.id.progressbar);
    footerView = rootView.findViewById(R.id.feedback_root);
    recyclerView = rootView.findViewById(R.id.feedback_list);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new FeedbackAdapter(getContext());
    adapter.setListener(this);
    recyclerView.addItemDecoration(new SpacingItemDecoration(-1, -1, (int) ViewUtils.dpToPx(getContext(), 16), -1, 2));
    recyclerView.setAdapter(adapter);
    updater = new FeedbackListUpdater();
    return rootView;
  }

  /**
   * The layout params are cached after the first call and reused for each margin change.
   */
  private void setFooterBottomMargin(int margin) {
    if (footerView == null) {
      return;
    }

    if (footerMarginParams == null) {
      footerMarginParams =
              (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
    }
    footerMarginParams.bottomMargin = margin;
    footerView.setLayoutParams(footerMarginParams);
  }

  /**
   * Scrolls to the last row and sets the footer's bottom margin; scrollToBottomIfPending later
   * sets it back to 0.
   */
  public void scrollToBottom(int margin) {
    // 最多这轮只触发一次滚底
    if (scrollPending) {
      return;
    }
    // 异常或空
    if (!isAdded() || feedbackItems.isEmpty()) {
      return;
    }
    scrollPending = true;
    // The adapter count can be 0 even when feedbackItems is not, so the position is kept at 0 or
    // above.
    int position = adapter.getItemCount() - 1;
    recyclerView.scrollToPosition(position < 0 ? 0 : position);
    setFooterBottomMargin(margin);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments give the app key, entry position and extra parameters that go into every request.
    Bundle data = getArguments();
    if (data != null) {
      appKey = data.getString("key_appkey");
      enterPosition = data.getString("enter_feedback_position");
      extraParams = data.getString("extra_params");
    }

    this.activity = getActivity();
    // Starts the first load in mode 5 from offset 0 and marks loading, so loadFeedback calls
    // before it returns are dropped.
    ++requestId;
    loading = true;
    FeedbackRequest request = new FeedbackRequest(appKey, 0, 0, -1, requestId, 5);
    FeedbackLoader loader = new FeedbackLoader(handler, activity, request, enterPosition, extraParams);
    loader.start();
  }

  @Override
  public void onMessage(Message msg) {
    // Results that arrive after the view is gone are ignored.
    if (!isViewValid()) {
      return;
    }
    if (msg.obj instanceof FeedbackRequest) {
      FeedbackRequest result = (FeedbackRequest) msg.obj;
      if (requestId != result.requestId) { // 忽略上一次的请求结果，（异步请求，结果可能出现时序问题）
        return;
      }
      // what 11 is treated as a failed load. The error toast shows unless arg1 is 19 and items are
      // already on screen; either way loading ends.
      if (msg.what == 11) {
        if ((msg.arg1 != 19)
                || feedbackItems.isEmpty()) {
          ViewUtils.showToast(activity, getString(NetworkUtils.getErrorMessageResId(msg.arg1)));
        }
        loading = false;
        // 隐藏loading
        ViewUtils.setVisibilityIfValid(progressBar, View.GONE);
        return;
      }


      IFeedBackLocalSettings feedBackLocalSettings = SettingsRegistrar.obtain(IFeedBackLocalSettings.class);
      // Mode 3 adds only items whose ids are not yet in the list; modes 1, 4 and 5 replace the
      // list; any other mode returns here without updating the view.
      if (result.loadMode == 3) {
        List<FeedbackItem> newItems = mergeNewItems(feedbackItems, result.replyItems);
        feedbackItems.addAll(newItems);

      } else if ((result.loadMode == 4) || (result.loadMode == 5) || (result.loadMode == 1)) {



        if (result.loadMode == 1) {
          //如果查到的是所有聊天记录，要记录下时间。
          feedBackLocalSettings.setLastGetAllFeedbackTime(System.currentTimeMillis());
        }
        feedbackItems.clear();
        feedbackItems.addAll(result.replyItems);
      } else {
        return;
      }
      loading = false;
      // 取到数据当然要隐藏loading
      progressBar.setVisibility(View.GONE);

      //第一次加载的时候---///
      if (firstLoad && result.loadMode == 5) {
        if (CoreUtils.NetworkUtils.isNetworkAvailable()) {  //刷新一下所有的回话
          ++requestId;
          loading = true;
          // Ten days is 10*24*3600*1000 = 864,000,000 ms, which still fits in an int; a last full
          // fetch older than that picks mode 1, else mode 4.
          int loadmode = (System.currentTimeMillis() - feedBackLocalSettings.getLastGetAllFeedbackTime())
                  > (10 * 24 * 3600 * 1000) ? 1 : 4;
          FeedbackRequest request = new FeedbackRequest(appKey, 0, 0, -1, requestId, loadmode);
          FeedbackLoader loader = new FeedbackLoader(handler, activity, request, enterPosition, extraParams);
          loader.start();

        } else {
          //报个没网络提示
          ViewUtils.showToastRes(activity, R.string.bc8);
        }

        // Cleared whether or not the refresh started, so the follow-up load happens at most once
        // per fragment.
        firstLoad = false;
      }

      // The request's pageItems go before feedbackItems in the adapter, and the scroll goes to
      // feedbackItems.size(), near the list's end.
      adapter.updateItems(feedbackItems, result.pageItems);
      recyclerView.scrollToPosition(feedbackItems.size());
      if (updater != null) {
        updater.update(feedbackItems, enterPosition);
      }
      if (feedbackItems != null && feedbackItems.size() > 0) {

        // The last item's id only ever raises the stored value, never lowers it.
        long tmp_offset = feedbackItems.get(feedbackItems.size() - 1).id;
        if (tmp_offset > FeedbackDbIdStore.getFeedbackDbId()) {
          FeedbackDbIdStore.setFeedbackDbId(tmp_offset);
        }

      }
    }
  }

  @Override
  public void onImageClick(BzImage image) {

    if (!isViewValid()) {
      return;
    }

    if (adapter == null) {
      return;
    }
    // The tapped image opens alone in the photo viewer, without page index or save icon, with
    // scene feedback.
    ArrayList<BzImage> imageList = new ArrayList<>(1);
    imageList.add(image);
    Bundle bundle = new Bundle();
    bundle.putBoolean("need_show_page_index", false);
    bundle.putBoolean("show_save_icon", false);
    bundle.putString("scene", "feedback");
    bundle.putParcelable("media_viewer_item_list", MediaViewerUtils.createItemListFromImages(null, imageList, null, null));
    RouteLauncherKt.openUrlWithBundle("//buzz/profile/photo", activity, bundle);
  }

  /**
   * Returns the items of pageList whose ids are not already in recordList, keeping pageList order.
   * With an empty recordList all of pageList is returned; with an empty pageList the result is
   * empty. For example record ids {1, 2} and page ids [2, 3] give [3].
   */
  private List<FeedbackItem> mergeNewItems(List<FeedbackItem> recordList, List<FeedbackItem> pageList) {
    List<FeedbackItem> items = new ArrayList<>();
    if (recordList != null && recordList.size() > 0) {
      if (pageList != null && pageList.size() > 0) {
        LinkedHashMap<Long, FeedbackItem> map = new LinkedHashMap<>();
        for (FeedbackItem item : recordList) {
          map.put(item.id, item);
        }
        for (FeedbackItem item : pageList) {
          if (!map.containsKey(item.id)) {
            items.add(item);
          }
        }
      }
    } else {
      items.addAll(pageList);
    }
    return items;
  }

  @Override
  public void onVideoClick(BuzzVideo buzzVideo, BzImage videoCover) {

    if (!isViewValid()) {
      return;
    }
    if (adapter == null) {
      return;
    }

    // Builds a PureVideo from the video's play url, id, size and duration with the tapped cover,
    // and opens the video viewer route with it.
    PureVideo pureVideo = new PureVideo(videoCover, buzzVideo.getDuration(), buzzVideo.getPlayUrl(), null, buzzVideo.getId(), buzzVideo.getWidth(), buzzVideo.getHeight(), null);
    Router.buildRoute(activity, "//buzz/video/view").withParam("pure_video", pureVideo).open();

  }
}
