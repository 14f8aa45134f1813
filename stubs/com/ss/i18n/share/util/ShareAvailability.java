// Stand-in for the maker's share SDK: whether WhatsApp (or its business app) can be shared to.
package com.ss.i18n.share.util;

import android.content.Context;

public class ShareAvailability {
    public static boolean isAvailable(Context context) {
        return ShareAppChecker.isInstalled(context, "com.whatsapp") || ShareAppChecker.isInstalled(context, "com.whatsapp.w4b");
    }
}
