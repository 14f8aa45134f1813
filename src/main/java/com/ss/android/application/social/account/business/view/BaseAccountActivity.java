/*
 * Shared base for account screens. onCreate applies the window style, then, if the subclass gives
 * a positive layout id, sets it and binds optional title-bar views, with the back button calling
 * onBackClicked. A flag set in onDestroy answers the alive and destroyed checks. Configuration
 * changes reapply the host's app locale to the resources.
 */
package com.ss.android.application.social.account.business.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.buzz.base.BuzzAbsActivity;

import java.util.Locale;

import world.social.group.video.share.R;

/**
 * Base class of account activities
 */
public abstract class BaseAccountActivity extends BuzzAbsActivity {

    public View rootView;
    public View titleBar;
    public ImageView topMoreView;
    public TextView rightText;
    public TextView titleView;
    public View backButton;
    public ProgressBar rightProgress;

    /**
     * Set only after super.onDestroy returns, so code running inside super.onDestroy still sees
     * the activity as alive.
     */
    public boolean destroyed = false;

    @Override
    public boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * Back clicked handling
     */
    public void onBackClicked() {
        // Subclasses can override this to change the title-bar back action without touching the
        // system back key.
        onBackPressed();
    }

    @Override
    public boolean isActivityAlive() {
        return !destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public abstract int getLayoutId();

    /**
     * Called in onCreate before setContentView, so the window style is applied before any content
     * exists.
     */
    public void initWindow() {
        applyWindowStyle(Window.FEATURE_ACTION_MODE_OVERLAY);
    }

    public void initViews() {
        rootView = findViewById(R.id.root_view);

        titleBar = findViewById(R.id.title_bar);
        // The title bar is optional; without it every title-bar field stays null, so subclasses
        // must null-check them.
        if (titleBar != null) {
            backButton = titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleView = (TextView) titleBar.findViewById(R.id.title);
            topMoreView = (ImageView) titleBar.findViewById(R.id.top_more_title);
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }
        // backButton is null when there is no title bar or no back view inside it, and then no
        // listener is set.
        if (backButton != null) {
            // setup back button and click listener
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // A layout id of zero or less skips both setContentView and initViews, leaving every view
        // field null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initViews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Edits the resources' current configuration, not newConfig, forcing the host locale so
        // text stays in the app language after a system change; a null host locale reapplies the
        // configuration unchanged.
        Configuration configuration = getResources().getConfiguration();
        Locale locale = com.ss.android.application.social.account.host.AccountHost.getInstance().getAppLocale();
        if (locale != null) {
            configuration.locale = locale;
        }
        // Any exception is swallowed, so a failed update leaves the previous resource
        // configuration in effect.
        try {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            // Locale update is best effort
        }
    }
}
