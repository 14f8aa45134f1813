/*
 * Adapts the account SDK's AccountClient and SsoClient to the AccountApi operations: token and
 * auth-code login, binding and unbinding, logout, profile and user-info refresh, and phone, email,
 * code and credential requests. Most entry points first call ensureAccountInitialized, then get a
 * client from AccountSdk and wrap its callbacks. Successes handled here converge on
 * onSsoLoginSuccess, notifyAfterSync or onProfileFetched. Each builds the result and then holds
 * the caller's callback until an AccountListener added to AccountDispatcher receives onSuccess.
 * Failed token logins can branch into a saved-auth continuation driven by a profile key, a binding
 * check, or a single retry, and the progressDialog field spans the continuation between its start
 * and its result.
 */
package com.ss.android.application.social.account.business.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.activitystack.ActivityStack;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.sdk.account.ErrorCallback;
import com.bytedance.sdk.account.ResultCallback;
import com.bytedance.sdk.account.api.AccountClient;
import com.bytedance.sdk.account.api.SsoClient;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.call.BaseResponse;
import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.api.call.LogoutResponse;
import com.bytedance.sdk.account.api.listener.ProfileListener;
import com.bytedance.sdk.account.api.listener.SessionListener;
import com.bytedance.sdk.account.api.listener.UserInfoListener;
import com.bytedance.sdk.account.api.response.BindResponse;
import com.bytedance.sdk.account.api.response.ProfileResponse;
import com.bytedance.sdk.account.impl.AccountSdk;
import com.bytedance.sdk.account.mobile.query.callback.CodeCallback;
import com.bytedance.sdk.account.mobile.query.callback.CredentialCallback;
import com.bytedance.sdk.account.mobile.query.callback.EmailCodeCallback;
import com.bytedance.sdk.account.mobile.query.callback.PhoneBindCallback;
import com.bytedance.sdk.account.mobile.query.callback.PhoneChangeCallback;
import com.bytedance.sdk.account.mobile.query.callback.PhoneVerifyCallback;
import com.bytedance.sdk.account.mobile.query.callback.UserRefreshCallback;
import com.bytedance.sdk.account.mobile.result.BaseResult;
import com.bytedance.sdk.account.mobile.result.CodeResult;
import com.bytedance.sdk.account.mobile.result.CredentialResult;
import com.bytedance.sdk.account.mobile.result.PhoneBindResult;
import com.bytedance.sdk.account.mobile.result.PhoneChangeResult;
import com.bytedance.sdk.account.user.UserInfoResult;
import com.ss.android.account.AccountSession;
import com.ss.android.account.BindAccountCallback;
import com.ss.android.application.social.account.AccountService;
import com.ss.android.application.social.account.ArticleInfo;
import com.ss.android.application.social.account.BlockedConfig;
import com.ss.android.application.social.account.ConfigDecoder;
import com.ss.android.application.social.account.FbRelationConfig;
import com.ss.android.application.social.account.LoginFallbackHandler;
import com.ss.android.application.social.account.business.event.DeepFollowConfigImpl;
import com.ss.android.application.social.account.business.model.callback.AccountListener;
import com.ss.android.application.social.account.business.model.callback.LoginCallback;
import com.ss.android.application.social.account.business.model.callback.UserInfoCallback;
import com.ss.android.application.social.account.business.repository.AccountRepository;
import com.ss.android.application.social.account.core.AccountDispatcher;
import com.ss.android.application.social.account.core.AccountParams;
import com.ss.android.application.social.account.stats.tracker.AccountEventTracker;
import com.ss.android.application.social.account.stats.tracker.event.AccountEvent;
import com.ss.android.buzz.account.AccountErrorHandler;
import com.ss.android.buzz.account.WebViewConfig;
import com.ss.android.buzz.login.UserInfoMapperKt;
import com.ss.android.buzz.login.UserProfileData;
import com.ss.android.coremodel.PlatformItem;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.GsonProvider;

import com.ss.android.agilelogger.ALog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import world.social.group.video.share.R;

public class AccountManager2 implements AccountApi {
    /**
     * Set by continueLoginWithProgress only when a top activity exists, and cancelled and nulled
     * by continueLogin's result callback, so it is non-null only while a continued login is in
     * flight; the static accessors below also read and replace it.
     */
    public ProgressDialog progressDialog;

    /**
     * Each static forwarder delegates to the matching private method with its arguments in the
     * same order, letting the anonymous callbacks and outside code reach those methods.
     */
    public static void forwardAfterSync(AccountManager2 accountManager2, ApiResponse response, ResultCallback callback) {
        accountManager2.notifyAfterSync(response, callback);
    }

    /**
     * The two ints go through unchanged as onSsoLoginSuccess's i and i2, which become the second
     * and third arguments of LoginCallback.onSuccess, so callers must pass them in the order the
     * callback expects.
     */
    public static void forwardLoginSuccess(AccountManager2 accountManager2, LoginResponse response, LoginCallback callback, int type, int from, String platform) {
        accountManager2.onSsoLoginSuccess(response, callback, type, from, platform);
    }

    /**
     * The string argument is the saved-auth value handed to ArticleInfo.onLoginContinued on
     * success, and expireTime becomes continueLogin's reSec, the expiry sent with the profile-key
     * login.
     */
    public static void forwardLoginFlowContinue(AccountManager2 accountManager2, EventParamHelper statistic, String loginType, LoginError loginError, int type, int userId, String text, LoginCallback loginCallback, String string, Map patch, long expireTime) {
        accountManager2.continueLogin(statistic, loginType, loginError, type, userId, text, loginCallback, string, patch, expireTime);
    }

    public static void forwardProfileSuccess(AccountManager2 accountManager2, ProfileResponse response, UserInfoCallback callback) {
        accountManager2.onProfileFetched(response, callback);
    }

    public static void forwardSsoLogin(AccountManager2 accountManager2, SsoClient client, EventParamHelper statistic, String platformAppId, int source, String platform, String accessToken, String authCode, int from, long expireTime, Map extraParams, LoginCallback loginCallback, String scene, Boolean retryOnError) {
        accountManager2.loginWithTokens(client, statistic, platformAppId, source, platform, accessToken, authCode, from, expireTime, extraParams, loginCallback, scene, retryOnError);
    }

    public static ProgressDialog getProgressDialog(AccountManager2 accountManager2) {
        return accountManager2.progressDialog;
    }

    /**
     * Returns the dialog it stored, so the assignment can be used as an expression.
     */
    public static ProgressDialog setProgressDialog(AccountManager2 accountManager2, ProgressDialog dialog) {
        accountManager2.progressDialog = dialog;
        return dialog;
    }

    @Override
    public void registerAccountListener(Context _context, SessionListener listener) {
        // Initialization has to come first so that the session listener is registered with a
        // client whose account service exists.
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).registerSessionListener(listener);
    }

    /**
     * The callback is not called now: it is parked on AccountDispatcher and receives the original
     * response only when the dispatcher calls onSuccess; the empty onFailure means a dispatcher
     * failure is not passed on to the callback.
     */
    private void notifyAfterSync(final ApiResponse<? extends BaseResult> response, final ResultCallback callback) {
        AccountDispatcher.getInstance().addListener(new AccountListener() {
            @Override
            public void onSuccess() {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onResponse(response);
                }
            }

            @Override
            public void onFailure(int statusResult, String isReign) {
            }
        });
    }

    /**
     * Treats both a null session and an IllegalStateException from AccountSession.getInstance() as
     * "not initialized" and runs initAccountService in either case; any other exception
     * propagates, and once a session exists the call does nothing.
     */
    public static void ensureAccountInitialized(Context context) {
        try {
            if (AccountSession.getInstance() == null) {
                initAccountService(context);
            }
        } catch (IllegalStateException e) {
            initAccountService(context);
        }
    }

    /**
     * Reads the raw user JSON twice, once through Gson into UserProfileData and once through
     * LoginTracker.createAccountInfo into AccountInfo, then gives the AccountInfo a PlatformItem
     * with a null name and merges the response's platform map into it. The callback receives both
     * objects only after the dispatcher's onSuccess, the same deferral that onSsoLoginSuccess
     * uses.
     */
    private void onProfileFetched(final ProfileResponse r, final UserInfoCallback userinfocallback) {
        final UserInfoResult userinfoResult = r.userInfo;
        final UserProfileData userprofiledata = GsonProvider.getInstance().fromJson(userinfoResult.getRawData().toString(), UserProfileData.class);
        final AccountInfo fromAccountSession = LoginTracker.createAccountInfo(userinfoResult.getRawData(), Boolean.valueOf(userinfoResult.isNewUser()));
        fromAccountSession.platform = new PlatformItem(null, 0, 0);
        fromAccountSession.platformMap.putAll(UserInfoMapperKt.toPlatformMap(r.userInfo.getPlatformMap()));
        AccountDispatcher.getInstance().addListener(new AccountListener() {
            @Override
            public void onSuccess() {
                UserInfoCallback userInfoCallback = userinfocallback;
                if (userInfoCallback != null) {
                    userInfoCallback.onSuccess(userprofiledata, fromAccountSession);
                }
            }

            @Override
            public void onFailure(int statusResult, String isReign) {
            }
        });
    }

    /**
     * Serves as the no-saved-auth fallback in startLoginFlow. It reports the LoginError's code to
     * the callback and tracks the failure with the second flag true, as reportSavedAuthFailure
     * does, while the ordinary failure paths pass false. It returns null because the Kotlin lambda
     * type expects Unit.
     */
    public static Unit reportLoginError(LoginCallback callback, LoginError loginError, int from, EventParamHelper statistic) {
        callback.onFailure(loginError.getErrorCode().intValue(), from);
        LoginTracker.trackLoginResult(false, true, loginError.getErrorMessage(), loginError.getErrorCode().intValue(), statistic);
        return null;
    }

    /**
     * Initializes the account service by calling initWithContext on the WebViewConfig that
     * ClassRegistry.require returns for these keys.
     */
    public static void initAccountService(Context context) {
        WebViewConfig accountServiceAddItem = ClassRegistry.require(WebViewConfig.class, 300, 2);
        accountServiceAddItem.initWithContext(context);
    }

    @Override
    public void startSocialLogin(Context _context, EventParamHelper context, int source, String platformAppId, String platform, String accessToken, String tlp, String re, int reSec, String tMediaId, int pDeviceToken, String extra, LoginCallback callback) {
        // Hands every argument to a new LoginTracker and runs it at once; unlike most methods here
        // it does not call ensureAccountInitialized first.
        new LoginTracker(_context, context, source, platformAppId, platform, accessToken, tlp, re, reSec, tMediaId, pDeviceToken, extra, callback).execute();
    }

    @Override
    public void startLoginFlow(final EventParamHelper statistic, final String loginType, final LoginError loginError, final int type, final int status, final String text, final LoginCallback loginCallback, final Map<String, String> map) {
        // Setting is_enter_from_auth_saved to 1 is what makes continueLogin show its failure toast
        // on this path; loginWithTokens writes 0 for the same key.
        statistic.putString("login_type", loginType);
        statistic.putInt("is_enter_from_auth_saved", 1);
        // handleSavedAuth gets two continuations and the scene "default": the no-argument lambda
        // reports the original LoginError, and the lambda that receives a saved-auth string
        // resumes the login with a progress dialog.
        ClassRegistry.getOrNull(ArticleInfo.class, 302, 1).handleSavedAuth(statistic,
                () -> reportLoginError(loginCallback, loginError, type, statistic),
                savedAuth -> continueLoginWithProgress(statistic, loginType, loginError, type, status, text, loginCallback, map, savedAuth),
                "default");
    }

    private Unit continueLoginWithProgress(EventParamHelper statistic, String loginType, LoginError loginError, int type, int status, String text, LoginCallback loginCallback, Map map, String savedAuth) {
        // With no activity in front, no dialog is created and progressDialog keeps its previous
        // value, which continueLogin's callback later clears.
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
        }
        // Records when the continued login began, before the request goes out; the expiry passed
        // on is 0.
        statistic.putLong("login_api_continue_start_time", System.currentTimeMillis());
        continueLogin(statistic, loginType, loginError, type, status, text, loginCallback, savedAuth, map, 0L);
        return null;
    }

    /**
     * Resumes a pending login by sending the LoginError's profile key, together with the text and
     * login type, through SsoClient.loginWithProfileKey. Any attached map goes along as extras. On
     * success it notifies ArticleInfo with the saved-auth string and then runs the shared success
     * path. Failures reach the callback with the server's error code and are tracked.
     */
    private void continueLogin(final EventParamHelper statistic, final String loginType, final LoginError loginError, final int type, final int userId, final String text, final LoginCallback callback, final String string, Map<String, String> map, long reSec) {
        AccountSdk.getSsoClient(AppContextHolder.getInstance().getContext()).loginWithProfileKey(text, loginType, loginError.getProfileKey(), reSec, map, new ApiCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                // Whatever the response, the dialog is cancelled and cleared before anything else,
                // so it does not stay on screen after the request ends.
                if (AccountManager2.this.progressDialog != null) {
                    AccountManager2.this.progressDialog.cancel();
                    AccountManager2.this.progressDialog = null;
                }
                if (response != null) {
                    // A response counts as failed when success is false or when it has no user
                    // info, even if success is true.
                    if (!response.success || response.userInfo == null) {
                        callback.onFailure(response.errorCode, type);
                        // startLoginFlow stores 1 under this key and loginWithTokens stores 0, so
                        // the toast shows only for a continuation that began in startLoginFlow.
                        if (Integer.valueOf(statistic.getString("is_enter_from_auth_saved")).intValue() == 1) {
                            ToastUtils.show(R.string.bcw, 0);
                        }
                        LoginTracker.trackLoginResult(false, false, response.errorMessage, response.errorCode, statistic);
                        return;
                    }
                    ClassRegistry.getOrNull(ArticleInfo.class, 302, 1).onLoginContinued(string);
                    // userId and type are passed in this order, so userId becomes the callback's
                    // second argument and type its third.
                    AccountManager2.forwardLoginSuccess(AccountManager2.this, response, callback, userId, type, loginType);
                    LoginTracker.trackLoginResult(true, false, null, 0, statistic);
                    return;
                }
                // A null response is only tracked, with code -21, the same code loginWithTokens
                // uses for its null case; the callback is not called here.
                LoginTracker.trackLoginResult(false, false, "ssoWithProfileKeyLogin response is null", -21, statistic);
            }
        });
    }

    @Override
    public void refreshUserInfo(Context _context, final EventParamHelper context, final boolean rawResult, final UserRefreshCallback userinfocallback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).refreshUserInfo(new UserRefreshCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The SDK's generic onResponse is routed here with a cast, so the response is
                // expected to be a LoginResponse.
                onSuccess((LoginResponse) response);
            }

            public void onSuccess(LoginResponse response) {
                if (rawResult) {
                    userinfocallback.onResponse(response);
                    return;
                }
                // An empty platform map leaves the label as "", which then becomes the platform
                // name in onSsoLoginSuccess; with several keys, the key set's iteration order
                // decides which one is used.
                String platformIds = "";
                Set<String> entries = response.userInfo.getPlatformMap().keySet();
                if (entries.size() > 0) {
                    // The last platform key wins
                    for (String id : entries) {
                        platformIds = id;
                    }
                }
                // The callback comes from AccountService rather than from the caller, and both int
                // arguments are 0.
                AccountManager2.forwardLoginSuccess(AccountManager2.this, response, ClassRegistry.require(AccountService.class, 311, 1).getLoginCallback(), 0, 0, platformIds);
                LoginTracker.trackLoginResult(true, false, null, 0, context);
            }

            @Override
            public void onError(LoginResponse response, int type) {
                if (!rawResult) {
                    LoginTracker.trackLoginResult(false, false, response.errorMessage, type, context);
                }
                userinfocallback.onError(response, type);
            }
        });
    }

    @Override
    public void loginOrBindWithAuthCode(Context _context, EventParamHelper statistic, String loginType, String userId, String mediaId, int code, String string, LoginCallback callback, String string3) {
        ensureAccountInitialized(_context);
        SsoClient client = AccountSdk.getSsoClient(_context);
        if ("bind".equals(string)) {
            client.bindWithAuthCode(loginType, userId, mediaId, 0L, null, createBindCallback(statistic, userId, code, 0, callback));
        } else {
            loginWithTokens(client, statistic, loginType, 0, userId, null, mediaId, 0, 0L, null, callback, string3, Boolean.valueOf(false));
        }
    }

    /**
     * Called from loginWithTokens in its 1075 branch, with the platform as from and the response's
     * extraInfo as loginType. A successful check that carries user info finishes as a normal login
     * labelled with from. A success without user info, or a null callback, produces neither a
     * callback nor tracking.
     */
    public void checkAccountBinding(Context _context, final EventParamHelper statistic, final String from, String loginType, final LoginCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).checkBinding(loginType, new UserInfoListener() {
            @Override
            public void onResponse(BaseResponse response) {
                onSuccess((BindResponse) response);
            }

            public void onSuccess(BindResponse response) {
                if (response != null && callback != null && response.success && response.userInfo != null) {
                    AccountManager2.forwardLoginSuccess(AccountManager2.this, response, callback, 0, 0, from);
                    LoginTracker.trackLoginResult(true, false, null, 0, statistic);
                }
            }

            @Override
            public void onError(BindResponse response, int statusResult) {
                // An error response is reported to the callback whenever both are present.
                if (response != null && callback != null) {
                    callback.onFailure(response.errorCode, 0);
                    LoginTracker.trackLoginResult(false, false, response.errorMessage, response.errorCode, statistic);
                }
            }
        });
    }

    /**
     * Plain pass-through after initialization; the caller's listener receives the SDK's response
     * unchanged.
     */
    public void checkBinding(Context _context, String loginType, UserInfoListener listener) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).checkBinding(loginType, listener);
    }

    @Override
    public void loginOrBindWithCode(Context _context, EventParamHelper statistic, String platformAppId, int source, String socialAccountType, String authToken, String tokenSecret, String expireTime, String extraParam, int from, String action, int extraFlag, String extraInfo, LoginCallback callback, String scene) {
        String secret = authToken;
        ensureAccountInitialized(_context);
        SsoClient client = AccountSdk.getSsoClient(_context);
        long expire = 0L;
        try {
            // A non-numeric string, or a null one (trim throws a NullPointerException), is caught
            // by the broad catch and leaves the expiry at 0.
            expire = Long.valueOf(expireTime.trim());
        } catch (Exception e) {
        }
        boolean isGoogle = "google".equalsIgnoreCase(socialAccountType);
        Map<String, String> mediaSnakePart = null;
        String fixedMediaSnakeString;
        // Google sends no access token; its token goes only as the secret
        if (isGoogle) {
            fixedMediaSnakeString = null;
        } else {
            fixedMediaSnakeString = secret;
            secret = tokenSecret;
        }
        // When the chosen secret is empty or null, no extras map is built and null goes to the
        // SDK.
        if (!TextUtils.isEmpty(secret)) {
            mediaSnakePart = new HashMap<>();
            mediaSnakePart.put("access_token_secret", secret);
        }
        if ("bind".equals(action)) {
            client.bindWithAccessToken(platformAppId, socialAccountType, fixedMediaSnakeString, expire, mediaSnakePart, createBindCallback(statistic, socialAccountType, from, source, callback));
        } else {
            loginWithTokens(client, statistic, platformAppId, source, socialAccountType, fixedMediaSnakeString, null, from, expire, mediaSnakePart, callback, scene, Boolean.valueOf(true));
        }
    }

    /**
     * Adapts the SDK's bind outcomes to a LoginCallback and tracks each one as an AccountEvent
     * with action "bond". str is the platform name. type and from are passed to the success path
     * in that order, and from is also the value reported as the second argument of onFailure.
     */
    private BindAccountCallback createBindCallback(final EventParamHelper statistic, final String str, final int type, final int from, final LoginCallback callback) {
        return new BindAccountCallback() {
            @Override
            public void onBindFailed(LoginResponse response) {
                if (callback != null && response != null) {
                    // Error code 2034 goes to AccountErrorHandler in place of the callback, so the
                    // caller gets no onFailure for it, though the event below is still tracked.
                    if (response.errorCode == 2034) {
                        ClassRegistry.getOrNull(AccountErrorHandler.class, 309, 1).handle();
                    } else {
                        callback.onFailure(response.errorCode, from);
                    }
                }
                AccountEvent accountEvent = new AccountEvent();
                accountEvent.result = "failed";
                // A null response is tracked as failed with a null error code.
                accountEvent.errorCode = response != null ? String.valueOf(response.errorCode) : null;
                accountEvent.platform = str;
                accountEvent.action = "bond";
                AccountEventTracker.getInstance().track(accountEvent, null);
            }

            @Override
            public void onBindSuccess(LoginResponse response) {
                // A response that reports success but lacks the success flag or user info skips
                // the login path yet is still tracked as "success" below.
                if (callback != null && response != null && response.success && response.userInfo != null) {
                    AccountManager2.forwardLoginSuccess(AccountManager2.this, response, callback, type, from, str);
                }
                AccountEvent accountEvent = new AccountEvent();
                accountEvent.result = "success";
                accountEvent.platform = str;
                accountEvent.action = "bond";
                AccountEventTracker.getInstance().track(accountEvent, null);
            }

            @Override
            public void onBindConflict(LoginResponse response, String mediaId, String appKey, String mediaName) {
                // A conflict is reported to the caller with the fixed code 111, while the tracked
                // event keeps the server's own error code; the media details passed in are not
                // used.
                if (callback != null) {
                    callback.onFailure(111, from);
                }
                AccountEvent accountEvent = new AccountEvent();
                accountEvent.result = "failed";
                accountEvent.errorCode = String.valueOf(response.errorCode);
                accountEvent.platform = str;
                accountEvent.action = "bond";
                AccountEventTracker.getInstance().track(accountEvent, null);
            }
        };
    }

    @Override
    public void getUserInfo(Context _context, String from, int scope, int reSec, Boolean forcedExpiredSecBoolean, LoginCallback callback) {
        // Only logs a trace and delegates to LoginTracker's other constructor; no initialization
        // happens here.
        ALog.w("Passport", "UserInfoManager.startGetUserInfo()");
        new LoginTracker(_context, from, scope, reSec, forcedExpiredSecBoolean, callback).execute();
    }

    @Override
    public void logout(Context _context, final AccountListener listener) {
        ensureAccountInitialized(_context);
        // Logs out with reason "user_logout" and no extra parameters. A null response produces no
        // listener call, and on failure a null message is replaced by "" so that onFailure gets a
        // non-null string.
        AccountSdk.getAccountClient(_context).logout("user_logout", null, new ApiCallback<LogoutResponse>() {
            @Override
            public void onResult(LogoutResponse response) {
                if (response != null) {
                    AccountListener accountListener = listener;
                    if (accountListener != null) {
                        if (response.success) {
                            accountListener.onSuccess();
                        } else {
                            AccountListener accountListener2 = listener;
                            int i = response.errorCode;
                            String p0 = response.errorMessage;
                            accountListener2.onFailure(i, p0 != null ? p0 : "");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void fetchUserProfile(Context _context, long recordId, final UserInfoCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).fetchUserProfile("" + recordId, new ProfileListener() {
            @Override
            public void onResponse(BaseResponse response) {
                onSuccess((ProfileResponse) response);
            }

            public void onSuccess(ProfileResponse response) {
                AccountManager2.forwardProfileSuccess(AccountManager2.this, response, callback);
            }

            @Override
            public void onError(ProfileResponse response, int errorCode) {
                UserInfoCallback userInfoCallback = callback;
                if (userInfoCallback != null) {
                    userInfoCallback.onFailure(errorCode, response.extraInfo);
                }
            }
        });
    }

    @Override
    public void unbindAccount(Context _context, final String loginType, final AccountListener listener) {
        ensureAccountInitialized(_context);
        // An "unbond" event is tracked for every result, but its result and error code are filled
        // in only when both the listener and the response are present; otherwise only platform and
        // action are sent.
        AccountSdk.getSsoClient(_context).unbind(loginType, new ApiCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                AccountEvent accountEvent = new AccountEvent();
                accountEvent.platform = loginType;
                accountEvent.action = "unbond";
                AccountListener accountListener = listener;
                if (accountListener != null && response != null) {
                    if (response.success) {
                        accountListener.onSuccess();
                        accountEvent.result = "success";
                    } else {
                        AccountListener accountListener2 = listener;
                        int i = response.errorCode;
                        String p0 = response.errorMessage;
                        accountListener2.onFailure(i, p0 != null ? p0 : "");
                        accountEvent.result = "failed";
                        accountEvent.errorCode = String.valueOf(response.errorCode);
                    }
                }
                AccountEventTracker.getInstance().track(accountEvent, null);
            }
        });
    }

    @Override
    public void bindPhone(Context _context, String param, String loginType, final PhoneBindCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).bindPhone(param, loginType, null, null, new PhoneBindCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The SDK's generic onResponse is cast and treated as success.
                onSuccess((ApiResponse) response);
            }

            @Override
            public void onSuccess(ApiResponse<PhoneBindResult> response) {
                callback.onSuccess(response);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "success";
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "bond";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }

            @Override
            public void onError(ApiResponse<PhoneBindResult> response, int code) {
                callback.onError(response, code);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "failed";
                fromPlatformMap.errorCode = String.valueOf(response.errorCode);
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "bond";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }

            @Override
            public void onErrorWithText(ApiResponse<PhoneBindResult> response, String text) {
                callback.onErrorWithText(response, text);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "failed";
                fromPlatformMap.errorCode = String.valueOf(response.errorCode);
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "bond";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }
        });
    }

    @Override
    public void changePhone(Context _context, String mobile, String map, String page, String des, final PhoneChangeCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).changePhone(mobile, map, page, des, new PhoneChangeCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The generic onResponse is cast and treated as success, as in bindPhone.
                onSuccess((ApiResponse) response);
            }

            @Override
            public void onSuccess(ApiResponse<PhoneChangeResult> response) {
                callback.onSuccess(response);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "success";
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "change";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }

            @Override
            public void onError(ApiResponse<PhoneChangeResult> response, int code) {
                callback.onError(response, code);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "failed";
                fromPlatformMap.errorCode = String.valueOf(response.errorCode);
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "change";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }

            @Override
            public void onErrorWithText(ApiResponse<PhoneChangeResult> response, String text) {
                callback.onErrorWithText(response, text);
                AccountEvent fromPlatformMap = new AccountEvent();
                fromPlatformMap.result = "failed";
                fromPlatformMap.errorCode = String.valueOf(response.errorCode);
                fromPlatformMap.platform = "phone";
                fromPlatformMap.action = "change";
                AccountEventTracker.getInstance().track(fromPlatformMap, null);
            }
        });
    }

    @Override
    public void requestPhoneVerify(Context _context, String mobile, String email, int addressType, int lastOrder, String buzParam, final PhoneVerifyCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).requestPhoneVerify(mobile, email, addressType, lastOrder, buzParam, -1, 1, callback);
    }

    @Override
    public void requestCodeWithMode(Context _context, String expected, String phoneNo, int validCode, int url, final PhoneVerifyCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).requestCodeWithMode(expected, phoneNo, validCode, url, callback);
    }

    @Override
    public void requestEmailCode(Context _context, String platform, int access, boolean callback, final EmailCodeCallback emailCodeCallback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).requestEmailCode(platform, access, callback, emailCodeCallback);
    }

    @Override
    public void updateCredential(Context _context, String credential, String userId, String authToken, final CredentialCallback callback) {
        ensureAccountInitialized(_context);
        AccountSdk.getAccountClient(_context).updateCredential(credential, userId, authToken, new CredentialCallback() {
            @Override
            public void onSuccess(ApiResponse<CredentialResult> response) {
                AccountManager2.forwardAfterSync(AccountManager2.this, response, callback);
            }

            @Override
            public void onResponse(BaseResponse response) {
                onSuccess((ApiResponse) response);
            }

            @Override
            public void onError(ApiResponse<CredentialResult> response, int statusResult) {
                ErrorCallback errorCallback = callback;
                if (errorCallback != null) {
                    errorCallback.onError(response, statusResult);
                }
            }

            @Override
            public void onErrorWithText(ApiResponse<CredentialResult> response, String text) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onErrorWithText(response, text);
                }
            }
        });
    }

    @Override
    public void requestWithDeviceInfo(Context _context, String effect, String expected, final CodeCallback callback) {
        ensureAccountInitialized(_context);
        AccountClient accountClient = AccountSdk.getAccountClient(_context);
        HashMap<String, String> clName = new HashMap<>();
        AccountParams.addDeviceInfo(clName);
        accountClient.requestWithDeviceInfo(effect, expected, clName, new CodeCallback() {
            @Override
            public void onSuccess(ApiResponse<CodeResult> response) {
                AccountManager2.forwardAfterSync(AccountManager2.this, response, callback);
            }

            @Override
            public void onResponse(BaseResponse response) {
                onSuccess((ApiResponse) response);
            }

            @Override
            public void onError(ApiResponse<CodeResult> response, int statusResult) {
                ErrorCallback errorCallback = callback;
                if (errorCallback != null) {
                    errorCallback.onError(response, statusResult);
                }
            }

            @Override
            public void onErrorWithText(ApiResponse<CodeResult> response, String text) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onErrorWithText(response, text);
                }
            }
        });
    }

    /**
     * Central token login. It picks the SDK call from the tokens it is given. The response then
     * falls into one of five outcomes, checked in order: success, resumption with saved auth, a
     * binding check, one retry, or a plain failure. A null callback or a null response is only
     * tracked.
     */
    private void loginWithTokens(final SsoClient client, final EventParamHelper statistic, final String platformAppId, final int source, final String platform, final String accessToken, String authCode, final int from, final long expireTime, final Map<String, String> extraParams, final LoginCallback callback, final String scene, final Boolean retryOnError) {
        ApiCallback<LoginResponse> responseCallback = new ApiCallback<LoginResponse>() {
            @Override
            public void onResult(LoginResponse loginResponse) {
                if (callback != null && loginResponse != null) {
                    // Success also requires BlockedConfig not to report blocked; when it does,
                    // even a successful response falls into the next branch, whose last clause is
                    // the same isBlocked check.
                    if (loginResponse.success && loginResponse.userInfo != null
                            && !ClassRegistry.getOrNull(BlockedConfig.class, 746, 1).isBlocked()) {
                        AccountManager2.forwardLoginSuccess(AccountManager2.this, loginResponse, callback, from, source, platform);
                        LoginTracker.trackLoginResult(true, false, null, 0, statistic);
                    } else if (loginResponse.errorCode == 1011 && !TextUtils.isEmpty(loginResponse.getProfileKey())
                            && ClassRegistry.getOrNull(ArticleInfo.class, 302, 1) != null
                            || ClassRegistry.getOrNull(BlockedConfig.class, 746, 1).isBlocked()) {
                        // Because && binds tighter than ||, this branch runs when the error is
                        // 1011 with a non-empty profile key and an ArticleInfo is registered, or,
                        // whatever the code, whenever BlockedConfig reports blocked. The
                        // LoginError, platform and extras are saved with the current time through
                        // FbRelationConfig.
                        LoginError loginError = new LoginError(Integer.valueOf(loginResponse.errorCode), loginResponse.errorMessage, loginResponse.getProfileKey());
                        PendingLoginRecord record = new PendingLoginRecord(loginError, platform, extraParams, Long.valueOf(System.currentTimeMillis()));
                        ClassRegistry.getOrNull(FbRelationConfig.class, 315, 2).save(record);
                        // The duration is now minus login_api_start_time, e.g. a start of 1,000
                        // and a now of 1,750 store 750; a missing start time counts as 0, so the
                        // stored value is the current time.
                        statistic.putLong("login_api_duration", System.currentTimeMillis() - statistic.getLong("login_api_start_time", 0L));
                        statistic.putString("login_type", platform);
                        // Writing 0 here keeps continueLogin from showing its failure toast when
                        // this path is continued.
                        statistic.putInt("is_enter_from_auth_saved", 0);
                        ArticleInfo articleInfo = ClassRegistry.getOrNull(ArticleInfo.class, 302, 1);
                        // Uses the caller's scene; the no-argument lambda reports the failure, and
                        // the lambda that receives a saved-auth string resumes through
                        // continueLogin.
                        articleInfo.handleSavedAuth(statistic,
                                () -> reportSavedAuthFailure(callback, loginResponse, source, statistic),
                                savedAuth -> continueWithSavedAuth(statistic, extraParams, platform, loginError, source, from, platformAppId, callback, expireTime, savedAuth),
                                scene);
                    } else if (loginResponse.errorCode == 1075 && !TextUtils.isEmpty(loginResponse.extraInfo)) {
                        // Taken for error 1075 with non-empty extraInfo; ConfigDecoder.resolve
                        // gets the platform and two continuations, a binding check and a failure
                        // report.
                        ConfigDecoder configDecoder = ClassRegistry.getOrNull(ConfigDecoder.class, 296, 2);
                        configDecoder.resolve(platform,
                                () -> continueWithBinding(statistic, platform, loginResponse, callback),
                                () -> reportBindFailure(callback, loginResponse, source, statistic));
                    } else if (retryOnError && (loginResponse.errorCode != 1902
                            || ClassRegistry.getOrNull(FbRelationConfig.class, 315, 2).isEnabled())) {
                        // Reached only when retryOnError is true, and for code 1902 only while
                        // FbRelationConfig is enabled; an event with the error message, the code
                        // and the platform plus " passport" is posted first.
                        AsyncEventDispatcher.post(new DeepFollowConfigImpl(loginResponse.errorMessage, Integer.valueOf(loginResponse.errorCode), platform + " passport"));
                        if (loginResponse.errorCode == 1902) {
                            // Turning the flag off means a later 1902 cannot enter this branch
                            // until it is enabled again; LoginFallbackHandler then takes the
                            // platform, and the caller's callback is not called here.
                            ClassRegistry.getOrNull(FbRelationConfig.class, 315, 2).setEnabled(false);
                            ClassRegistry.getOrNull(LoginFallbackHandler.class, 682, 1).handle(AppContextHolder.getInstance().getContext(), platform);
                        } else {
                            // Retries once with the same access token, no auth code and
                            // retryOnError false, so the retry cannot retry again. Example: a null
                            // access token on a platform other than "google" reaches the guard at
                            // the bottom and is tracked as -20 without an SDK call.
                            AccountManager2.forwardSsoLogin(AccountManager2.this, client, statistic, platformAppId, source, platform, accessToken, null, from, expireTime, extraParams, callback, scene, Boolean.valueOf(false));
                        }
                    } else {
                        callback.onFailure(loginResponse.errorCode, source);
                        LoginTracker.trackLoginResult(false, false, loginResponse.errorMessage, loginResponse.errorCode, statistic);
                    }
                } else {
                    // Covers both a null callback and a null response; either way only a -21
                    // result is tracked.
                    LoginTracker.trackLoginResult(false, false, "ssoWithAuthCodeOnlyLogin response is null", -21, statistic);
                }
            }

            // These helpers return null because the Kotlin lambdas that call them expect Unit.
            // This one tracks with the second flag false, while reportSavedAuthFailure passes
            // true.
            private Unit reportBindFailure(LoginCallback loginCallback, LoginResponse response, int errorSource, EventParamHelper eventParams) {
                loginCallback.onFailure(response.errorCode, errorSource);
                LoginTracker.trackLoginResult(false, false, response.errorMessage, response.errorCode, eventParams);
                return null;
            }

            private Unit reportSavedAuthFailure(LoginCallback loginCallback, LoginResponse response, int errorSource, EventParamHelper eventParams) {
                loginCallback.onFailure(response.errorCode, errorSource);
                LoginTracker.trackLoginResult(false, true, response.errorMessage, response.errorCode, eventParams);
                return null;
            }

            private Unit continueWithBinding(EventParamHelper eventParams, String loginType, LoginResponse response, LoginCallback loginCallback) {
                AccountManager2.this.checkAccountBinding(AppContextHolder.getInstance().getContext(), eventParams, loginType, response.extraInfo, loginCallback);
                return null;
            }

            // Maps its arguments onto continueLogin: platform as loginType, source as type, from
            // as userId, platformAppId as text and expireTime as the expiry. A null map is
            // replaced with a new HashMap. A non-null one is the caller's own extras object, and
            // device info is added to it.
            private Unit continueWithSavedAuth(EventParamHelper eventParams, Map map, String loginType, LoginError error, int type, int userId, String text, LoginCallback loginCallback, long expire, String savedAuth) {
                Map patch = map;
                eventParams.putLong("login_api_continue_start_time", System.currentTimeMillis());
                if (map == null) {
                    patch = new HashMap<>();
                }
                AccountParams.addDeviceInfo(patch);
                AccountManager2.forwardLoginFlowContinue(AccountManager2.this, eventParams, loginType, error, type, userId, text, loginCallback, savedAuth, patch, expire);
                return null;
            }
        };
        // A non-empty access token, or the "google" platform with any token, goes to
        // loginWithAccessToken. Otherwise the auth code is used if present. With neither, no
        // request is sent and the attempt is only tracked as -20.
        if (TextUtils.isEmpty(accessToken) && !"google".equalsIgnoreCase(platform)) {
            if (!TextUtils.isEmpty(authCode)) {
                client.loginWithAuthCode(platformAppId, platform, authCode, expireTime, extraParams, responseCallback);
            } else {
                LoginTracker.trackLoginResult(false, false, "both access_token and authCode are null", -20, statistic);
            }
        } else {
            client.loginWithAccessToken(platformAppId, platform, accessToken, expireTime, extraParams, responseCallback);
        }
    }

    /**
     * Shared success path. It first replaces the pending login saved in FbRelationConfig with an
     * empty record (null error and platform, an empty map, time 0). It then builds the AccountInfo
     * with the platform name and the merged platform map. Finally it holds
     * LoginCallback.onSuccess(info, i, i2) until the dispatcher's onSuccess; dispatcher failures
     * are dropped.
     */
    private void onSsoLoginSuccess(final LoginResponse loginResponse, final LoginCallback callback, final int i, final int i2, final String str) {
        ClassRegistry.getOrNull(FbRelationConfig.class, 315, 2).save(new PendingLoginRecord(null, null, new HashMap(), Long.valueOf(0L)));
        final UserInfoResult userinfoResult = loginResponse.userInfo;
        // Only a platform equal, ignoring case, to the literal checked here is saved as the login
        // platform in AccountRepository.
        if (str.equalsIgnoreCase("tiktok")) {
            AccountRepository.INSTANCE.saveLoginPlatform(str);
        }
        final AccountInfo fromAccountSession = LoginTracker.createAccountInfo(userinfoResult.getRawData(), Boolean.valueOf(userinfoResult.isNewUser()));
        fromAccountSession.platform = new PlatformItem(str, 0, 0);
        fromAccountSession.platformMap.putAll(UserInfoMapperKt.toPlatformMap(loginResponse.userInfo.getPlatformMap()));
        AccountDispatcher.getInstance().addListener(new AccountListener() {
            @Override
            public void onSuccess() {
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onSuccess(fromAccountSession, i, i2);
                }
            }

            @Override
            public void onFailure(int statusResult, String isReign) {
            }
        });
    }
}
