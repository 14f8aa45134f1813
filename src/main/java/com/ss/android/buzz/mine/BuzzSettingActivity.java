/*
 * Hosts the settings screen. onCreate copies launch intent extras into arguments for a
 * BuzzSettingFragment, places that fragment in the fragment container, then arms a hidden long
 * press on the title view. Holding the title with one finger for three seconds gives a short
 * vibration and sends an async event. A back press first offers the fragment a chance to dismiss
 * an ad view; when this activity is the task root, it starts the package's launch intent after
 * finishing. onStop goes through dispatchPreDraw, which makes the real super.onStop call and may
 * then force a pre-draw pass.
 */
package com.ss.android.buzz.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.common.IntentUtils;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.buzz.eventbus.LanguageReselectEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import world.social.group.video.share.R;

public class BuzzSettingActivity extends AbsSlideBackActivity {
    public static String enterFromKey = "enter_from";
    public static String clearCacheKey = "clear_cache";
    public static String showDialogKey = "show_dialog";
    public static String shortCutsKey = "short_cuts";
    /**
     * Created in onCreate; onBackPressed and onActivityResult dereference it without a null check,
     * so they rely on onCreate having run.
     */
    public BuzzSettingFragment settingFragment;

    private void setupTitleLongPress() {
        final View findViewById = findViewById(R.id.title);
        // If the layout has no view with the title id, no long-press handling is installed.
        if (findViewById != null) {
            findViewById.setOnTouchListener(new View.OnTouchListener() {
                // Runs after the title has been held for three seconds.
                public Runnable longPressTask = new Runnable() {
                    @Override
                    public void run() {
                        // The vibrator is looked up by its service name. API 26 and later use a
                        // one-shot 50 ms effect at the default amplitude (-1); older versions use
                        // the plain 50 ms duration call.
                        Vibrator vibrator = (Vibrator) BuzzSettingActivity.this.getSystemService("vibrator");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(50L, -1));
                        } else {
                            vibrator.vibrate(50L);
                        }
                        // Only an event name is supplied; the anonymous event carries no other
                        // data.
                        AsyncEventDispatcher.send(new AsyncEvent() {
                            @Override
                            public String getEventName() {
                                return "rd_dfs_all_in_one";
                            }
                        });
                    }
                };

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int actionMasked = motionEvent.getActionMasked();
                    // ACTION_DOWN arms the three-second task.
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        findViewById.postDelayed(this.longPressTask, 3000L);
                    } else if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                        // Cancel, up, pointer up and a second finger down drop the
                        // pending task. Only a steady single-finger hold fires it.
                        findViewById.removeCallbacks(this.longPressTask);
                    }
                    // Returns true for every event so the view keeps receiving the later move, up
                    // and cancel events of the gesture, which the cancel branch relies on.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing happens while the activity is finishing, or when dismissAdView returns true.
        if (!isFinishing() && !this.settingFragment.dismissAdView()) {
            Intent intent = null;
            // isTaskRoot is checked before finish(), while this activity still heads the task; the
            // launch intent is started only after finishing.
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReselectLanguage(LanguageReselectEvent languageReselectEvent) {
        // Runs on the main thread when a language reselection event arrives, and closes the screen
        // unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    // Stops the activity, then forces a pre-draw pass when the enter-transition optimizer is active.
    public static void dispatchPreDraw(BuzzSettingActivity buzzSettingActivity) {
        // super.onStop runs first, through performSuperStop, because a static method cannot call
        // super directly.
        buzzSettingActivity.performSuperStop();
        // The forced pre-draw runs only when the optimizer has a context and the device runs API
        // 21 or later; any Throwable it raises is swallowed so stopping cannot fail here.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                buzzSettingActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LaunchOptSettingImpl.put("settings_position", "settings");
        this.settingFragment = new BuzzSettingFragment();
        Bundle bundle2 = new Bundle();
        // Boolean flags default to false when absent; the string extras below are passed through
        // as null when missing.
        bundle2.putBoolean("isShowAmplify", getIntent().getBooleanExtra("isShowAmplify", false));
        bundle2.putBoolean("isAlertAmplify", getIntent().getBooleanExtra("isAlertAmplify", false));
        bundle2.putBoolean("isShowTemplateProgram", getIntent().getBooleanExtra("isShowTemplateProgram", false));
        bundle2.putString(enterFromKey, getIntent().getStringExtra(enterFromKey));
        bundle2.putString(clearCacheKey, getIntent().getStringExtra(clearCacheKey));
        // enter_from is also packed into a JSON string under extra_params. For example, "mine"
        // gives {"enter_from":"mine"}, while a missing extra makes put drop the key and leaves {}.
        // A JSONException is ignored, so the arguments are always set.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("enter_from", getIntent().getStringExtra("enter_from"));
        } catch (JSONException unused) {
        }
        bundle2.putString("extra_params", jSONObject.toString());
        this.settingFragment.setArguments(bundle2);
        // commitAllowingStateLoss lets the replace proceed even after the state has been saved,
        // accepting that it may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.settingFragment).commitAllowingStateLoss();
        setTitle(R.string.b9x);
        setupTitleLongPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the fragment by hand, after the activity's own handling.
        this.settingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        // Delegates to dispatchPreDraw, which performs the super.onStop call itself.
        dispatchPreDraw(this);
    }

    public void performSuperStop() {
        super.onStop();
    }
}
