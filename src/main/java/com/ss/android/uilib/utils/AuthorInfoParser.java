/*
 * Parses author verification JSON with the shared Gson instance. When parsing throws or yields
 * null, it returns a new AuthorVerifyInfo with auth_type "12" instead.
 */
package com.ss.android.uilib.utils;

import com.ss.android.coremodel.AuthorVerifyInfo;
import com.ss.android.utils.GsonProvider;

public class AuthorInfoParser {

    public static AuthorVerifyInfo parseAuthorVerifyInfo(String json) {
        AuthorVerifyInfo info = null;
        try {
            info = GsonProvider.get().fromJson(json, AuthorVerifyInfo.class);
        } catch (Exception ignore) {

        }

        if (info == null) {
            info = new AuthorVerifyInfo();
            info.auth_type = "12";
        }

        return info;
    }
}
