/*
 * Runs a third-party sign-in or authorization for one platform, read from the launching intent,
 * and passes the outcome to the account session. initViews reads the intent extras and builds the
 * platform client; onResume starts that client's flow once, guarded by pendingAuth.
 * onActivityResult routes each request code to the matching client, whose callback object marks
 * AccountSessionManager's current session and calls login. login either stores a pending JSON
 * result, for the auth types fb_user_friends and delete_account, or hands the tokens to
 * AccountServiceLocator, which reports back through onLoginResult. Platforms without a native
 * client use WebOAuthActivity, and most outcomes end in onBackPressed, which finishes the activity
 * once.
 */
package com.ss.android.application.social.account.business.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.MessageHandler;
import com.bytedance.i18n.sdk.twitter.TwitterAuthCallback;
import com.bytedance.i18n.sdk.twitter.TwitterSession;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.ss.android.application.social.account.AccountTracker;
import com.ss.android.application.social.account.auth.web.AuthUrlProvider;
import com.ss.android.application.social.account.business.event.LoginFailedEvent;
import com.ss.android.application.social.account.business.event.LoginStartEvent;
import com.ss.android.application.social.account.business.event.LoginSuccessEvent;
import com.ss.android.application.social.account.business.event.PermissionEvent;
import com.ss.android.application.social.account.business.model.AccountManager2;
import com.ss.android.application.social.account.business.model.AccountSessionManager;
import com.ss.android.application.social.account.business.repository.AccountRepository;
import com.ss.android.application.social.account.config.LineConfig;
import com.ss.android.application.social.account.sdk.facebook.FacebookClient;
import com.ss.android.application.social.account.sdk.google.GoogleClient;
import com.ss.android.application.social.account.sdk.line.LineClient;
import com.ss.android.application.social.account.sdk.twitter.TwitterClient;
import com.ss.android.application.social.account.sdk.twitter.TwitterSupport;
import com.ss.android.application.social.account.service.AccountServiceLocator;
import com.ss.android.buzz.account.LoginReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.uilib.toast.ToastUtils;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONObject;

import world.social.group.video.share.R;

/**
 * Registered with AccountServiceLocator in initViews and unregistered in onDestroy, so
 * onLoginResult is only delivered while the activity is alive; onMessage serves a MessageHandler
 * that can trigger the web flow.
 */
public class SSOActivity extends BaseAccountActivity
    implements MessageHandler.OnMessageListener, AccountStateListener {
  /**
   * Created only when the platform is google, so every use is null-checked.
   */
  public GoogleClient googleClient;
  /**
   * Read from the allow_subscription extra (default 0) and forwarded unchanged to the service
   * login call.
   */
  public int allowSubscription;
  /**
   * Set whenever any activity result arrives.
   */
  public boolean activityResultReceived;
  /**
   * 是否需要在 onResume 中发起授权
   */
  public boolean pendingAuth = true;
  /**
   * Read from the login_with_publish_actions extra and passed to facebookClient.login in onResume.
   */
  public boolean loginWithPublishActions = false;
  /**
   * Raw ext_json extra, handed to googleClient.connect.
   */
  public String extJson = null;
  /**
   * Both SDK clients are fetched for every platform, so onActivityResult can compare against
   * twitterClient's request code.
   */
  public FacebookClient facebookClient;
  public TwitterClient twitterClient;
  public LineClient lineClient;
  public ProgressDialog progressDialog;
  /**
   * Platform key from the intent; it selects the flow in onResume, the client in initViews and the
   * branch in several result handlers.
   */
  public String platform;
  /**
   * When this is fb_user_friends or delete_account, login stores the result instead of calling the
   * login API; it is also the first choice in getEffectiveAuthType.
   */
  public String authType;
  public String loginStyle;
  /**
   * Fallback for getEffectiveAuthType and the loginType argument of every login call; it may stay
   * null.
   */
  public String loginType = null;
  /**
   * Lets onStart show the progress dialog only on the first start.
   */
  public boolean firstStart = true;
  /**
   * Marks that the single Google retry has already been used, so a second status code 7 or 8 is
   * treated as a failure.
   */
  public boolean thirdAuthPending = false;

  /**
   * Dismisses the dialog and then forces one pre-draw pass on the decor view; it returns early
   * when EnterTransitionCrashOptimizer has no context or the OS is older than Lollipop. Any
   * Throwable from the pre-draw dispatch is swallowed so that stopping the activity cannot fail
   * here.
   */
  public static void dismissAndRedraw(SSOActivity activity) {
    activity.dismissProgressDialog();
    if (EnterTransitionCrashOptimizer.getContext() == null) {
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    try {
      ViewTreeObserver tree = activity.getWindow().getDecorView().getViewTreeObserver();
      tree.dispatchOnPreDraw();
    } catch (Throwable e) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Account initialization is attempted only when platform app ids are configured, and any
    // exception is reported rather than thrown, so creation always continues.
    if (AccountServiceLocator.getInstance().getPlatformAppIds() != null) {
      try {
        AccountManager2.ensureAccountInitialized(this);
      } catch (Exception e) {
        CoreUtils.logger.report(e, false, "");
      }
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.account_ss_authorize_activity;
  }

  private boolean isAuthFlowDisabled() {
    return true;
  }

  /**
   * Result of the service login. A repeat-bind message ends with RESULT_CANCELED and the
   * repeat_bind_error extra so the caller can tell it apart; other failures with a message show a
   * toast and mark the session failed. Every path finishes the activity.
   */
  @Override
  public void onLoginResult(AccountChangeState state) {
    if (isAlreadyBound()) {
      setResult(RESULT_OK, new Intent());
      onBackPressed();
      return;
    }
    if (state.messageResId == R.string.bcq) {
        //原绑定的账号登陆，由于重复绑定失败
        Intent intent = new Intent();
        intent.putExtra("repeat_bind_error", true);
        setResult(RESULT_CANCELED, intent);
        onBackPressed();
        return;
    }
    if (!state.success && state.messageResId > 0) {
      int messageResId = state.messageResId;
      // For message bcu on a network that is neither NONE nor WIFI (for example mobile data), the
      // toast text is replaced by bcv; with no network or on Wi-Fi, bcu stays.
      if (messageResId == R.string.bcu) {
        NetworkUtils.NetworkType networkType = CoreUtils.networkMonitor.getNetworkType();
        if (networkType != NetworkUtils.NetworkType.NONE && networkType != NetworkUtils.NetworkType.WIFI) {
          messageResId = R.string.bcv;
        }
      }
        ToastUtils.showMessage(getString(messageResId), Toast.LENGTH_SHORT);
        AccountSessionManager.INSTANCE.getCurrent().markFailed(0, "");
    }

    onBackPressed();
  }

  @Override
  public void onMessage(Message msg) {
    if (!isAlive()) {
      return;
    }

    // Message 13 is the only one acted on; it starts the web flow. Messages that arrive after the
    // activity is gone are ignored by the check above.
    switch (msg.what) {
      case 13:
        startWebOAuth();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Clearing pendingAuth here stops onResume, which runs after this callback, from launching the
    // auth flow a second time when the user returns from the provider screen.
    pendingAuth = false;
    activityResultReceived = true;
    ClassRegistry.getOrNull(AccountTracker.class, 315, 2)
        .log("auth result has return");

    // Each branch first checks finishIfAlreadyBound, which ends with RESULT_OK when the platform
    // already counts as bound. The branch then delegates to the client that started the request:
    // 64210 is the Line request from onResume, and 32972 is the web request from startWebOAuth.
    if (requestCode == 64206) {
      if (finishIfAlreadyBound()) {
        return;
      }
      facebookClient.handleResult(requestCode, resultCode, data);
    } else if (requestCode == twitterClient.getRequestCode() &&
        "twitter".equalsIgnoreCase(platform)) {
      if (finishIfAlreadyBound()) {
        return;
      }
      try {
        // A Twitter result is processed only when it carries a tk extra; a missing extra or any
        // exception is reported with code -10008 and closes the activity.
        if (data != null && data.getStringExtra("tk") != null) {
          twitterClient.handleResult(requestCode, resultCode, data);
        } else {
          LoginReporter.reportLoginFailure("twitter", -10008, "twitter token is null");
          onBackPressed();
        }
      } catch (Exception e) {
        LoginReporter.reportLoginFailure("twitter", -10008, e.toString());
        onBackPressed();
      }
    } else if (requestCode == 64207) {
      if (finishIfAlreadyBound()) {
        return;
      }
      // A null googleClient is reported with -10007, but the activity stays open on that path.
      if (googleClient != null) {
        try {
          googleClient.handleResult(requestCode, resultCode, data, googleCallback);
        } catch (GooglePlayServicesNotAvailableException e) {
          LoginReporter.reportLoginFailure("google", -10009, e.toString());
          onBackPressed();
        }
      } else {
        LoginReporter.reportLoginFailure("google", -10007, "GoogleAccountClient is null");
      }
    } else if (requestCode == 64210) {
      if (finishIfAlreadyBound()) {
        return;
      }
      if (lineClient != null) {
        lineClient.handleResult(data, lineCallback);
      }
    } else if (requestCode == 32972) {
      // Checked before the normal result handling, so an account already bound by the app ends
      // with repeat_bind_error and never reaches handleAuthResult.
      if (AccountServiceLocator.getInstance().isRepeatBind(resultCode, data)) {
        //新绑定的账号授权时候已被应用绑定，由于重复绑定失败
          Intent intent = new Intent();
          intent.putExtra("repeat_bind_error", true);
          setResult(RESULT_CANCELED, intent);
          onBackPressed();
          return;
      }

      boolean result =
          AccountServiceLocator.getInstance().handleAuthResult(this, resultCode, data);
      // A false result from handleAuthResult closes the activity. On true it stays open and waits
      // for the login outcome.
      if (!result) {
        onBackPressed();
      }
    } else if (requestCode == 64208) {
      onBackPressed();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Starts the platform's flow at most once per initViews, because pendingAuth is cleared before
   * launching. Facebook, Twitter, Google and Line use their SDK clients; any other platform falls
   * back to the web flow.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (!pendingAuth) {
      return;
    }
    pendingAuth = false;

    if ("facebook".equals(platform)) {
      if (AccessToken.p()) {
        AccessToken.a(null);
      }
      sendLoginStartEvent("facebook");
      facebookClient.login(this, facebookCallback, loginWithPublishActions);
    } else if ("twitter".equals(platform)) {
      //check the service available
      try {
        sendLoginStartEvent("twitter");
        twitterClient.login(this, twitterCallback);
      } catch (RuntimeException e) {
        CoreUtils.logger.report(e, false, "");
        LoginReporter.reportLoginFailure("twitter", -10008,
                "twitter service not available in SSOActivity.onResume()");
      }

    } else if ("google".equals(platform)) {
      if (googleClient != null) {
        try {
          sendLoginStartEvent("google");
          googleClient.signIn();
        } catch (GooglePlayServicesNotAvailableException e) {
          LoginReporter.reportLoginFailure("google", -10003,
                  "google play service not available in SSOActivity.onResume()");
          finish();
        }
      }
    } else if ("line".equals(platform)) {
      sendLoginStartEvent("line");
      // The result comes back to onActivityResult under 64210 and is passed to lineClient with
      // lineCallback.
      startActivityForResult(
          LineLoginApi.a(this, LineConfig.CHANNEL_ID),
          64210);
    } else {
      startWebOAuth();
    }
  }

  /**
   * Reads the launch extras and prepares the clients and dialog. It finishes early when Google
   * cannot connect or the platform is unsupported, and it re-arms pendingAuth last, so onResume
   * starts the flow only after setup has completed.
   */
  @Override
  public void initViews() {
    super.initViews();

    Intent intent = getIntent();
    platform = intent.getStringExtra("platform");
    authType = intent.getStringExtra("auth_type");
    loginParams.put("login_platform", platform);
    loginParams.put("login_start_time", intent.getLongExtra("login_start_time", 0));
    // Milliseconds since login_token_start_time; if that extra is missing, the default 0 makes
    // this value equal to the current epoch time.
    loginParams.put("login_start_third_auth_duration",
        System.currentTimeMillis() - getIntent().getLongExtra("login_token_start_time", 0));

    if ("twitter".equals(platform)) {
      loginParams.put("is_native", TwitterSupport.isNative(this) ? 1 : 0);
    }

    loginWithPublishActions = intent.getBooleanExtra("login_with_publish_actions", false);
    extJson = intent.getStringExtra("ext_json");
    facebookClient = FacebookClient.getInstance(getApplicationContext());
    twitterClient = TwitterClient.getInstance();
    if (TextUtils.equals(platform, "google")) {
      googleClient = new GoogleClient(this);
    } else if (TextUtils.equals(platform, "line")) {
      lineClient = new LineClient();
    }

    // A connect failure finishes the activity and shows google_login_failed. The return skips the
    // platform check and the listener registration.
    if (googleClient != null) {
      try {
        googleClient.connect(this, null, extJson);
      } catch (GooglePlayServicesNotAvailableException e) {
        finish();
        ToastUtils.showMessage(R.string.google_login_failed, Toast.LENGTH_SHORT);
        return;
      }
    }

    String nullableLoginStyle = intent.getStringExtra("login_style");
    loginStyle = nullableLoginStyle == null ? "default" : nullableLoginStyle;

    loginType = intent.getStringExtra("login_type");
    allowSubscription = intent.getIntExtra("allow_subscription", 0);
    // An unsupported platform finishes before register, so the listener is never registered and
    // the progress dialog is not created.
    if (!AccountServiceLocator.getInstance().isSupported(platform)) {
      finish();
      return;
    } else {
      AccountServiceLocator.getInstance().register(this);
    }

    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(this.getString(R.string.bc1));
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    pendingAuth = true;
  }

  /**
   * The overloads fill idToken and getUserFriendsPermission with null and delegate to the
   * seven-argument form.
   */
  public void login(String token1, String token2, String expiresAt, String userId, String loginType) {
    login(token1, token2, expiresAt, userId, loginType, null, null);
  }

  public void login(String token1, String token2, String expiresAt, String userId, String loginType, String idToken) {
    login(token1, token2, expiresAt, userId, loginType, idToken, null);
  }

  public void login(String token1, String token2, String expiresAt, String userId, String loginType, Boolean getUserFriendsPermission) {
    login(token1, token2, expiresAt, userId, loginType, null, getUserFriendsPermission);
  }

  /**
   * Builds a JSON result for the two pass-through auth types and stores it as pending on the
   * current session. Otherwise it records timing and calls the service login with all collected
   * parameters. Any exception while filling the JSON is swallowed, and whatever keys were already
   * added are still stored.
   */
  public void login(String token1, String token2, String expiresAt, String userId, String loginType, String idToken, Boolean getUserFriendsPermission) {
    // delete_account / fb_user_friends 只回传授权结果，不走登录接口
    if ("fb_user_friends".equals(authType) || "delete_account".equals(authType)) {
      JSONObject extra = new JSONObject();
      try {
        Pair<Boolean, String> platformAppIdPair = getPlatformAppId(platform);

        if (platformAppIdPair.getFirst()) {
          extra.put("platform_app_id", platformAppIdPair.getSecond());
        }

        extra.put("platform", platform);
        // 第一、第二个token参数根据第三方平台来定：
        // 对FB/google/line来说，第二个参数为空
        // 对Twitter来说，第一个用来存token，第二个用来存secret
        extra.put("access_token", token1);
        extra.put("access_token_secret", token2);
        extra.put("code", idToken);
        extra.put("user_friends_permission_status", getUserFriendsPermission);
        // For Google the first token is moved to access_token_secret. org.json's put with a null
        // value removes the key, so access_token is dropped, just as code and
        // user_friends_permission_status are dropped when their values are null.
        if (platform.equals("google")) {
          extra.put("access_token", null);
          extra.put("access_token_secret", token1);
        }
      } catch (Exception e) {
      }
      AccountSessionManager.INSTANCE.getCurrent().setPending(extra);
      onBackPressed();
    } else {
      // Both timestamps are taken just before the service call; login_token_duration is measured
      // from the intent's login_token_start_time.
      loginParams.put("login_api_start_time", System.currentTimeMillis());
      loginParams.put("login_token_duration",
          System.currentTimeMillis() - getIntent().getLongExtra("login_token_start_time", 0));
      AccountServiceLocator.getInstance()
          .login(this, loginParams, platform, token1, token2, expiresAt, userId, loginType,
              allowSubscription, idToken, loginStyle);
    }
  }

  /**
   * Finishes at most once, so the many paths that call this during one result cannot finish twice.
   */
  @Override
  public void onBackPressed() {
    if (isFinishing()) {
      return;
    }
    finish();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Shows the progress dialog only on the first start and never for Facebook. It assumes
    // initViews has set platform.
    if (!platform.equals("facebook") && firstStart) {
      progressDialog.show();
    }

    firstStart = false;
  }

  /**
   * Besides dismissing the dialog, this is the path through which onStop reaches super.onStop(),
   * via dismissAndRedraw.
   */
  public void dismissProgressDialog() {
    super.onStop();
    progressDialog.dismiss();
  }

  /**
   * 是否已绑定
   *
   * @return true：已绑定；false：未绑定。
   */
  private boolean isAlreadyBound() {
    // True only when the locator reports the platform as bound and isAuthFlowDisabled returns
    // false.
    return AccountServiceLocator.getInstance().isBound(platform) && !isAuthFlowDisabled();
  }

  /**
   * On bound, the activity ends with RESULT_OK and true is returned, so the caller skips
   * processing the provider's result.
   */
  private Boolean finishIfAlreadyBound() {
    if (isAlreadyBound()) {
      setResult(RESULT_OK);
      onBackPressed();
      return true;
    }
    return false;
  }

  /**
   * Opens WebOAuthActivity on the platform's auth URL; the result returns as request 32972 to
   * onActivityResult.
   */
  public void startWebOAuth() {
    String url = AuthUrlProvider.getInstance().getAuthUrl(platform);
    Intent intent = new Intent(this, WebOAuthActivity.class);
    intent.setData(Uri.parse(url));
    startActivityForResult(intent, 32972);
  }

  /**
   * Reports through AccountEventReporter together with loginType and the shared loginParams.
   */
  private void recordLoginFailure(String platform, String type, String msg, int code) {
    AccountEventReporter.INSTANCE
        .reportLoginResult(platform, type, msg, code, loginType, loginParams);
  }

  /**
   * Unregisters the listener and clears the current session on every destroy. A Google disconnect
   * failure is ignored, so the tracker log still runs.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    AccountServiceLocator.getInstance().unregister(this);
    AccountSessionManager.INSTANCE.getCurrent().clear();
    if (googleClient != null) {
      try {
        googleClient.disconnect(this);
      } catch (GooglePlayServicesNotAvailableException e) {
      }

    }
    ClassRegistry.getOrNull(AccountTracker.class, 315, 2)
        .log("ssoActivity finish");
  }

  /**
   * Does not call super.onStop() directly; dismissAndRedraw reaches it through
   * dismissProgressDialog.
   */
  @Override
  public void onStop() {
    dismissAndRedraw(this);

  }

  /**
   * Used only for the single Google retry; Play services being unavailable reports -10003 and
   * finishes.
   */
  private void tryAgainGoogleLogin() {
    try {
      googleClient.signIn();
    } catch (GooglePlayServicesNotAvailableException e) {
      LoginReporter.reportLoginFailure("google", -10003,
              "google play service not available in SSOActivity.tryagain()");
      finish();
    }
  }

  private Pair<Boolean, String> getPlatformAppId(String platform) {
    Map<String, String> list = AccountServiceLocator.getInstance().getPlatformAppIds();
    //list为空时忽略此参数
    boolean vaule = true;
    String id = "";
    // A null or empty map gives (false, "") and the caller omits platform_app_id. A non-empty map
    // without this platform gives (true, null).
    if(list != null && !list.isEmpty()) {
      id = list.get(platform);
    }else{
      vaule = false;
    }
    return new Pair<>(vaule,id);

  }

  private void sendLoginStartEvent(String platform) {
    AsyncEventDispatcher.dispatch(this,
        new LoginStartEvent(loginParams.get("login_from"), platform, getEffectiveAuthType()));

  }

  /**
   * Dispatches one PermissionEvent for each entry in the set.
   */
  private void sendPermissionEvents(Set<String> set) {
    for (String permission : set) {
      AsyncEventDispatcher.dispatch(this,
          new PermissionEvent(permission));
    }

  }

  private void sendLoginFailedEvent(String platform, int errorCode, String errorMessage) {
    AsyncEventDispatcher.dispatch(this,
        new LoginFailedEvent(platform, errorCode, errorMessage));

  }

  private void sendLoginSuccessEvent(String platform, String token, int errorCode,
                                     String userId) {
    AsyncEventDispatcher.dispatch(this,
        new LoginSuccessEvent(platform, token, errorCode, loginParams.get("login_from"),
            userId, System.currentTimeMillis() - getIntent().getLongExtra("login_start_time", 0),
            getEffectiveAuthType()));
  }

  /**
   * Falls back in order: authType, then loginType, then "login". For example, authType null and
   * loginType "bind" gives "bind".
   */
  private String getEffectiveAuthType() {
    String effectiveAuthType = authType;

    if (effectiveAuthType == null) {
      effectiveAuthType = loginType;

      if (effectiveAuthType == null) {
        effectiveAuthType = "login";
      }

    }

    return effectiveAuthType;
  }

  public FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
    // The success event is sent before the destroyed check, so it is dispatched even when the
    // result cannot be used. The token is passed as token1 and also saved via saveAccessToken, and
    // the user_friends entry decides getUserFriendsPermission.
    @Override
    public void onSuccess(LoginResult result) {
      sendLoginSuccessEventFor(SSOActivity.this, "success", "", 0, "facebook");
      if (isDestroyedState() || result == null) {
        LoginReporter.reportLoginFailure("facebook", -10010,
              "facebook login success , but SSOActivity destroy unexpected ");
        return;
      }
      sendPermissionEventsFor(SSOActivity.this, result.c());
      AccountSessionManager.INSTANCE.getCurrent().markSuccess();
      Boolean getFriendsPermission = result.a().b()
              .contains("user_friends");
      // The expiry is converted from milliseconds to whole seconds, for example 5,000 ms gives
      // "5".
      login(result.a().e(), null,
              String.valueOf(result.a().a().getTime() / 1000L),
              result.a().i(),
              loginType,
              getFriendsPermission);
      AccountRepository.INSTANCE.saveAccessToken((result.a().e()));
    }

    // The cancel and error paths mark the session and record the failure with -10011 or -10012
    // before closing.
    @Override
    public void onCancel() {
      sendLoginSuccessEventFor(SSOActivity.this, "cancel", "", -10011, "facebook");
      if (isDestroyedState()) {
        LoginReporter.reportLoginFailure("facebook", -10010,
                "facebook login cancel , and SSOActivity destroy unexpected ");
        return;
      }
      AccountSessionManager.INSTANCE.getCurrent().markCancel();
      recordLoginFailureFor(SSOActivity.this, "cancel", "token", null, -10011);
      onBackPressed();
    }

    @Override
    public void onError(FacebookException error) {
      sendLoginSuccessEventFor(SSOActivity.this, "failed", error.toString(), -10012,
        "facebook");
      if (isDestroyedState()) {
        LoginReporter.reportLoginFailure("facebook", -10010,
                "facebook login failed , and SSOActivity destroy unexpected ");
        return;
      }
      AccountSessionManager.INSTANCE.getCurrent().markFailed(0, error.toString());
      recordLoginFailureFor(SSOActivity.this, "failed", "token", error.toString(), -10012);
      onBackPressed();
    }
  };

  public TwitterAuthCallback twitterCallback = new TwitterAuthCallback() {
    // The Twitter token and secret go into the first two login slots, with no expiry and the user
    // id as a string.
    @Override
    public void onSuccess(TwitterSession twitterSession) {
      sendLoginSuccessEventFor(SSOActivity.this, "success", "", 0, "twitter");
      if (isDestroyedState() || twitterSession == null) {
        onBackPressed();
        return;
      }
      AccountSessionManager.INSTANCE.getCurrent().markSuccess();
      login(twitterSession.getToken(),
              twitterSession.getSecret(),
              null,
              String.valueOf(twitterSession.getUserId()),
              loginType);
    }

    // Three messages count as a cancel for the failure record, and any other non-empty message is
    // reported to the logger. The session mark follows a separate rule: "Authorize failed." and
    // "Failed to get authorization, bundle incomplete" mark the session failed, and everything
    // else marks it cancelled. For example, "Authorization failed, request was canceled." records
    // cancel and marks cancel, while an empty message records failed and marks cancel.
    @Override
    public void onFailure(String msg, Throwable throwable) {
      if (isDestroyedState()) {
        return;
      }

      int type = 0;
      if (!msg.isEmpty()) {
        if ("Authorize failed.".equals(msg)
                || "Authorization failed, request was canceled.".equals(msg)
                || "Failed to get authorization, bundle incomplete".equals(msg)) {
          //cancel
          type = 1;
        } else {
          // report other failures
          CoreUtils.logger
              .report(new Exception("[NOT BUG]: Twitter login failed.", throwable), false, "");
        }
      }

      if ("Authorize failed.".equals(msg)
              || "Failed to get authorization, bundle incomplete".equals(msg)) {
        AccountSessionManager.INSTANCE.getCurrent().markFailed(0, msg);
      } else {
        AccountSessionManager.INSTANCE.getCurrent().markCancel();
      }

      recordLoginFailureFor(SSOActivity.this, type != 0 ? "cancel" : "failed", "token", msg, -1);
      onBackPressed();
    }
  };

  public GoogleClient.GoogleCallback googleCallback = new GoogleClient.GoogleCallback() {
    // The outcome is chosen from result.b().g(), then result.c(). A failure with status code 7 or
    // 8 retries sign-in once. After a success or a final failure the Google client is signed out,
    // but the cancel and retry paths return before that sign-out.
    @Override
    public void onResult(GoogleSignInResult result) {
      if (result == null) {
        return;
      }
      if (result.b().g()) {
        sendLoginSuccessEventFor(SSOActivity.this, "cancel", "",
          result.b().a(), "google");
        if (isDestroyedState()) {
          LoginReporter.reportLoginFailure("google", -10010,
                  "google login cancel , and SSOActivity destroy unexpected ");
          return;
        }
        AccountSessionManager.INSTANCE.getCurrent().markCancel();
        recordLoginFailureFor(SSOActivity.this, "cancel", "token", "", result.b().a());
        onBackPressed();
        return;
      } else if (result.c()) {
        AccountSessionManager.INSTANCE.getCurrent().markSuccess();
        sendLoginSuccessEventFor(SSOActivity.this, "success",
          "", result.b().a(), "google");
        // The value in result.a().i() goes in as idToken; expiry is null.
        login(result.a().h(), null, null, result.a().g(),
          loginType, result.a().i());
      } else {
        // 状态码为 7 或 8 时重试一次 Google 登录
        if (!isThirdAuthPending(SSOActivity.this) && (result.b().a() == 7
                || result.b().a() == 8)) {
          setThirdAuthPending(SSOActivity.this, true);
          tryAgainGoogleLogin();
          sendLoginFailedEventFor(SSOActivity.this, result.b().toString(),
                  result.b().a(), "google thirdauth");
          return;
        }
        sendLoginSuccessEventFor(SSOActivity.this, "failed",
          result.b().toString(), result.b().a(), "google");
        if (isDestroyedState()) {
          LoginReporter.reportLoginFailure("google", -10010,
                  "google login failed , and SSOActivity destroy unexpected ");
          return;
        }
        AccountSessionManager.INSTANCE.getCurrent()
                .markFailed(result.b().a(), result.b().toString());
        recordLoginFailureFor(SSOActivity.this, "failed", "token",
                result.b().toString(), result.b().a());
        onBackPressed();
      }
      try {
        googleClient.signOut(new ResultCallback<Status>() {
          @Override
          public void onResult(Status status) {
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public LineClient.LineCallback lineCallback = new LineClient.LineCallback() {
    @Override
    public void onSuccess(LineLoginResult result) {
      // When result.c().a() is null, this returns without marking the session or calling login.
      if (isDestroyedState() || result.c().a() == null) {
        return;
      }
      AccountSessionManager.INSTANCE.getCurrent().markSuccess();
      login(result.c().a().a(), null, null, result.b().a(), loginType);
    }

    @Override
    public void onError(String errorMsg) {
      if (isDestroyedState()) {
        return;
      }
      // Both Line error and cancel report code -1 before closing.
      AccountSessionManager.INSTANCE.getCurrent().markFailed(0, errorMsg);
      recordLoginFailureFor(SSOActivity.this, "failed", "token", errorMsg, -1);
      onBackPressed();
    }

    @Override
    public void onCancel() {
      if (isDestroyedState()) {
        return;
      }
      AccountSessionManager.INSTANCE.getCurrent().markCancel();
      recordLoginFailureFor(SSOActivity.this, "cancel", "token", "", -1);
      onBackPressed();
    }
  };

  /**
   * Static accessors and forwarders give the anonymous callbacks and other code access to the
   * activity's state and private methods; each passes its arguments on in the order it received
   * them.
   */
  public static boolean setThirdAuthPending(SSOActivity sSOActivity, boolean thirdAuthPending) {
    sSOActivity.thirdAuthPending = thirdAuthPending;
    return thirdAuthPending;
  }

  public static String getLoginType(SSOActivity sSOActivity) {
    return sSOActivity.loginType;
  }

  public static boolean isThirdAuthPending(SSOActivity sSOActivity) {
    return sSOActivity.thirdAuthPending;
  }

  public static void triggerGoogleRetry(SSOActivity sSOActivity) {
    sSOActivity.tryAgainGoogleLogin();
  }

  public static GoogleClient getGoogleClient(SSOActivity sSOActivity) {
    return sSOActivity.googleClient;
  }

  public static void sendPermissionEventsFor(SSOActivity sSOActivity, Set set) {
    sSOActivity.sendPermissionEvents(set);
  }

  public static void sendLoginFailedEventFor(SSOActivity sSOActivity, String msg, int code,
                                             String errorType) {
    sSOActivity.sendLoginFailedEvent(msg, code, errorType);
  }

  public static void sendLoginSuccessEventFor(SSOActivity sSOActivity, String msg, String errType,
                                              int errCode, String platform) {
    sSOActivity.sendLoginSuccessEvent(msg, errType, errCode, platform);
  }

  public static void recordLoginFailureFor(SSOActivity sSOActivity, String msg, String errorType,
                                           String fullErrorMsg, int code) {
    sSOActivity.recordLoginFailure(msg, errorType, fullErrorMsg, code);
  }
}
