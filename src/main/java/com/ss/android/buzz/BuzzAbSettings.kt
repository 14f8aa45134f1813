package com.ss.android.buzz

import android.app.Application

/** The A/B experiments of the app: their setup for the region, their versions and exposure. */
interface BuzzAbSettings {
    fun initRegionExperiments(application: Application)

    fun getAbVersions(): String

    fun setExposureInfo(exposureInfo: String)
}
