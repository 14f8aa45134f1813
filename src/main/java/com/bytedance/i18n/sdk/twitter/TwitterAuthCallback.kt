package com.bytedance.i18n.sdk.twitter

/**
 * The sign-in screens' name for a TwitterLoginListener.
 */
interface TwitterAuthCallback : TwitterLoginListener
