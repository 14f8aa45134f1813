package com.bytedance.i18n.business.video.facade.service.model;

/**
 * The server's device performance option for video (video_device_performance_option), parsed by
 * Gson from the video facade settings; no caller reads a field of it yet.
 */
public class DevicePerformanceOption {
}
