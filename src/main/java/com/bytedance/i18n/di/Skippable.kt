package com.bytedance.i18n.di

/** A bound implementation that ClassRegistry's iterator passes over while [shouldSkip] is true. */
interface Skippable {
    fun shouldSkip(): Boolean
}
