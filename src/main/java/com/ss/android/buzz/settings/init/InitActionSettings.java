/*
 * Plain holder that Gson fills from the stored init_action_config JSON, matching each field to its
 * SerializedName key. Keys missing from the JSON stay false, as does every field of a default
 * built by InitActionSettingsFactory; the getters just return the fields.
 */
package com.ss.android.buzz.settings.init;

import com.google.gson.annotations.SerializedName;

public final class InitActionSettings {
    @SerializedName(value = "aot_run_in_background")
    public boolean aotEnableRunInBackground;

    @SerializedName(value = "aot_use_every_thing_profile")
    public boolean aotUseEverythingProfile;

    @SerializedName(value = "migrate_user_context_to_idletask")
    public boolean migrateUserContextToIdleTask;

    @SerializedName(value = "enable_start_init")
    public boolean startInitEnabled;

    @SerializedName(value = "enable_start_action")
    public boolean startActionEnabled;

    public final boolean isStartInitEnabled() {
        return startInitEnabled;
    }

    public final boolean isStartActionEnabled() {
        return startActionEnabled;
    }

    public final boolean getAotEnableRunInBackground() {
        return aotEnableRunInBackground;
    }

    public final boolean getAotUseEverythingProfile() {
        return aotUseEverythingProfile;
    }
}
