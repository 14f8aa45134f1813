/*
 * Turns push-notification lifecycle moments (arrival, display, click, view, dismissal, deletion,
 * failure, filtering, badge updates) into analytics events and hands them to AsyncEventDispatcher.
 * Most reporters build an EventParamHelper of common fields. When a PushMessage is at hand they
 * use buildBaseParams, buildImageParams or buildDetailParams; when only the click or delete Intent
 * is available they use parseIntentAndReport and parseIntentParams. They then add the Frontier
 * connection flag through putFrontierConnect. A typed event object, often a PushHandler subclass,
 * is filled alongside and converted with toEvent. The one piece of shared state is the static
 * badgeNumber, written by reportBadgeNumber and read back through getBadgeNumber.
 */
package com.ss.android.application.app.notify.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.push.config.api.settings.PushReportSettings;
import com.bytedance.i18n.business.push.notify.api.NotifyEventService;
import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.frontier.FrontierService;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.application.app.notify.NotifyActivityTracker;
import com.ss.android.application.app.notify.NotifyPushReceiver;
import com.ss.android.application.app.notify.handle.utils.NotifyDisplayHelper;
import com.ss.android.application.app.notify.manager.NotifyManager;
import com.ss.android.application.app.notify.model.MessageExtras;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.utils.DarkModeChecker;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.services.AppServiceProvider;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound as the NotifyEventService implementation; the instance methods serve that interface, while
 * the static helpers need no instance.
 */
@ServiceBinding(of = {NotifyEventService.class})
public class NotifyEventReporter implements NotifyEventService {
    public static final String TAG = "h";
    // Last badge count passed to reportBadgeNumber, whether or not the badge was shown; starts at
    // 0 and, being static, is shared by every instance.
    public static int badgeNumber;

    // Reflects the most recent reportBadgeNumber call in this process, or 0 if there has been
    // none.
    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    // Reports the arrival of a raw push. The JSON payload is mined for ids and article metadata,
    // which are written both onto a PushBaseEvent and into the parameter helper, and the combined
    // event is then sent. A null context drops the report entirely; an empty push type or payload
    // only leaves those fields unset.
    public static void reportPushEvent(Context applicationContext, String pushType, String payload, MessageExtras messageExtras) {
        if (applicationContext == null) {
            return;
        }
        EventParamHelper eventParamHelper = new EventParamHelper(null, NotifyEventReporter.class.getName());
        PushBaseEvent pushBaseEvent = new PushBaseEvent();
        if (!TextUtils.isEmpty(pushType)) {
            pushBaseEvent.mPushType = pushType;
        }
        // Any exception in this block, whether bad JSON or a non-numeric group_id_str, is
        // swallowed and keeps the fields assigned before it. For example, if group_id_str is
        // "abc", impr_id is already set but message_id, item_id and the article fields are
        // skipped.
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject payloadJson = new JSONObject(payload);
                // A missing rid64 gives 0, which is still recorded as "0" rather than omitted.
                long imprId = payloadJson.optLong("rid64", 0L);
                pushBaseEvent.mImprId = String.valueOf(imprId);
                eventParamHelper.put("impr_id", imprId);
                String imprIdExtra = "";
                // The inner catch stops a JSONException from building this small extra object from
                // aborting the rest of the payload parsing; an empty result is not appended.
                try {
                    imprIdExtra = String.valueOf(new JSONObject().put("Impr Id", imprId));
                } catch (JSONException ignored) {
                }
                if (!TextUtils.isEmpty(imprIdExtra)) {
                    pushBaseEvent.appendExtra(imprIdExtra);
                }
                // group_id_str is read as a string and then parsed, so a group id of 0 or a
                // missing key (default "0") leaves group_id out of both the event and the params.
                long groupId = Long.parseLong(payloadJson.optString("group_id_str", "0"));
                if (groupId != 0) {
                    pushBaseEvent.mGroupId = String.valueOf(groupId);
                    eventParamHelper.put("group_id", groupId);
                }
                long messageId = payloadJson.optLong("id", 0L);
                pushBaseEvent.mMessageId = String.valueOf(messageId);
                eventParamHelper.put("message_id", messageId);
                String openUrl = payloadJson.optString("open_url");
                // Item and topic ids come from the open_url link rather than from dedicated
                // payload keys; a topic id is only added when one is found.
                long itemId = NotifyUtils.parseItemId(openUrl);
                pushBaseEvent.mItemId = String.valueOf(itemId);
                eventParamHelper.put("item_id", itemId);
                String topicId = NotifyUtils.parseTopicId(openUrl);
                if (!TextUtils.isEmpty(topicId)) {
                    eventParamHelper.put("topic_id", topicId);
                }
                // extra_str holds a second JSON document encoded as a string, so it needs its own
                // parse; push_log_pb is copied only if it is non-empty.
                String extraStr = payloadJson.optString("extra_str");
                if (!TextUtils.isEmpty(extraStr)) {
                    JSONObject extraJson = new JSONObject(extraStr);
                    String articleClass = extraJson.optString("push_article_class");
                    eventParamHelper.put("push_article_class", articleClass);
                    pushBaseEvent.mPushArticleClass = articleClass;
                    String articleType = extraJson.optString("push_article_type");
                    eventParamHelper.put("push_article_type", articleType);
                    pushBaseEvent.mPushArticleType = articleType;
                    putOptString(eventParamHelper, extraJson, "push_log_pb", "push_log_pb");
                }
            } catch (Exception ignored) {
            }
        }
        // Without MessageExtras, the local-pull flag keeps its PushBaseEvent default.
        if (messageExtras != null) {
            pushBaseEvent.mFromLocalPull = messageExtras.mFromLocalPull ? 1 : 0;
        }
        // Screen state is sampled at report time and stored in two forms: "On"/"Off" on the event
        // and the describeSwitch form in the params.
        boolean screenOn = CoreUtils.ScreenState.isScreenOn();
        pushBaseEvent.mScreenStatus = screenOn ? "On" : "Off";
        eventParamHelper.put("is_local_push", pushBaseEvent.mFromLocalPull.intValue());
        eventParamHelper.put("screen_status", NotifyUtils.describeSwitch(screenOn));
        putFrontierConnect(eventParamHelper);
        // When payload reporting is enabled in PushReportSettings, a separate FrontierPushEvent
        // carries the raw payload text, and String.valueOf turns a null payload into the text
        // "null". The main event below is sent either way.
        if (ClassRegistry.getOrNull(PushReportSettings.class, 83, 1).isPayloadReportEnabled()) {
            PushEvents.FrontierPushEvent frontierPushEvent = new PushEvents.FrontierPushEvent();
            frontierPushEvent.setParams(EventUtils.toPayloadParams(eventParamHelper, null));
            frontierPushEvent.mPayload = String.valueOf(payload);
            AsyncEventDispatcher.sendWithContext(applicationContext, frontierPushEvent);
        }
        AsyncEventDispatcher.send(pushBaseEvent.toEvent(eventParamHelper));
    }

    // Builds a click event from the notification Intent, where msg_from picks both the handler
    // type and the enter_from / comment_click_by pair. Values 1 and 4 take the notify path, 2 the
    // alert path, which also sends an AlertClickEvent, and 3 the window path. Any other value
    // creates no handler and sends nothing. Exceptions are reported rather than thrown.
    @Override
    public void reportNotificationClick(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            Uri data = intent.getData();
            intent.getStringExtra("message_push_extra");
            int msgFrom = intent.getIntExtra("msg_from", -1);
            String mediaId = intent.getStringExtra("media_id");
            long ruleId = intent.getLongExtra("message_rule_id", 0L);
            MessageExtras messageExtras = new MessageExtras();
            EventParamHelper eventParamHelper = new EventParamHelper(null, EventParamHelper.class.getName());
            // Created before parsing so that parseIntentAndReport can fill the image, local-pull,
            // delay-show and screen fields directly on the handler.
            PushHandler pushHandler = createPushHandler(msgFrom);
            putFrontierConnect(eventParamHelper);
            // Fills the helper and messageExtras from the Intent; is_delay_show below reads
            // messageExtras.mFromDelayShow, so this call must come first.
            parseIntentAndReport(context, pushHandler, eventParamHelper, intent, data, messageExtras);
            eventParamHelper.put("media_id", mediaId);
            boolean fromFcm = false;
            if (data != null && !TextUtils.isEmpty(NotifyUtils.parseTopicId(data.toString()))) {
                eventParamHelper.put("topic_id", NotifyUtils.parseTopicId(data.toString()));
            }
            // getActiveNotifications exists only from API 23 (M). The +1 counts the clicked
            // notification on top of those still showing, so 2 active gives 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                eventParamHelper.put("showing_count", NotifyActivityTracker.getInstance().getNotificationManager().getActiveNotifications().length + 1);
            }
            eventParamHelper.put("is_delay_show", messageExtras.mFromDelayShow ? 1 : 0);
            eventParamHelper.put("is_dark_model", DarkModeChecker.INSTANCE.nightModeCode(context));
            // Unknown msg_from values stop here, after the params were built but before any event
            // is sent.
            if (pushHandler == null) {
                return;
            }
            // Only msg_from 4 marks the click as coming from FCM; msg_from 1 shares the same
            // branch but leaves the flag false.
            if (msgFrom == 4) {
                fromFcm = true;
            }
            // msg_from 1 and 4 fall through this nested block to the notify branch below. Values 2
            // and 3 each send and return inside it, and any other value returns without sending.
            if (msgFrom != 1) {
                if (msgFrom != 2) {
                    if (msgFrom == 3) {
                        eventParamHelper.put("enter_from", "click_news_window");
                        eventParamHelper.put("comment_click_by", "click_other");
                        AsyncEventDispatcher.send(pushHandler.toEvent(eventParamHelper));
                        return;
                    } else if (msgFrom != 4) {
                        return;
                    }
                } else {
                    // Alert clicks are reported twice: once as the handler's event and once as an
                    // AlertClickEvent built from the same params.
                    eventParamHelper.put("enter_from", "click_news_alert");
                    eventParamHelper.put("comment_click_by", "click_other");
                    AsyncEventDispatcher.send(pushHandler.toEvent(eventParamHelper));
                    AlertClickEvent alertClickEvent = new AlertClickEvent();
                    alertClickEvent.setClickParams(EventUtils.toClickParams(eventParamHelper, null));
                    AsyncEventDispatcher.sendWithContext(context, alertClickEvent);
                    return;
                }
            }
            // Notify-style clicks also carry the rule id as a string and the sound extra from the
            // Intent.
            eventParamHelper.put("enter_from", "click_news_notify");
            eventParamHelper.put("comment_click_by", "click_news_notify");
            eventParamHelper.put("rule_id", String.valueOf(ruleId));
            if (pushHandler instanceof FcmPushEvent) {
                ((FcmPushEvent) pushHandler).mFromFcm = fromFcm;
            }
            eventParamHelper.put("sound", intent.getStringExtra("sound"));
            AsyncEventDispatcher.send(pushHandler.toEvent(eventParamHelper));
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
    }

    // Maps msg_from to the enter_from and comment_click_by pair. Values 1 and 4 give
    // click_news_notify for both, 2 gives click_news_alert and click_other, and 3 gives
    // click_news_window and click_other. Any other value writes nothing, leaving existing entries
    // untouched.
    public static void setClickSource(EventParamHelper eventParamHelper, int msgFrom) {
        String enterFrom;
        String clickBy;
        if (msgFrom == 1) {
            clickBy = "click_news_notify";
            enterFrom = clickBy;
        } else if (msgFrom != 2) {
            if (msgFrom == 3) {
                enterFrom = "click_news_window";
                clickBy = "click_other";
            } else if (msgFrom != 4) {
                clickBy = null;
                enterFrom = null;
            } else {
                enterFrom = "click_news_notify";
                clickBy = "click_news_notify";
            }
        } else {
            enterFrom = "click_news_alert";
            clickBy = "click_other";
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            eventParamHelper.put("enter_from", enterFrom);
            eventParamHelper.put("comment_click_by", clickBy);
        }
    }

    // Reports a view of the content opened from a notification. Group, item, aggr_type and
    // log_extra come from the url query; impr id, media id, image flags and msg_from come from the
    // bundle. A null context, empty url or null bundle drops the report. A null helper is replaced
    // by a fresh one, while a supplied helper is modified in place.
    @Override
    public void reportNotificationView(Context context, String url, Bundle bundle, EventParamHelper eventParamHelper) {
        if (context == null || TextUtils.isEmpty(url) || bundle == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            int msgFrom = bundle.getInt("msg_from", -1);
            bundle.getString("message_push_extra");
            long imprId = bundle.getLong("message_impr_id", 0L);
            long groupId = CoreUtils.UrlBuilder.getLong(uri, "group_id", 0L);
            long itemId = CoreUtils.UrlBuilder.getLong(uri, "item_id", 0L);
            int aggrType = CoreUtils.UrlBuilder.getInt(uri, "aggr_type", 0);
            String logExtra = CoreUtils.UrlBuilder.getString(uri, "log_extra", "");
            boolean hasImage = bundle.getBoolean("has_image", false);
            boolean hasImageUrl = bundle.getBoolean("has_image_url", false);
            String mediaId = bundle.getString("media_id");
            boolean needSendGroupClickEvent = bundle.getBoolean("needSendGroupClickEvent", true);
            if (eventParamHelper == null) {
                eventParamHelper = new EventParamHelper(null, NotifyEventReporter.class.getName());
            }
            putFrontierConnect(eventParamHelper);
            // Zero ids are left out of the params, though the event fields below still record them
            // as "0".
            if (groupId != 0) {
                eventParamHelper.put("group_id", groupId);
            }
            if (itemId != 0) {
                eventParamHelper.put("item_id", itemId);
            }
            if (imprId != 0) {
                eventParamHelper.put("impr_id", imprId);
            }
            if (!TextUtils.isEmpty(mediaId)) {
                eventParamHelper.put("media_id", mediaId);
            }
            NotificationViewEvent notificationViewEvent = new NotificationViewEvent();
            notificationViewEvent.mSource = "Notification";
            // Follows the same mapping as setClickSource and also sets the view type. Values 1 and
            // 4 both count as "Notify", and any other msg_from leaves both the params and the type
            // unset.
            if (msgFrom == 1) {
                eventParamHelper.put("enter_from", "click_news_notify");
                eventParamHelper.put("comment_click_by", "click_news_notify");
                notificationViewEvent.mViewNotificationType = "Notify";
            } else if (msgFrom == 2) {
                eventParamHelper.put("enter_from", "click_news_alert");
                eventParamHelper.put("comment_click_by", "click_other");
                notificationViewEvent.mViewNotificationType = "Alert";
            } else if (msgFrom == 3) {
                eventParamHelper.put("enter_from", "click_news_window");
                eventParamHelper.put("comment_click_by", "click_other");
                notificationViewEvent.mViewNotificationType = "Window";
            } else if (msgFrom == 4) {
                eventParamHelper.put("enter_from", "click_news_notify");
                eventParamHelper.put("comment_click_by", "click_news_notify");
                notificationViewEvent.mViewNotificationType = "Notify";
            }
            notificationViewEvent.mHasImage = hasImage;
            notificationViewEvent.mHasImageUrl = hasImageUrl;
            notificationViewEvent.mView = "Notification";
            notificationViewEvent.mAggrType = aggrType;
            notificationViewEvent.mGroupId = String.valueOf(groupId);
            notificationViewEvent.mItemId = String.valueOf(itemId);
            if (!StringUtils.isEmpty(logExtra)) {
                notificationViewEvent.appendExtra(logExtra);
            }
            // needSendGroupClickEvent defaults to true, so the event is skipped only when the
            // bundle explicitly sets it to false.
            if (needSendGroupClickEvent) {
                AsyncEventDispatcher.sendWithContext(context, notificationViewEvent.toEvent(eventParamHelper));
            }
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
    }

    // Copies one string field from json into the helper under paramKey, skipping missing or empty
    // values; failures are reported and never reach the caller.
    public static void putOptString(EventParamHelper eventParamHelper, JSONObject json, String key, String paramKey) {
        try {
            String value = json.optString(key);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            eventParamHelper.put(paramKey, value);
        } catch (Throwable t) {
            CoreUtils.ExceptionReporter.report(t, true, "");
        }
    }

    // Records 1 if FrontierService is initialized and 0 otherwise; the lookup uses require here,
    // unlike the getOrNull lookups elsewhere.
    public static void putFrontierConnect(EventParamHelper eventParamHelper) {
        eventParamHelper.put("frontier_is_connect", ClassRegistry.require(FrontierService.class, 660, 2).isInitialized() ? 1 : 0);
    }

    // Handler factory keyed by msg_from: 1 and 4 share FcmPushEvent, 2 gives AlertPushEvent, 3
    // gives WindowPushEvent, and anything else gives null, which reportNotificationClick treats as
    // "send nothing".
    public static PushHandler createPushHandler(int msgFrom) {
        if (msgFrom == 1 || msgFrom == 4) {
            return new FcmPushEvent();
        }
        if (msgFrom == 2) {
            return new AlertPushEvent();
        }
        if (msgFrom != 3) {
            return null;
        }
        return new WindowPushEvent();
    }

    // Null-guarded entry point that delegates to reportWindowClick.
    public static void onNotifyWindow(Context context, PushMessage pushMessage) {
        if (context == null || pushMessage == null) {
            return;
        }
        reportWindowClick(context, pushMessage);
    }

    // Reports a removed notification using only the Intent. No handler, Uri or MessageExtras is
    // passed, so parseIntentAndReport must resolve message_open_url itself. If that extra is
    // empty, nothing from the Intent is added and the only parameter set here is
    // frontier_is_connect. The result is still sent as a PushEvents.ShowEvent, and all exceptions
    // are swallowed silently.
    public static void reportNotificationDeleted(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            EventParamHelper eventParamHelper = new EventParamHelper(null, NotifyEventReporter.class.getName());
            parseIntentAndReport(context, null, eventParamHelper, intent, null, null);
            putFrontierConnect(eventParamHelper);
            AsyncEvent showEvent = new PushEvents.ShowEvent();
            showEvent.setParams(EventUtils.toParams(eventParamHelper, null));
            AsyncEventDispatcher.sendWithContext(context, showEvent);
        } catch (Exception ignored) {
        }
    }

    // Sends whether music is playing and whether the message is set to auto-hide on show, together
    // with the full detail params for the message.
    public static void reportAutoHide(Context context, PushMessage pushMessage) {
        if (context == null || pushMessage == null) {
            return;
        }
        MediaPlayEvent mediaPlayEvent = new MediaPlayEvent();
        mediaPlayEvent.mMediaPlay = CoreUtils.MediaState.isMusicActive() ? 1 : 0;
        mediaPlayEvent.mIsAutoHide = pushMessage.isAutoHideWhenShow() ? 1 : 0;
        AsyncEventDispatcher.send(mediaPlayEvent.toEvent(buildDetailParams(context, pushMessage)));
    }

    // Adds image and screen fields on top of buildBaseParams. has_image_url is 1 when either the
    // large or the small image URL is non-empty. screen_status uses the wasScreenOn value stored
    // on the message, not the current state.
    public static EventParamHelper buildImageParams(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return null;
        }
        EventParamHelper params = buildBaseParams(context, pushMessage);
        if (params == null) {
            return params;
        }
        try {
            params.put("has_image", pushMessage.hasImage ? 1 : 0);
            params.put("has_image_url", TextUtils.isEmpty(pushMessage.largeImageUrl) && TextUtils.isEmpty(pushMessage.smallImageUrl) ? 0 : 1);
            params.put("screen_status", NotifyUtils.describeSwitch(pushMessage.wasScreenOn));
            params.put("screen_islandscape", ViewUtils.isLandscape(context) ? 1 : 0);
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
        return params;
    }

    // Widest parameter set: base plus image fields, the frontier flag, the current music state, a
    // topic id parsed from the open URL when present, and the message status stored under "sound".
    public static EventParamHelper buildDetailParams(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return null;
        }
        EventParamHelper params = buildImageParams(context, pushMessage);
        putFrontierConnect(params);
        if (params == null) {
            return params;
        }
        try {
            params.put("media_play", CoreUtils.MediaState.isMusicActive() ? 1 : 0);
            String topicId = NotifyUtils.parseTopicId(pushMessage.openUrl);
            if (!TextUtils.isEmpty(topicId)) {
                params.put("topic_id", topicId);
            }
            params.put("sound", pushMessage.status);
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
        return params;
    }

    // The last reported id is kept as the value held by the network monitor from
    // AppServiceProvider and compared against pushMessage.id.
    public static void reportDismissNotify(Context context, PushMessage pushMessage) {
        // Skip the message whose dismissal was already reported
        if (pushMessage == null || context == null || ClassRegistry.getOrNull(AppServiceProvider.class, 474, 1).getNetworkMonitor().getValue().equals(pushMessage.id)) {
            return;
        }
        AutoDismissEvent autoDismissEvent = new AutoDismissEvent();
        autoDismissEvent.mMediaPlay = CoreUtils.MediaState.isMusicActive() ? 1 : 0;
        AsyncEventDispatcher.send(autoDismissEvent.toEvent(buildDetailParams(context, pushMessage)));
        // The id is stored only after sending, and only the most recent one is remembered.
        // Dismissals of A, B, A therefore report A twice, while A, A reports it once.
        ClassRegistry.getOrNull(AppServiceProvider.class, 474, 1).getNetworkMonitor().setValue(Integer.valueOf(pushMessage.id));
    }

    // Reports a window-style show. Params come from buildImageParams, and screen_status is then
    // overwritten with the live screen state, replacing the wasScreenOn value set there.
    public static void reportWindowClick(Context context, PushMessage pushMessage) {
        if (context == null || pushMessage == null) {
            return;
        }
        try {
            AsyncEvent showEvent = new PushEvents.ShowEvent();
            EventParamHelper params = buildImageParams(context, pushMessage);
            putFrontierConnect(params);
            params.put("enter_from", "click_news_window");
            params.put("comment_click_by", "click_other");
            params.put("screen_status", NotifyUtils.describeSwitch(CoreUtils.ScreenState.isScreenOn()));
            showEvent.setParams(EventUtils.toParams(params, null));
            AsyncEventDispatcher.sendWithContext(context, showEvent);
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
    }

    // Sends the app-level (SDK) and system-level notification-enabled switches as 1/0 flags, with
    // base params for the message. The system check uses the context from AppContextHolder, not
    // the context argument.
    public static void reportNotifyStatus(Context context, PushMessage pushMessage) {
        if (context == null || pushMessage == null) {
            return;
        }
        EventParamHelper params = buildBaseParams(context, pushMessage);
        PushEvents.StatusEvent statusEvent = new PushEvents.StatusEvent();
        statusEvent.mAppNotifyStatus = ClassRegistry.getOrNull(ImmersiveVerticalCodeOptConfig.class, 475, 2).isSdkNotificationEnabled() ? 1 : 0;
        statusEvent.mSysNotifyStatus = ClassRegistry.getOrNull(ImmersiveVerticalCodeOptConfig.class, 475, 2).isSystemNotificationEnabled(AppContextHolder.getInstance().getContext()) ? 1 : 0;
        statusEvent.setParams(EventUtils.toParams(params, null));
        AsyncEventDispatcher.send(statusEvent);
    }

    // Shared base for the PushMessage reporters; message_id is filled from mRuleId and item_id is
    // parsed from the open URL. If a put throws, the exception is reported and the partly filled
    // helper is still returned. Null comes back only for a null message or if the helper cannot be
    // created.
    public static EventParamHelper buildBaseParams(Context context, PushMessage pushMessage) {
        EventParamHelper eventParamHelper = null;
        if (pushMessage == null) {
            return null;
        }
        try {
            eventParamHelper = new EventParamHelper(null, NotifyPushReceiver.class.getName());
            eventParamHelper.put("group_id", pushMessage.groupId);
            eventParamHelper.put("is_local_push", pushMessage.isFromLocalPull() ? 1 : 0);
            eventParamHelper.put("is_delay_show", pushMessage.isFromDelayShow() ? 1 : 0);
            eventParamHelper.put("impr_id", pushMessage.imprId);
            eventParamHelper.put("is_dark_model", DarkModeChecker.INSTANCE.nightModeCode(context));
            eventParamHelper.put("item_id", NotifyUtils.parseItemId(pushMessage.openUrl));
            eventParamHelper.put("message_id", pushMessage.mRuleId);
            eventParamHelper.put("push_article_class", pushMessage.mPushArticleClass);
            eventParamHelper.put("push_article_type", pushMessage.mPushArticleType);
            eventParamHelper.put("push_log_pb", pushMessage.mPushLogPb);
            eventParamHelper.put("is_long_words", NotifyDisplayHelper.INSTANCE.isLongText(pushMessage) ? 1 : 0);
            eventParamHelper.put("push_show_style", NotifyDisplayHelper.INSTANCE.getStyleName(pushMessage));
            eventParamHelper.put("push_open_url_path", NotifyUtils.getUriPath(pushMessage.openUrl));
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
        return eventParamHelper;
    }

    // Reports a notification that failed to show. failType "alert_not_show" is tagged with the
    // alert click source; any other value, including null, is tagged as a notification.
    public static void reportNotifyFailed(Context context, PushMessage pushMessage, String failType) {
        if (context == null || pushMessage == null) {
            return;
        }
        EventParamHelper params = buildBaseParams(context, pushMessage);
        putFrontierConnect(params);
        if ("alert_not_show".equals(failType)) {
            params.put("enter_from", "click_news_alert");
            params.put("comment_click_by", "click_other");
        } else {
            params.put("enter_from", "click_news_notify");
            params.put("comment_click_by", "click_news_notify");
        }
        PushEvents.FailEvent failEvent = new PushEvents.FailEvent();
        // Duration is the time since NotifyManager.getScreenOnTime(), truncated to whole seconds
        // and narrowed to int; 125,400 ms elapsed gives 125.
        long screenOnTime = NotifyManager.getInstance().getScreenOnTime();
        failEvent.screenOnDuration = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - screenOnTime);
        failEvent.mFailType = failType;
        failEvent.setParams(EventUtils.toParams(params, null));
        AsyncEventDispatcher.send(failEvent);
    }

    // A BadgeFailEvent is used when the badge was not shown. In both cases the event is converted
    // to a PushEvents.BadgeResult, given the count and a 1/0 success flag, and sent.
    public static void reportBadgeNumber(Context context, PushMessage pushMessage, boolean showSuccess) {
        if (context == null || pushMessage == null) {
            return;
        }
        BadgeEvent badgeEvent = showSuccess ? new BadgeEvent() : new BadgeFailEvent();
        badgeEvent.mBadgeNumber = pushMessage.badgeCount;
        badgeEvent.mFromLocalPull = pushMessage.isFromLocalPull() ? 1 : 0;
        badgeEvent.appendExtra(pushMessage.pushExtra);
        EventParamHelper params = buildBaseParams(context, pushMessage);
        PushEvents.BadgeResult badgeResult = (PushEvents.BadgeResult) badgeEvent.toEvent(params);
        putFrontierConnect(params);
        badgeResult.badgeNumber = pushMessage.badgeCount;
        // Updates the shared counter read by getBadgeNumber, even when showSuccess is false.
        badgeNumber = pushMessage.badgeCount;
        badgeResult.showSuccess = showSuccess ? 1 : 0;
        AsyncEventDispatcher.send(badgeResult);
    }

    // Reports a push dropped by filtering; both filter type strings must be non-empty or nothing
    // is sent. pushFilterType goes on the event, and filterType goes into the params as
    // filter_type.
    public static void reportFilterPush(Context context, PushMessage pushMessage, String pushFilterType, String filterType) {
        if (context == null || pushMessage == null || TextUtils.isEmpty(pushFilterType) || TextUtils.isEmpty(filterType)) {
            return;
        }
        PushFilterEvent pushFilterEvent = new PushFilterEvent();
        pushFilterEvent.mGroupId = String.valueOf(pushMessage.groupId);
        pushFilterEvent.mFromLocalPull = pushMessage.isFromLocalPull() ? 1 : 0;
        pushFilterEvent.mPushFilterType = pushFilterType;
        pushFilterEvent.mMessageId = String.valueOf(pushMessage.mRuleId);
        pushFilterEvent.mPushArticleType = pushMessage.mPushArticleType;
        pushFilterEvent.mPushArticleClass = pushMessage.mPushArticleClass;
        pushFilterEvent.mImprId = String.valueOf(pushMessage.imprId);
        pushFilterEvent.mItemId = String.valueOf(NotifyUtils.parseItemId(pushMessage.openUrl));
        pushFilterEvent.appendExtra(pushMessage.pushExtra);
        EventParamHelper params = buildBaseParams(context, pushMessage);
        putFrontierConnect(params);
        params.put("filter_type", filterType);
        AsyncEventDispatcher.send(pushFilterEvent.toEvent(params));
    }

    // Sends a cause/at diagnostic for a message, tagging the click source from msgFrom through
    // setClickSource; a null message sends nothing.
    public static void reportCauseAt(Context context, PushMessage pushMessage, String at, String cause, int msgFrom) {
        if (pushMessage != null) {
            CauseEvent causeEvent = new CauseEvent();
            causeEvent.mCause = cause;
            causeEvent.mAt = at;
            EventParamHelper params = buildImageParams(context, pushMessage);
            params.put("cause", cause);
            params.put("at", at);
            setClickSource(params, msgFrom);
            AsyncEventDispatcher.send(causeEvent.toEvent(params));
        }
    }

    // Copies the identifying push extras from a click or delete Intent onto whichever of the
    // carrier, MessageExtras and helper are non-null. It proceeds only if a target Uri exists,
    // taken from uri or else parsed from message_open_url. That Uri acts only as a gate and is not
    // read further. Missing extras default to 0, false or null.
    public static void parseIntentParams(Context context, PushEventCarrier pushEventCarrier, EventParamHelper eventParamHelper, Intent intent, Uri uri, MessageExtras messageExtras) {
        if (intent == null || context == null) {
            return;
        }
        try {
            String openUrl = intent.getStringExtra("message_open_url");
            Uri targetUri = null;
            // A given uri takes priority over the extra. Parse failures are swallowed and then end
            // the method through the null check below.
            if (uri == null && !TextUtils.isEmpty(openUrl)) {
                try {
                    targetUri = Uri.parse(openUrl);
                } catch (Throwable ignored) {
                }
            } else {
                targetUri = uri;
            }
            if (targetUri == null) {
                return;
            }
            int msgFrom = intent.getIntExtra("msg_from", -1);
            long groupId = intent.getLongExtra("message_group_id", 0L);
            // item_id is derived from the open URL string extra, not from the resolved Uri.
            long itemId = NotifyUtils.parseItemId(intent.getStringExtra("message_open_url"));
            long imprId = intent.getLongExtra("message_impr_id", 0L);
            long ruleId = intent.getLongExtra("message_rule_id", 0L);
            boolean fromLocalPull = intent.getBooleanExtra("message_is_local_pull", false);
            boolean fromDelayShow = intent.getBooleanExtra("message_is_delay_show", false);
            String pushExtra = intent.getStringExtra("message_push_extra");
            String articleClass = intent.getStringExtra("push_article_class");
            String articleType = intent.getStringExtra("push_article_type");
            String logPb = intent.getStringExtra("push_log_pb");
            if (pushEventCarrier != null) {
                pushEventCarrier.mGroupId = String.valueOf(groupId);
                pushEventCarrier.mFromLocalPull = fromLocalPull ? 1 : 0;
                pushEventCarrier.mMessageId = String.valueOf(ruleId);
                pushEventCarrier.mPushArticleClass = articleClass;
                pushEventCarrier.mPushArticleType = articleType;
                pushEventCarrier.mImprId = String.valueOf(imprId);
                pushEventCarrier.mItemId = String.valueOf(itemId);
                pushEventCarrier.appendExtra(pushExtra);
            }
            if (messageExtras != null) {
                messageExtras.mFromLocalPull = fromLocalPull;
                messageExtras.mFromDelayShow = fromDelayShow;
            }
            if (eventParamHelper != null) {
                setClickSource(eventParamHelper, msgFrom);
                eventParamHelper.put("group_id", groupId);
                eventParamHelper.put("is_local_push", fromLocalPull ? 1 : 0);
                eventParamHelper.put("impr_id", imprId);
                eventParamHelper.put("item_id", itemId);
                eventParamHelper.put("message_id", ruleId);
                eventParamHelper.put("push_article_class", articleClass);
                eventParamHelper.put("push_article_type", articleType);
                eventParamHelper.put("push_log_pb", logPb);
            }
        } catch (Exception e) {
            CoreUtils.ExceptionReporter.report(e, true, "");
        }
    }

    // Extends parseIntentParams with image flags, delay-show, the current screen and orientation
    // state, and the optional PushEventIntentParam display fields. The same Uri gate is applied
    // first, so with no uri argument and an empty message_open_url nothing is filled. The resolved
    // Uri is then passed down so parseIntentParams does not parse it again. All exceptions are
    // swallowed silently.
    public static void parseIntentAndReport(Context context, PushHandler pushHandler, EventParamHelper eventParamHelper, Intent intent, Uri uri, MessageExtras messageExtras) {
        if (intent == null || context == null) {
            return;
        }
        try {
            String openUrl = intent.getStringExtra("message_open_url");
            Uri targetUri = null;
            if (uri == null && !TextUtils.isEmpty(openUrl)) {
                try {
                    targetUri = Uri.parse(openUrl);
                } catch (Throwable ignored) {
                }
            } else {
                targetUri = uri;
            }
            if (targetUri == null) {
                return;
            }
            // The PushHandler is passed where a PushEventCarrier is expected, so the handler
            // receives the ids and extras as well as the fields set below.
            parseIntentParams(context, pushHandler, eventParamHelper, intent, targetUri, messageExtras);
            boolean hasImage = intent.getBooleanExtra("has_image", false);
            boolean hasImageUrl = intent.getBooleanExtra("has_image_url", false);
            boolean fromLocalPull = intent.getBooleanExtra("message_is_local_pull", false);
            boolean fromDelayShow = intent.getBooleanExtra("message_is_delay_show", false);
            boolean screenOn = CoreUtils.ScreenState.isScreenOn();
            boolean isLandscape = ViewUtils.isLandscape(context);
            // When this parcelable is absent from the Intent, the three display-style fields are
            // left out of the params.
            PushEventIntentParam pushEventIntentParam = (PushEventIntentParam) intent.getParcelableExtra("key_push_event_intent_params");
            if (pushEventIntentParam != null) {
                eventParamHelper.put("is_long_words", pushEventIntentParam.isLongWords() ? 1 : 0);
                eventParamHelper.put("push_show_style", pushEventIntentParam.getShowStyle());
                eventParamHelper.put("push_open_url_path", pushEventIntentParam.getOpenUrlPath());
            }
            if (messageExtras != null) {
                messageExtras.mFromLocalPull = fromLocalPull;
                messageExtras.mFromDelayShow = fromDelayShow;
            }
            // Screen state and orientation are sampled at the moment this method runs, when the
            // click or delete is handled, not when the notification was posted.
            if (pushHandler != null) {
                pushHandler.mHasImage = hasImage;
                pushHandler.mHasImageUrl = hasImageUrl;
                pushHandler.mFromLocalPull = fromLocalPull ? 1 : 0;
                pushHandler.mFromDelayShow = fromDelayShow ? 1 : 0;
                pushHandler.mScreenStatus = NotifyUtils.describeSwitch(screenOn);
                pushHandler.mScreenIsLandScape = isLandscape;
            }
            if (eventParamHelper != null) {
                eventParamHelper.put("is_local_push", fromLocalPull ? 1 : 0);
                eventParamHelper.put("is_delay_show", fromDelayShow ? 1 : 0);
                eventParamHelper.put("has_image", hasImage ? 1 : 0);
                eventParamHelper.put("has_image_url", hasImageUrl ? 1 : 0);
                eventParamHelper.put("screen_status", NotifyUtils.describeSwitch(screenOn));
                eventParamHelper.put("screen_islandscape", isLandscape ? 1 : 0);
            }
        } catch (Exception ignored) {
        }
    }
}
