package com.ss.android.buzz.profile.stats.events

import com.ss.android.buzz.profile.statistics.ProfileEventLog

// The profile's events, under the names that the video tab sends them by.
typealias BackToTopClickEvent = ProfileEventLog.RdVideoTabScrollTopClickEvent
typealias JustWatchedLocateEvent = ProfileEventLog.RdJustWatchedHasFindEvent
