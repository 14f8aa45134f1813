package com.bytedance.sso.lark;

/**
 * Holds the SSO service and config of the host app; both stay null until the host sets them, and
 * LarkSSOActivity then closes at once.
 */
public class SsoProvider {
    private static final SsoProvider INSTANCE = new SsoProvider();

    private SsoService service;
    private SsoConfig config;

    public static SsoProvider getInstance() {
        return INSTANCE;
    }

    public SsoService getService() {
        return service;
    }

    public SsoConfig getConfig() {
        return config;
    }
}
