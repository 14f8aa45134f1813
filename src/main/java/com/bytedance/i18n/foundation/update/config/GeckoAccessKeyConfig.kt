package com.bytedance.i18n.foundation.update.config

import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider

/**
 * The access key of the resource updater, as GeckoConfigProvider gives it.
 */
typealias GeckoAccessKeyConfig = GeckoConfigProvider
