// Stand-in for the maker's share SDK: the channel the user picked, and its id, name and icon.
package com.ss.i18n.share.model;

import com.ss.i18n.share.service.PollenSharePlatform;

public class ShareChannelData {
    public final PollenSharePlatform platform;
    public final String channelId;
    public final String channelName;
    public final int iconRes;

    public ShareChannelData(PollenSharePlatform platform) {
        this(platform, null, null, 0);
    }

    public ShareChannelData(PollenSharePlatform platform, String channelId, String channelName, int iconRes) {
        this.platform = platform;
        this.channelId = channelId;
        this.channelName = channelName;
        this.iconRes = iconRes;
    }
}
