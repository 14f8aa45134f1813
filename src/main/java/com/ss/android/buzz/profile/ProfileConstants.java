/*
 * Profile constants: a request code, tab names for post, buzz_qa, saved and following, and a
 * profile info key that is also exposed through the shared instance.
 */
package com.ss.android.buzz.profile;

public final class ProfileConstants {

    public static final ProfileConstants instance = new ProfileConstants();

    public static final int profileCode = 123;
    public static final String tabPost = "post";
    public static final String tabBuzzQa = "buzz_qa";
    public static final String tabSaved = "saved";

    public static final String tabFollowing = "following";
    public static final String profileInfoKey = "key_profile_info";

    public final String getProfileInfoKey() {
        return profileInfoKey;
    }

}
