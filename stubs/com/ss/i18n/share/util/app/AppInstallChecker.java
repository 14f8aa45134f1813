// Stand-in for the maker's share SDK: whether a share channel of the old share panel can be used.
// The channels' own apps are not named by the callers, so a channel counts as available when some
// installed app takes a text share.
package com.ss.i18n.share.util.app;

import android.content.Context;
import android.content.Intent;

public class AppInstallChecker {
    private static boolean canShareText(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isChannel0Available(Context context) { return canShareText(context); }

    public static boolean isChannel1Available(Context context) { return canShareText(context); }

    public static boolean isChannel4Available(Context context) { return canShareText(context); }

    public static boolean isChannel47Available(Context context) { return canShareText(context); }

    public static boolean isChannel48Available(Context context) { return canShareText(context); }

    public static boolean isChannel50Available(Context context) { return canShareText(context); }

    public static boolean isChannel53Available(Context context) { return canShareText(context); }

    public static boolean isChannel54Available(Context context) { return canShareText(context); }
}
