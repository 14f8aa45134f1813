package com.ss.android.buzz.ugc

/**
 * The experiment's tip that guides users to post; the experiment sends it as an object.
 */
class UgcGuideTipConfig
