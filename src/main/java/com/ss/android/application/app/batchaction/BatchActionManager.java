/*
 * Sends user actions on feed items, comments, alerts and id lists to a batch-action endpoint and
 * applies the outcome locally. Each public entry point builds an ActionEvent. Before sending, it
 * either updates local counts through DBHelper or saves the event there. It then posts the event
 * on a background scheduler, but only when the network is available, and delivers the parsed
 * ResultCallback on the main thread. A successful response removes the event from DBHelper.
 * handleResult shows toasts for error codes 4 and 108, and its negation reaches listeners as the
 * show-error flag. applyResult, reached through onMessage, merges server counts into the SpipeItem
 * and writes them back.
 */
package com.ss.android.application.app.batchaction;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.AppSchedulers;
import com.ss.android.network.utils.NetworkUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.WeakHandler;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.ttnet_wrapper.apiclient.frame.ApiClient;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.action.IActionHelper;
import com.ss.android.application.app.core.DBHelper;
import com.ss.android.application.app.model.ResultCallback;
import com.ss.android.application.app.spipe.PlatformAccount;
import com.ss.android.application.article.article.Article;
import com.ss.android.coremodel.FilterWord;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.ActionEvent;
import com.ss.android.detailaction.IActionSentListener;
import com.ss.android.detailaction.TimeRangeImpl;
import com.ss.android.net.api.ApiUtils;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.toast.custom.ToastBuilder;
import com.ss.android.utils.GsonProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import world.social.group.video.share.R;

public class BatchActionManager implements WeakHandler.IHandler, IActionHelper {

  public final Context context;
  public String actionLabel;
  public String cancelLabel;
  public String dislikeLabel;
  public String reportLabel;
  /**
   * Passed to each BatchSendTask started by sendBatchActions; onMessage is this manager's handler
   * callback.
   */
  public Handler handler;
  public SpipeItem pendingItem = null;
  /**
   * Weak so the manager does not keep a page alive; it is set only when the constructor receives
   * an Activity, and applyResult checks both the reference and isViewValid before showing a
   * dialog.
   */
  public WeakReference<Activity> activityRef;

  /**
   * A null context falls back to the app-wide context, so the constructor never dereferences null.
   */
  public BatchActionManager(Context applicationContext) {
    if (applicationContext == null) {
      applicationContext = AppContextHolder.getInstance().getContext();
    }

    if (applicationContext instanceof Activity) {
      activityRef = new WeakReference<>((Activity) applicationContext);
    }

    // Only the application context is kept strongly; the labels below are read from the passed
    // context before it goes out of scope.
    this.context = applicationContext.getApplicationContext();

    actionLabel = applicationContext.getString(R.string.bc0);
    cancelLabel = applicationContext.getString(R.string.bby);

    dislikeLabel = applicationContext.getString(R.string.bbz);
    reportLabel = applicationContext.getString(R.string.bbx);
  }

  @Override
  public void sendAction(int actionType, SpipeItem spipeItem) {
    // A single action with a count delta of 1 and no filter words.
    sendActionWithList(actionType, 1, spipeItem, null);
  }

  @Override
  public void sendActionWithCount(int actionType, int diffCount, SpipeItem spipeItem) {
    sendActionWithList(actionType, diffCount, spipeItem, null);
  }

  @Override
  public void sendActionWithList(int actionType, int diffCount, SpipeItem spipeItem, List<FilterWord> itemList) {
    dispatchAction(actionType, diffCount, spipeItem, itemList, true, 1, null);
  }

  @Override
  public void sendActionWithCallback(int actionType, SpipeItem spipeItem, IActionSentListener listener) {
    // Same path as sendAction, but the listener hears the outcome.
    dispatchAction(actionType, 1, spipeItem, null, true, 1, listener);
  }

  /**
   * Drops the call silently when the action type has no name or the item is null. When updateLocal
   * is true, local counts change before any request, so the UI reflects the action even when
   * offline. With no network nothing is sent here.
   */
  public void dispatchAction(int actionType, int diffCount, SpipeItem spipeItem, List<FilterWord> itemList,
      boolean updateLocal, int channelType, IActionSentListener listener) {
    String actionName = ActionEvent.getActionName(actionType);
    if (!StringUtils.isEmpty(actionName) && spipeItem != null) {
      long timestamp = System.currentTimeMillis();

      if (updateLocal) {
        notifyItemChanged(actionType, timestamp, spipeItem);
      }
      if (NetworkUtils.isNetworkAvailable()) {
        final Context context = this.context;
        // Bundles action name, timestamp, item and filter words for BatchSendTask.execute.
        final BatchRequest request = new BatchRequest(actionName, timestamp, spipeItem, itemList);

        // This event identifies the action to the listener and to DBHelper.removeAction; its
        // payload is an empty JSON object.
        final ActionEvent event = new ActionEvent(
            new TimeRangeImpl(spipeItem.mGroupId, spipeItem.mItemId, spipeItem.mAggrType),
            actionType, diffCount, new JSONObject().toString(), System.currentTimeMillis());

        // Emits at most one result: the network call runs on the background scheduler, and the
        // subscriber runs on the main thread so listeners can touch views.
        Observable.create(new Observable.OnSubscribe<ResultCallback<Object>>() {
          @Override
          public void call(Subscriber<? super ResultCallback<Object>> subscriber) {
            try {
              ResultCallback<Object> resultCallback =
                  BatchSendTask.execute(request, context, diffCount, channelType);
              // Skips emitting when the subscriber has already gone away, so a late response is
              // dropped.
              if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(resultCallback);
              }
            } catch (Exception e) {
              subscriber.onError(e);
            }
            subscriber.onCompleted();
          }
        }).subscribeOn(AppSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
          public void onCompleted() {
          }

          // Any exception from the request reaches the listener as a failure with permission
          // status 0, no error flag and no result.
          public void onError(Throwable e) {
            if (listener != null) {
              listener.onActionSent(false, event, 0, false, null);
            }
          }

          public void onNext(Object obj) {
            ResultCallback<Object> callback = (ResultCallback<Object>) obj;
            if (callback.isSuccess()) {
              DBHelper.getInstance().removeAction(event);
            }
            // handleResult returns false after it has shown an error toast, so showError tells the
            // listener a toast for code 4 or 108 was already displayed.
            boolean showError = !processResult(BatchActionManager.this, callback);

            if (listener != null) {
              listener.onActionSent(callback.isSuccess(), event, callback.permissionStatus, showError, callback);
            }
          }
        });
      }
    }
  }

  /**
   * Code 4 toasts the server's error_message, or an empty string when it is null, for 2000 ms.
   * Code 108 toasts a fixed resource string. Every other code returns true, including failures
   * with other codes.
   */
  private boolean handleResult(ResultCallback<Object> result) {
    if (result.errorCode == 4) {
      ToastBuilder.make(AppContextHolder.getInstance().getContext(),
          result.error_message != null ? result.error_message : "",
          2000)
          .show();
      return false;
    } else if (result.errorCode == 108) {
      ToastBuilder.make(AppContextHolder.getInstance().getContext(), R.string.bpn, 2000).show();
      return false;
    }
    return true;
  }

  @Override
  public void sendBatchActions(int actionType, List<Integer> countList, SpipeItem spipeItem) {
    String actionName = ActionEvent.getActionName(actionType);
    final ArrayList<Integer> cpCounts = countList != null ? new ArrayList<Integer>(countList) : null;
    if (!StringUtils.isEmpty(actionName) && spipeItem != null && countList != null
        && countList.size() != 0) {
      long timestamp = System.currentTimeMillis();

      notifyItemChanged(actionType, timestamp, spipeItem);
      if (NetworkUtils.isNetworkAvailable()) {
        new BatchSendTask(context, handler, actionName, cpCounts, timestamp, spipeItem, 0L, null, 1)
            .start();
      }
    }
  }

  /**
   * Returns true only when the event was saved and a send was started. It returns false for
   * unknown action names (code 0 or below), when offline, or when an exception is thrown. Offline,
   * the event stays saved in DBHelper. A null itemIdInfo throws inside the try, so the listener
   * gets a failure with a null event.
   */
  @Override
  public boolean sendCommentAction(String actionType, long commentId, ItemIdInfo itemIdInfo,
      IActionSentListener listener) {
    int act = ActionEvent.getActionCode(actionType);
    if (act <= 0) return false;
    try {
      JSONObject json = new JSONObject();
      // The comment id travels in the event's extra JSON rather than in the time range.
      json.put("comment_id", commentId);

      ActionEvent event = new ActionEvent(
          new TimeRangeImpl(itemIdInfo.mGroupId, itemIdInfo.mItemId, itemIdInfo.mAggrType), act, 2,
          json.toString(), System.currentTimeMillis());
      DBHelper.getInstance().saveActionEvent(event);
      if (NetworkUtils.isNetworkAvailable()) {
        sendAsync(context, event, 2, listener);
        return true;
      }
    } catch (Throwable t) {
      if (listener != null) {
        listener.onActionSent(false, null, 0, false, null);
      }
    }
    return false;
  }

  @Override
  public void sendAlertAction(int actionType, String alertId, String alertButtonId, IActionSentListener listener) {
    String actionName = ActionEvent.getActionName(actionType);
    if (StringUtils.isEmpty(actionName)) {
      return;
    }
    try {
      JSONObject json = new JSONObject();
      json.put("alert_id", alertId);
      json.put("alert_button_id", alertButtonId);

      ActionEvent event = new ActionEvent(
          new TimeRangeImpl(), actionType, 3, json.toString(), System.currentTimeMillis());
      DBHelper.getInstance().saveActionEvent(event);
      if (NetworkUtils.isNetworkAvailable()) {
        sendAsync(context, event, 2, listener);
      }
    } catch (Throwable t) {
    }
  }

  @Override
  public void sendIdsAction(int actionType, List<String> ids, IActionSentListener listener) {
    String actionName = ActionEvent.getActionName(actionType);
    if (StringUtils.isEmpty(actionName)) {
      return;
    }
    List<ActionEvent> events = new ArrayList<>();
    try {
      for (String id : ids) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("aggr_type", 0);

        ActionEvent event = new ActionEvent(new TimeRangeImpl(), actionType, 5, json.toString(), System.currentTimeMillis());
        DBHelper.getInstance().saveActionEvent(event);
        if (NetworkUtils.isNetworkAvailable()) {
          events.add(event);
        } else {
          return;
        }
      }
      sendBatchAsync(context, events, 2, listener);
    } catch (Throwable t) {

    }
  }

  /**
   * Message 1005 applies a successful BatchRequest and 1006 a failed one; other message codes and
   * objects of other types are ignored.
   */
  @Override
  public void onMessage(Message msg) {
    switch (msg.what) {
      case 1005:
        if (msg.obj instanceof BatchRequest) {
          BatchRequest request = (BatchRequest) msg.obj;
          applyResult(true, request);
        }
        break;
      case 1006:
        if (msg.obj instanceof BatchRequest) {
          BatchRequest request = (BatchRequest) msg.obj;
          applyResult(false, request);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Nothing is done for a null request, a null item or an unknown action name. A failed request
   * stops after those checks, leaving local state as it was.
   */
  public void applyResult(boolean success, BatchRequest response) {
    if (response == null || response.item == null) {
      return;
    }
    int action = ActionEvent.getActionCode(response.actionName);
    if (action <= 0) {
      return;
    }

    if (success) {
      SpipeItem item = response.item;
      List<FilterWord> itemList = response.itemList;
      boolean needShowTipPage = false;

      // Filter-word feedback runs only when the request carried a non-empty selection.
      if (itemList != null && !itemList.isEmpty()) {
        // show selected item list and error hint
        if (response.showFilter) {
          Set<String> filterWordsSet = new HashSet<>();

          if (!StringUtils.isEmpty(response.filterWordsText)) {
            needShowTipPage = true;
            try {
              // The limit of -1 keeps trailing empty entries; for example "a,b," yields "a", "b"
              // and "".
              String[] filterWords = response.filterWordsText.split(",", -1);
              filterWordsSet.addAll(Arrays.asList(filterWords));
            } catch (Exception e) {

            }

            // The dialog is shown only while the page still exists and its view is valid, so a
            // finished page is never used.
            if (activityRef != null && activityRef.get() != null) {
              if (activityRef.get() instanceof com.ss.android.uilib.base.page.BasePageActivity
                  && ((com.ss.android.uilib.base.page.BasePageActivity)(activityRef.get())).isViewValid()) {
                ClassRegistry.getOrNull(PlatformAccount.class, 318, 2).show(response.filterWordsText, activityRef.get());
              }
            }
          }
          // Joins the display names of the selected words, leaving out ids the server listed, with
          // the bco string between them. For example, with selections 1, 2 and 3 and
          // filterWordsText "2", the result is name1, separator, name3. When filterWordsText is
          // empty the set stays empty, so every name is included.
          boolean first = true;

          StringBuffer buffer = new StringBuffer();
          for (FilterWord digg : response.itemList) {
            if (!filterWordsSet.contains(digg.id)) {
              if (first) {
                first = false;
              } else {
                buffer.append(context.getString(R.string.bco));
              }
              buffer.append(context.getString(digg.nameResId));
            }
          }
          // The joined names fill the bcp template and show as a short toast.
          String template = context.getString(R.string.bcp);
          String message = String.format(template, buffer);
          ToastUtils.showMessage(message, Toast.LENGTH_SHORT);

        } else if (response.statusCode == 108) {
          needShowTipPage = true;

          if (activityRef != null && activityRef.get() != null) {
            if (!StringUtils.isEmpty(response.filterWordsText)) {
              if (activityRef.get() instanceof com.ss.android.uilib.base.page.BasePageActivity
                  && ((com.ss.android.uilib.base.page.BasePageActivity)(activityRef.get())).isViewValid()) {
                ClassRegistry.getOrNull(PlatformAccount.class, 318, 2).show(response.filterWordsText, activityRef.get());
              }
            }
          }
        } else if (response.statusCode == 105){
          needShowTipPage = true;
        }
        if (needShowTipPage) {
          ClassRegistry.require(AccountService.class, 299, 1).show(context);
        }
      }

      // Without count updates, only the action flags are written, with userLikeChange false.
      if (!response.updateCounts) {
        notifyItemChangedFlag(action, response.timestamp, item, false);
        return;
      }

      boolean changed = false;

      // A negative value means the server sent no count. Digg, bury and like counts only ever
      // rise, so an older server value cannot undo a local increment. For example, local 5 and
      // server 4 keep 5, but changed is still set.
      if (response.diggCount >= 0) {
        if (item.mDiggCount < response.diggCount) {
          item.mDiggCount = response.diggCount;
        }
        changed = true;
      }
      if (response.buryCount >= 0) {
        if (item.mBuryCount < response.buryCount) {
          item.mBuryCount = response.buryCount;
        }
        changed = true;
      }
      if (response.likeCount >= 0) {
        if (item.mLikeCount < response.likeCount) {
          item.mLikeCount = response.likeCount;
        }
        changed = true;
      }
      if (response.repinCount >= 0) {
        item.mRepinCount = response.repinCount;
        // Repin is overwritten, but stays at least 1 while the user has repinned; for example, a
        // server value of 0 with mUserRepin true stores 1.
        if (item.mUserRepin && item.mRepinCount <= 0) item.mRepinCount = 1;
        changed = true;
      }
      if (response.commentCount >= 0) {
        item.mCommentCount = response.commentCount;
        changed = true;
      }

      notifyItemChangedFlag(action, response.timestamp, item, changed);
    }
  }

  /**
   * For action types 14 and 15 the article's ext JSON is rewritten before DBHelper updates the
   * counts.
   */
  private void notifyItemChanged(int actionType, long timestamp, SpipeItem spipeItem) {
    if (actionType == 14 || actionType == 15) {
      updateArticleExt(spipeItem);
    }
    DBHelper.getInstance().updateCounts(actionType, timestamp, spipeItem);
  }

  /**
   * Same as notifyItemChanged, but passes userLikeChange through to DBHelper.
   */
  private void notifyItemChangedFlag(int actionType, long timestamp, SpipeItem spipeItem, boolean userLikeChange) {

    if (actionType == 14 || actionType == 15) {
      updateArticleExt(spipeItem);
    }
    DBHelper.getInstance().updateCountsFlag(actionType, timestamp, spipeItem, userLikeChange);
  }

  /**
   * Static bridge used by the anonymous subscribers; returns handleResult unchanged.
   */
  public static boolean processResult(final BatchActionManager manager, ResultCallback result) {
    return manager.handleResult(result);
  }

  /**
   * Only Article instances are touched. user_like and like_count are merged into the existing
   * mExtJson, so other keys are preserved. Malformed JSON throws and is swallowed, leaving the
   * article unchanged and unsaved.
   */
  public static void updateArticleExt(SpipeItem item) {
    if (item == null) {
      return;
    }
    DBHelper databaseHelper = DBHelper.getInstance();
    if (databaseHelper == null) {
      return;
    }
    if (item instanceof Article) {
      Article article = (Article) item;
      try {
        JSONObject json;
        if (StringUtils.isEmpty(article.mExtJson)) {
          json = new JSONObject();
        } else {
          json = new JSONObject(article.mExtJson);
        }

        json.put("user_like", article.mUserLike);
        json.put("like_count", article.mLikeCount);

        article.mExtJson = json.toString();

        databaseHelper.updateArticle(article);

      } catch (Exception e) {

      }
    }
  }

  /**
   * Wraps the single event's JSON as {"actions":[event]} and posts it to the batch host. Gson
   * parses the raw response into a ResultCallback. Exceptions are printed and rethrown so the
   * Observable reports them through onError.
   */
  private ResultCallback<Object> executeAction(Context context, ActionEvent event, int numAdd) throws Exception {
    try {
      String postData = event.toJson();
      JSONArray jsonArray = new JSONArray();
      JSONObject object = new JSONObject(postData);
      jsonArray.put(object);

      JSONObject requestJson = new JSONObject();
      requestJson.put("actions", jsonArray);

      String url = ApiUtils.buildUrl(BatchActionService.host);

      ApiClient api = ApiClient.INSTANCE;
      String resString = api.postStringBody(url, requestJson.toString());

      ResultCallback<Object> typeResult;
      Type type = new TypeToken<ResultCallback<Object>>() {
      }.getType();
      typeResult = (ResultCallback<Object>) GsonProvider.get().fromJson(resString, type);
      return typeResult;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }


  /**
   * Same request as executeAction, but every event goes into one actions array in list order.
   */
  private ResultCallback<Object> executeBatch(final Context context, final List<ActionEvent> events,
      final int numAdd) throws Exception {
    try {
      JSONObject requestJson = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      for (final ActionEvent event : events) {
        String postData = event.toJson();
        JSONObject object = new JSONObject(postData);
        jsonArray.put(object);
      }
      requestJson.put("actions", jsonArray);

      String url = ApiUtils.buildUrl(BatchActionService.host);

      ApiClient api = ApiClient.INSTANCE;
      String resString = api.postStringBody(url, requestJson.toString());

      ResultCallback<Object> typeResult;
      Type type = new TypeToken<ResultCallback<Object>>() {
      }.getType();
      typeResult = (ResultCallback<Object>) GsonProvider.get().fromJson(resString, type);

      return typeResult;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }

  }

  /**
   * Static wrappers let the anonymous Observable classes reach the private executors.
   */
  public static ResultCallback executeActionStatic(BatchActionManager manager, Context context, ActionEvent event,
      int numAdd) throws Exception {
    return manager.executeAction(context, event, numAdd);
  }

  public static ResultCallback executeBatchStatic(BatchActionManager manager, Context context, List events,
      int numAdd) throws Exception {
    return manager.executeBatch(context, events, numAdd);
  }

  /**
   * Same pipeline as dispatchAction, for an event already saved in DBHelper; removing it on
   * success keeps it from being sent again.
   */
  private void sendAsync(final Context context, final ActionEvent event, final int diffCount,
      final IActionSentListener listener) {
    Observable.create(new Observable.OnSubscribe<ResultCallback<Object>>() {
      @Override
      public void call(Subscriber<? super ResultCallback<Object>> subscriber) {
        try {
          ResultCallback<Object> response =
              executeActionStatic(BatchActionManager.this, context, event, diffCount);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(response);
          }
        } catch (Exception e) {
          subscriber.onError(e);
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(AppSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
          public void onCompleted() {
          }

          public void onError(Throwable e) {
            if (listener != null) {
              listener.onActionSent(false, event, 0, false, null);
            }
          }

          public void onNext(Object obj) {
            ResultCallback<Object> response = (ResultCallback) obj;
            if (response.isSuccess()) {
              DBHelper.getInstance().removeAction(event);
            }
            boolean h = !processResult(BatchActionManager.this, response);
            if (listener != null) {
              listener.onActionSent(response.isSuccess(), event, response.permissionStatus, h, response);
            }
          }
        });
  }

  /**
   * All events are removed only when the whole batch succeeds. The listener receives a placeholder
   * ActionEvent with an empty payload, not any of the sent events.
   */
  private void sendBatchAsync(final Context context, final List<ActionEvent> events, final int diffCount,
      final IActionSentListener listener) {
    Observable.create(new Observable.OnSubscribe<ResultCallback<Object>>() {
      @Override
      public void call(Subscriber<? super ResultCallback<Object>> subscriber) {
        try {
          ResultCallback<Object> response =
                  executeBatchStatic(BatchActionManager.this, context, events, diffCount);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(response);
          }
        } catch (Exception e) {
          subscriber.onError(e);
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(AppSchedulers.background()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
              public void onCompleted() {
              }

              public void onError(Throwable e) {
                if (listener != null) {
                  listener.onActionSent(false, new ActionEvent(new TimeRangeImpl(), 0, 5, "", System.currentTimeMillis()), 0, false, null);
                }
              }

              public void onNext(Object obj) {
                ResultCallback<Object> response = (ResultCallback) obj;
                if (response.isSuccess()) {
                  for (ActionEvent event : events) {
                    DBHelper.getInstance().removeAction(event);
                  }
                }
                boolean h = !processResult(BatchActionManager.this, response);
                if (listener != null) {
                  listener.onActionSent(response.isSuccess(), new ActionEvent(new TimeRangeImpl(), 0, 5, "", System.currentTimeMillis()), response.permissionStatus, h, response);
                }
              }
            });
  }

  @Override
  public void sendActionWithSource(int actionType, String id, String source, IActionSentListener listener) {
    String actionName = ActionEvent.getActionName(actionType);
    if (StringUtils.isEmpty(actionName)) {
      return;
    }
    try {
      JSONObject json = new JSONObject();
      json.put("id", id);
      json.put("aggr_type", 0);
      if (!TextUtils.isEmpty(source)) {
        json.put("action_source", source);
      }

      ActionEvent event = new ActionEvent(new TimeRangeImpl(), actionType, 5, json.toString(), System.currentTimeMillis());
      DBHelper.getInstance().saveActionEvent(event);
      if (NetworkUtils.isNetworkAvailable()) {
        sendAsync(context, event, 2, listener);
      }
    } catch (Throwable t) {
    }
  }
}
