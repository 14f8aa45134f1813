package com.ss.android.buzz.verify

/** The verification types of an account, as its profile's auth info gives them. */
object AuthTypeHelper {
    /** The type of a verified public figure, whose badge the creator rows show too. */
    private const val CELEBRITY = "101"

    fun isCelebrity(authType: String?): Boolean = authType == CELEBRITY
}
