package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

/** One bridge method: its Java method, bridge name, privilege, sync type and parameters. */
public class BridgeMethodInfo {
    public final Method method;
    public final String bridgeName;
    public final String privilege;
    public final String syncType;
    public final BridgeParamInfo[] params;

    public BridgeMethodInfo(Method method, String bridgeName, String privilege, String syncType, BridgeParamInfo[] params) {
        this.method = method;
        this.bridgeName = bridgeName;
        this.privilege = privilege;
        this.syncType = syncType;
        this.params = params;
    }
}
