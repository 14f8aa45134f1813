package com.bytedance.i18n.sdk.dependency

/**
 * What hands the app's dependencies to a [DependencyCallback].
 */
interface DependencyProvider
