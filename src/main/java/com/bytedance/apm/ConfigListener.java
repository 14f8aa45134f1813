package com.bytedance.apm;

/**
 * A monitor's config, handed to AbstractMonitor.updateConfig.
 */
public interface ConfigListener {
}
