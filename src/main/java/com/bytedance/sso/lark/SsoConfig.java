package com.bytedance.sso.lark;

/**
 * How the SSO page behaves: debugging, and the schema that Lark calls back.
 */
public interface SsoConfig {
    boolean isDebug();

    String getSchema();

    boolean useSchemaCallback();
}
