/*
 * Wraps one JSONObject and reads a key from it on every call, so nothing is cached or validated up
 * front and each getter's answer follows the object as it stands. The constructor keeps the
 * caller's object itself, so the caller's later edits show through, and a null becomes an empty
 * object, leaving every getter at its fallback. Booleans and ints come from org.json's opt
 * methods, which also accept matching strings, so "true" gives true and "30" gives 30.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host's LuckyCat switches and addresses, read from the JSON the host hands in under snake_case
 * keys; a missing key gives false, 0, "" or null.
 */
public class AppConfig {
    /**
     * Never null after construction, which lets every getter skip a null check.
     */
    private final JSONObject json;

    public AppConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public boolean isPopupEnabled() {
        return json.optBoolean("popup_enabled");
    }

    public boolean isHostEnabled() {
        return json.optBoolean("host_enabled");
    }

    /**
     * Unlike the boolean, int and string getters, this returns null, not an empty array, when the
     * key is missing or holds something other than an array, so callers must check.
     */
    public JSONArray getBridgeApis() {
        return json.optJSONArray("bridge_apis");
    }

    /**
     * Gives 0 when the key is missing; a value of 2.9 is cut to 2, and a non-numeric string also
     * gives 0, so 0 cannot be told apart from an absent key.
     */
    public int getPollInterval() {
        return json.optInt("poll_interval");
    }

    public boolean isPollEnabled() {
        return json.optBoolean("poll_enabled");
    }

    public int getRetryCount() {
        return json.optInt("retry_count");
    }

    public boolean isShowTaskTab() {
        return json.optBoolean("show_task_tab");
    }

    public boolean isEnableAutoLogin() {
        return json.optBoolean("enable_auto_login");
    }

    /**
     * Falls back to an empty string, never null, when the key is missing; a number stored under
     * the key comes back as text, so 1 gives "1".
     */
    public String getDefaultTab() {
        return json.optString("default_tab", "");
    }

    public boolean isEnableTabPreload() {
        return json.optBoolean("enable_tab_preload");
    }

    public boolean isEnableCustomTab() {
        return json.optBoolean("enable_custom_tab");
    }

    public boolean isEnablePreload() {
        return json.optBoolean("enable_preload");
    }

    public boolean isEnablePedometer() {
        return json.optBoolean("enable_pedometer");
    }

    public boolean isEnableRedDot() {
        return json.optBoolean("enable_red_dot");
    }

    public boolean isEnablePopUpDialog() {
        return json.optBoolean("enable_pop_up_dialog");
    }

    public boolean isEnableProfitRemindDialog() {
        return json.optBoolean("enable_profit_remind_dialog");
    }

    public String getRedPacketDialogDefaultData() {
        return json.optString("red_packet_dialog_default_data", "");
    }

    public boolean isEnableWebViewTimeOut() {
        return json.optBoolean("enable_web_view_time_out");
    }

    public boolean isForceDependBigRedPacketData() {
        return json.optBoolean("force_depend_big_red_packet_data");
    }

    public boolean isBigRedPacketDependDid() {
        return json.optBoolean("big_red_packet_depend_did");
    }

    public boolean isShowRedPacket() {
        return json.optBoolean("show_red_packet");
    }

    public boolean isBigRedPacketDependIid() {
        return json.optBoolean("big_red_packet_depend_iid");
    }

    public boolean isSendOldEventData() {
        return json.optBoolean("send_old_event_data");
    }

    public boolean isWebViewPreCreate() {
        return json.optBoolean("web_view_pre_create");
    }

    /**
     * An absent key gives 0, the same as an explicit 0, so an unset zoom cannot be told from a
     * zero one.
     */
    public int getWebViewTextZoom() {
        return json.optInt("web_view_text_zoom");
    }

    /**
     * Uses the same 0 fallback; nothing here converts units, so the number is in whatever unit the
     * host's JSON uses.
     */
    public int getWebViewTimeOut() {
        return json.optInt("web_view_time_out");
    }

    public int getWebViewTabDetectBlankTime() {
        return json.optInt("web_view_tab_detect_blank_time");
    }

    /**
     * Like getBridgeApis, this gives null when the key is missing or does not hold an object.
     */
    public JSONObject getCalendarReminderConfig() {
        return json.optJSONObject("calendar_reminder_config");
    }

    public boolean isUseSwipeOverlay() {
        return json.optBoolean("use_swipe_overlay");
    }

    public String getRedDotPath() {
        return json.optString("red_dot_path", "");
    }

    public String getProfitRemindPath() {
        return json.optString("profit_remind_path", "");
    }

    public boolean isEnableClipboardRead() {
        return json.optBoolean("enable_clipboard_read");
    }

    public boolean isEnableClipboardOutside() {
        return json.optBoolean("enable_clipboard_outside");
    }

    public boolean isEnableClipboardSecure() {
        return json.optBoolean("enable_clipboard_secure");
    }

    public boolean isEnableClipboardWrite() {
        return json.optBoolean("enable_clipboard_write");
    }

    public boolean isEnableShowWebViewLoading() {
        return json.optBoolean("enable_show_web_view_loading");
    }

    public boolean isPedometerSupportXiaomi() {
        return json.optBoolean("pedometer_support_xiaomi");
    }

    public String getUrlRequestVersion() {
        return json.optString("url_request_version", "");
    }

    public boolean isEnableBridge3() {
        return json.optBoolean("enable_bridge3");
    }

    public boolean isEnableFission() {
        return json.optBoolean("enable_fission");
    }

    public String getTaskTabUrl() {
        return json.optString("task_tab_url", "");
    }

    public boolean isInviteCodeEnabled() {
        return json.optBoolean("invite_code_enabled");
    }

    public String getCustomUserAgent() {
        return json.optString("custom_user_agent", "");
    }
}
