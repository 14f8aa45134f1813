package com.ss.android.buzz.profile.edit.model

/**
 * The outside accounts bound to a profile, as the bind_info request answers; an empty one stands
 * for a failed request.
 */
class ProfileEditInfo
