/*
 * Holds one crash's details as an analytics event named crash_occur, and can send them straight to
 * the app log event sender when the active report switch is on. reportCrash returns true only
 * after that send completes, so a caller can keep the crash for a later attempt whenever it
 * returns false.
 */
package com.ss.android.application.app.crash;

import com.bytedance.i18n.applog.AppLogService;
import com.bytedance.i18n.applog.config.AppLogReportConfig;
import com.bytedance.i18n.applog.settings.AppLogSettings;
import com.bytedance.i18n.business.features.statistics.event.config.EventReportConfig;
import com.bytedance.i18n.di.ClassRegistry;
import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

import org.json.JSONObject;

public class CrashEvent extends AsyncEvent {

    @SerializedName("continue_count")
    public int mContinueCount;

    @SerializedName("error_message")
    public String mErrorMessage;

    @SerializedName("page_shown")
    public int mPageShown;

    @SerializedName("stacktrace")
    public String mStacktrace;

    @SerializedName("timestamp")
    public long mTimeStamp;

    /**
     * Returns false both when the chosen switch is off and when building or sending the JSON
     * throws, so the caller cannot tell these two cases apart.
     */
    public static boolean reportCrash(CrashEvent crashEvent) {
        // The applicable report switch depends on which reporter is in use
        if (ClassRegistry.lookup(AppLogSettings.class, 680, 2).useAppLogReporter()
                ? ClassRegistry.lookup(AppLogReportConfig.class, 678, 1).isEnabled()
                : ClassRegistry.lookup(EventReportConfig.class, 81, 1).isEnabled()) {
            try {
                JSONObject jSONObject = new JSONObject();
                // The JSON keys repeat the SerializedName values of the fields, and the name sent
                // below matches getEventName.
                jSONObject.put("stacktrace", crashEvent.mStacktrace);
                jSONObject.put("timestamp", crashEvent.mTimeStamp);
                jSONObject.put("error_message", crashEvent.mErrorMessage);
                jSONObject.put("continue_count", crashEvent.mContinueCount);
                jSONObject.put("page_shown", crashEvent.mPageShown);
                AppLogService.INSTANCE.getEventSender().send("crash_occur", jSONObject);
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getEventName() {
        return "crash_occur";
    }
}
