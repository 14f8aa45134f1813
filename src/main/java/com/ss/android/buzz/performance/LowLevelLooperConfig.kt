/*
 * Holds three looper-monitoring settings mapped from JSON by their serialized names, with defaults
 * that enable both tracers and sample FPS at 100 percent.
 */
package com.ss.android.buzz.performance

import com.google.gson.annotations.SerializedName

data class LowLevelLooperConfig(
    /**
     * lv1: FullFpsTracer 是否开启
     */
    @SerializedName("lv1_full_fps_tracer_enabled")
    val fullFpsTracerEnabled: Boolean = true,

    /**
     * lv2: LooperPrinter 是否开启
     */
    @SerializedName("lv2_looper_printer_enabled")
    val looperPrinterEnabled: Boolean = true,

    /**
     * lv3: FPS 的抽样概率，默认 100 全采
     */
    @SerializedName("lv3_fps_random_track_percent")
    val fpsRandomTrackPercent: Int = 100
)
