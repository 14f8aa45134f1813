/*
 * Hosts a browser fragment inside a screen whose status bar, title bar, back button and close
 * button are configured from launch intent extras. onCreate reads the status-bar extras, sets up
 * StatusBarHelper before the window content exists, then inflates the layout and calls initViews.
 * initViews reads the remaining extras, styles the controls, checks the data URL and commits the
 * fragment with a Bundle of arguments. Closing goes through closeActivity, which can first start
 * the app's launch intent. When the config manager allows it, a swipe gesture can also finish the
 * screen, and an app-chosen locale is applied to the base context and again on configuration
 * changes.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatScreenUtils;
import com.bytedance.ug.sdk.luckycat.common.StatusBarHelper;
import com.bytedance.ug.sdk.luckycat.common.ToastUtils;
import com.bytedance.ug.sdk.luckycat.utils.UrlChecker;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.view.BrowserSlideCallback;
import com.bytedance.ug.sdk.luckycat.impl.view.BrowserSlideListener;
import com.ss.android.widget.slider.SlideHelper;
import com.ss.android.widget.slider.SlideRules;
import com.ss.android.widget.slider.callback.ActivityFinisher;
import com.ss.android.widget.slider.callback.BackgroundFader;
import com.ss.android.widget.slider.callback.NoOpSlideListener;
import com.ss.android.widget.slider.swipe.SwipeBuilder;

import java.util.Locale;

import world.social.group.video.share.R;

public class LuckyCatBrowserActivity extends AppCompatActivity {

    /**
     * View references filled in by initViews; backText, rightText, titleText and rightProgress are
     * looked up inside titleBar only when that view exists.
     */
    public TextView titleText;
    public ProgressBar rightProgress;
    public TextView backText;
    public TextView rightText;
    public TextView backButton;
    public ImageView closeAllButton;
    public View rootView;
    public ViewGroup titleBar;
    public View titleBarShadow;
    /**
     * Set from the "disableHistory" extra or forced true by the "close" and "down_arrow" icons;
     * when true, back closes without scheduling the delayed reveal of closeAllButton.
     */
    public boolean disableHistory;
    /**
     * Defaults to true when the extra is absent; closeActivity then starts the app's launch
     * intent, but only if this activity is the root of its task.
     */
    public boolean needLaunch;
    /**
     * Ends up true only on API 23 and above, because onCreate resets it to false on older
     * releases.
     */
    public boolean hideStatusBar;
    public String statusBarTextColor;
    public String statusBarBgColor;
    public boolean hideMore;
    public boolean hideBackButton;
    public String backButtonColor;
    public String backButtonIcon;
    /**
     * The swipe helper is always built in onCreate, but sliderLayout is attached to it only when
     * the config manager enables the swipe overlay.
     */
    public SlideHelper sliderManager;
    public SlideRules sliderLayout;
    public StatusBarHelper statusBarHelper;

    /**
     * Factory hook called by addBrowserFragment; a subclass can override it to host another
     * fragment, and a null result leaves browserFragment null.
     */
    public Fragment createFragment() {
        return new LuckyCatBrowserFragment();
    }

    /**
     * Shared by the back button, the close-all button and the right text; a tap on the right text
     * is deliberately a no-op, and unknown ids fall through.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right_text:
                    break;
                case R.id.browser_back_btn:
                    onBackPressed();
                    break;
                case R.id.close_all_webpage:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plays the left-to-right back animation on every finish, including swipe-driven ones and the
     * early finish in initViews for an invalid URL.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(backEnterAnim, exitAnim);
    }

    /**
     * statusBarHelper stays null when its constructor threw in onCreate, so the null check keeps
     * content changes from crashing.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (null != statusBarHelper) {
            statusBarHelper.onContentChanged();
        }
    }

    /**
     * Both branches end in closeActivity. In the history branch, a hidden close-all button is made
     * visible 300 ms later, but only if the icon is still "back_arrow".
     */
    @Override
    public void onBackPressed() {
        if (disableHistory) {
            closeActivity();
        } else {
            if (closeAllButton.getVisibility() != View.VISIBLE) {
                closeAllButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("back_arrow".equals(LuckyCatBrowserActivity.this.backButtonIcon)) {
                            LuckyCatBrowserActivity.this.closeAllButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
            closeActivity();
        }
    }

    /**
     * Returns early while finishing, so a double tap cannot start the launch intent twice. Because
     * of the task-root check, closing the only activity in its task leaves the app's launch
     * activity running instead of an empty task. getLaunchIntent may return null, which skips the
     * start.
     */
    public void closeActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = null;
        if (needLaunch) {
            if (isTaskRoot()) {
                intent = LuckyCatUtils.getLaunchIntent(this, getPackageName());
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Must run after onCreate has read hideStatusBar and statusBarTextColor. A hidden status bar
     * gives full screen with the hidden color; otherwise the normal color is set. Text color is
     * applied only on API 23+ and only for "black" (dark text) or "white" (light text); any other
     * value keeps the helper's default.
     */
    public StatusBarHelper.Companion buildStatusBarConfig() {
        StatusBarHelper.Companion builder = new StatusBarHelper.Companion();
        if (hideStatusBar) {
            builder.setFullScreen(true).setStatusBarColor(R.color.luckycat_status_bar_hidden_color);
        }
        if (!TextUtils.isEmpty(statusBarTextColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(statusBarTextColor)) {
                builder.setDarkText(true);
            } else if ("white".equals(statusBarTextColor)) {
                builder.setDarkText(false);
            }
        }
        if (!hideStatusBar) {
            builder.setStatusBarColor(R.color.luckycat_status_bar_color);
        }
        return builder;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * luckycat_browser_activity layout.
     */
    public void initViews() {
        backButton = (TextView) findViewById(R.id.browser_back_btn);
        backButton.setOnClickListener(clickListener);
        if (LuckyCatConfigManager.getInstance().isInitialized()) {
            backButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String version = getString(R.string.luckycat_back_long_press_text);
                    ToastUtils.show(getApplicationContext(), version);
                    ToastUtils.reset();
                    return false;
                }
            });
        }
        closeAllButton = (ImageView) findViewById(R.id.close_all_webpage);
        closeAllButton.setOnClickListener(clickListener);
        Intent intent = getIntent();
        String schema = null;
        String position = null;
        boolean userWebviewTitle = false;
        boolean hideBar = false;
        if (intent != null) {
            schema = intent.getDataString();
            backButtonColor = intent.getStringExtra("back_button_color");
            // An absent or empty color falls back to "black", so setBackButtonColor below always
            // receives a value it recognises.
            if (TextUtils.isEmpty(backButtonColor)) {
                backButtonColor = "black";
            }
            backButtonIcon = intent.getStringExtra("back_button_icon");
            // Defaults to "back_arrow", the only icon for which onBackPressed later reveals
            // closeAllButton.
            if (TextUtils.isEmpty(backButtonIcon)) {
                backButtonIcon = "back_arrow";
            }
            position = intent.getStringExtra("back_button_position");

            userWebviewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            hideMore = intent.getBooleanExtra("hide_more", false);
            hideBackButton = intent.getBooleanExtra("hide_back_button", false);
            disableHistory = intent.getBooleanExtra("disableHistory", false);

            hideBar = intent.getBooleanExtra("hide_bar", false);
            needLaunch = intent.getBooleanExtra("need_launch", true);
        }
        rootView = findViewById(R.id.root_view);
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        titleBarShadow = findViewById(R.id.browser_title_bar_shadow);

        if (null != titleBar) {
            backText = (TextView) titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleText = (TextView) titleBar.findViewById(R.id.title);
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }

        if (null != backText) {
            backText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }
        // Icon first, then color: setBackButtonColor tints whatever left drawable is current, so
        // reversing the order would tint a drawable that setBackButtonIcon then replaces.
        setBackButtonIcon(backButtonIcon);
        setBackButtonColor(backButtonColor);
        setBackButtonPosition(position);
        // In full-screen mode the back button is pushed down by the status bar height so it does
        // not sit under the system icons, and the title bar is forced hidden as well.
        if (hideStatusBar) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
            layoutParams.topMargin = LuckyCatScreenUtils.getStatusBarHeight(this);
            backButton.requestLayout();
            hideBar = true;
        }
        if (hideBar) {
            LuckyCatScreenUtils.setVisibility(titleBar, View.GONE);
            LuckyCatScreenUtils.setVisibility(titleBarShadow, View.GONE);
        }

        String title = null;
        if (null != intent) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.luckycat_default_title);
        }
        titleText.setText(title);
        rightText.setOnClickListener(clickListener);

        // An invalid data URL ends the screen before any fragment is added; the title and buttons
        // above have already been configured by then.
        if (!UrlChecker.isValidUrl(schema)) {
            finish();
            return;
        }

        // Arguments passed to the fragment; the optional string extras are put only when
        // non-empty, while the two booleans are always copied with false as the default.
        Bundle args = new Bundle();
        args.putString("bundle_url", schema);
        args.putBoolean("bundle_user_webview_title", userWebviewTitle);
        String webViewbgColor = intent.getStringExtra("webview_bg_color");
        if (!TextUtils.isEmpty(webViewbgColor)) {
            args.putString("webview_bg_color", webViewbgColor);
        }
        args.putBoolean("page_keep_alive", intent.getBooleanExtra("page_keep_alive", false));
        args.putBoolean("hide_loading", intent.getBooleanExtra("hide_loading", false));
        String webViewTextZoom = intent.getStringExtra("webview_text_zoom");
        if (!TextUtils.isEmpty(webViewTextZoom)) {
            args.putString("webview_text_zoom", webViewTextZoom);
        }

        addBrowserFragment(args);
        // hideMore uses INVISIBLE, which keeps the right text's space in the title bar, while
        // hideBackButton uses GONE, which removes the back button from layout.
        if (hideMore) {
            rightText.setVisibility(View.INVISIBLE);
        }
        if (hideBackButton) {
            backButton.setVisibility(View.GONE);
        }

        // Ignored when the status bar is hidden. Color.parseColor accepts forms such as "#RRGGBB"
        // and throws IllegalArgumentException for text it cannot parse.
        if (!hideStatusBar && !TextUtils.isEmpty(statusBarBgColor)) {
            StatusBarHelper.setStatusBarColor(this, Color.parseColor(statusBarBgColor));
        }
    }

    /**
     * Also called by setBackButtonIcon for the "close" and "down_arrow" icons.
     */
    public void setDisableHistory(boolean disableHistory) {
        this.disableHistory = disableHistory;
    }

    /**
     * A system configuration change can reset the resources' locale, so the app-chosen locale is
     * pushed back in after each change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLocale(this);
    }

    /**
     * Only updates the custom title view and never calls super, so the window's own title is left
     * untouched; calls made before initViews are dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (null != titleText) {
            titleText.setText(title);
        }
    }

    /**
     * On API 24+ the base context is replaced by one carrying the app locale, so resources load in
     * that language from the start.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(wrapContextWithLocale(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Sets both the primary locale and a one-entry LocaleList, because API 24+ resolves resources
     * from the list. When no app locale is configured, or anything throws, the original context is
     * returned and the error is logged.
     */
    private Context wrapContextWithLocale(Context context) {
        try {
            Locale appLocale = LuckyCatConfigManager.getInstance().getLocale();
            if (appLocale == null) {
                return context;
            }
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(appLocale);
            LocaleList localeList = new LocaleList(appLocale);
            configuration.setLocales(localeList);
            return context.createConfigurationContext(configuration);
        } catch (Throwable ignore) {
            LuckyCatLogger.error("updateResources", ignore.getMessage(), ignore);
        }
        return context;
    }

    /**
     * Holds the fragment most recently passed to a transaction by addBrowserFragment.
     */
    public Fragment browserFragment;

    /**
     * Uses a fixed tag so that if the fragment manager already holds a browser fragment, for
     * example one restored after recreation, it is replaced rather than a second one being stacked
     * in the same container. A null fragment fails the instanceof check, and an empty transaction
     * is committed.
     */
    private void addBrowserFragment(Bundle argus) {
        FragmentTransaction fragmentTransaction = null;
        Fragment fragment = createFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment instanceof Fragment) {
            fragment.setArguments(argus);
            if (null == getSupportFragmentManager().findFragmentByTag("browser_fragment_tag")) {
                fragmentTransaction.add(R.id.browser_fragment, fragment, "browser_fragment_tag");
            } else {
                fragmentTransaction.replace(R.id.browser_fragment, fragment, "browser_fragment_tag");
            }
        }
        fragmentTransaction.commit();
        browserFragment = fragment;
    }

    /**
     * Public mutable statics shared by all instances: onCreate plays enterAnim with exitAnim, and
     * finish plays backEnterAnim with exitAnim.
     */
    public static int enterAnim = R.anim.luckycat_webview_activity_from_right_to_left_in;
    public static int exitAnim = R.anim.luckycat_webview_activity_from_right_to_left_out;
    public static int backEnterAnim = R.anim.luckycat_webview_activity_from_left_to_right_in;

    /**
     * The order matters. The status-bar extras are read before buildStatusBarConfig, and the
     * window feature and status-bar helper are set up before super.onCreate and setContentView,
     * since window features must be requested before content is added. Helper failures are
     * swallowed, so the screen still opens with default bars.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false);
        // Full screen is honoured only on API 23+; below that the request is silently dropped.
        if (hideStatusBar) {
            hideStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
        statusBarTextColor = getIntent().getStringExtra("status_bar_text_color");
        statusBarBgColor = getIntent().getStringExtra("status_bar_bg_color");

        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        try {
            statusBarHelper = new StatusBarHelper(this, buildStatusBarConfig());
            statusBarHelper.init();
        } catch (Throwable t) {
        }
        super.onCreate(savedInstanceState);

        overridePendingTransition(enterAnim, exitAnim);

        setContentView(R.layout.luckycat_browser_activity);

        initViews();

        // With ADJUST_NOTHING, the soft keyboard neither resizes nor pans the window; the page
        // content has to handle being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The fader both supplies the swipe background and listens to the slide so it can fade it,
        // which is why setSlider links it back to the helper. ActivityFinisher closes the screen
        // when a swipe completes.
        final BackgroundFader backgroundFader = new BackgroundFader();
        sliderManager = new SwipeBuilder(1)
                .build()
                .setBackground(backgroundFader.getBackground())
                .addCallback(backgroundFader)
                .addCallback(new NoOpSlideListener(this))
                .addCallback(new ActivityFinisher(this, null));
        backgroundFader.setSlider(sliderManager);

        sliderLayout = new SlideRules(this);

        // Without this flag the helper exists but no layout is attached, so swiping does nothing.
        if (LuckyCatConfigManager.getInstance().isSwipeOverlayUsed()) {
            sliderLayout.setBackgroundDrawable(backgroundFader.getBackground());
            sliderLayout.addSlideListener(new BrowserSlideListener());
            sliderLayout.attach(this).setSlideHelper(sliderManager);
            sliderLayout.setSlideCallback(new BrowserSlideCallback());
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);

        // Permission results are forwarded to the config manager together with this activity, so
        // the SDK can complete permission requests made from the page.
        LuckyCatConfigManager.getInstance().onPermissionResult(this,
                permissions, grantResults, true);
    }

    /**
     * Routed through the static helper, which still calls super.onStop first as the framework
     * requires.
     */
    @Override
    public void onStop() {
        dispatchPreDraw(this);
    }

    /**
     * Lets the static dispatchPreDraw reach super.onStop, which a static method cannot call
     * directly.
     */
    public void superOnStop() {
        super.onStop();
    }

    /**
     * After the real stop, and only when EnterTransitionCrashOptimizer holds a context and the
     * device runs API 21+, a pre-draw pass is dispatched on the decor view; any failure there is
     * swallowed so that stopping cannot crash.
     */
    public static void dispatchPreDraw(LuckyCatBrowserActivity instance) {
        instance.superOnStop();
        // 崩溃优化检出
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) instance;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver()
                            .dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Recognises "back_btn", "title", "title_bar" (which also hides its shadow) and "right_text";
     * any other name, or null, is ignored.
     */
    public void hideViewByName(String name) {//隐藏title、返回按钮
        if (TextUtils.equals("back_btn", name)) {
            LuckyCatScreenUtils.setVisibility(backButton, View.GONE);
        } else if (TextUtils.equals("title", name)) {
            LuckyCatScreenUtils.setVisibility(titleText, View.GONE);
        } else if (TextUtils.equals("title_bar", name)) {
            LuckyCatScreenUtils.setVisibility(titleBar, View.GONE);
            LuckyCatScreenUtils.setVisibility(titleBarShadow, View.GONE);
        } else if (TextUtils.equals("right_text", name)) {
            LuckyCatScreenUtils.setVisibility(rightText, View.GONE);
        }
    }

    /**
     * Mirror of hideViewByName with the same names, including the shadow together with
     * "title_bar".
     */
    public void showViewByName(String name) {//显示title、返回按钮
        if (TextUtils.equals("back_btn", name)) {
            LuckyCatScreenUtils.setVisibility(backButton, View.VISIBLE);
        } else if (TextUtils.equals("title", name)) {
            LuckyCatScreenUtils.setVisibility(titleText, View.VISIBLE);
        } else if (TextUtils.equals("title_bar", name)) {
            LuckyCatScreenUtils.setVisibility(titleBar, View.VISIBLE);
            LuckyCatScreenUtils.setVisibility(titleBarShadow, View.VISIBLE);
        } else if (TextUtils.equals("right_text", name)) {
            LuckyCatScreenUtils.setVisibility(rightText, View.VISIBLE);
        }
    }

    /**
     * Uses the older Configuration.locale and updateConfiguration APIs, so this also applies on
     * releases where attachBaseContext does not wrap the context. Failures are logged, not
     * rethrown.
     */
    private void updateLocale(Context context) {
        try {
            Locale appLocale = LuckyCatConfigManager.getInstance().getLocale();
            if (appLocale == null) {
                return;
            }
            if (null != context) {
                Configuration config = context.getResources().getConfiguration();
                config.locale = appLocale;
                context.getResources().updateConfiguration(config,
                        context.getResources().getDisplayMetrics());

                // An Activity context also has its application-level resources updated, so strings
                // loaded through the application context match; any other context stops after the
                // first update.
                if (context instanceof Activity) {
                    context = context.getApplicationContext();
                } else {
                    return;
                }
                Resources res = context.getResources();
                Configuration configuration = res.getConfiguration();
                configuration.locale = appLocale;
                res.updateConfiguration(configuration,
                        res.getDisplayMetrics());
            }
        } catch (Throwable t) {
            LuckyCatLogger.error("updateLocale", t.getMessage(), t);
        }
    }

    /**
     * Each corner adds two parent-alignment rules and clears the opposite two with a value of 0.
     * For example, "top_right" sets RIGHT and TOP and clears LEFT and BOTTOM, so a layout's left
     * alignment cannot pull the button to both sides. An unknown value leaves the rules as they
     * are, and the cast requires the button's parent to be a RelativeLayout.
     */
    public void setBackButtonPosition(String position) {
        if (TextUtils.isEmpty(position)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        if ("top_left".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        backButton.setLayoutParams(layoutParams);
    }

    /**
     * SRC_IN keeps each drawable's shape but paints it entirely in the chosen color. Only "white"
     * and "black" change the tint, yet any non-empty value is still stored in backButtonColor.
     */
    public void setBackButtonColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        Drawable left = backButton.getCompoundDrawables()[0];
        if (null != left) {
            if ("white".equals(color)) {
                left.setColorFilter(getResources().getColor(R.color.luckycat_white), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                left.setColorFilter(getResources().getColor(R.color.luckycat_black), PorterDuff.Mode.SRC_IN);
            }
            // The tinted drawable is set back with intrinsic bounds so the button redraws with it
            // in the left slot.
            backButton.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }

        Drawable closeButton = closeAllButton.getDrawable();
        if (null != closeButton) {
            if ("white".equals(color)) {
                closeButton.setColorFilter(getResources().getColor(R.color.luckycat_white), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                closeButton.setColorFilter(getResources().getColor(R.color.luckycat_black), PorterDuff.Mode.SRC_IN);
            }
            closeAllButton.setImageDrawable(closeButton);
        }

        backButtonColor = color;
    }

    /**
     * "close" and "down_arrow" turn off history and hide closeAllButton, so back simply closes.
     * "back_arrow" does not turn history back on, and an unknown icon keeps the layout's drawable.
     */
    public void setBackButtonIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        if ("back_arrow".equals(icon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.luckycat_ic_back_arrow, 0, 0, 0);
        } else if ("close".equals(icon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.luckycat_ic_close, 0, 0, 0);
            setDisableHistory(true);
            LuckyCatScreenUtils.setVisibility(closeAllButton, View.GONE);
        } else if ("down_arrow".equals(icon)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.luckycat_ic_down_arrow, 0, 0, 0);
            setDisableHistory(true);
            LuckyCatScreenUtils.setVisibility(closeAllButton, View.GONE);
        }
    }

    /**
     * Static accessors that read the icon and close button from a given activity instance.
     */
    public static String getBackButtonIcon(LuckyCatBrowserActivity activity) {
        return activity.backButtonIcon;
    }

    public static ImageView getCloseAllButton(LuckyCatBrowserActivity activity) {
        return activity.closeAllButton;
    }
}
