package com.ss.android.notification.entity

/**
 * The user who acted in a notification (user_info).
 */
class NotificationActor
