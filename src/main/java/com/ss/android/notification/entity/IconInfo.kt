package com.ss.android.notification.entity

/**
 * The badge icon of a notification's author, as its icon_json carries it.
 */
class IconInfo
