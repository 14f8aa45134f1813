package com.ss.android.football.base

/** A match detail page's tab: the same pairing of tab and page as TabHolder. */
typealias MatchDetailTab = TabHolder
