package com.ss.android.application.app.settings.model

/**
 * The server's custom look for push notifications, under "custom_push_ui_style" of the push
 * settings.
 */
class CustomPushUIStyle
