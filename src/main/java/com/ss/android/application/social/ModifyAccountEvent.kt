package com.ss.android.application.social

/** The account's profile (name, avatar) was changed. */
class ModifyAccountEvent
