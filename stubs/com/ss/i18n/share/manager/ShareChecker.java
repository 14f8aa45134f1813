// Stand-in for the maker's share SDK: whether content can be shared to a platform from here.
package com.ss.i18n.share.manager;

import android.content.Context;

import com.ss.i18n.share.service.PollenSharePlatform;

public class ShareChecker {
    public static boolean canShare(PollenSharePlatform platform, Context context) {
        return ShareManager.ShareChecker.isInstalled(platform, context);
    }
}
