package com.ss.android.buzz

/** Posted on the event bus once the user's account is cancelled; the account pages then close. */
class CancelAccountEvent
