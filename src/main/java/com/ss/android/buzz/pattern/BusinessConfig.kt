package com.ss.android.buzz.pattern

/** The parsed business data of one business id, as WaterMarkGuideManager caches it. */
interface BusinessConfig
