// Stand-in for the maker's share SDK: the channel the user picked.
package com.ss.i18n.share.model;

import com.ss.i18n.share.service.PollenSharePlatform;

public class ShareChannelData {
    public final PollenSharePlatform platform;

    public ShareChannelData(PollenSharePlatform platform) {
        this.platform = platform;
    }
}
