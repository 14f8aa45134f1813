/*
 * Declares the push-related settings the app reads. The annotation binds the interface to the
 * settings key push_app_settings_v2, and the comment below lists the defaults that
 * IPushSettings$$Impl returns when nothing is stored.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.ss.android.application.app.settings.model.PushSettingInterval;

/*
 * Default:
 *
 * {
 *     "enable_send_screen_state_event": false,
 *     "push_sdk_allow_job_schedule_alive": false,
 *     "push_sdk_allow_one_pixel_alive": false,
 *     "push_sdk_shut_push_onstop_service": false,
 *     "push_sdk_update_sender_interval": 3*60*60,
 *     "not_disturb_max_morning_hour_time": 6,
 *     "not_disturb_min_night_hour_time": 24,
 *     "push_sdk_allow_push_daemon_alive": false,
 *     "push_permission_guide_style_with_hand": false
 * }
 */
@com.bytedance.news.common.settings.api.annotation.a_2(a = "push_app_settings_v2")
public interface IPushSettings extends ISettings {
    boolean getEnableSendScreenStateEvent();

    boolean getAllowPushJobService();

    boolean getAllowOffAlive();

    boolean getShutPushOnStopService();

    /**
     * The value is in seconds, with a default of 3*60*60, which is 10800.
     */
    int geUpdateSenderIntervalTimeSecond();

    /**
     * The default is 24.
     */
    int getNotDisturbMinNightHourTime();

    /**
     * The default is 6.
     */
    int getNotDisturbMaxMorningHourTime();

    boolean getAllowPushDaemonMonitor();

    boolean permissionGuideWithHand();

    PushSettingInterval getUpdatePushSettingInterval();
}
