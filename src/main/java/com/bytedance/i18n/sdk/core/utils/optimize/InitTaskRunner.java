package com.bytedance.i18n.sdk.core.utils.optimize;

/** Runs start tasks, as {@link TaskRunner} does, under the name the app's start code uses. */
public class InitTaskRunner extends TaskRunner {
}
