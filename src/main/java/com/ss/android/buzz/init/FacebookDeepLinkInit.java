/*
 * Fetches Facebook's deferred app-link data and routes the deep link it yields.
 * fetchDeferredDeepLink acts only while a local flag is set and clears it before calling
 * initFacebook. initFacebook records timestamps, reports the request and hands a callback to a_2.a
 * that forwards the link data to processDeepLink. processDeepLink picks a URL, reports timings and
 * link details, stores the handled link and opens it unless a route already happened. It reports
 * failure when the result is not a valid deep link.
 */
package com.ss.android.buzz.init;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.apm.util.ApmLogger;
import com.bytedance.i18n.business.framework.app.init.FacebookDeepLinkService;
import com.bytedance.i18n.business.framework.app.init.deeplink.DeepLinkHelper;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.router.RouteLauncherKt;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.ss.android.buzz.uggather.event.GatherEvents;
import com.ss.android.buzz.uggather.ug.deeplink.DeepLinkStore;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.ss.android.article.pagenewark.boot.event.DeferredDeepLinkEvent;
import com.ss.android.buzz.settings.facebook.IFacebookLocalSettings;
import com.ss.android.monitor.LaunchMonitor;

@ServiceBinding(value = FacebookDeepLinkService.class)
public class FacebookDeepLinkInit implements FacebookDeepLinkService {
  @Override // com.bytedance.i18n.business.framework.app.init.FacebookDeepLinkService
  public void fetchDeferredDeepLink() {
    if (SettingsRegistrar.get(IFacebookLocalSettings.class).getNeedFetchFacebookDeepLink()) {
      // The flag is cleared before the fetch, so later calls skip even if this fetch yields
      // nothing.
      SettingsRegistrar.get(IFacebookLocalSettings.class).setNeedFetchFacebookDeepLink(false);
      initFacebook(AppContextHolder.getInstance().getContext());
    }
  }

  @Override // com.bytedance.i18n.business.framework.app.init.FacebookDeepLinkService
  public void initFacebook(final Context context) {
    // Start of the whole init, used later for the total elapsed time in the deferred event.
    final long currentTimeMillis = System.currentTimeMillis();
    h.b(true);
    h.j();
    // Taken after the h calls; it is the request time given to the store, both gather events and
    // the callback's elapsed-time figures.
    final long currentTimeMillis2 = System.currentTimeMillis();
    DeepLinkStore.INSTANCE.setTimestamp(currentTimeMillis2);
    DeepLinkHelper.reportRequest(context, "source_facebook", "");
    new GatherEvents.RequestAdinfoClientEvent("facebook_install", currentTimeMillis2).report();
    // The lambda captures both timestamps; processDeepLink receives them as requestTime and
    // startTime.
    a_2.a(context, linkData -> processDeepLink(currentTimeMillis2, context, currentTimeMillis, linkData));
  }

  public static void processDeepLink(long requestTime, Context context, long startTime, a_2 linkData) {
    new GatherEvents.ReceiveAdinfoClientEvent("facebook_install", requestTime).report();
    // A null result is reported as empty and ends processing; the failure report below is not
    // reached.
    if (linkData == null) {
      DeepLinkHelper.reportEmpty(context, "source_facebook", "");
      return;
    }
    Uri targetUri = linkData.a();
    String uri = targetUri == null ? null : targetUri.toString();
    ApmLogger.log("AsyncInitUtil", "facebook deepLink is : " + uri);
    Bundle bundle = linkData.c();
    String deepLink;
    // Without a target URI, fall back to the native URL carried in the bundle
    if (uri != null || bundle == null || bundle.getString("com.facebook.platform.APPLINK_NATIVE_URL") == null) {
      // Kept even when null, if the bundle has no native URL either.
      deepLink = uri;
    } else {
      deepLink = bundle.getString("com.facebook.platform.APPLINK_NATIVE_URL");
    }
    Bundle refererData = linkData.d();
    // Each text falls back to an empty string when its bundle is missing.
    String argumentText = bundle != null ? bundle.toString() : "";
    String refererText = refererData != null ? refererData.toString() : "";
    if (deepLink != null) {
      // Three elapsed times in ms: since the request, since init start and since app launch. E.g.
      // start at 900, request at 1000 and now 1500 give 500 and 600.
      new DeferredDeepLinkEvent(System.currentTimeMillis() - requestTime, System.currentTimeMillis() - startTime, deepLink, "source_facebook", linkData.b(), refererText, argumentText, System.currentTimeMillis() - LaunchMonitor.INSTANCE.getLaunchTime()).report();
      // The handled link replaces deepLink, so the store, routing and the validity check all use
      // it.
      deepLink = DeepLinkHelper.handleDeepLink(context, deepLink, "source_facebook");
      DeepLinkStore.INSTANCE.setDeepLinkUrl(deepLink);
      // hasRouted is a shared static flag; once an open succeeds, later links are stored but not
      // opened again.
      if (!DeepLinkHelper.hasRouted) {
        DeepLinkHelper.hasRouted = RouteLauncherKt.openUrlInContext(deepLink, context);
      }
    }
    // Also reached when deepLink is null, since only the routing block above is guarded.
    if (!DeepLinkHelper.isValidDeepLink(deepLink)) {
      // Without a target URI the failure reports the link read from the bundle, otherwise the
      // processed deep link.
      DeepLinkHelper.reportFailure(context, "source_facebook", targetUri == null ? DeepLinkHelper.getLinkFromBundle(bundle) : deepLink, "");
    }
  }
}
