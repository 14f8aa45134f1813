package com.ss.android.buzz.home

/**
 * What the home tab may ask of the screen that hosts it.
 */
interface HomeTabCallback
