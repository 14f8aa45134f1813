package com.ss.android.notification.entity

/**
 * The picture of the content that a notification is about (content_media).
 */
class NotificationImage
