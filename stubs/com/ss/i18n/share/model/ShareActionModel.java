// Stand-in for the maker's share SDK: the action (platform) a share was started with.
package com.ss.i18n.share.model;

import com.ss.i18n.share.service.PollenSharePlatform;

public class ShareActionModel {
    public final PollenSharePlatform platform;

    public ShareActionModel(PollenSharePlatform platform) {
        this.platform = platform;
    }
}
