/*
 * Stores push state as typed properties in the preferences file named push_model, each property
 * having its own key and default value. The overridden tracker, reporter and monitor getters hand
 * out selected properties to callers. onStart applies a migration that writes an empty string to
 * both light time properties in one batch.
 */
package com.ss.android.application.app.notify.model;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.app.services.AppServiceProvider;
import com.ss.android.framework.prefs.SettingsStore;

/**
 * Annotated to bind this store as an implementation of AppServiceProvider.
 */
@ServiceBinding(AppServiceProvider.class)
public class PushStateStore extends SettingsStore implements AppServiceProvider {

    /**
     * Holds -1 until a show time is stored.
     */
    public LongProperty lastPushShowTime =
        new LongProperty("push_model_last_push_show_time", -1L);

    public BooleanProperty   noopBool        = new BooleanProperty("bool_noop", false);

    public IntProperty lastPushWindowEventMessageId =
        new IntProperty("last_push_window_event_send_message_id", -1);

    public StringProperty userLightUpTimes =
        new StringProperty("push_user_light_up_times", "");
    public StringProperty userLightOffTimes =
        new StringProperty("push_user_light_off_times", "");

    public BooleanProperty lastTokenRegisterSuccess = new BooleanProperty("last_token_register_success", false);
    public BooleanProperty enablePushSendToken = new BooleanProperty("push_enable_send_token", true);


    @Override
    public LongProperty getPrimaryTracker() {
        return lastPushShowTime;
    }

    @Override
    public BooleanProperty getSecondaryTracker() {
        return enablePushSendToken;
    }

    /**
     * The first reporter is the light-off list and the second is the light-up list, so the order
     * is the reverse of the field declarations.
     */
    @Override
    public StringProperty getFirstReporter() {
        return userLightOffTimes;
    }

    @Override
    public StringProperty getSecondReporter() {
        return userLightUpTimes;
    }

    @Override
    public void onStart() {
        applyMigration(new MigrationBlock() {
            @Override
            public void migrate(Batch batch) {
                // Both keys get their declared default, the empty string, inside the same batch.
                userLightOffTimes.addToBatch("", batch);
                userLightUpTimes.addToBatch("", batch);
            }
        });

    }

    @Override
    public String getPrefsName() {
        return "push_model";
    }

    @Override
    public IntProperty getNetworkMonitor() {
        // Hands out the last window event message id property, which defaults to -1.
        return lastPushWindowEventMessageId;
    }
}
