/*
 * Base activity that ties each page into shared app services. It applies the app locale before
 * creation and after configuration changes, reports page pause, resume and stop to the page
 * statistics service, and closes itself when a local exit broadcast arrives. Open and close
 * animations come from the static resource fields and are chosen by mTransitionType, which
 * parseTransitionExtras sets in onCreate and finish reads again. A screenshot detector runs from
 * onCreate to onDestroy and sends an event naming the page. A failure inside onStart is turned
 * into a finish plus crash reports instead of a thrown exception.
 */
package com.ss.android.framework.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.legacy.service.hook.ActivityHooks;
import com.bytedance.i18n.business.framework.legacy.service.stat.PageStatService;
import com.bytedance.i18n.service.ServiceLocator;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.util.ScreenshotDetector;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.framework.permission.PermissionManager;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.framework.statistic.asyncevent.CrashReportParams;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.PageBehavior;
import com.ss.android.utils.app.ActivityCleaner;
import com.ss.android.utils.app.ActivityLocaleHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import world.social.group.video.share.R;

// Common Base Activity
public abstract class ArticleAbsActivity extends AbsActivity implements PageBehavior {
    // 用于开启和关闭页面的Activity 动画效果
    public static int sSlideInAnim = R.anim.b3;
    /**
     * These fields are static and public, so a change affects every activity using applyTransition
     * or applyExitTransition; sSlideInAnim, sNoAnimEnter, sNoAnimExit and sFadeAnim all point at
     * the same resource.
     */
    public static int sSlideOutAnim = R.anim.ba;
    public static int sOpenEnterAnim = R.anim.au;
    public static int sOpenExitAnim = R.anim.ay;
    public static int sCloseEnterAnim = R.anim.av;
    public static int sCloseExitAnim = R.anim.ax;
    public static int sNoAnimEnter = R.anim.b3;
    public static int sNoAnimExit = R.anim.b3;
    /**
     * 0 selects the default animations and 1 the plain ones; other values fall to the default
     * branches of both switches and are never set within this class.
     */
    public int mTransitionType = 0;
    /**
     * True when onCreate received a saved state; it is reported with start crashes.
     */
    public boolean mRestored;
    public static int sFadeAnim = R.anim.b3;
    public ScreenshotDetector mScreenshotDetector;
    public BroadcastReceiver mExitReceiver;

    @Override
    public boolean isStatisticsEnabled() {
        return true;
    }

    @Override
    public boolean isTransitionEnabled() {
        return true;
    }

    /**
     * Example: an intent with with_anim set to false gives type 1, so opening uses sFadeAnim and
     * sSlideInAnim and finishing uses sNoAnimEnter and sNoAnimExit.
     */
    public void parseTransitionExtras() {
        if (!getIntent().getBooleanExtra("with_anim", true)) {
            mTransitionType = 1;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The pending transition has to be overridden right after finish for Android to use it
        // when this page closes.
        applyExitTransition(this, mTransitionType);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
        super.onDestroy();
        // The detector is only created when onCreate gets past the trampoline check, so it can be
        // null here.
        if (mScreenshotDetector != null) {
            mScreenshotDetector.stop();
        }
        ActivityCleaner.clean(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A subclass returning false from isStatisticsEnabled keeps its page out of the pause,
        // resume and stop reports.
        if (isStatisticsEnabled()) {
            ServiceLocator.getService(PageStatService.class)
                    .onPagePause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatisticsEnabled()) {
            ServiceLocator.getService(PageStatService.class)
                    .onPageResume(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isStatisticsEnabled()) {
            ServiceLocator.getService(PageStatService.class)
                    .onPageStop(this);
        }
    }

    /**
     * Gson writes mSimpleClassName under the key simple_class_name in a screenshot_detector event.
     */
    public static class ActivityScreenshotEvent extends AsyncEvent {
        @SerializedName("simple_class_name")
        public String mSimpleClassName = null;

        @Override
        public String getEventName() {
            return "screenshot_detector";
        }
    }

    @Override
    public void onStart() {
        // Any Throwable from the framework's onStart is swallowed: the activity finishes, the
        // error is reported, and a start-crash event records whether state was restored, the
        // activity class and the attached fragments.
        try {
            super.onStart();
        } catch (Throwable throwable) {
            finish();
            ExceptionReporter.report(throwable);
            CrashReportParams.StartCrashEvent builder = new CrashReportParams.StartCrashEvent();
            builder.mSaveInstanceState = mRestored;
            builder.mActivityName = getClass().getName();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            StringBuilder fragBuilder = new StringBuilder();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    // Each fragment class name gets its own trailing semicolon, so fragments A and
                    // B give "A;B;" and no fragments give an empty string.
                    fragBuilder.append(fragment.getClass().getName()).append(";");
                }
            }
            builder.mFragmentName = fragBuilder.toString();
            AsyncEventReporter.send(this, builder);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app locale after each configuration change, the same way onCreate does
        // before creation.
        ActivityLocaleHelper.updateLocale(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The menu key is consumed for both down and up events, so it never reaches
        // super.dispatchKeyEvent or the key callbacks.
        if (KeyEvent.KEYCODE_MENU == ev.getKeyCode()) {
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the locale is in place before the framework and
        // subclasses build anything.
        ActivityLocaleHelper.updateLocale(this);
        super.onCreate(savedInstanceState);
        parseTransitionExtras();
        // A trampoline start skips the hooks, exit receiver, transition and screenshot detector,
        // and mRestored stays false in that case.
        if (getIntent().getBooleanExtra(KEY_START_AS_TRAMPOLINE, false)) {
            return;
        }

        mRestored = savedInstanceState != null;
        ActivityHooks.Hook service = ActivityHooks.getHook();
        if (service != null && isTransitionEnabled()) {
            service.onActivityCreated(this);
        }

        // A local broadcast with the exit_app action finishes every created page that is not
        // already finishing.
        mExitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mExitReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));

        // Uses the type that parseTransitionExtras has just read.
        applyTransition(this, mTransitionType);
        AppsFlyerLib.getInstance().sendPushNotificationData(this);

        mScreenshotDetector = new ScreenshotDetector(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityScreenshotEvent event = new ActivityScreenshotEvent();
                event.mSimpleClassName = ArticleAbsActivity.this.getClass().getSimpleName();
                AsyncEventReporter.send(ArticleAbsActivity.this, event);
                return Unit.INSTANCE;
            }
        });
        mScreenshotDetector.start();
    }

    /**
     * Both static transition helpers go through this method for ArticleAbsActivity instances, so a
     * subclass can override it to change or drop the animations.
     */
    public void applyTransitionAnim(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Example: type 0 pairs sCloseEnterAnim with sSlideOutAnim; a null activity does nothing.
     */
    public static void applyTransition(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (type) {
            case 0:
                enterAnim = ArticleAbsActivity.sCloseEnterAnim;
                exitAnim = sSlideOutAnim;
                break;
            case 1:
                enterAnim = sFadeAnim;
                exitAnim = sSlideInAnim;
                break;
            default:
                enterAnim = sCloseEnterAnim;
                exitAnim = sCloseExitAnim;
                break;
        }
        if (activity instanceof ArticleAbsActivity) {
            ((ArticleAbsActivity) activity).applyTransitionAnim(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Used by finish. Type 0 pairs sNoAnimEnter with sOpenExitAnim, and any value other than 0 or
     * 1 uses sOpenEnterAnim with sOpenExitAnim.
     */
    public static void applyExitTransition(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (type) {
            case 0:
                enterAnim = sNoAnimEnter;
                exitAnim = sOpenExitAnim;
                break;
            case 1:
                enterAnim = sNoAnimEnter;
                exitAnim = sNoAnimExit;
                break;
            default:
                enterAnim = sOpenEnterAnim;
                exitAnim = sOpenExitAnim;
                break;
        }
        if (activity instanceof ArticleAbsActivity) {
            ((ArticleAbsActivity) activity).applyTransitionAnim(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permissions and results are passed to PermissionManager; the request code is
        // not.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }
}
