package com.ss.android.application.app.settings.model

/**
 * Gson model of the token_config setting; no field of it is read yet.
 */
class TokenConfig
