package com.bytedance.i18n.foundation.update.config

import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider

/**
 * The server of the resource updater, as GeckoConfigProvider gives it.
 */
typealias GeckoHostConfig = GeckoConfigProvider
