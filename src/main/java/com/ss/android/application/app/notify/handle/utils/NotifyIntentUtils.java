package com.ss.android.application.app.notify.handle.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.article.service.api.ArticleTypeResolver;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.common.IntentUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.application.app.notify.NotifyPushReceiver;
import com.ss.android.application.app.notify.event.PushEventIntentParam;
import com.ss.android.application.app.notify.event.PushUrlEvent;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.notify.window.NotifyWindowHelper;
import com.ss.android.application.app.schema.SchemaRouter;
import com.ss.android.application.app.settings.IPushLaunchSettings;
import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.Arrays;
import java.util.List;

public class NotifyIntentUtils {
    public static final String TAG = "c";

    public static void reportOpenUrlEvent(final String openUrl) {
        if (!com.bytedance.news.common.settings.e.a(IPushLaunchSettings.class).getPushNormalSetting().getEnableFixInvisibleStringPushOpenUrl()) {
            return;
        }
        try {
            final PushUrlEvent event = new PushUrlEvent(openUrl, "open_url_equals");
            AsyncEventDispatcher.dispatch(event);
        } catch (final Exception e) {

        }
    }

    // Drops a single leading invisible or whitespace character from the url.
    public static String stripLeadingInvisible(final String urleq) {
        if (!com.bytedance.news.common.settings.e.a(IPushLaunchSettings.class).getPushNormalSetting().getEnableFixInvisibleStringPushOpenUrl()) {
            return urleq;
        }
        String url = urleq;
        final List<Character> strangeCharsList = Arrays.asList('\uFEFF', '\u000B', '\t', '\u00A0', '\u000C', '\u2063');
        final char[] chars = url.toCharArray();
        if (chars.length >= 1) {
            if (strangeCharsList.contains(chars[0])) {
                try {
                    final PushUrlEvent event = new PushUrlEvent(urleq, "open_url_sub_string");
                    AsyncEventDispatcher.dispatch(event);
                    url = url.substring(1);
                } catch (final Exception e) {

                }
            }
        }
        return url;
    }

    public static boolean isDetailOrMainUrl(final String url) {

        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {

            final Uri uri = Uri.parse(url);
            final String host = uri.getHost();

            if ("detail".equals(host) || "main".equals(host)) {
                return true;
            }
        } catch (final Exception e) {
        }
        return false;
    }

    public static int handleDetailUrl(final String url) {
        try {

            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            if (scheme == null
                || !(scheme.equals("sslocal")
                || scheme.equals("localsdk")
                || scheme.equals(
                        ClassRegistry.require(SchemaRouter.class, 481, 2).getSchemePrefix())))
             {
                return 0;
            }

            final String host = uri.getHost();
            if (!"detail".equals(host)) {
                return 0;
            }


            final long group_id = StringUtils.isEmpty(uri.getQueryParameter("group_id"))
                ? -1 : Long.valueOf(uri.getQueryParameter("group_id"));
            final long item_id = StringUtils.isEmpty(uri.getQueryParameter("item_id"))
                ? 0 : Long.valueOf(uri.getQueryParameter("item_id"));
            final int aggr_type
                = StringUtils.isEmpty(uri.getQueryParameter("aggr_type")) ? 0
                : Integer.valueOf(uri.getQueryParameter("aggr_type"));
            if (group_id <= 0) {
                return 0;
            }
            final Article article = new Article(group_id, item_id, aggr_type);
            return ClassRegistry.require(ArticleTypeResolver.class, 533, 2).resolveType(article);
        } catch (final Exception e) {
        }
        return 0;
    }

    public static Intent buildDeleteIntent(final Context context, final PushMessage msg) {
        Intent intent = null;
        if (!(context == null || msg == null)) {
            intent = new Intent("com.ss.android.message.delete.action");
            try {
                intent.putExtra("message_action_type", 1);
                intent.putExtra("msg_from", 1);
                putMessageExtras(intent, msg);
                intent.putExtra("message_type", 1);
                intent.putExtra("message_from", 5);
            } catch (final Exception e) {
            }
            intent.setPackage(AppContextHolder.getInstance().getPackageName());
        } else {
            intent = new Intent();
        }
        return intent;
    }

    public static Intent buildOpenIntent(final Context context, final PushMessage msg) {
        try {
            String openUrl = stripLeadingInvisible(msg.openUrl);
            Intent intent;
            if (StringUtils.isEmpty(openUrl)) {
                intent = null;
            } else {
                Uri uri = Uri.parse(openUrl);
                String scheme = uri.getScheme();
                if ("sslocal".equals(scheme)) {
                    openUrl = ClassRegistry.require(SchemaRouter.class, 481, 2).rewrite(openUrl);
                    uri = Uri.parse(openUrl);
                } else {
                    reportOpenUrlEvent(openUrl);
                }
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
            }

            if (intent == null) {
                intent = IntentUtils.getLaunchIntent(context, AppContextHolder.getInstance().getPackageName());
            }
            if (intent == null) {
                return null;
            }

            if (com.bytedance.news.common.settings.e.a(IPushLaunchSettings.class)
                .getPushNormalSetting().isOpenUrlAllowed(openUrl)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("from_notification", true);

            intent.putExtra("sound", msg.status);

            if (NotifyWindowHelper.shouldShowFloatingWindow(msg)) {
                intent.putExtra("msg_from", 3);
            } else {
                intent.putExtra("msg_from", 1);

                EventParamHelper evenet = new EventParamHelper(null, NotifyPushReceiver.class.getName());
                evenet.putParam("enter_from", "click_news_notify");
                evenet.putParam("comment_click_by", "click_news_notify");
                intent.putExtras(evenet.toBundle((Bundle) null));

                intent.putExtra("key_push_event_intent_params", new PushEventIntentParam(
                    NotifyDisplayHelper.INSTANCE.isLongText(msg), NotifyDisplayHelper.INSTANCE.getStyleName(msg),
                    NotifyUtils.getUriPath(openUrl)));
            }

            putMessageExtras(intent, msg);
            return intent;
        } catch (final Exception e) {
            return null;
        }
    }

    public static void putMessageExtras(final Intent intent, final PushMessage msg) {
        if (intent == null || msg == null) {
            return;
        }
        try {
            intent.putExtra("from_notification", true);
            intent.putExtra("message_msg_id", msg.id);
            intent.putExtra("message_rule_id", msg.mRuleId);
            intent.putExtra("message_group_id", msg.groupId);
            intent.putExtra("message_impr_id", msg.imprId);
            intent.putExtra("has_image", msg.hasImage);
            intent.putExtra("has_image_url", msg.hasImageUrl());
            intent.putExtra("message_is_local_pull", msg.isFromLocalPull());
            intent.putExtra("message_is_delay_show", msg.isFromDelayShow());
            intent.putExtra("message_open_url", msg.openUrl);
            intent.putExtra("push_article_class", msg.mPushArticleClass);
            intent.putExtra("push_article_type", msg.mPushArticleType);
            intent.putExtra("media_id", String.valueOf(msg.mMediaId));
            intent.putExtra("push_log_pb", msg.mPushLogPb);
            intent.putExtra("transit_page_schema", msg.transitPageSchema);
            if (!TextUtils.isEmpty(msg.pushExtra)) {
                intent.putExtra("message_push_extra", msg.pushExtra);
            }
        } catch (final Exception e) {
            ExceptionReporter.logException(e, true, "");
        }
    }

    public static boolean startActivityByCode(final int code, final Context context, final Intent intent) {
        if (code == 0) {
            try {
                context.startActivity(intent);
                return true;
            } catch (final Throwable t) {
            }
        }
        return false;
    }
}
