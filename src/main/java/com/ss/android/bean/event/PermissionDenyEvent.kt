package com.ss.android.bean.event

/** Posted on the event bus when the user refuses the permission that a download needs. */
class PermissionDenyEvent(val reason: String)
