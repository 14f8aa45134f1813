/*
 * Names where an enhanced image came from, local or network, with a fixed string in value.
 */
package com.bytedance.i18n.ugc.image_enhance.stat;

public enum EnhanceSource {
    LOCAL("local"),
    NETWORK("network");
    
    public final String value;

    public final String getValue() {
        return this.value;
    }

    private EnhanceSource(String value) {
        this.value = value;
    }
}
