// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): the sign-in API of an activity (second form).
package com.bytedance.sdk.open.tiktok.a;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity;

public class a_2 extends a {
    public a_2(Activity activity) {
        super(activity);
    }

    public boolean a(com.bytedance.sdk.open.tiktok.authorize.b.a_2.a_3 request) {
        return start(TikTokWebAuthorizeActivity.class, request.j);
    }

    public boolean a(Intent intent, com.bytedance.sdk.open.tiktok.c.a.a_2 handler) {
        if (intent == null || !intent.hasExtra("tiktok_error_code")) {
            handler.a(intent);
            return false;
        }
        com.bytedance.sdk.open.tiktok.authorize.b.a_2.b response = new com.bytedance.sdk.open.tiktok.authorize.b.a_2.b();
        response.d = intent.getIntExtra("tiktok_error_code", -1);
        response.a = intent.getStringExtra("tiktok_code");
        response.b = intent.getStringExtra("tiktok_state");
        handler.a(response);
        return true;
    }
}
