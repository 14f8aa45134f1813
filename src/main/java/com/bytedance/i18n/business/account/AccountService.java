package com.bytedance.i18n.business.account;

import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.application.social.UserChangeListener;
import com.ss.android.application.social.account.business.model.AccountInfo;
import com.ss.android.application.social.account.business.view.AccountStateListener;

/** The signed-in account: who it is, and listeners told when it changes. */
public interface AccountService {
    boolean isLogin();

    /** Whether the account can act: signed in, as the follow and contacts guides need. */
    default boolean isEnabled() {
        return isLogin();
    }

    boolean isLoggedIn();

    long getUserId();

    /** The same, under the name the profile page's polaris entrance calls. */
    default long userId() {
        return getUserId();
    }

    /** The key that keeps the signed-in account's stored values apart: its user id. */
    default String getAccountKey() {
        return String.valueOf(getUserId());
    }

    long getCurrentUserId();

    /** The media (author) id of the signed-in account: its user id. */
    default long getMediaId() {
        return getUserId();
    }

    long currentUserId();

    /** The secure id of the signed-in account, which profile links carry beside its user id. */
    String currentSecUid();

    /** Whether the user with this id is the one signed in. */
    boolean isCurrentUser(long userId);

    default boolean isSelf(long userId) {
        return isCurrentUser(userId);
    }

    /** Whether the signed-in account is held to the limited mode, which keeps promotions away. */
    boolean isLimitedMode();

    /** Whether the signed-in account is kept from the full trends list. */
    boolean isTrendsBlocked();

    /** Whether the signed-in account is kept out of the UGC campaign. */
    boolean isUgcCampaignBlocked();

    String getUserName();

    /** The public id shown on the signed-in user's shared cards: the user id. */
    default String getHeloIdStr() {
        return String.valueOf(getUserId());
    }

    /** The signed-in user's age in years; the account holds no birthday here, so 0, unknown. */
    default int getUserAge() {
        return 0;
    }

    /** The name shown for the signed-in user, beside the user name. */
    String getDisplayName();

    String getAvatarUrl();

    /** The signed-in user's description (bio), as last updated. */
    String getDescription();

    /** Whether the signed-in user still has the name given at sign-up. */
    boolean isDefaultName();

    /** Whether the signed-in user still has the default avatar. */
    boolean isDefaultAvatar();

    /** The type of the signed-in account, as the server gave it at sign-in; 0 for none. */
    int getAccountType();

    /** The avatar the signed-in user's profile saved last. */
    void updateAvatar(String avatarUrl);

    /** A local image file shown as the signed-in user's avatar, as soon as the profile took it. */
    default void updateLocalAvatar(String path) {
        updateAvatar(android.net.Uri.fromFile(new java.io.File(path)).toString());
    }

    /** The signed-in user's info as the account keeps it now. */
    default AccountInfo currentUserInfo() {
        AccountInfo info = new AccountInfo();
        info.setUserId(getUserId());
        info.setUserName(getUserName());
        info.setDescription(getDescription());
        info.setAvatarUrl(getAvatarUrl());
        return info;
    }

    /** The name and avatar that the server last gave for a user: kept when that user is the one signed in. */
    default void updateAccount(String name, String avatarUrl, long userId) {
        if (isCurrentUser(userId)) {
            updateUserInfo(name, getDescription(), -1, null, avatarUrl);
        }
    }

    /** The bound account service. */
    static AccountService getInstance() {
        return ClassRegistry.require(AccountService.class, 299, 1);
    }

    /** A new name or avatar that the signed-in user saved alone; the account keeps its other fields. */
    default void saveName(String name) {
        updateUserInfo(name, getDescription(), -1, null, null);
    }

    default void saveAvatarUrl(String avatarUrl) {
        updateAvatar(avatarUrl);
    }

    /** The fields the signed-in user's profile saved last; a null avatar keeps the one there is. */
    void updateUserInfo(String name, String description, int gender, String birthday, String avatarUrl);

    /** The account that a sign-in gave, or null for a sign-out; the listeners are told of the change. */
    void updateLoginState(AccountInfo user);

    /** Tells the listeners that a sign-in failed; the account stays as it was. */
    void notifyLoginFailed();

    void addAccountStateListener(AccountStateListener listener);

    void removeAccountStateListener(AccountStateListener listener);

    default void addListener(AccountStateListener listener) {
        addAccountStateListener(listener);
    }

    default void removeListener(AccountStateListener listener) {
        removeAccountStateListener(listener);
    }

    /**
     * Signs in again with a saved third-party authorization. The sign-in SDKs are stand-ins here, so
     * it signs nobody in.
     */
    default void loginWithThirdAuth(String platform, com.ss.android.application.social.account.business.model.LoginError authInfo,
            com.ss.android.framework.statistic.params.EventParamHelper eventParamHelper, java.util.Map<String, String> extra) {
    }

    void addUserChangeListener(UserChangeListener listener);

    void removeUserChangeListener(UserChangeListener listener);

    /** The pendant drawn over the signed-in user's avatar, as their profile last gave it. */
    void setAvatarPendantUrl(String url);

    String getAvatarPendantUrl();

    /** The kind of media account the signed-in user is, as their profile's label gives it. */
    String getMediaType();

    void setMediaType(String mediaType);

    void setMediaDesc(String mediaDesc);

    /** Whether others may send the signed-in user messages. */
    void setImAllowed(boolean allowed);

    /** Whether the user hears of updated terms: a signed-in user, who agreed to the earlier ones. */
    default boolean isTermUpdateNoticeEnabled() {
        return isLogin();
    }

    /** The user's unique name (the name after "@"); the user name where none is kept apart. */
    default String getUniqueName() {
        return getUserName();
    }

    /** Whether the user has opened the amplify entry of the settings. */
    boolean hasClickedAmplify();

    void setAmplifyClicked(boolean clicked);

    /**
     * Acts on a message that the pendant web page sent: a picked pendant ({"pendant_id",
     * "pendant_url"}) goes to the screens that show the avatar.
     */
    default void handleBrowserPayload(String payload) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(payload == null ? "" : payload);
            if (json.has("pendant_url")) {
                com.bytedance.i18n.sdk.actiondispatcher.GlobalActions.INSTANCE.dispatch(
                        new com.bytedance.i18n.browser.action.PendantChangeAction(
                                json.optString("pendant_id", null), json.optString("pendant_url", null)));
            }
        } catch (org.json.JSONException ignored) {
        }
    }
}
