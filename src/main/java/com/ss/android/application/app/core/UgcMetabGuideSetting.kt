package com.ss.android.application.app.core

/**
 * The guide that leads users to post; the server sends it as an object.
 */
class UgcMetabGuideSetting
