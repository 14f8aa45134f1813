// Stand-in for the LINE sign-in SDK (not rebuilt; sign-in goes to the LINE app, if installed): the intent that starts a sign-in.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public class LineLoginApi {
    public static Intent a(Context context, String channelId) {
        return new Intent("jp.naver.line.android.intent.action.LINE_LOGIN")
                .setPackage("jp.naver.line.android")
                .putExtra("channel_id", channelId);
    }
}
