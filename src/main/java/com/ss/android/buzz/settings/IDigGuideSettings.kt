package com.ss.android.buzz.settings

import com.bytedance.i18n.di.ServiceBinding

/** Which tip follows a user's first like: 1 shows the bubble over the like button, 0 shows none. */
interface IDigGuideSettings {
    fun getFirstDigGuideType(): Int
}

/** No tip follows the first like. */
@ServiceBinding(IDigGuideSettings::class)
class DigGuideSettings : IDigGuideSettings {
    override fun getFirstDigGuideType(): Int = 0
}
