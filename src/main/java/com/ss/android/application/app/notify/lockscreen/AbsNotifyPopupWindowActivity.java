/*
 * Base for popup activities that show a notification over the lock screen. onCreate registers the
 * activity with NotifyActivityTracker, sets the window flags, reads the display mode from the
 * launching intent, registers a home-key receiver, and then hands off to the subclass's
 * initContent and handleIntent. onDestroy undoes the tracker entry and the receiver registration.
 * Later intents go straight to handleIntent.
 */
package com.ss.android.application.app.notify.lockscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.i18n.applog.page.AppLogPage;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.application.app.notify.NotifyActivityTracker;

public abstract class AbsNotifyPopupWindowActivity extends AppCompatActivity implements AppLogPage, HomeKeyPressedListener.CloseSystemDialogsListener, BitmapFilter {
    public static final String TAG = "AbsNotifyPopupWindowActivity";
    public HomeKeyPressedListener mHomeKeyListener;

    /**
     * Taken from the intent extra floating_window_mode, with 0 as the default. 1 means floating
     * mode and 2 means dialog mode. It is set only in onCreate, so onNewIntent does not change it.
     */
    public int floatingWindowMode;

    public abstract void initContent();


    public abstract void handleIntent(Intent intent);

    /**
     * The order matters: the window is configured before content is built, and the mode is read
     * before initContent and handleIntent so both can branch on it. Any throw in these steps is
     * logged, and the activity remains open with whatever steps had finished.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            NotifyActivityTracker.getInstance().addActivity(this);

            setupWindowFlags();
            readModeFromIntent(getIntent());
            registerHomeKeyListener();
            initContent();
            handleIntent(getIntent());
        } catch (final Throwable t) {
            ExceptionReporter.logException(t, true, "");
        }
    }

    public int getFloatingWindowMode() {
        return floatingWindowMode;
    }

    public void readModeFromIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            this.floatingWindowMode
                = intent.getIntExtra("floating_window_mode", 0);
        } catch (final Throwable t) {
            ExceptionReporter.logException(t, true, "");
        }

    }

    /**
     * Only handleIntent sees the new intent. floatingWindowMode and getIntent() keep the values
     * from the first launch.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }


    /**
     * Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the result,
     * not here.
     */
    public <T> T findView(final int viewId) {
        return (T)findViewById(viewId);
    }


    public boolean isFloatingMode() {
        return 1 == this.floatingWindowMode;
    }

    public boolean isDialogMode() {
        return 2 == this.floatingWindowMode;
    }


    // Shows the window over the lock screen with an immersive, transparent status bar.
    private void setupWindowFlags() {
        try {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Below KitKat the navigation bar is hidden without IMMERSIVE_STICKY, because that
            // flag needs API 19. From Lollipop on, translucent status is cleared and system bar
            // backgrounds are enabled, because setStatusBarColor only takes effect under those
            // flags. Any failure here is silently ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));

                }
            }
        } catch (final Throwable t) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pairs with onCreate by unregistering the receiver and removing this activity from the
     * tracker.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyListener();
        NotifyActivityTracker.getInstance().removeActivity(this);
    }

    /**
     * The existing listener instance is reused, so unregisterHomeKeyListener releases the same
     * object that was registered.
     */
    private void registerHomeKeyListener() {
        if (mHomeKeyListener == null) {
            mHomeKeyListener = new HomeKeyPressedListener();
        }

        HomeKeyPressedListener.registerHomeKeyListener(this, mHomeKeyListener);
    }

    private void unregisterHomeKeyListener() {
        HomeKeyPressedListener.unregisterHomeKeyListener(this, mHomeKeyListener);
    }
}
