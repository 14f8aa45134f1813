/*
 * Runs background jobs chosen by the numeric tag of the incoming job parameters: type 6 starts a
 * local pull task, type 7 cleans caches at once, and types 4 and 5 clear caches on a worker thread
 * when the page manager allows it. The latest parameters are kept in a field, and each async path
 * copies them into a local before work starts, so the right job is finished later. A true return
 * tells the dispatcher work is still running; that path later calls jobFinished. A false return
 * marks the job done.
 */
package com.jalnelin;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.base.cache.AppCacheService;
import com.bytedance.i18n.business.framework.legacy.service.cache.LegacyCacheService;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.LegacyNetworkService;
import com.bytedance.i18n.business.framework.legacy.service.pull.LegacyPullService;
import com.bytedance.i18n.service.ServiceLocator;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.jalnelin.task.CacheCleaner;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.stats.event.CleanEvent;
import com.ss.android.framework.page.PageManager;
import com.ss.android.framework.statistic.AppLog;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.network.threadpool.ApiTaskDispatcher;
import com.ss.android.uilib.toast.Toaster;

public class JobDispatchService extends JobService {
  public static final String TAG = "JobDispatchService";
  public JobParameters jobParameters;

  @Override
  public boolean onStartJob(JobParameters params) {
    try {
      // The job tag carries the numeric job type.
      if (params == null || !TextUtils.isDigitsOnly(params.getTag())) {
        return false;
      }
      jobParameters = params;
      // A digit string too long for an int makes valueOf throw NumberFormatException, which the
      // Throwable catch below reports before returning false.
      int type = Integer.valueOf(params.getTag());
      if (type == 6) {
        return startLocalPullTask();
      } else if (type == 7) {
        return startLegacyTask();
      }
      // Any type other than 4 to 7 falls through and returns false, so the job counts as done
      // without work.
      boolean performing = false;
      if (4 == type || 5 == type) {
        if (PageManager.getInstance().canRunJob()) {
          performing = performCacheCleanup(type, this);
        }
      }
      return performing;
    } catch (Throwable e) {
      ExceptionReporter.report(e);
    }
    return false;
  }

  private boolean startLocalPullTask() {
    try {
      // The callbacks use this copy, so they finish the job that started the task even if a later
      // start replaces the field.
      final JobParameters job = jobParameters;
      LocalPullTask task = new LocalPullTask() {
        @Override
        public void onSuccess() {
          finishJobSafely(job, false);
        }

        @Override
        public void onProgress(String event) {

        }

        @Override
        public void onError(Throwable e) {
          finishJobSafely(job, false);
        }
      };

      task.start(this);
    } catch (Throwable e) {
      ExceptionReporter.report(e);
      return false;
    }
    // True keeps the job open until onSuccess or onError calls finishJobSafely.
    return true;
  }

  private boolean startLegacyTask() {
    try {
      CacheCleaner.clean(this);
    } catch (Exception e) {
      ExceptionReporter.report(e);
    }
    // The clean runs synchronously, so the job is already done when this returns, whether or not
    // it threw.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // False asks the dispatcher not to reschedule a job it stops.
    return false;
  }

  private boolean performCacheCleanup(final int type, final Context context) {
    final Context appContext = context.getApplicationContext();
    final JobParameters job = jobParameters;
    if (4 == type) {
      ServiceLocator.get(AppCacheService.class).onJobDispatched();
    } else if (5 == type) {
      ServiceLocator.get(AppCacheService.class).onIdleJobDispatched();
    }

    // The cache service is told about the dispatch before this second check, so it hears of it
    // even when the cleanup is then skipped.
    if (!PageManager.getInstance().canRunJob()) {
      return false;
    }

    // Init failures are only reported; the cleanup is still submitted.
    try {
      AppLog.init(appContext);
      ServiceLocator.get(LegacyCacheService.class).init(appContext);
      ServiceLocator.get(LegacyNetworkService.class).init(appContext);
    } catch (Exception e) {
      ExceptionReporter.report(e);
    }

    ApiTaskDispatcher.submit(new Runnable() {

      @Override
      public void run() {
        boolean result = false;
        try {
          result = ServiceLocator.get(LegacyPullService.class).clearCache(appContext);
        } catch (Exception e) {
          ExceptionReporter.report(e);
        } finally {
          // Running in finally means the clean event is sent and the job finished even when
          // clearCache throws, in which case result stays false.
          AsyncEventReporter.report(appContext,
              new CleanEvent(type == 4 ? "Job Dispatcher" : "Job Dispatcher Idle", "Clean End", result));
          if (AppGlobals.debugEnabled || AppGlobals.testEnabled) {
            Toaster.show("clear cache result: " + result, 0);
          }
          jobFinished(job, false);
        }

      }
    });
    // True because the submitted runnable calls jobFinished when it ends.
    return true;
  }

  private void finishJobSafely(JobParameters job, boolean needReschedule) {
    if (job == null) {
      return;
    }
    try {
      jobFinished(job, needReschedule);
    } catch (Throwable e) {
      ExceptionReporter.report(e);
    }
  }

}
