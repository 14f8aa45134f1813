/*
 * Makes a new, empty DevicePerformanceOption on each call of create.
 */
package com.bytedance.i18n.business.video.facade.settings.defaults;

import com.bytedance.i18n.business.video.facade.service.model.DevicePerformanceOption;

public final class DefaultDevicePerformanceOption {
    public DevicePerformanceOption create() {
        return new DevicePerformanceOption();
    }
}
