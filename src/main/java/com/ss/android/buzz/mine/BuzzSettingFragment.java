/*
 * Runs a settings screen. onCreateView picks one of two layouts from the clear-cache variant flag,
 * and onViewCreated looks up services through ClassRegistry, reads the intent and the arguments,
 * and wires the rows; most rows report a SettingsItemClickEvent and then open a route, a web page
 * or a dialog. Cache sizes come in through the CacheManager listener into updateCacheSize, and a
 * clear runs from the confirmation dialog through ClearCacheDialogHelper and back to
 * onClearFinished. Logout runs from the confirmation to tryLogout, then a loading dialog, then
 * showSwitchAccountDialog on a background thread, which either switches account or logs out; the
 * loggingOut flag blocks repeated logouts. Registrations made in onCreate and onViewCreated are
 * undone in onDestroy, and the static ...For helpers let anonymous listeners reach private
 * members.
 */
package com.ss.android.buzz.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.applog.host.EventHostProvider;
import com.bytedance.i18n.applog.versify.EventVerifier;
import com.bytedance.i18n.browser.OpenWebParams;
import com.bytedance.i18n.browser.service.BrowserService;
import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.business.build.info.BuildInfoService;
import com.bytedance.i18n.business.framework.base.app.cache.CacheManager;
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags;
import com.bytedance.i18n.business.framework.base.app.event.CacheClearEvent;
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService;
import com.bytedance.i18n.business.video.facade.service.quality.VideoQualityService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.router.RouteLauncherKt;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.ThreadUtils;
import com.bytedance.i18n.sdk.core.utils.common.ClipboardUtils;
import com.bytedance.i18n.sdk.core.utils.common.DebugUtils;
import com.bytedance.i18n.sdk.core.utils.common.LocaleUtils;
import com.bytedance.i18n.sdk.core.utils.common.MarketUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.i18n.sdk.scan.ScanListener;
import com.bytedance.i18n.sdk.scan.ScannerService;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.bytedance.router.Router;
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade;
import com.ss.android.application.app.feedback.FeedbackLauncher;
import com.ss.android.application.app.permission.PermissionHelper;
import com.ss.android.application.app.spipe.LogoutHandler;
import com.ss.android.application.social.account.business.model.callback.AccountListener;
import com.ss.android.article.ugc.config.UgcConfig;
import com.ss.android.buzz.CancelAccountEvent;
import com.ss.android.buzz.account.AccountLoginHelper2;
import com.ss.android.buzz.event.ClearCachePopupResultEvent;
import com.ss.android.buzz.event.LogoutEvent;
import com.ss.android.buzz.event.SettingsItemClickEvent;
import com.ss.android.buzz.privacy.PrivacyUrlService;
import com.ss.android.buzz.quality.VideoQualityHelper;
import com.ss.android.buzz.settings.BuzzSettings;
import com.ss.android.buzz.settings.BuzzSettings2;
import com.ss.android.buzz.settings.ClearCacheTypeHolder;
import com.ss.android.buzz.settings.ISettingSettings;
import com.ss.android.buzz.settings.ISettingsLaunchSettings;
import com.ss.android.buzz.switchaccount.SwitchAccountCallback;
import com.ss.android.buzz.switchaccount.SwitchAccountHost;
import com.ss.android.buzz.switchaccount.UserInfo;
import com.ss.android.buzz.growth.InAppUpdateCallback;
import com.ss.android.buzz.uggather.event.GatherEvents.SettingAmplifyBadgeShowEvent;
import com.ss.android.buzz.uggather.event.GatherEvents.SettingAmplifyClickEvent;
import com.ss.android.buzz.uggather.model.AmplifyRouteHelper;
import com.ss.android.buzz.uggather.ug.heloamplifydialog.AmplifyDialogManager;
import com.ss.android.buzz.view.TipsDialog;
import com.ss.android.buzz.feed.config.FeatureConfig;
import com.ss.android.domain.settings.DomainSettings;
import com.ss.android.framework.permission.PermissionsResultAction;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.page.BaseVisibilityFragment;
import com.ss.android.uilib.dialog.LoadingDialog;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;

import android.ss.com.uilanguage.LanguageManager;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.social.group.video.share.R;

/**
 * The fragment is the CacheManager size listener and the ClearCacheDialogHelper callback, so cache
 * sizes and clear results are delivered straight to its own methods.
 */
public class BuzzSettingFragment extends BaseVisibilityFragment implements CacheManager.CacheSizeListener, ClearCacheDialogHelper.ClearCacheCallback {

  /**
   * Used as the log tag for the AlogFacade warning in onViewCreated.
   */
  public static final String TAG = "c";
  public static final int[] SETTING_ORDER = {1, 0, 2, 3};
  /**
   * Replaced in onViewCreated by the app's version name. It falls back to "1.0" when that is
   * empty, and it is then shown in currentVersionText.
   */
  public String versionName = "1.0";
  /**
   * Only dismissPending touches this flag, resetting it to false on pause.
   */
  public boolean pendingRefresh = false;
  public TextView cacheSizeText;
  public View clearCacheView;
  /**
   * Assigned and registered in onViewCreated. onResume, updateCacheSize and onClearFinished
   * dereference it without a check, so they rely on onViewCreated having run first.
   */
  public CacheManager cacheManager;
  /**
   * The hosting activity, captured at the start of onViewCreated. It is used for dialog builders,
   * restart intents and opening the store, and the feedback row casts it back to Activity.
   */
  public Context hostContext;
  public TextView updateText;
  public View updateView;
  public TextView currentVersionText;
  public View notifyView;
  public TextView notifyText;
  public TextView releaseInfoText;
  public View languageSettingsView;
  public TextView languageSettingsText;
  public View eventHostView;
  public EditText hostInput;
  public TextView hostOkView;
  public IconFontImageView hostBarcodeView;
  public TextView copyrightText;
  /**
   * Built in onViewCreated with this fragment as its callback. reloadPresenter starts a clear
   * through it, and the outcome returns to onClearFinished.
   */
  public ClearCacheDialogHelper presenter;
  /**
   * Both this flag and detailSource are read from the activity intent in onViewCreated.
   * detailSource stays null when the intent carries no extras.
   */
  public boolean fromNotification = false;
  /**
   * Set true in onViewCreated and cleared at the end of the first onResume.
   */
  public boolean firstResume = true;
  public TextView clearCacheText;
  public String detailSource;
  public View logOutView;
  public View switchAccountView;
  public TextView videoQualityText;
  public View videoQualityDivider;
  public TextView uploadPhotoQualityText;
  public View uploadPhotoQualityDivider;
  public View videoQualityView;
  public View uploadPhotoQualityView;
  public View updateTipsView;
  public View adView;
  /**
   * Looked up once when the fragment is constructed and may be null. dismissAdView, onDestroy and
   * the barcode click each check it before use.
   */
  public ScannerService adLoader = ClassRegistry.getOrNull(ScannerService.class, 772, 1);
  public FeatureConfig featureConfig = ClassRegistry.getOrNull(FeatureConfig.class, 89, 1);
  /**
   * Filled from fragment arguments in onViewCreated. alertAmplify is true only when the account
   * has never clicked the amplify entry and the argument asks for the alert.
   */
  public boolean showAmplify = false;
  public boolean alertAmplify = false;
  public boolean showTemplateProgram = false;
  public View amplifyView;
  public View templateProgramView;
  public View manageAccountView;
  public View privacySettingsView;
  public View privacyPolicyView;
  public TextView userAgreementText;
  public View userAgreementView;
  /**
   * Copied from the local lookup in onViewCreated and null if that lookup failed.
   * showSwitchAccountDialog uses it to choose between switching accounts and a real logout.
   */
  public SwitchAccountHost switchAccountManager;
  /**
   * Sent with every ClearCachePopupResultEvent. It is "settings_click" when the clear row opens
   * the dialog and "short_cut_click" when a launcher shortcut does.
   */
  public String clickSource = "";
  public View tpointDivider;
  /**
   * Read from the "extra_params" argument (default empty) and passed on to the feedback page.
   */
  public String extraParams;
  /**
   * Set by performLogout and cleared by both logoutListener callbacks and by a successful account
   * switch. While it is true, performLogout only shows a toast.
   */
  public boolean loggingOut = false;

  /**
   * Registered on LogoutHandler just before the single-account logout in showSwitchAccountDialog,
   * and removed in onDestroy.
   */
  public AccountListener logoutListener = new AccountListener() {
    @Override
    public void onSuccess() {
      loggingOut = false;

      // The same pair of cache resets runs after a successful account switch, so both paths begin
      // the next session without the previous account's cached settings and config.
      ClassRegistry.getOrNull(BuzzSettings.class, 310, 2).clearCachedSettings();
      ClassRegistry.getOrNull(BuzzSettings.class, 310, 2).clearCachedConfig();

      // Restarts the app only if the view is still valid and the account service now reports no
      // login.
      logoutAndRestart();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
      loggingOut = false;
      // Finds the loading dialog by the "loading" tag that showLoadingDialog used. The fragment
      // manager is null once the fragment is detached, so the lookup is skipped then.
      if (getFragmentManager() != null) {
        Object loading = getFragmentManager().findFragmentByTag("loading");
        if (loading instanceof LoadingDialog) {
          ((LoadingDialog) loading).dismissAllowingStateLoss();
        }
      }
      ToastUtils.showMessage(
          getString(R.string.t2),
          Toast.LENGTH_SHORT);

    }
  };

  /**
   * Registered on adLoader in local-test builds and removed in onDestroy. It overrides none of the
   * listener's methods.
   */
  public ScanListener adListener = new ScanListener() {};

  /**
   * Copies the text and shows a fixed toast. It is wired only in debug or local-test builds, to
   * the release-info text.
   */
  public static void copyToClipboard(final String txt, final View view) {
    ClipboardUtils.copyText(null, txt);
    ToastUtils.showMessage(
        "Copy success! only local_test can copy.",
        Toast.LENGTH_LONG);
  }

  @Override
  public void onCacheSizeChanged(int type, long size) {
    // Size callbacks can arrive after teardown or before the views are found; both cases are
    // ignored.
    if (isPageDestroyed()) {
      return;
    }
    if (cacheSizeText != null) {
      updateCacheSize(size);
    }
  }

  /**
   * Wraps a fixed row name in a SettingsItemClickEvent, which is dispatched asynchronously. Nearly
   * every row calls this before doing its own work.
   */
  private void reportEvent(String event) {
    AsyncEventDispatcher.dispatch(new SettingsItemClickEvent(event));
  }

  /**
   * Sends LogoutEvent with popPage and then asks LogoutHandler to log out. The result goes to
   * whatever listeners LogoutHandler holds; the confirmed-logout path adds logoutListener first.
   */
  private void performLogout(boolean popPage) {

    if (loggingOut) {
      ToastUtils.showMessage(getString(R.string.cz) + "...", Toast.LENGTH_SHORT);
      return;
    }

    loggingOut = true;

    ClassRegistry.require(LogoutEvent.class, 305, 2).send("personal_logout", popPage);
    ClassRegistry.getOrNull(LogoutHandler.class, 303, 2).logout();
  }

  /**
   * Starts the actual cache clear through ClearCacheDialogHelper; completion arrives at
   * onClearFinished. Its only callers are the clear dialog's positive button and the static
   * forwarder.
   */
  private void reloadPresenter() {
    presenter.clearCache();
  }

  @Override
  public void onPause() {
    super.onPause();
    dismissPending();
  }

  /**
   * Returns early if the page is already destroyed; otherwise it clears pendingRefresh when it is
   * set.
   */
  public void dismissPending() {
    if (isPageDestroyed()) {
      return;
    }
    if (!pendingRefresh) {
      return;
    }
    pendingRefresh = false;
  }

  /**
   * Opens the store listing through MarketUtils using the application context. It is wired to the
   * "rate us" row.
   */
  private void initAppCache() {
    Application app = AppContextHolder.getInstance().getApplication();
    MarketUtils.openMarket(app);
  }

  /**
   * Builds the clear-cache confirmation dialog. It checks isViewValid because onViewCreated may
   * call it directly for a shortcut launch.
   */
  private void showLogoutDialog() {
    if (!isViewValid()) {
      return;
    }
    AlertDialog.Builder builder = ViewUtils.createDialogBuilder(hostContext);
    // 清除缓存弹窗AB
    if (ClearCacheTypeHolder.isNewClearCacheType()) {
      // The titles, message and button texts follow the same variant flag as the layout in
      // onCreateView and the toast in onClearFinished.
      builder.setTitle(R.string.x5);
      builder.setMessage(R.string.x0);
      builder.setPositiveButton(R.string.x1, positiveListener);
    } else {
      builder.setTitle(R.string.bez);
      builder.setMessage(R.string.acc);
      builder.setPositiveButton(R.string.zm, positiveListener);
    }
    // Both the negative button and a back-press cancel, which setCancelable(true) allows, report a
    // "cancel" result, so every way of closing the dialog without confirming is counted.
    builder.setNegativeButton(R.string.ut, negativeListener);
    builder.setOnCancelListener(cancelListener);
    builder.setCancelable(true);
    builder.show();
  }

  /**
   * LogoutDialogHelper is a shared singleton, so the confirm action is set again on every call
   * just before the dialog is shown. This runs from the logout button when logged in and from
   * onActivityResult.
   */
  private void startLogoutFlow() {
    LogoutDialogHelper.INSTANCE.setConfirmAction(() -> tryLogout());

    LogoutDialogHelper.INSTANCE.showLogoutDialog(this, "setting_page_logout");
  }

  /**
   * Returns null because the confirm action is a Kotlin function returning Unit. With no network
   * it only shows a toast, so no loading dialog appears and loggingOut is not touched.
   */
  private Unit tryLogout() {
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils.showResource(R.string.sz,
          Toast.LENGTH_SHORT);
      return null;
    }

    showLoadingDialog();
    return null;
  }

  /**
   * Shows the dialog under the "loading" tag so logoutListener.onFailure can find and dismiss it.
   * The switch-or-logout decision then runs off the main thread.
   */
  private void showLoadingDialog() {
    LoadingDialog dialog = new LoadingDialog();
    dialog.show(getFragmentManager(), "loading");

    ThreadUtils.runOnBackground(() -> {
      showSwitchAccountDialog(dialog);
    });
  }

  /**
   * Runs on a background thread. With account switching enabled and more than one stored account,
   * it sends LogoutEvent and switches to the next account; otherwise it falls back to a full
   * logout. For example, with 2 accounts it switches, and with 1 it logs out.
   */
  private void showSwitchAccountDialog(LoadingDialog dialog) {
    if (switchAccountManager != null
        && switchAccountManager.getAccountManager().isEnabled()
        && switchAccountManager.getAccountManager().getAccountCount() > 1) {
      ClassRegistry.require(LogoutEvent.class, 305, 2).send("personal_logout",true);
      switchAccountManager.getAccountManager().switchToNextAccount(new SwitchAccountCallback() {
        @Override
        public void onSuccess(UserInfo userInfo) {
          loggingOut = false;
          dialog.dismissAllowingStateLoss();

          ClassRegistry.getOrNull(BuzzSettings.class, 310, 2).clearCachedSettings();
          ClassRegistry.getOrNull(BuzzSettings.class, 310, 2).clearCachedConfig();

          // After the switch, the app language follows the locale stored for the new account.
          applyLanguage(userInfo);
        }

        @Override
        public void onFail(int code, String message, String detail) {
          // The loading dialog is dismissed before the failure code is examined.
          dialog.dismissAllowingStateLoss();
          handleLogoutResult(code);
        }
      });

    } else {
      // The listener is added before logout is triggered, so a quick result is not missed.
      ClassRegistry.getOrNull(LogoutHandler.class, 303, 2).addListener(logoutListener);
      performLogout(true);
    }
  }

  /**
   * Sends LogoutEvent without popPage, then converts the account's locale string to a Locale and
   * applies it through LanguageManager.
   */
  private void applyLanguage(UserInfo userInfo) {
    ClassRegistry.require(LogoutEvent.class, 305, 2).send("personal_logout");

    Locale target = LocaleUtils.toLocale(userInfo.getLocale());
    LanguageManager.INSTANCE.setLocale(target);
  }

  /**
   * Does nothing while the account service still reports a login. Otherwise it relaunches the app:
   * makeRestartActivityTask builds an intent for the package's launch component that clears the
   * task and starts it fresh.
   */
  private void logoutAndRestart() {
    if (!isViewValid()) {
      return;
    }
    if (!ClassRegistry.require(AccountService.class, 299, 1).isLogin()) {
      ClassRegistry.require(LogoutEvent.class, 305, 2).send("personal_logout");
      Intent mStartActivity = Intent
          .makeRestartActivityTask(
              hostContext.getPackageManager().getLaunchIntentForPackage(
                  hostContext.getPackageName()).getComponent());
      mStartActivity.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      hostContext.startActivity(mStartActivity);
    }
  }

  /**
   * An in-app update dialog is tried first when the host is an Activity; if it is shown, the check
   * ends there.
   */
  private void checkForUpdate() {
    if (hostContext instanceof Activity) {
      boolean showInApp = ClassRegistry.require(InAppUpdateCallback.class, 572, 2)
          .showInAppUpdateDialog(((Activity) hostContext), true);
      if (showInApp) {
        return;
      }
    }
    // With installed 120 and latest 118, the user gets the up-to-date toast. With installed 118
    // and latest 120, the store opens only if the update-dialog setting is on; otherwise nothing
    // visible happens.
    int updateVersionCode = SettingsRegistrar.get(ISettingsLaunchSettings.class).getUpdateConfig().getLatestVersionCode();
    if (AppContextHolder.getInstance().getVersionCode() >= updateVersionCode) {
      ToastUtils.showMessage(hostContext.getString(R.string.pb),
          Toast.LENGTH_SHORT);
    } else {
      boolean isShow = SettingsRegistrar.get(ISettingSettings.class).getUpdateDialogShow();
      if (isShow) {
        MarketUtils.openMarket(hostContext);
      }
    }
  }

  /**
   * Uses binary thresholds and the default locale, so the decimal separator follows the device. A
   * negative size shows " - ".
   */
  public void updateCacheSize(long cacheSize) {
    // If the cache is unavailable, the size is forced to 0, which shows "0B".
    if (!cacheManager.isCacheAvailable()) {
      cacheSize = 0;
    }
    String size;
    if (cacheSize < 0) {
      size = " - ";
    } else if (cacheSize >= 1024 * 1024) {
      size = String.format(Locale.getDefault(), "%.2fMB",
          ((float) cacheSize) / (1024 * 1024));
    } else if (cacheSize >= 1024) {
      size = String.format(Locale.getDefault(), "%.2fKB",
          ((float) cacheSize) / 1024);
    } else {
      size = String
          .format(Locale.getDefault(), "%dB", cacheSize);
    }

    cacheSizeText.setText(size);
  }

  /**
   * Returns true only when it hid a visible scan view; otherwise it changes nothing and returns
   * false.
   */
  public boolean dismissAdView() {
    if (adView != null && adView.getVisibility() == View.VISIBLE && adLoader != null) {
      adLoader.hideScanView(adView);
      return true;
    }
    return false;
  }

  /**
   * Undoes the EventBus registration from onCreate and the listeners added in onViewCreated. The
   * cacheManager null check covers a fragment whose view was never created.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (cacheManager != null) {
      cacheManager.removeListener(this);
    }
    // Removal runs whether or not the logout path ever added the listener.
    ClassRegistry.getOrNull(LogoutHandler.class, 303, 2).removeListener(logoutListener);
    EventBus.getDefault().unregister(this);

    if (adLoader != null) {
      adLoader.removeListener(adListener);
    }

  }

  /**
   * Only acts while the view is still valid.
   */
  @Override
  public void onClearFinished() {
    if (!isViewValid()) {
      return;
    }
    // In the new variant, the toast formats cacheSizeText as it stands, which still holds the size
    // from before the clear, so the message reports the amount freed.
    ToastUtils.showMessage(
        ClearCacheTypeHolder.isNewClearCacheType() ? String.format(getString(R.string.x3),
            cacheSizeText.getText())
            : getResources().getString(R.string.bfx),
        Toast.LENGTH_SHORT);
    // The clear time is recorded and a recalculation is requested after the toast text has been
    // read; the new size comes back through onCacheSizeChanged.
    cacheManager.setLastClearTime(System.currentTimeMillis());
    cacheManager.calculateCacheSize();
    AsyncEventDispatcher.dispatch(new CacheClearEvent(
        cacheManager.getClearedSize(), "settings_click",
        "media-cache_ugc_ve_trace_cache"));
  }

  /**
   * On confirmation the dialog closes, the clear starts, and an "ok" result is reported with the
   * current clickSource.
   */
  public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      reloadPresenter();
      AsyncEventDispatcher.dispatch(new ClearCachePopupResultEvent("ok", clickSource));
    }
  };

  public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      AsyncEventDispatcher.dispatch(new ClearCachePopupResultEvent("cancel", clickSource));
    }
  };

  public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

    @Override
    public void onCancel(DialogInterface dialog) {
      AsyncEventDispatcher.dispatch(new ClearCachePopupResultEvent("cancel", clickSource));
    }
  };

  /**
   * Delivered on the main thread with priority 10, so it is handled ahead of lower-priority
   * subscribers. It jumps straight to the loading-and-decide step, with no confirmation dialog and
   * no network check.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
  public void onCancelAccount(CancelAccountEvent event) {
    showLoadingDialog();
  }

  /**
   * getEventManager and getStatsManager return the same helper; the two web-page rows use one
   * each.
   */
  public static EventParamHelper getEventManager(BuzzSettingFragment fragment) {
    return fragment.getEventParamHelper();
  }

  public static EventParamHelper getStatsManager(BuzzSettingFragment fragment) {
    return fragment.getEventParamHelper();
  }

  /**
   * These static forwarders let the anonymous listeners in onViewCreated call private members and
   * fields through an explicit fragment reference.
   */
  public static void showLogoutDialogFor(BuzzSettingFragment fragment) {
    fragment.showLogoutDialog();
  }

  public static void initAppCacheFor(BuzzSettingFragment fragment) {
    fragment.initAppCache();
  }

  public static void checkForUpdateFor(BuzzSettingFragment fragment) {
    fragment.checkForUpdate();
  }

  public static void applyHostInputFor(BuzzSettingFragment fragment) {
    fragment.applyHostInput();
  }

  public static ScannerService getAdManager(BuzzSettingFragment fragment) {
    return fragment.adLoader;
  }

  public static View getAdView(BuzzSettingFragment fragment) {
    return fragment.adView;
  }

  public static void startLogoutFlowFor(BuzzSettingFragment fragment) {
    fragment.startLogoutFlow();
  }

  public static String getExtraParams(BuzzSettingFragment fragment) {
    return fragment.extraParams;
  }

  public static Context getHostContext(BuzzSettingFragment fragment) {
    return fragment.hostContext;
  }

  public static void logoutAndRestartFor(BuzzSettingFragment fragment) {
    fragment.logoutAndRestart();
  }

  public static void reloadPresenterFor(BuzzSettingFragment fragment) {
    fragment.reloadPresenter();
  }

  public static String getClickSource(BuzzSettingFragment fragment) {
    return fragment.clickSource;
  }

  /**
   * Returns the value just assigned, as does setLoggingOut.
   */
  public static String setClickSource(BuzzSettingFragment fragment, String value) {
    return fragment.clickSource = value;
  }

  public static void reportEventFor(BuzzSettingFragment fragment, String eventName) {
    fragment.reportEvent(eventName);
  }

  public static void handleLogoutResultFor(BuzzSettingFragment fragment, int code) {
    fragment.handleLogoutResult(code);
  }

  public static void applyLanguageFor(BuzzSettingFragment fragment, UserInfo userInfo) {
    fragment.applyLanguage(userInfo);
  }

  public static boolean setLoggingOut(BuzzSettingFragment fragment, boolean value) {
    return fragment.loggingOut = value;
  }

  public static void reportAmplifyClickFor(BuzzSettingFragment fragment) {
    fragment.reportAmplifyClick();
  }

  public static void performLogoutFor(BuzzSettingFragment fragment, boolean popPage) {
    fragment.performLogout(popPage);
  }

  /**
   * Any exception from the quality helper is reported as non-fatal, so onResume continues.
   */
  private void refreshQualityLabel() {
    try {
      VideoQualityHelper.INSTANCE.bindQualityText(videoQualityText);
    } catch (Exception e) {
      DebugUtils.reportException(e, false, "");
    }
  }
  /**
   * Static and ignores the clicked view; it only opens the language-switch route.
   */
  public static void openLanguageSwitch(View v) {
    RouteLauncherKt.openUrlSimple("//buzz/language_switch");
  }

  /**
   * Values 0 and 1 map to two string resources. Any other value leaves the text as it was.
   */
  private void updateUploadPhotoQualityText() {
    int videoType = ClassRegistry.require(UgcConfig.class, 426, 2).getUploadPhotoQuality();
    if (videoType == 0) {
      uploadPhotoQualityText.setText(R.string.ud);
    } else if (videoType == 1) {
      uploadPhotoQualityText.setText(R.string.bmy);
    }
  }

  /**
   * The click source is 1 when the red-spot alert was shown on this page and 0 otherwise. The
   * click is also recorded with AmplifyDialogManager.
   */
  private void reportAmplifyClick() {
    int source = alertAmplify ? 1 : 0;
    AsyncEventDispatcher.dispatch(new SettingAmplifyClickEvent(source));
    AmplifyDialogManager.INSTANCE.recordClick(1);
  }

  /**
   * The trimmed input becomes the event host, followed by a toast. Only the local-test controls in
   * onViewCreated call this.
   */
  private void applyHostInput() {
    if (hostInput != null) {
      new EventVerifier().setHost(hostInput.getEditableText().toString().trim());
      ViewUtils.showToastRes(getActivity(), R.string.a7z);
    }
  }

  private void reserved() {

  }

  /**
   * Opens the account management page when its entry is clicked.
   */
  private void setupAccountManagement(View view) {
    view.findViewById(R.id.account_management).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("account management");
        Router.buildRoute(getActivity(), "//buzz/account_management").open();
      }
    });
  }

  /**
   * Registering here, before any view exists, lets a CancelAccountEvent arrive early; onDestroy
   * unregisters.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  private void updateAccountLabel(SwitchAccountHost switchAccountManager, boolean isLogin) {
    int size = switchAccountManager.getAccountManager().getAccountCount();
    if (isLogin && size > 1) {
      String userName = ClassRegistry.require(AccountService.class, 299, 1).getUniqueName();
      if (TextUtils.isEmpty(userName)) {
        userName = ClassRegistry.require(AccountService.class, 299, 1).getUserName();
      }

      String showString = TextUtils.isEmpty(userName) ? "" : " @" + userName;

      if (getActivity() != null) {
        // The label is set on the UI thread; when the fragment is detached, getActivity is null
        // and nothing is posted.
        getActivity().runOnUiThread(() -> setLogOutButtonText(showString));
      }
    }
  }

  /**
   * The posted update may run after the fragment is gone, so it checks again before formatting the
   * string resource with the name suffix.
   */
  private void setLogOutButtonText(String userName) {
    if (!isAdded() || !isViewValid()) {
      return;
    }
    ((TextView) logOutView)
        .setText(getString(R.string.pi, userName));
  }

  private void openNotificationSettings(View v) {
    reportEvent("notifications");

    Router.buildRoute(getActivity(), "//setting/push_setting").open();
  }

  /**
   * Failures to look up or open the upload setting are reported as non-fatal instead of crashing
   * the click.
   */
  private void openUploadPhotoQuality(View v) {
    reportEvent("upload photo quality");
    try {
      ClassRegistry.require(UgcConfig.class, 426, 2).openUploadPhotoQualitySetting(getActivity());
    } catch (Exception e) {
      DebugUtils.reportException(e, false, "");
    }
  }

  private void openVideoQuality(View v) {
    reportEvent("video quality");
    try {
      ClassRegistry.require(VideoQualityService.class, 542, 2)
          .openQualitySettings(this);
    } catch (Exception e) {
      DebugUtils.reportException(e, false, "");
    }
  }

  /**
   * hostContext is set first, because the shortcut branch below may open the clear dialog, which
   * builds on it.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    hostContext = getActivity();

    // The lookup result is used without a null check, so a missing CacheManager fails here.
    cacheManager = ClassRegistry.getOrNull(CacheManager.class, 75, 1);
    cacheManager.addListener(this);
    presenter = new ClearCacheDialogHelper(getActivity(), this, this);
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      fromNotification = intent.getBooleanExtra("from_notification", false);
      if (intent.getExtras() != null) {
        detailSource = intent.getExtras().getString("detail_source", "");
      }
    }
    // getArguments is dereferenced directly, so the fragment must be created with an arguments
    // bundle.
    showAmplify = getArguments().getBoolean("isShowAmplify", false);
    alertAmplify = !ClassRegistry.require(AccountService.class, 299, 1).hasClickedAmplify() &&
            getArguments().getBoolean("isAlertAmplify", false);
    showTemplateProgram = getArguments().getBoolean("isShowTemplateProgram", false);
    extraParams = getArguments().getString("extra_params", "");

    String fromKey = getArguments().getString(BuzzSettingActivity.enterFromKey);
    String actionKey = getArguments().getString(BuzzSettingActivity.clearCacheKey);

    // A shortcut launch whose action asks for the dialog opens the clear-cache confirmation
    // immediately. The null checks keep equals from running on missing keys.
    if (fromKey != null && actionKey != null && fromKey.equals(BuzzSettingActivity.shortCutsKey) &&
        actionKey.equals(BuzzSettingActivity.showDialogKey)) {
      clickSource = "short_cut_click";
      showLogoutDialog();
    }

    firstResume = true;

    // The title is read once here and captured by the click lambda.
    final String userAgreementTitle = getString(R.string.bxo);
    userAgreementView = view.findViewById(R.id.user_agreement);
    userAgreementText = (TextView) view.findViewById(R.id.user_agreement_text);

    userAgreementView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reportEvent("user agreement");
        FragmentActivity activity = getActivity();
        if (activity == null) {
          return;
        }
        // Opens the terms-of-service URL in the browser service. The lambda sets the page title
        // and returns null to satisfy Kotlin's Unit return.
        ClassRegistry.require(BrowserService.class, 361, 1)
            .openWebPage(
                activity, ClassRegistry.require(PrivacyUrlService.class, 253, 2).getTermsOfServiceUrl(),
                getEventManager(BuzzSettingFragment.this),
                -1, (OpenWebParams params) -> {
                  params.setTitle(userAgreementTitle);
                  return null;
                });
      }
    });

    // The creator-agreement row and its divider are always hidden.
    view.findViewById(R.id.creator_agreement).setVisibility(View.GONE);
    view.findViewById(R.id.divider_before_creator_agreement).setVisibility(View.GONE);

    privacySettingsView = view.findViewById(R.id.privacy_settings);
    privacySettingsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("privacy and safety");
        Router.buildRoute(getActivity(), "//topbuzz/setting/privacy").open();
      }
    });

    amplifyView = view.findViewById(R.id.amplify);
    if (showAmplify) {
      amplifyView.setVisibility(View.VISIBLE);
    }
    // Showing the red spot also dispatches a badge-show event.
    if (alertAmplify) {
      AsyncEventDispatcher.dispatch(new SettingAmplifyBadgeShowEvent());
      view.findViewById(R.id.amplify_red_spot).setVisibility(View.VISIBLE);
    }
    // A click reports the click (its source follows alertAmplify), stores that amplify was clicked
    // so later pages skip the alert, hides the spot and opens the amplify route.
    amplifyView.setOnClickListener(v -> {
      reportAmplifyClick();
      ClassRegistry.require(AccountService.class, 299, 1).setAmplifyClicked(true);
      view.findViewById(R.id.amplify_red_spot).setVisibility(View.GONE);
      RouteLauncherKt.openUrlInContext(AmplifyRouteHelper.INSTANCE.getRouteUrl(), getContext());
    });

    templateProgramView = view.findViewById(R.id.template_program);
    if (showTemplateProgram) {
      templateProgramView.setVisibility(View.VISIBLE);
    }
    templateProgramView.setOnClickListener(v ->
        RouteLauncherKt.openUrlInContext("https://v.app.example/hybrid/ugc/w/authorization?hide_navigation_bar=1&enter_from=settings", getContext())
    );

    final String privacyPolicyTitle = getString(R.string.b5k);
    privacyPolicyView = view.findViewById(R.id.privacy_policy);
    privacyPolicyView
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            reportEvent("privacy policy");
            FragmentActivity activity = getActivity();
            if (activity == null) {
              return;
            }
            ClassRegistry.require(BrowserService.class, 361, 1)
                .openWebPage(
                    activity, ClassRegistry.require(PrivacyUrlService.class, 253, 2).getPrivacyPolicyUrl(),
                    getStatsManager(BuzzSettingFragment.this), -1, (OpenWebParams params) -> {
                      params.setTitle(privacyPolicyTitle);
                      return null;
                    });
          }
        });

    videoQualityText = (TextView) view.findViewById(R.id.current_video_quality_setting);
    videoQualityView = view.findViewById(R.id.video_quality);
    videoQualityDivider = view.findViewById(R.id.video_quality_divide);
    videoQualityView.setOnClickListener(v -> openVideoQuality(v));
    // This local shadows the field until it is copied there after the account lookup further down.
    SwitchAccountHost switchAccountManager = null;
    VideoDefinitionService service;
    // A lookup failure is reported and treated as no service, which hides the video-quality row
    // and its divider.
    try {
      service = ClassRegistry.require(VideoDefinitionService.class, 546, 2);
    } catch (Exception e) {
      DebugUtils.reportException(e, false, "");
      service = null;
    }

    if (service != null && service.isQualitySettingEnabled()) {
      videoQualityView.setVisibility(View.VISIBLE);
      videoQualityDivider.setVisibility(View.VISIBLE);
    } else {
      videoQualityView.setVisibility(View.GONE);
      videoQualityDivider.setVisibility(View.GONE);
    }

    uploadPhotoQualityView = view.findViewById(R.id.upload_photo_quality);
    uploadPhotoQualityText = (TextView) view.findViewById(R.id.current_upload_photo_quality_setting);
    uploadPhotoQualityDivider = view.findViewById(R.id.upload_photo_quality_divide);
    UgcConfig ugcConfig;
    try {
      // As with video quality, a failed lookup hides the upload-photo-quality row.
      ugcConfig = ClassRegistry.require(UgcConfig.class, 426, 2);
    } catch (Exception e) {
      DebugUtils.reportException(e, false, "");
      ugcConfig = null;
    }
    uploadPhotoQualityView.setOnClickListener(v -> openUploadPhotoQuality(v));
    if (ugcConfig != null && ugcConfig.isUploadPhotoQualityEnabled()) {
      uploadPhotoQualityView.setVisibility(View.VISIBLE);
      uploadPhotoQualityDivider.setVisibility(View.VISIBLE);
    } else {
      uploadPhotoQualityView.setVisibility(View.GONE);
      uploadPhotoQualityDivider.setVisibility(View.GONE);
    }

    copyrightText = (TextView) view.findViewById(R.id.copyright);
    copyrightText.setText(
        getString(R.string.h5).replace("PageOne", getString(R.string.h9)));
    ViewUtils.setVisibilityIfValid(copyrightText, View.GONE);

    releaseInfoText = (TextView) view.findViewById(R.id.release_info);
    versionName = AppContextHolder.getInstance().getVersionName();

    if (StringUtils.isEmpty(versionName)) {
      versionName = "1.0";
    }

    String buildString = ClassRegistry.require(BuildInfoService.class, 255, 2).getBuildInfo();

    // Debug and local-test builds append the uid, device id and API segment, and tapping the text
    // copies the combined info.
    if (DebugUtils.isDebug() || AppContextHolder.getInstance().isLocalTest()) {
      buildString += "\nuid: " + ClassRegistry.getOrNull(AccountService.class, 299, 1).getUserId();
      buildString += "\ndevice_id: " + AppLogApi.getInstance().getDeviceId();
      buildString += "\napi_version: " + AppContextHolder.getInstance().apiSegment();
      final String finalInfo = buildString;
      releaseInfoText.setOnClickListener(v -> copyToClipboard(finalInfo, v));
    }

    AlogFacade.warn(TAG, " is_debug false");
    AppContextHolder.getInstance().isLocalTest();
    releaseInfoText.setText(buildString);

    clearCacheText = (TextView) view.findViewById(R.id.clear_text);
    clearCacheView = view.findViewById(R.id.clear);
    // clickSource is set before the dialog opens, so its result events carry the row as their
    // source.
    clearCacheView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("clear cache");
        setClickSource(BuzzSettingFragment.this, "settings_click");
        showLogoutDialogFor(BuzzSettingFragment.this);
      }
    });

    cacheSizeText = (TextView) view.findViewById(R.id.cache_size);
    manageAccountView = view.findViewById(R.id.manage_account);
    tpointDivider = view.findViewById(R.id.tpoint_divide);

    // When the feature flag is set, the rate-us row, its text and the line above are hidden;
    // otherwise the row opens the store listing.
    if (PolarisFeatureFlags.hidePraise) {
      view.findViewById(R.id.praise).setVisibility(View.GONE);
      view.findViewById(R.id.praise_text).setVisibility(View.GONE);
      view.findViewById(R.id.line_above_praise).setVisibility(View.GONE);
    } else {
      view.findViewById(R.id.praise).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reportEvent("rate us");
          initAppCacheFor(BuzzSettingFragment.this);
        }
      });
    }
    updateText = (TextView) view.findViewById(R.id.update_text);
    updateView = view.findViewById(R.id.update);
    int updateVersionCode = SettingsRegistrar.get(ISettingsLaunchSettings.class).getUpdateConfig().getLatestVersionCode();

    // The update badge uses the same two conditions under which checkForUpdate would open the
    // store: a newer version code and the update-dialog setting turned on.
    if (AppContextHolder.getInstance().getVersionCode() < updateVersionCode) {
      boolean isShow = SettingsRegistrar.get(ISettingSettings.class).getUpdateDialogShow();
      if (isShow) {
        updateTipsView = view.findViewById(R.id.update_tips);
        ViewUtils.setVisibilityIfValid(updateTipsView, View.VISIBLE);
      }
    }

    updateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("check update");
        checkForUpdateFor(BuzzSettingFragment.this);
      }
    });

    currentVersionText = (TextView) view.findViewById(R.id.current_version);
    currentVersionText.setText(versionName);

    notifyView = view.findViewById(R.id.notify);
    notifyText = (TextView) view.findViewById(R.id.notify_text);
    notifyView.setOnClickListener(v -> openNotificationSettings(v));
    notifyText.setText(R.string.b_5);

    languageSettingsView = view.findViewById(R.id.language_settings);
    languageSettingsText = (TextView) view.findViewById(R.id.language_settings_text);
    languageSettingsView.setOnClickListener(v -> openLanguageSwitch(v));

    eventHostView = view.findViewById(R.id.event_host);
    hostInput = (EditText) view.findViewById(R.id.host_input);
    hostBarcodeView = (IconFontImageView) view.findViewById(R.id.host_barcode);

    // Local-test builds get a hidden scan view appended to the root (only when the root is a
    // ViewGroup) and an editable event host prefilled with the current value.
    if (AppContextHolder.getInstance().isLocalTest()) {
      adLoader.addListener(adListener);
      adView = adLoader.createScanView(getActivity());
      if (adView != null) {
        adView.setVisibility(View.GONE);
        if (view instanceof ViewGroup) {
          ((ViewGroup) view).addView(adView);
        }
      }
      eventHostView.setVisibility(View.VISIBLE);
      hostInput.setText(ClassRegistry.require(EventHostProvider.class, 676, 1).getEventHost());
      hostInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Both the Done action and IME_NULL, which a hardware enter key produces, apply the
          // host.
          if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            applyHostInputFor(BuzzSettingFragment.this);
            return true;
          }
          return false;
        }
      });
      hostOkView = (TextView) view.findViewById(R.id.host_ok);
      hostOkView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          applyHostInputFor(BuzzSettingFragment.this);
        }
      });

      hostBarcodeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Only after the permission request is granted is the scan view shown; denial does
          // nothing.
          PermissionHelper.requestPermissions(getActivity(), new PermissionsResultAction() {
            @Override
            public void onGranted() {

              if (getAdManager(BuzzSettingFragment.this) != null) {
                getAdManager(BuzzSettingFragment.this).showScanView(getAdView(BuzzSettingFragment.this));
              }
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
          }, new int[]{3});
        }
      });

    } else {
      eventHostView.setVisibility(View.GONE);
    }

    logOutView = view.findViewById(R.id.setting_log_out_button);
    // The login state is read once, and the logout button's click handler keeps using this value.
    boolean isLogin = ClassRegistry.require(AccountService.class, 299, 1).isLogin();
    // If this lookup throws, the local stays null, so the switch row is hidden and logout takes
    // the single-account path.
    try {
      switchAccountManager = ClassRegistry.require(SwitchAccountHost.class, 554, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (switchAccountManager != null && switchAccountManager.getAccountManager().isEnabled()) {
      SwitchAccountHost finalSwitchAccountManager = switchAccountManager;
      ThreadUtils.runOnBackground(() -> {
        updateAccountLabel(finalSwitchAccountManager, isLogin);
      });
    }
    this.switchAccountManager = switchAccountManager;

    // The debounced listener keeps a quick double tap from starting the flow twice.
    logOutView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        reportEvent("logout");
        if (isLogin) {
          startLogoutFlowFor(BuzzSettingFragment.this);
        } else {
          TipsDialog dialog = TipsDialog.Companion.newInstance(
                  getString(R.string.bcd),
                  getString(R.string.cz),
                  getString(R.string.bce));
          dialog.setListener(new TipsDialog.OnTipsButtonListener() {
            @Override
            public void onButtonClick(int which, TipsDialog dialog) {
              // A button value of 1 starts login from the settings source; any other button logs
              // out without popping the page. The dialog is dismissed in either case.
              if (which == 1) {
                ClassRegistry.getOrNull(AccountLoginHelper2.class, 294, 2)
                        .login(getActivity(), "setting", () -> null);
              } else {
                performLogoutFor(BuzzSettingFragment.this, false);
              }
              dialog.dismissAllowingStateLoss();
            }
          });
          dialog.show(getFragmentManager());
        }
      }
    });

    switchAccountView = view.findViewById(R.id.setting_switch_account_button);
    View switchDivider = view.findViewById(R.id.setting_switch_account_button_divider);
    // The switch-account row and divider are shown only when account switching is enabled, and the
    // click opens the switch dialog.
    if (switchAccountManager != null && switchAccountManager.getAccountManager().isEnabled()) {
      switchAccountView.setVisibility(View.VISIBLE);
      switchDivider.setVisibility(View.VISIBLE);
      SwitchAccountHost finalSwitchAccountManager1 = switchAccountManager;
      switchAccountView.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          reportEvent("switch account");
          finalSwitchAccountManager1.show(getFragmentManager(),
                  "setting_switchdialog",
                  "settings");
        }
      });
    } else {
      switchDivider.setVisibility(View.GONE);
      switchAccountView.setVisibility(View.GONE);
    }

    view.findViewById(R.id.community_guidelines).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("community guidelines");
        // The guidelines URL is built from the current domain setting, so it follows domain
        // changes.
        String domain = ClassRegistry.require(DomainSettings.class, 667, 2).getDomain();
        RouteLauncherKt.openUrlInContext("https://" + domain + "/document/community-guidelines", getContext());
      }
    });

    final View feedbackView = view.findViewById(R.id.feedback);
    feedbackView.setVisibility(View.VISIBLE);
    SSTextView feedbackText = (SSTextView) view.findViewById(R.id.feedback_text);
    // A feedback type of 10 switches the label to another string resource.
    boolean showNewFeedback = ClassRegistry.require(BuzzSettings2.class, 224, 2).getFeedbackType() == 10;
    if (showNewFeedback) {
      feedbackText.setText(getString(R.string.aj));
    }
    feedbackView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reportEvent("feedback");
        // The bundle marks the entry as from "mine" and limits the page to the user's own options.
        // The Activity cast holds because hostContext came from getActivity.
        Bundle extra = new Bundle();
        extra.putBoolean("has_new_feedback", false);
        extra.putString("key_appkey", "YOUR_FEEDBACK_APP_KEY");
        extra.putBoolean("my_option_only", true);
        extra.putString("enter_feedback_position", "mine");
        extra.putString("extra_params", getExtraParams(BuzzSettingFragment.this));
        FeedbackLauncher.getInstance().open((Activity) getHostContext(BuzzSettingFragment.this), extra);
      }
    });
    setupAccountManagement(view);
    view.findViewById(R.id.divider_above_live_assistant);
    // This runs last, so for a logged-out user it overrides visibility set above, such as the
    // amplify row shown by argument or the switch row.
    hideAccountViews(view);
  }

  /**
   * The account check is made again here, and when logged out every account-bound row and the
   * split line above notifications are hidden.
   */
  private void hideAccountViews(View view) {
    if (!ClassRegistry.require(AccountService.class, 299, 1).isLogin()) {
      manageAccountView.setVisibility(View.GONE);
      privacySettingsView.setVisibility(View.GONE);
      switchAccountView.setVisibility(View.GONE);
      logOutView.setVisibility(View.GONE);
      amplifyView.setVisibility(View.GONE);
      view.findViewById(R.id.account_management).setVisibility(View.GONE);
      view.findViewById(R.id.account_notifications_split_line).setVisibility(View.GONE);
    }
  }

  /**
   * Reached when an account switch fails. One specific code sends LogoutEvent, relaunches the
   * app's task and shows a long toast; any other code shows the failure toast.
   */
  private void handleLogoutResult(int code) {
    if (code != 1342012) {
      ToastUtils.showMessage(getString(R.string.t2),
          Toast.LENGTH_SHORT);
    } else {
      ClassRegistry.require(LogoutEvent.class, 305, 2).send("personal_logout");
      Intent mStartActivity = Intent
          .makeRestartActivityTask(
              hostContext.getPackageManager().getLaunchIntentForPackage(
                  hostContext.getPackageName()).getComponent());
      mStartActivity.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      hostContext.startActivity(mStartActivity);
      ToastUtils.showMessage(getString(R.string.t1),
          Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every result goes to the in-app update handler first, whatever its request code.
    ClassRegistry.require(InAppUpdateCallback.class, 572, 2).onActivityResult(requestCode, resultCode, data);

    // Result of the logout confirmation page
    if (requestCode == 4372 && resultCode == Activity.RESULT_OK) {
      startLogoutFlow();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The size is recalculated on every resume and delivered through onCacheSizeChanged.
    cacheManager.calculateCacheSize();
    firstResume = false;

    // The quality labels are refreshed here because the quality rows open other pages, and
    // returning from them resumes this fragment.
    updateUploadPhotoQualityText();
    refreshQualityLabel();
    reserved();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The layout follows the same clear-cache variant flag as the dialog and toast texts. It is
    // inflated unattached because the fragment manager adds the view.
    boolean isUseABTest = ClearCacheTypeHolder.isNewClearCacheType();
    return inflater.inflate(
            isUseABTest ? R.layout.setting_buzz_setting_fragment_abtest : R.layout.setting_buzz_setting_fragment,
            container,
            false);
  }
}
