/*
 * Turns a push message, tapped or passed through, into an activity launch. For pass-through
 * messages, a chain of checks either leaves the message to the notification path by returning
 * false, or consumes it. The open URL is then resolved into an intent: webview links go through
 * the web handler, other local-scheme links are rewritten by the schema router, and the rest
 * become ACTION_VIEW. When no intent results, the app's launch intent is used. The intent gets
 * source and message extras and is started through NotifyIntentUtils.startActivityByCode. Any
 * exception is logged and gives false.
 */
package com.ss.android.application.app.notify.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.common.IntentUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.application.app.notify.NotifyPushReceiver;
import com.ss.android.application.app.notify.config.NotificationConfigurator;
import com.ss.android.application.app.notify.event.NotifyEventReporter;
import com.ss.android.application.app.notify.handle.utils.NotifyIntentUtils;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.window.NotifyWindowHelper;
import com.ss.android.application.app.schema.SchemaRouter;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.framework.page.PageMonitor;
import com.ss.android.framework.statistic.params.EventParamHelper;

import world.social.group.video.share.R;

/**
 * 通知的 Click 事件处理
 *
 */
public class NotificationClickHandler {
  public static final String TAG = "a";

  public static NotificationClickHandler create() {
    return new NotificationClickHandler();
  }

  private boolean isSchemeAllowed(String openUrl) {
    return NotifyIntentUtils.isDetailOrMainUrl(openUrl);
  }

  /**
   * Notification 点击事件
   *
   * @param context 上下文
   * @param message {@link PushMessage}
   * @return true 已处理事件，false 未处理
   */
  public boolean handleClick(final Context context, final PushMessage message) {
    // Pass-through messages go back to the caller unhandled in these cases: a monitored page is
    // active, a floating window applies, drag-down is blocked, the message is alert-to-notify or
    // an interaction view, or the URL is not a detail or main URL. Alert-article messages are
    // reported as filtered and consumed instead.
    if (message.isPassThrough()) {
      if (PageMonitor.INSTANCE.isActive()) {
        return false;
      }

      // 添加悬浮 push window 显示效果
      if (NotifyWindowHelper.shouldShowFloatingWindow(message)) {
        return false;
      }

      if (NotificationConfigurator.shouldDisableDragDown(message)) {
        return false;
      }

      if (message.alertft) {
        NotifyEventReporter.reportFilterPush(context, message, "Alert Article",
          "alert_article");
        return true;
      }

      if (message.alert2notify) {
        return false;
      }

      if (message.isInteractionView()) {
        return false;
      }

      if (!isSchemeAllowed(message.openUrl)) {
        return false;
      }
    }
    String pushTitle = message.title;
    if (StringUtils.isEmpty(message.title)) {
      pushTitle = context.getString(R.string.h9);
    }

    try {
      Intent intent = null;
      final String openUrl = message.openUrl;

      // An empty URL leaves the intent null, so the launch intent fallback below opens the app.
      if (StringUtils.isEmpty(openUrl)) {
        intent = null;
      } else {
        Uri uri = Uri.parse(openUrl);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        if ("sslocal".equals(scheme)
          && "webview".equals(host)) {
          // The web handler may return null, which also falls back to the launch intent.
          intent = ClassRegistry.require(BuzzWebHandler.class, 366, 2).resolveIntent(context, uri);
        } else {
          if ("sslocal".equals(scheme)) {
            // Only the URI is rewritten. The self-scheme check below still uses the scheme of the
            // original URL.
            final String url = ClassRegistry.require(SchemaRouter.class, 481, 2).rewrite(openUrl);
            uri = Uri.parse(url);
          }

          intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);

          if (ClassRegistry.require(SchemaRouter.class, 481, 2).isSelfScheme(scheme)) {
            intent.putExtra("is_from_self", true);
          }
          intent.setData(uri);
        }
      }

      if (intent == null) {
        intent = IntentUtils.getLaunchIntent(context, AppContextHolder.getInstance().getPackageName());
      }

      if (intent == null) {
        return false;
      }

      // NEW_TASK lets the activity start from a non-Activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("from_notification", true);
      // Pass-through launches are tagged 2 with enter_from "click_news_alert". Others are tagged 1
      // with "click_news_notify".
      intent.putExtra(
        "msg_from",
        message.isPassThrough() ? 2 : 1);
      EventParamHelper helper = new EventParamHelper(null, NotifyPushReceiver.class.getName());

      if (message.isPassThrough()) {
        helper.put("enter_from", "click_news_alert");
        helper.put("comment_click_by", "click_news_notify");
      } else {
        helper.put("enter_from", "click_news_notify");
        helper.put("comment_click_by", "click_other");
      }

      intent.putExtras(helper.toBundle((Bundle) null));
      NotifyIntentUtils.putMessageExtras(intent, message);

      // When the activity was not started by code, delayed-show messages are reported as not shown
      // and still count as handled. All other messages fall through to false.
      if (NotifyIntentUtils.startActivityByCode(message.passThrough, context, intent)) {
        return true;
      }

      if (message.isFromDelayShow()) {
        NotifyEventReporter.reportNotifyFailed(context, message, "alert_not_show");
        return true;
      }
    } catch (final Exception e) {
      // Failures during URL parsing, rewriting or launching are logged only, and the method
      // returns false.
      Log.e(TAG, "handleClick failed", e);
    }
    return false;
  }
}
