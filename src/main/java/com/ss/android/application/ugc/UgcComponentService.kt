package com.ss.android.application.ugc

import com.bytedance.i18n.di.ServiceBinding

/**
 * Names the feed component that the posting module adds to the profile's post, gallery and video
 * tabs, or null when it adds none.
 */
interface UgcComponentService {
    fun getComponentName(): String?
}

/**
 * The same service as the profile fragments look it up.
 */
typealias UgcFeedComponentService = UgcComponentService

/**
 * The posting module of this program registers no component of its own for the profile tabs.
 */
@ServiceBinding(UgcComponentService::class)
class UgcComponentServiceImpl : UgcComponentService {
    override fun getComponentName(): String? = null
}
