/*
 * Implements the account service by forwarding most calls to other parts of the app: the AppCore
 * singleton for login state, views and events, registry lookups for platform accounts and web
 * handling, and ShareUtils for auth callbacks. The only logic of its own is parsing extra params
 * from a feature flag, deferring the ready callback until logout completes, and waiting for a
 * one-time event after opening the profile update screen.
 */
package com.ss.android.application.social.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.ss.com.uilanguage.LanguageManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.router.Router;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.spipe.LogoutHandler;
import com.ss.android.application.app.spipe.PlatformAccount;
import com.ss.android.application.social.account.AccountService;
import com.ss.android.application.social.account.business.model.AccountInfo;
import com.ss.android.application.social.account.business.model.account.AccountListener;
import com.ss.android.application.social.account.business.model.AccountModel;
import com.ss.android.application.social.account.business.view.AccountStateListener;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.buzz.login.UserProfileData;
import com.ss.android.coremodel.PlatformItem;
import com.ss.android.framework.web.WebViewUtils;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ServiceBinding(value = AccountService.class)
public class AccountServiceImpl implements com.ss.android.application.social.account.AccountService {

  @Override
  public boolean isLoginAllowed(String platform) {
    return ClassRegistry.getOrNull(PlatformAccount.class, 318, 2).isLoginAllowed(
        platform);
  }

  @Override
  public boolean handleActivityResult(int requestCode, Intent data) {
    // Checks a connect-switch result through ShareUtils; the context-taking onActivityResult below
    // goes to the auth callback handler instead.
    return ShareUtils.isConnectSwitchCallback(requestCode, data);
  }

  @Override
  public boolean onActivityResult(Context context, int requestCode, Intent data) {
    return ShareUtils.handleAuthCallback(context, requestCode, data);
  }

  @Override
  public void postLoginEvent(UserProfileData loginEvent) {
    com.ss.android.application.app.core.AppCore.getInstance().postLoginEvent(loginEvent);
  }

  @Override
  public void updateLoginState(boolean realLogout, int forceHarassLevel, AccountInfo localUserInfo) {
    com.ss.android.application.app.core.AppCore.getInstance().updateLoginState(realLogout, forceHarassLevel, localUserInfo);
  }

  @Override
  public void bindWebView(String url, WebView webView) {
    ClassRegistry.getOrNull(BuzzWebHandler.class, 366, 2).bindWebView(url, webView);
  }

  @Override
  public Locale getLocale() {
    return LanguageManager.INSTANCE.getLocale();
  }

  @Override
  public int getAppId() {
    return AppContextHolder.getInstance().getAppId();
  }

  @Override
  public com.ss.android.coremodel.PlatformItem[] getCoreModels() {
    return ClassRegistry.getOrNull(PlatformAccount.class, 318, 2).getPlatformItems();
  }

  @Override
  public AccountModel getAccountModel() {
    return com.ss.android.application.app.core.AppCore.getInstance().getAccountModel();
  }

  @Override
  public Map<String, String> getExtraParams() {
    // An unset or empty flag yields null rather than an empty map, so callers must handle null.
    if (TextUtils.isEmpty(PolarisFeatureFlags.extraParamsJson)) {
      return null;
    }
    try {
      // The TypeToken keeps the generic Map<String, String> type, which a plain class literal
      // would lose at runtime.
      Type type = new TypeToken<Map<String, String>>() {
      }.getType();
      // For example, {"a":"1"} gives a one-entry map with key a and value 1.
      return GsonProvider.getGson().fromJson(PolarisFeatureFlags.extraParamsJson, type);

    } catch (Exception e) {
      // Malformed JSON, or JSON of another shape, is swallowed and reported as null, the same
      // result as an unset flag.
      return null;
    }
  }

  @Override
  public void registerView(AccountStateListener stateListener) {
    com.ss.android.application.app.core.AppCore.getInstance().registerView(stateListener);
  }

  @Override
  public boolean isSupportedPlatform(String platform) {
    return ClassRegistry.getOrNull(PlatformAccount.class, 318, 2).isSupportedPlatform(
        platform);
  }

  @Override
  public void initWebView(WebView webView) {
    com.ss.android.framework.web.WebViewUtils.initWebView(webView);
  }

  @Override
  public void runOnReady(AccountListener listener) {
    // With a user logged in, the listener runs only after LogoutHandler has finished logging out;
    // otherwise it runs at once on the calling thread.
    if (ClassRegistry.require(com.bytedance.i18n.business.account.AccountService.class, 299, 1).isLoggedIn()) {
      ClassRegistry.getOrNull(LogoutHandler.class, 303, 2).runOnLogout(new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // A null listener is accepted, and in that case nothing is called.
          if (listener != null) {
            listener.onReady();
          }
          return null;
        }
      });
    } else {
      if (listener != null) {
        listener.onReady();
      }
    }
  }

  @Override
  public void unregisterView(AccountStateListener stateListener) {
    com.ss.android.application.app.core.AppCore.getInstance().unregisterView(stateListener);
  }

  @Override
  public void setupWebView(Context context, WebView webView) {
    WebViewUtils.setupWebView(context, webView);
  }

  @Override
  public void openAccount(Context context, PlatformItem platformItem) {
    ShareUtils.shareAppAfterAuth(context, platformItem);
  }

  @Override
  public void launchLogin(Context context, String loginStyle, Boolean isTask) {
    com.ss.android.application.app.core.AppCore.getInstance().launchLogin(context, loginStyle, isTask);
  }

  @Override
  public void showUpdateProfile(Context context, EventParamHelper helper, Runnable runnable, int requestCode, String name) {
    // The subscriber is registered before the route opens, so a SocialHelper event posted while
    // the screen is open is not missed.
    EventBus.getDefault().register(new Object() {
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onEvent(SocialHelper finishEvent) {
        runnable.run();
        EventBus.getDefault().unregister(this);
      }
    });
    // The helper's params travel as a Bundle under the router's extra-bundle key, and name is
    // passed as the login style.
    Router.buildRoute(context, "//topbuzz/buzz/update_profile")
        .withParam("arouter_extra_bundle_9527", helper.toBundle((Bundle) null))
        .withParam("login_style", name).open();
  }

  @Override
  public void sendLoginStatistics(Context context, EventParamHelper loginParam, String errorString, String loginType, String loginMinorType, String startAuthTime) {
    // Forwards the login statistics to ShareUtils.performPlatformLogin, with the arguments in the
    // same order.
    ShareUtils.performPlatformLogin(context, loginParam, errorString,
        loginType, loginMinorType, startAuthTime);
  }

  @Override
  public void sendLoginEvent(Context context, EventParamHelper loginParam, String channel, String from, String platform, String step, String result, String minorType, int duration, String errorString, String loginType) {
    com.ss.android.application.app.core.AppCore.getInstance().sendLoginEvent(context, loginParam, channel,
        from, platform, step, result, minorType, duration,
        errorString, loginType);
  }
}
