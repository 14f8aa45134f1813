/*
 * Reacts to a locale-change broadcast. On Android 7.0 and later it first records the system locale
 * list, then re-applies the app's locale through the located locale service on every broadcast,
 * whatever its action.
 */
package com.ss.android.framework.locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;

import com.bytedance.i18n.business.framework.legacy.service.locale.LocaleService;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.utils.app.AppLocaleManager;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 系统语言变化时记录当前的 LocaleList
        if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction()) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // LocaleList only exists from API level 24, which is why the version check guards this
            // call.
            AppLocaleManager.setSystemLocales(LocaleList.getDefault());
        }
        ServiceLocator.getService(LocaleService.class)
                .applyLocale(context);
    }
}
