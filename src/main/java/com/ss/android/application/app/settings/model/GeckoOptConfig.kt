package com.ss.android.application.app.settings.model

/**
 * Gson model for the pull badge config; nothing reads a field of it yet.
 */
class GeckoOptConfig
