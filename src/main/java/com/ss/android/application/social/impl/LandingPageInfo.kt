/*
 * Holds a landing page URL, an app-link flag and an optional short URL.
 */
package com.ss.android.application.social.impl

class LandingPageInfo(var url: String, val withAppLink: Boolean, useFixedSizeWidget: Boolean, var shortUrl: String = "")
