package com.bytedance.i18n.ugc.strategy

/**
 * The next-step bundle helper, under the name that the chooser and music store files use.
 */
typealias NextStrategyBundle = StrategyBundleHelper
