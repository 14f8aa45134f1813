package com.bytedance.i18n.android.feed.card.base

/**
 * A card binder's name, under which its events and costs are reported.
 */
interface BinderNameProvider {
    fun getName(): String
}
