package com.ss.android.application.useraction

/**
 * Listens to the actions that a user takes on an article from its share sheet; every callback
 * is optional.
 */
interface UserActionListener
