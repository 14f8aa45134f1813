package com.ss.android.buzz.comment.likes

/** A likes page that could not be had; its message is shown to the user. */
class LikeListException(message: String) : Exception(message)
