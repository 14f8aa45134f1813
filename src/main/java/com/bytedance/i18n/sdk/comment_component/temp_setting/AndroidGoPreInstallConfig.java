/*
 * A plain Gson-mapped holder: each private field takes the JSON key in its @SerializedName, and a
 * key absent from the JSON leaves the field at false or 0. The getters and setters only read and
 * write those fields, with no checks, so delay flags that are true while enable is false come
 * through unchanged.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting;

import com.google.gson.annotations.SerializedName;

/**
 * What Android Go devices put off at launch, and for how long. A settings value, read from JSON.
 */
public class AndroidGoPreInstallConfig {
    /**
     * It is read through isEnabled, while its setter keeps the key's name as setEnable.
     */
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("delay_task_init")
    private boolean delayTaskInit;
    @SerializedName("delay_preload")
    private boolean delayPreload;
    @SerializedName("delay_sdk_init")
    private boolean delaySdkInit;
    @SerializedName("delay_plugin_init")
    private boolean delayPluginInit;
    @SerializedName("delay_service_init")
    private boolean delayServiceInit;
    /**
     * The unit follows from the key's name, and nothing here checks the range, so 0 and negative
     * values are kept as given.
     */
    @SerializedName("delay_millis")
    private int delayMillis;

    public boolean isEnabled() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isDelayTaskInit() {
        return delayTaskInit;
    }

    public void setDelayTaskInit(boolean delayTaskInit) {
        this.delayTaskInit = delayTaskInit;
    }

    public boolean isDelayPreload() {
        return delayPreload;
    }

    public void setDelayPreload(boolean delayPreload) {
        this.delayPreload = delayPreload;
    }

    public boolean isDelaySdkInit() {
        return delaySdkInit;
    }

    public void setDelaySdkInit(boolean delaySdkInit) {
        this.delaySdkInit = delaySdkInit;
    }

    public boolean isDelayPluginInit() {
        return delayPluginInit;
    }

    public void setDelayPluginInit(boolean delayPluginInit) {
        this.delayPluginInit = delayPluginInit;
    }

    public boolean isDelayServiceInit() {
        return delayServiceInit;
    }

    public void setDelayServiceInit(boolean delayServiceInit) {
        this.delayServiceInit = delayServiceInit;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}
