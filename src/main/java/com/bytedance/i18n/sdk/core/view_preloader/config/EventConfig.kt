package com.bytedance.i18n.sdk.core.view_preloader.config

/** Gson model of the preloader's "event_config"; nothing reads its fields yet. */
class EventConfig
