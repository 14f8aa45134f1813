package com.bytedance.crashtrigger.factory;

/**
 * Settings of the crash triggers: how long an ANR trigger blocks the main thread, past the
 * system's 20 s limit for a service.
 */
public class CrashTriggerFactory {
    public static long sleepTime = 30_000L;
}
