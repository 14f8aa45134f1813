package com.bytedance.i18n.business.growth.api.source

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Where the app's install came from, as the reward pages report it. */
interface MediaSourceProvider {
    fun getMediaSource(): String
}

/** The install's channel stands for its source. */
@ServiceBinding(MediaSourceProvider::class)
class MediaSourceProviderImpl : MediaSourceProvider {
    override fun getMediaSource(): String = AppContextHolder.getInstance().getChannel().orEmpty()
}
