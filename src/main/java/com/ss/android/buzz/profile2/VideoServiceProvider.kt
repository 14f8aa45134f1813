/*
 * Singleton function returning the VideoService looked up from ClassRegistry on each call.
 */
package com.ss.android.buzz.profile2

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.service.VideoService

object VideoServiceProvider : () -> VideoService {
    override fun invoke() = ClassRegistry.require(VideoService::class.java, 586, 2)
}
