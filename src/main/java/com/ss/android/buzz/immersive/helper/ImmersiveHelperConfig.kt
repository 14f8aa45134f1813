package com.ss.android.buzz.immersive.helper

/**
 * The FeedContext key under which an immersive page keeps its ImmersiveScrollHelper, so that its
 * cards' sections find the helper that pages the list.
 */
class ImmersiveHelperConfig
