/*
 * Implements BuzzAbSettings with empty behavior: no region setup, empty AB versions, exposure
 * ignored.
 */
package com.ss.android.buzz

import android.app.Application

class NoOpBuzzAbSettings: BuzzAbSettings {
    override fun initRegionExperiments(application: Application) { }

    override fun getAbVersions(): String { return "" }

    override fun setExposureInfo(exposureInfo: String) { }
}
