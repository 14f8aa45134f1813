package com.ss.android.buzz.base

/**
 * A part of a page that lives as long as the page does, such as a layer over the page's player
 * (PlayerHost).
 */
interface LifecycleComponent
