package com.ss.android.framework.statistic.asyncevent

/** What a web page's event handlers report their events with. */
interface StatsListener
