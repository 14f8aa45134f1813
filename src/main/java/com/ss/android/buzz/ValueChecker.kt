package com.ss.android.buzz

interface ValueChecker {

    companion object {
        fun is101(data: String?): Boolean = data == "101"

        /**
         * Null, empty and the literal "0" all count as unset.
         */
        fun isNonEmptyNotZero(data: String?) = !data.isNullOrEmpty() && data != "0"
    }
}
