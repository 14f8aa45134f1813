package com.ss.android.buzz.utils

/** Reports notes on the sign-in flow under the name some pages use; they go to BuzzLoginUtils. */
object MessageReporter {
    @JvmStatic
    fun report(message: String) {
        BuzzLoginUtils.logMessage(message)
    }
}
