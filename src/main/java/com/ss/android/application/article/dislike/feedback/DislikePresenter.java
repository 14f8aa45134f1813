/*
 * Sends dislike feedback for an article through a FeedbackReporter taken from the class registry.
 * When items are given, the type ids of the checked Reason items are reported on a background
 * scheduler. The shared DislikeOptions state is then cleared on the main thread whether the report
 * succeeds or fails. When no items are given, only a plain event is reported.
 */
package com.ss.android.application.article.dislike.feedback;

import android.content.Context;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.thread.AppSchedulers;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.dislike.DislikeOptions;
import com.ss.android.application.useraction.FeedbackCallback;
import com.ss.android.application.report.FeedbackReporter;
import com.ss.android.application.report.ReporterProvider;
import com.ss.android.framework.statistic.asyncevent.FeedbackReasons.Reason;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DislikePresenter implements FeedbackCallback {
  public DislikeOptions dislikeManager = DislikeOptions.getInstance();

  public Context context;
  public FeedbackReporter reporter;

  private void clearDislikeState() {
    dislikeManager.onCleared();
  }

  public DislikePresenter(Context context) {
    this.context = context;
    // If the lookup or creation throws, reporter stays null and submitDislike reports nothing.
    try {
      this.reporter = ClassRegistry.require(ReporterProvider.class, 531, 2).create(context);
    } catch (Exception e) {
    }
  }

  /**
   * Returns null for null or empty input, and otherwise a list that may be empty. Unlike
   * submitDislike it ignores isChecked. Example: Reason items of types 3 and 7 plus one other item
   * give [3, 7].
   */
  public static List<Integer> extractTypes(List<? extends SelectableItem> selectedItems) {
    if (selectedItems != null && selectedItems.size() > 0) {
      List<Integer> reasonIds = new ArrayList<>();
      for (SelectableItem item : selectedItems) {
        if (item instanceof Reason) {
          Integer typeId = ((Reason) item).type;
          reasonIds.add(typeId);
        }
      }
      return reasonIds;
    }
    return null;
  }

  @Override
  public void submitDislike(
      final Article article,
      final List<? extends SelectableItem> items) {
    // A new list is made on each call and filled on the background thread, so separate submissions
    // do not share it.
    final List types = new ArrayList<Integer>();
    if (reporter != null && article != null) {
      if (items != null && items.size() > 0) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
          @Override
          public void call(Subscriber<? super Boolean> s) {
            try {
              for (SelectableItem item : items) {
                if (item.isChecked() && item instanceof Reason) {
                  // Only checked Reason items are reported. Other item types are skipped. Any
                  // failure is routed to onError and still clears the state.
                  Integer typeId = ((Reason) item).type;
                  types.add(typeId);
                }
              }
              reporter.reportReasons(9, types, article);
              s.onNext(true);
            } catch (Exception e) {
              s.onError(e);
            }
            // The subscriber's onCompleted does nothing, so state is cleared only in onNext or
            // onError.
            s.onCompleted();
          }
        }).subscribeOn(AppSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            clearDislikeState();
          }

          @Override
          public void onNext(Boolean b) {
            clearDislikeState();
          }
        });
      } else {
        reporter.reportEvent(18, article);
      }
    }

    // This runs synchronously, before the background report finishes, and also when reporter or
    // article is null.
    dislikeManager.cancelPendingEvent(context);
  }
}
