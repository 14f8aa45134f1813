/*
 * Broadcast receiver that, on every delivery and whatever the intent holds, asks the
 * LanguageManager singleton to apply the current locale.
 */
package android.ss.com.uilanguage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LanguageManager.INSTANCE.applyCurrentLocale(context);
    }
}
