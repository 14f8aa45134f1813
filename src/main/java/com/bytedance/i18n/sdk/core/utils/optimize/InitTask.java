package com.bytedance.i18n.sdk.core.utils.optimize;

/** An {@link OptimizeTask} under the name the app's start tasks use. */
public interface InitTask extends OptimizeTask {
}
