/*
 * Routes social-platform logins to an auth screen. createLoginIntent picks TikTokAuthActivity for
 * "tiktok" and SSOActivity for anything else. doLogin builds that intent, merges the caller's
 * extras and starts it. doLoginWithCallback registers a callback on the shared
 * AccountSessionManager instance, runs doLogin, and removes the callback when the context's
 * lifecycle owner is destroyed.
 */
package com.ss.android.application.social.account.business.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.i18n.sdk.core.utils.context.ContextUtils;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.application.social.account.business.model.AccountSessionManager;
import com.ss.android.application.social.account.business.model.callback.LoginCallback;
import com.ss.android.application.social.account.business.view.SSOActivity;
import com.ss.android.application.social.account.business.view.WebOAuthActivity;
import com.ss.android.application.social.account.business.view.tiktok.TikTokAuthActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Default account router
 */
public class DefaultAccountRouter implements AccountRouter {

    public Context appContext;

    /**
     * Stores the application context rather than the passed one, so the router does not keep an
     * Activity alive; appContext stays null when context is null.
     */
    public DefaultAccountRouter(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public boolean canHandle(Context context) {
        // True only for SSOActivity or WebOAuthActivity instances, subclasses included; a null
        // context fails both instanceof checks and gives false.
        if (context instanceof SSOActivity) {
            return true;
        }
        if (context instanceof WebOAuthActivity) {
            return true;
        }
        return false;
    }

    @Override
    public Intent createLoginIntent(Context context, String platform) {
        Intent intent;
        if ("tiktok".equals(platform)) {
            intent = new Intent(context, TikTokAuthActivity.class);
            intent.putExtra("auth_type", "login");
        } else {
            intent = new Intent(context, SSOActivity.class);
        }
        // A non-Activity context has no task to join, so it needs FLAG_ACTIVITY_NEW_TASK; for
        // example, an application context with "google" gives SSOActivity with NEW_TASK. setFlags
        // replaces any flags already set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Every intent gets the platform extra; the TikTok one also carries auth_type "login".
        intent.putExtra("platform", platform);
        return intent;
    }

    @Override
    public void doLogin(Context context, String platform, Bundle extra) {
        Set<String> supportedPlatform = new HashSet<>(5);
        supportedPlatform.add("facebook");
        supportedPlatform.add("google");
        supportedPlatform.add("twitter");
        supportedPlatform.add("tiktok");
        supportedPlatform.add("line");
        // An unlisted platform is only reported and still launched: "weibo" reports, then opens
        // SSOActivity.
        if (!supportedPlatform.contains(platform)) {
            ExceptionReporter.report(new IllegalArgumentException(
                    platform + " is not supposed to reach AccountRouter.doLogin()"), false, "");
        }

        Intent intent = createLoginIntent(context, platform);
        // Extras are merged after the platform extra, so a "platform" key in extra overwrites it.
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    @Override
    public void doLoginWithCallback(Context context, String platform, Bundle extra,
            LoginCallback loginCallback) {
        // The callback is registered before the login screen starts, so it is in place for any
        // result that screen delivers.
        AccountSessionManager.Companion.getInstance().registerLoginCallback(loginCallback);
        doLogin(context, platform, extra);
        // Unregister the callback once the owner of the context is destroyed
        ContextUtils.toLifecycleOwner(context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                AccountSessionManager.Companion.getInstance().unregisterLoginCallback(loginCallback);
            }
        });
    }
}
