package com.ss.android.buzz.uggather.settings.model

/** The stored record of the pendant dialog's showings, kept as JSON in the local settings. */
class PendantDialogShowConfig
