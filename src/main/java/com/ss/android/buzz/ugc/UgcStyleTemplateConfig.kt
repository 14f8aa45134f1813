package com.ss.android.buzz.ugc

/**
 * The experiment's style templates for posting; the experiment sends them as an object.
 */
class UgcStyleTemplateConfig
