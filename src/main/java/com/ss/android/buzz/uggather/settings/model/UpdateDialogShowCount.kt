package com.ss.android.buzz.uggather.settings.model

/** The stored count of the update dialog's showings per version, kept as JSON in the local settings. */
class UpdateDialogShowCount
