package com.ss.android.application.social.account.business.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.application.social.account.business.view.LoginCallback;

/**
 * Account router interface
 */
public interface AccountRouter {

    /**
     * The default router returns true only for SSOActivity and WebOAuthActivity contexts.
     */
    boolean canHandle(Context context);

    /**
     * In the default router, "tiktok" maps to TikTokAuthActivity and every other platform maps to
     * SSOActivity.
     */
    Intent createLoginIntent(Context context, String platform);

    /**
     * Perform login
     *
     * @param context Current context
     * @param platform Account platform
     * @param extra Extra params
     */
    void doLogin(Context context, String platform, Bundle extra);

    /**
     * Perform login with callback
     *
     * @param context Current context
     * @param platform Account platform
     * @param extra Extra params
     * @param loginCallback Login callback
     */
    void doLoginWithCallback(Context context, String platform, Bundle extra,
            LoginCallback loginCallback);
}
