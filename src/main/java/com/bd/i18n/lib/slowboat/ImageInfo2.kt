package com.bd.i18n.lib.slowboat

/**
 * An uploaded image's facts, under the name that the scheduler and tracker use.
 */
typealias ImageInfo2 = ImageInfo
