/*
 * Decides whether a url may pass by running it through a fixed chain of exclusion checks,
 * returning false at the first one that claims it. The checks cover app-log urls, the configured
 * host, an optional intercepting checker, share urls, web urls, an optional login service, blocked
 * urls, feedback, UGC and eight account-url matchers. Only a url that survives every check yields
 * true. Services come from ClassRegistry: getOrNull results are null-checked, while require
 * results are used directly.
 */
package com.ss.android.framework.retrofit.utils;

import android.text.TextUtils;

import com.bytedance.i18n.applog.AppLogUrlFilter;
import com.bytedance.i18n.business.framework.web.url.check.UrlChecker;
import com.bytedance.i18n.foundation.network.host.HostProvider;
import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.application.app.feedback.FeedbackUrlChecker;
import com.ss.android.application.article.share.util.ShareUrlUtils;
import com.ss.android.application.social.account.client.base.AccountUrlMatcher;
import com.ss.android.application.web.service.IWebUrlService;
import com.ss.android.article.ugc.service.IUgcService;
import com.ss.android.buzz.block.BlockManager;
import com.ss.android.buzz.login.LoginService;

public class UrlExclusionChecker {
  /**
   * Returns true only when the url is not claimed by any of the excluded services.
   */
  public static boolean isAllowedUrl(String url) {
    // A null or empty url is rejected before any service is consulted.
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (AppLogUrlFilter.Companion.getInstance().isAppLogUrl(url)) {
      return false;
    }
    // This is a substring match, so a url containing the host string anywhere, including in its
    // path or query, is excluded.
    if (url.contains(ClassRegistry.require(HostProvider.class, 670, 1).getHost())) {
      return false;
    }
    UrlChecker urlChecker = ClassRegistry.getOrNull(UrlChecker.class, 479, 2);
    if (urlChecker != null && urlChecker.isInterceptedUrl(url)) {
      return false;
    }
    if (ShareUrlUtils.isShareUrl(url)) {
      return false;
    }
    // Exceptions from obtaining or calling the web url service are swallowed, so a failure here
    // lets the url go on to the later checks instead of rejecting it.
    try {
      if (ClassRegistry.require(IWebUrlService.class, 695, 2).isWebUrl(url)) {
        return false;
      }
    } catch (Exception ignored) {
    }
    LoginService loginService = ClassRegistry.getOrNull(LoginService.class, 295, 2);
    // A url that the login service reports as allowed is excluded here, which is the opposite
    // sense from the feedback check below.
    if (loginService != null && loginService.isAllowedUrl(url)) {
      return false;
    }
    BlockManager blockManager = ClassRegistry.require(BlockManager.class, 226, 2);
    if (blockManager.isBlockUrl(url)) {
      return false;
    }
    if (url.contains("block/block")) {
      return false;
    }
    // This check is negated: unlike the others, it excludes urls that the feedback checker does
    // not allow.
    if (!FeedbackUrlChecker.getInstance().isAllowed(url)) {
      return false;
    }
    IUgcService ugcService = ClassRegistry.require(IUgcService.class, 4, 2);
    if (ugcService.isUgcUrl(url)) {
      return false;
    }
    // Any match among these account matchers returns false, so their order does not change the
    // result.
    if (AccountUrlMatcher.getInstance().matchesLoginUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesLogoutUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesBindUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesTokenUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesProfileUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesVerifyUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesUnbindUrl(url)) {
      return false;
    }
    if (AccountUrlMatcher.getInstance().matchesAuthUrl(url)) {
      return false;
    }
    return true;
  }
}
