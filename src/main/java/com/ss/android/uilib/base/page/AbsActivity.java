package com.ss.android.uilib.base.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.framework.statistic.event.FragmentStatisticsProvider;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * The base of the app's activities: it holds the event parameters that its fragments' parameters
 * read through to, and keeps them over a recreation.
 */
public abstract class AbsActivity extends AppCompatActivity implements FragmentStatisticsProvider {
    /** A boolean extra: false turns off closing the page with a swipe from its edge. */
    public static final String EXTRA_SWIPE_BACK_ENABLED = "swipe_back_enabled";

    private EventParamHelper statisticHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventParamHelper.restoreInstanceState(getEventParamHelper(), savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getEventParamHelper().saveInstanceState(outState);
    }

    @Override
    public EventParamHelper getStatisticHelper() {
        return getEventParamHelper();
    }

    public EventParamHelper getEventParamHelper() {
        if (statisticHelper == null) {
            statisticHelper = new EventParamHelper(null, getClass().getName());
        }
        return statisticHelper;
    }

    /** Neither finishing nor destroyed. */
    public boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isActivityDestroyed() {
        return isDestroyed();
    }

    /** Not yet destroyed. */
    public boolean isActivityAlive() {
        return !isActivityDestroyed();
    }

    /** Whether its views may still be shown on: neither finishing nor destroyed. */
    public boolean isViewValid() {
        return isActivityActive();
    }

    /** Sets the requested orientation, one of ActivityInfo's SCREEN_ORIENTATION_ values. */
    public void setScreenOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /** Requests a window feature, such as Window.FEATURE_ACTION_MODE_OVERLAY; call it before setContentView. */
    public void applyWindowStyle(int featureId) {
        supportRequestWindowFeature(featureId);
    }
}
