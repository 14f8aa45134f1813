/*
 * Exposes a single check of whether view preloading is enabled.
 */
package com.bytedance.i18n.foundation.init.view_preloader;

public interface ViewPreloadCondition {

    boolean isEnabled();
}
