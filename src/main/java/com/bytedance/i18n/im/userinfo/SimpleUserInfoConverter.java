package com.bytedance.i18n.im.userinfo;

import com.ss.android.utils.GsonProvider;

/**
 * Turns the profile of a user_info row into its JSON text and back.
 */
public class SimpleUserInfoConverter {
    public String userInfoToString(SimpleUserInfo info) {
        return info == null ? null : GsonProvider.get().toJson(info);
    }

    public SimpleUserInfo stringToUserInfo(String text) {
        return text == null ? null : GsonProvider.get().fromJson(text, SimpleUserInfo.class);
    }
}
