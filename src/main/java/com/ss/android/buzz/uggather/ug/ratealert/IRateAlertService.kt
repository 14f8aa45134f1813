package com.ss.android.buzz.uggather.ug.ratealert

/**
 * The main screen's name for the rate alert service (the same service, 628).
 */
typealias IRateAlertService = RateAlertService
