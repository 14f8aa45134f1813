package com.ss.android.coremodel;

import world.social.group.video.share.R;

/**
 * A third-party platform that an account can be linked to, with the state of that link for the
 * signed-in user. The shared items below stand for the supported platforms.
 */
public class PlatformItem {
    public static final PlatformItem FACEBOOK = new PlatformItem("facebook", R.string.a8j, 0);
    public static final PlatformItem TWITTER = new PlatformItem("twitter", R.string.bl_, 0);
    public static final PlatformItem GOOGLE = new PlatformItem("google", R.string.platform_google, 0);
    public static final PlatformItem PHONE = new PlatformItem("mobile", R.string.platform_phone, 0);
    public static final PlatformItem EMAIL = new PlatformItem("email", R.string.dj, 0);
    public static final PlatformItem TIKTOK = new PlatformItem("tiktok", R.string.platform_tiktok, 0);
    public static final PlatformItem LINE = new PlatformItem("line", R.string.aq0, 0);

    private static final PlatformItem[] ALL = {FACEBOOK, TWITTER, GOOGLE, PHONE, EMAIL, TIKTOK, LINE};

    public final String platform_name;
    /** The string resource of the platform's name. */
    public final int mVerbose;
    public final int mIcon;

    public boolean logged_in;
    public boolean platform_selected;
    public boolean publish_selected;
    public boolean showed;
    public boolean appShared;
    public String connect_id;
    public String connect_name;
    public String user_id;
    public String screen_name;
    public String avatar_url;
    public String mobile;
    /** When the user last dismissed the link's expiry prompt; -1 when never. */
    public long expire_time = -1;

    private boolean bound;
    private String accountId;
    private String accountToken;

    public PlatformItem(String platformName, int verbose, int icon) {
        platform_name = platformName;
        mVerbose = verbose;
        mIcon = icon;
    }

    public String getKey() {
        return platform_name;
    }

    /** The shared item of the platform named key, or a new one for a platform not listed. */
    public static PlatformItem fromKey(String key) {
        for (PlatformItem item : ALL) {
            if (item.platform_name.equals(key)) {
                return item;
            }
        }
        return new PlatformItem(key, 0, 0);
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }
}
