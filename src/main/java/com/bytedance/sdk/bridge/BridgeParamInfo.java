package com.bytedance.sdk.bridge;

/**
 * One parameter of a bridge method: kind 1 is the call's context; kind 0 is a value taken from the
 * call's parameters by name, with its type, default and whether it is required.
 */
public class BridgeParamInfo {
    public final int kind;
    public final Class<?> type;
    public final String name;
    public final Object defaultValue;
    public final boolean required;

    public BridgeParamInfo(int kind) {
        this(kind, null, null, null, false);
    }

    public BridgeParamInfo(int kind, Class<?> type, String name, Object defaultValue, boolean required) {
        this.kind = kind;
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }
}
