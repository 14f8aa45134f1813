package com.bytedance.i18n.ugc

import android.os.Bundle
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams

/**
 * A part of the publish page that takes what arrives after it opened: a bundle of new media, or
 * the params of a new intent. A container passes both on to its own children; a leaf receives
 * them.
 */
interface PublishParamsReceiver {
    fun passBundleToChildren(bundle: Bundle) = onReceiveBundle(bundle)

    fun onReceiveBundle(bundle: Bundle) {}

    fun onNewBundle(bundle: Bundle) = passBundleToChildren(bundle)

    fun onNewIntent(publishParams: PublishNewIntentParams) = onReceiveNewIntentParams(publishParams)

    fun onReceiveNewIntentParams(publishParams: PublishNewIntentParams) {}

    fun onNewPublishParams(publishParams: PublishNewIntentParams) = onNewIntent(publishParams)
}
