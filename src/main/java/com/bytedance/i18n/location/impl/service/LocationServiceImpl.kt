package com.bytedance.i18n.location.impl.service

import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.location.service.LocationService

/**
 * The location service where no location provider is available: it asks for nothing, so neither
 * the dialog nor the guide shows, and there is no settings screen whose result it takes.
 */
@ServiceBinding(LocationService::class)
class LocationServiceImpl : LocationService {
    override fun showLocationDialog() {
    }

    override fun showLocationGuide() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
