package com.ss.android.buzz

interface ValueChecker {

    companion object {
        fun is101(data: String?): Boolean = data == "101"

        /**
         * Null, empty and the literal "0" all count as unset.
         */
        fun isNonEmptyNotZero(data: String?) = !data.isNullOrEmpty() && data != "0"

        /** The checks as one value, for callers that hand them on. */
        val checks: Companion
            get() = this

        /** A user badge shows for the "101" auth type. */
        fun shouldShowUserIcon(authType: String?): Boolean = is101(authType)

        /** A creator badge shows for any set creator type. */
        fun shouldShowCreatorIcon(creatorType: String?): Boolean = isNonEmptyNotZero(creatorType)
    }

    object StringChecks {
        /** An auth type is valid when it is set and not "0". */
        fun isValid(data: String?): Boolean = isNonEmptyNotZero(data)
    }
}
