package com.bytedance.i18n.location.api

import com.bytedance.i18n.location.service.LocationService

/**
 * The main screen's name for the location service (the same service, 637), which takes the result
 * of the location settings screen.
 */
typealias LocationActivityResultHandler = LocationService
