/*
 * Models one push message as Gson-keyed fields, with parseFromJson filling them from the push JSON
 * and its nested extra_str object and falling back to a default for each absent key. parseFromJson
 * reads open_url first, then derives pushViewType and logExtra from its query through the static
 * URI helpers. It maps the type and priority strings to ints and parses the color strings last.
 * copy and safeCopy return a field-by-field clone whose mMessageExtras points to a new
 * MessageExtras built from the old one, so flags set on the copy's extras object do not land on
 * the original's. The extras-backed getters treat a null mMessageExtras as false.
 */
package com.ss.android.application.app.notify.model;

import android.app.Notification;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.application.app.notify.config.NotificationConfigurator;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PushMessage implements Cloneable {
    public static final transient String TAG = "b";
    @SerializedName("text")
    public String text;
    @SerializedName("title")
    public String title;
    /**
     * parseFromJson fills this through toIntId, so only the low 32 bits of the JSON id are kept.
     */
    @SerializedName("id")
    public int id;
    /**
     * Code from typeFromString: channel 1, badge 2, user 3, joke 4, unknown -1, and anything else
     * 0, including the article default used when the key is absent.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("rid64")
    public long imprId;

    @SerializedName("open_url")
    public String openUrl;
    /**
     * parseFromJson defaults this to 1 when the key is absent, so isPassThrough is true unless the
     * payload sends 0.
     */
    @SerializedName("pass_through")
    public int passThrough;

    @SerializedName("preload_article")
    public int preloadArticle;

    @SerializedName("message_rule_id")
    public long mRuleId;

    public boolean isPassThrough() {
        return passThrough != 0;
    }

    @SerializedName("message_extras")
    public MessageExtras mMessageExtras;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy so that clone also replaces mMessageExtras instead of sharing it.
        return copy();
    }

    public PushMessage copy() throws CloneNotSupportedException {
        // super.clone copies every field by value, so strings and other references stay shared
        // with this message; only mMessageExtras is swapped for a new instance on the next line.
        Object result = super.clone();
        ((PushMessage) result).mMessageExtras = new MessageExtras(mMessageExtras);
        return (PushMessage) result;
    }

    // state which is true only when message from local pull
    public boolean isFromLocalPull() {
        return mMessageExtras != null && mMessageExtras.mFromLocalPull;
    }

    /**
     * A floating window is not shown for a message whose drag-down is disabled.
     */
    public boolean isFloatWindowBlocked() {
        // Passes this whole message to NotificationConfigurator, which makes the decision.
        return NotificationConfigurator.shouldDisableDragDown(this);
    }

    public boolean isFromDelayShow() {
        return mMessageExtras != null && mMessageExtras.mFromDelayShow;
    }

    @SerializedName("log_extra")
    public String logExtra;

    @SerializedName("group_id_str")
    public long groupId;

    @SerializedName("push_extra")
    public String pushExtra;

    /**
     * led params
     */
    @SerializedName("led")
    public boolean useLed;
    @SerializedName("led_on")
    public int ledOn = 1000;
    @SerializedName("led_off")
    public int ledOff = 2500;
    @SerializedName("led_color")
    public int ledColor = Color.BLUE;
    /**
     * Integer.MAX_VALUE marks a color that was not given; parseFromJson replaces it only when the
     * matching color string is non-empty and Color.parseColor accepts it.
     */
    @SerializedName("bg_color")
    public int bgColor = Integer.MAX_VALUE;
    @SerializedName("title_color")
    public int titleColor = Integer.MAX_VALUE;
    @SerializedName("text_color")
    public int textColor = Integer.MAX_VALUE;

    /**
     * parseFromJson sets this from the top-level sound int, true when the value is above 0 or the
     * key is absent.
     */
    @SerializedName("sound")
    public boolean useSound = true;
    @SerializedName("use_app_name_for_empty_title")
    public int useAppNameForEmptyTitle = 1;

    @SerializedName("filter")
    public int filter;

    //是否是夜间模式
    @SerializedName("is_dark_mode")
    public int isDarkMode;

    //强制使用原生推送样式
    @SerializedName("force_use_native_style")
    public boolean forceUseNativeStyle;

    // extra string
    @SerializedName("bg_color_s")
    public String bgColorStr = " ";

    // extra string
    @SerializedName("title_color_s")
    public String titleColorStr = " ";

    // extra string
    @SerializedName("content_color_s")
    public String textColorStr = " ";

    /**
     * extra large image
     */
    @SerializedName("large_image_url")
    public String largeImageUrl;

    /**
     * 是否存在图片
     */
    @SerializedName("has_image")
    public boolean hasImage;

    /**
     * extra small image
     */
    @SerializedName("small_image_url")
    public String smallImageUrl;

    /**
     * Stays -1 when parseFromJson finds no badge key.
     */
    @SerializedName("badge") //未读消息数
    public int badgeCount = -1;

    /**
     * Held in milliseconds: parseFromJson receives seconds, so lightup 1.5 becomes 1500.
     */
    @SerializedName("lightup") //lightup时长
    public int lightUpScreenDuration = 0;

    /**
     * parseFromJson sets PRIORITY_MAX whenever auto_hide is positive, ignoring the priority key in
     * that case.
     */
    @SerializedName("priority") // int（≥2：max；≥1：high；≥0：default;≥-1：low;≥-2：min;<-2:none）
    public int priority = Notification.PRIORITY_DEFAULT;

    //是否要震动
    @SerializedName("vibrate")
    public boolean useVibrate = true;

    @SerializedName("imprft")
    public boolean enableImprFilter = false;

    @SerializedName("alertft")
    public boolean alertft = false;

    // auto_hide
    @SerializedName("auto_hide")
    public boolean autoHide = false;

    //alert2notify
    @SerializedName("alert2notify")
    public boolean alert2notify = false;

    //small_image_timeout
    @SerializedName("small_image_timeout")
    public double smallImageTimeout;

    @SerializedName("style")
    public int style = 0;

    @SerializedName("disable_drag_down")
    public boolean disableDragDown = false;

    //悬浮窗口
    @SerializedName("is_floating_mode")
    public boolean isFloatingMode;
    /**
     * When floating_window_mode is absent, parseFromJson derives it from is_floating_mode, giving
     * 1 for true and 0 for false.
     */
    @SerializedName("floating_window_mode")
    public int floatWindowMode;
    @SerializedName("floating_window_style")
    public int mFloatingWindowStyle;
    @SerializedName("show_large_image")
    public boolean showLargeImage;

    //push_display_style
    @SerializedName("push_display_style_right")
    public int pushDisplayRightImageStyle;

    @SerializedName("push_article_class")
    public String mPushArticleClass = null;

    @SerializedName("push_article_type")
    public String mPushArticleType = null;

    @SerializedName("is_video")
    public boolean isVideo;

    @SerializedName("was_screen_on")
    public boolean wasScreenOn;

    @SerializedName("duration")
    public int videoDuration;

    @SerializedName("is_show_video_style")
    public boolean showVideoStyle;

    @SerializedName("show_origin_scale_image")
    public boolean showOriginScaleImage;

    @SerializedName("delay_show_strategy_type")
    public int delayShowStrategyType;//推送延时展露策略类型

    @SerializedName("delay_show_interval")
    public long delayShowInterval;//推送延时展露间隔

    @SerializedName("delay_show_timeout")
    public long delayShowTimeout;//推送延时统计超时

    @SerializedName("delay_show_type")
    public long delayShowType;//推送延时统计类型
    public String status = "failed";

    @SerializedName("disable_logo_icon")
    public boolean disableSmallLogoIcon;//push不展示app icon

    @SerializedName("small_image_large_style")
    public int mSmallImageLargeStyle;

    @SerializedName("disable_landscape_dragdown")
    public boolean mDisableLandscapeDragdown;

    @SerializedName("sound_type")
    public String mSoundType;

    @SerializedName("media_id")
    public long mMediaId;

    @SerializedName("show_right_button")
    public int mShowRightButton;

    @SerializedName("abstract")
    public String mAbstract;

    @SerializedName("show_abstract")
    public int mShowAbstract;

    @SerializedName("abstract_line_num")
    public int mAbstractLineNum;

    @SerializedName("enable_content_marquee")
    public int mEnableContentMarquee; //是否开启内容跑马灯

    @SerializedName("enable_abstract_marquee")
    public int mEnableAbstractMarquee; //是否开启摘要跑马灯

    @SerializedName("article_source")
    public String mArticleSource;   //文章源

    @SerializedName("push_log_pb")
    public String mPushLogPb;   //push相关信息

    @SerializedName("logo_icon_position")
    public int mLogoIconPosition; //logo icon 是否支持内容左让

    @SerializedName("custom_content_text_size")
    public int mCustomContentTextSize;

    @SerializedName("push_style")
    public int mPushStyle;

    @SerializedName("avatar_image_url")
    public String mAvatarUrl;

    @SerializedName("match_end")
    public boolean mMatchFinish;

    @SerializedName("push_display_style_new")
    public int mPushDisplayStyleNew;

    @SerializedName("is_trends")
    public boolean isTrends;

    /**
     * The defaults parseFromJson applies to these three are 2, 5 and 30 minutes.
     */
    @SerializedName("check_old_keep_count")
    public int mCheckOldKeepCount;

    @SerializedName("check_old_max_count")
    public int mCheckOldMaxCount;

    @SerializedName("check_old_fresh_period") // 分钟
    public int mCheckOldFreshPeriodMinute;

    @SerializedName("is_ugc_campaign")
    public boolean isUGCCampaign;

    @SerializedName("push_view")
    public String pushViewType;

    @SerializedName("transit_page_schema")
    public String transitPageSchema;

    /**
     * PRIORITY_LOW is -1, so both low (-1) and min (-2) count as low priority, while default (0)
     * does not.
     */
    public boolean isLowPriority() {
        return priority <= Notification.PRIORITY_LOW;
    }

    /**
     * Prefers the large image and falls back to the small one, which may itself be empty or null.
     */
    public String getImageUrl() {
        return !StringUtils.isEmpty(largeImageUrl) ? largeImageUrl : smallImageUrl;
    }

    public boolean isAutoHideWhenShow() {
        return mMessageExtras != null && mMessageExtras.isAutoHideWhenShow;
    }

    /**
     * Returns null if copying throws, after reporting the throwable, so callers must handle a null
     * result.
     */
    public PushMessage safeCopy() {
        PushMessage message = null;
        try {
            message = copy();
        } catch (Throwable t) {
            ExceptionReporter.ensureNotReachHere(t, true, "");
        }
        return message;
    }

    public boolean hasImageUrl() {
        return !StringUtils.isEmpty(largeImageUrl) || !StringUtils.isEmpty(smallImageUrl);
    }

    /**
     * A plain narrowing cast: 4294967297 becomes 1 and 2147483648 becomes -2147483648.
     */
    private int toIntId(long save) {
        //noinspection UnnecessaryLocalVariable
        int ret = (int) save;
        return ret;
    }

    /**
     * Exact, case-sensitive match; a null type is false rather than an error.
     */
    public static boolean isInteractionType(String pushViewType) {
        return "interaction".equals(pushViewType);
    }

    public boolean isInteractionView() {
        return isInteractionType(pushViewType);
    }

    /**
     * Returns null for a null uri or an absent parameter; getQueryParameter throws for
     * non-hierarchical URIs such as mailto:, and that case is swallowed, also giving null.
     */
    public static String getLogExtra(Uri uri) {
        if (uri == null) {
            return null;
        }
        String logExtra = null;
        try {
            logExtra = uri.getQueryParameter("log_extra");
        } catch (Throwable ignore) {
        }

        return logExtra;
    }

    public static String getPushView(Uri uri) {
        String defaultViewType = "common_push";
        if (uri == null) {
            return defaultViewType;
        }

        // Starting from the default means a throwing lookup still leaves a usable value.
        String result = defaultViewType;
        try {
            result = uri.getQueryParameter("push_view");
        } catch (Throwable ignore) {
        }

        // getQueryParameter returns null for a missing key, which this empty check also catches.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        return defaultViewType;
    }

    /**
     * A null or empty URL returns common_push without parsing; otherwise getPushView supplies its
     * own fallbacks.
     */
    public static String getPushViewFromUrl(String openUrl) {

        if (TextUtils.isEmpty(openUrl)) {
            return "common_push";
        }

        String result = "common_push";

        try {
            result = getPushView(Uri.parse(openUrl));
        } catch (Throwable ignore) {
        }

        return result;
    }

    /**
     * A null or empty URL returns null without parsing; any throwable from parsing is swallowed
     * and also yields null.
     */
    public static String getLogExtraFromUrl(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return null;
        }

        String result = null;
        try {
            result = PushMessage.getLogExtra(Uri.parse(openUrl));
        } catch (Throwable ignore) {
        }

        return result;
    }

    /**
     * A null string is ignored; malformed JSON throws in the JSONObject constructor and is
     * reported, leaving all fields unchanged, while a throw inside parseFromJson leaves the fields
     * set before it.
     */
    public void parseFromJsonString(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);

            parseFromJson(jsonObj);
        } catch (Throwable t) {
            ExceptionReporter.ensureNotReachHere(t, true, "");
        }
    }

    /**
     * Overwrites nearly every serialized field in place; json must not be null, since the first
     * read would throw. Absent string keys become empty strings through optString.
     */
    public void parseFromJson(JSONObject json) {
        text = json.optString("text");
        title = json.optString("title");
        mRuleId = json.optLong("message_rule_id", 0L);
        id = toIntId(json.optLong("id", 0));
        // The article default has no case in typeFromString, so a missing type gives 0.
        String typeStr = json.optString("type", "article");
        type = typeFromString(typeStr);

        passThrough = json.optInt("pass_through", 1);

        imprId = json.optLong("rid64", 0);
        openUrl = json.optString("open_url");
        // Both derived fields need openUrl to be assigned first.
        pushViewType = PushMessage.getPushViewFromUrl(openUrl);
        logExtra = PushMessage.getLogExtraFromUrl(openUrl);
        // filter defaults to 1 when the key is absent.
        filter = json.optInt("filter", 1);
        useSound = json.optInt("sound", 1) > 0;
        isDarkMode = json.optInt("is_dark_mode", 0);
        forceUseNativeStyle = json.optBoolean("force_use_native_style", false);
        JSONObject extraBody;
        // Any exception here leaves extraBody empty, so every extra field below takes its default.
        // A missing extra_str reads as an empty string, which JSONObject rejects, and a
        // non-numeric group_id_str throws before extra_str is read.
        try {
            groupId = Long.parseLong(json.optString("group_id_str", "0"));
            // Stores a one-key JSON string, e.g. {"Impr Id":42} for imprId 42.
            pushExtra = String.valueOf(new JSONObject().put("Impr Id", imprId));

            String extraStr = json.optString("extra_str");
            extraBody = new JSONObject(extraStr);
        } catch (Exception e) {
            extraBody = new JSONObject();
        }

        //preloadArticle是1则为预加载
        preloadArticle = extraBody.optInt("preload_article", 0);

        useAppNameForEmptyTitle = extraBody.optInt("use_app_name_for_empty_title", 1);
        // optString gives an empty string for an absent key, replacing the single-space field
        // default; the color block at the end skips empty strings.
        bgColorStr = extraBody.optString("bg_color_s");
        titleColorStr = extraBody.optString("title_color_s");
        textColorStr = extraBody.optString("content_color_s");

        largeImageUrl = extraBody.optString("large_image_url");
        smallImageUrl = extraBody.optString("small_image_url");

        isFloatingMode = extraBody.optBoolean("is_floating_mode", false);
        pushDisplayRightImageStyle = extraBody.optInt("push_display_style_right", -1);
        // Must follow the isFloatingMode read, because its default comes from that value.
        floatWindowMode = extraBody.optInt("floating_window_mode", isFloatingMode ? 1 : 0);
        mFloatingWindowStyle = extraBody.optInt("floating_window_style", 1);

        showLargeImage = extraBody.optBoolean("show_large_image", false);

        badgeCount = extraBody.optInt("badge", -1);
        // Seconds to milliseconds, truncated: 0.0015 becomes 1, and a missing key gives 0.
        lightUpScreenDuration = (int) (extraBody.optDouble("lightup", 0) * 1000); //传过来秒，转化
        useVibrate = extraBody.optInt("vibrate", 1) > 0;
        // Flags read with a -1 default are false when absent; only a positive value turns them on.
        useLed = extraBody.optInt("led", -1) > 0;
        enableImprFilter = extraBody.optInt("imprft", -1) > 0;
        alertft = extraBody.optInt("alertft", -1) > 0;
        autoHide = extraBody.optInt("auto_hide", -1) > 0;
        // autoHide forces PRIORITY_MAX, so the priority key is read only when autoHide is false.
        if (autoHide) {//自动隐藏时使用最高级别
            priority = priorityFromString("max");
        } else {
            // Unrecognized strings map to 0 in priorityFromString.
            priority = priorityFromString(extraBody.optString("priority", "default"));
        }
        alert2notify = extraBody.optInt("alert2notify", -1) > 0;
        smallImageTimeout = extraBody.optDouble("small_image_timeout", -1);
        style = extraBody.optInt("style", 0);
        isVideo = extraBody.optInt("is_video", -1) > 0;
        videoDuration = extraBody.optInt("duration", -1);
        showVideoStyle = extraBody.optInt("is_show_video_style", -1) > 0;
        showOriginScaleImage = extraBody.optInt("show_origin_scale_image", -1) > 0;
        delayShowStrategyType = extraBody.optInt("delay_show_strategy_type", 0);
        // Defaults are an interval of 2, a timeout of -1 and strategy and type 0.
        delayShowInterval = extraBody.optLong("delay_show_interval", 2L);
        // 不超时
        delayShowTimeout = extraBody.optLong("delay_show_timeout", -1);
        delayShowType = extraBody.optInt("delay_show_type", 0);
        disableSmallLogoIcon = extraBody.optInt("disable_logo_icon", 0) > 0;
        mDisableLandscapeDragdown = extraBody.optInt("disable_landscape_dragdown", 0) > 0;
        mSoundType = extraBody.optString("sound_type");

        mPushArticleClass = extraBody.optString("push_article_class");
        mPushArticleType = extraBody.optString("push_article_type");

        mSmallImageLargeStyle = extraBody.optInt("small_image_large_style", -1);

        mMediaId = extraBody.optLong("media_id", 0L);

        mShowRightButton = extraBody.optInt("show_right_button", 0);

        mAbstract = extraBody.optString("abstract");

        mShowAbstract = extraBody.optInt("show_abstract", -1);
        mAbstractLineNum = extraBody.optInt("abstract_line_num", 1);

        mEnableContentMarquee = extraBody.optInt("enable_content_marquee", -1);
        mEnableAbstractMarquee = extraBody.optInt("enable_abstract_marquee", -1);

        mArticleSource = extraBody.optString("article_source");
        mPushLogPb = extraBody.optString("push_log_pb");

        mLogoIconPosition = extraBody.optInt("logo_icon_position", 0);
        mCustomContentTextSize = extraBody.optInt("custom_content_text_size", -1);

        mPushStyle = extraBody.optInt("push_style", -1);
        mAvatarUrl = extraBody.optString("avatar_image_url");

        // optBoolean with no fallback gives false when the key is absent.
        mMatchFinish = extraBody.optBoolean("match_end");

        mPushDisplayStyleNew = extraBody.optInt("push_display_style_new", -1);

        isTrends = extraBody.optBoolean("is_trends", false);

        mCheckOldKeepCount = extraBody.optInt("check_old_keep_count", 2);
        mCheckOldMaxCount = extraBody.optInt("check_old_max_count", 5);
        mCheckOldFreshPeriodMinute = extraBody.optInt("check_old_fresh_period", 30);

        isUGCCampaign = extraBody.optBoolean("is_ugc_campaign", false);
        transitPageSchema = extraBody.optString("transit_page_schema");
        // Runs after the color strings are assigned. An unparseable string throws at that color
        // and is reported, so colors parsed before it keep their new values and later ones keep
        // their previous values.
        try {
            // color
            if (bgColorStr != null && bgColorStr.length() > 0) {
                bgColor = Color.parseColor(bgColorStr);
            }
            if (titleColorStr != null && titleColorStr.length() > 0) {
                titleColor = Color.parseColor(titleColorStr);
            }
            if (textColorStr != null && textColorStr.length() > 0) {
                textColor = Color.parseColor(textColorStr);
            }
        } catch (Exception e) {
            ExceptionReporter.ensureNotReachHere(e, true, "");
        }
    }

    /**
     * Case-sensitive; any unmatched string, such as HIGH, returns 0, which is the value of
     * PRIORITY_DEFAULT. A null string throws NullPointerException from the switch.
     */
    public static int priorityFromString(String str) {
        int value = 0;
        switch (str) {
            case "low":
                value = Notification.PRIORITY_LOW;
                break;
            case "high":
                value = Notification.PRIORITY_HIGH;
                break;
            case "max":
                value = Notification.PRIORITY_MAX;
                break;
            case "min":
                value = Notification.PRIORITY_MIN;
                break;
            case "default":
                value = Notification.PRIORITY_DEFAULT;
                break;
        }
        return value;
    }

    /**
     * Lowercases first, so Channel and CHANNEL both give 1; unmatched strings give 0, and a null
     * string throws on toLowerCase.
     */
    public static int typeFromString(String str) {
        int value = 0;
        final String lowerStr = str.toLowerCase();

        switch (lowerStr) {
            case "channel":
                value = 1;
                break;
            case "badge":
                value = 2;
                break;
            case "user":
                value = 3;
                break;
            case "joke":
                value = 4;
                break;
            case "unknown":
                value = -1;
                break;
        }

        return value;
    }

    /**
     * Creates MessageExtras on first use so the flag can be set even on a message parsed without
     * extras.
     */
    public void setAutoHideWhenShow(boolean v) {
        if (mMessageExtras == null) {
            mMessageExtras = new MessageExtras();
        }
        mMessageExtras.isAutoHideWhenShow = v;
    }

}
