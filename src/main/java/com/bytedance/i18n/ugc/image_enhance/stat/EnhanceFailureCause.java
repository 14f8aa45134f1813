/*
 * Enumerates failed-enhance causes; each constant holds a fixed readable string in value for
 * logging or reports.
 */
package com.bytedance.i18n.ugc.image_enhance.stat;

public enum EnhanceFailureCause {
    NO_NETWORK("no network"),
    INVALID_RESP("invalid response"),
    PROCESS_ERR("process failed"),
    NO_DATA("no data"),
    OTHER("other");
    
    public final String value;

    public final String getValue() {
        return this.value;
    }

    private EnhanceFailureCause(String value) {
        this.value = value;
    }
}
