package com.bytedance.i18n.android.common.video.bitrate.model

/** The media config's group of video bitrate gears ("adaptive_gear_config"); the app reads none of its fields. */
class AdaptiveGearConfig
