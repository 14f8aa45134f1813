package com.ss.android.buzz.profile.edit

/** The profile fields edited on the page; a field left null was not touched. */
class EditDraft(
    var name: String? = null,
    var description: String? = null,
    var location: String? = null,
    var website: String? = null,
    var gender: Int? = null,
    var birthday: String? = null,
    var zodiac: String? = null,
    var avatarUrl: String? = null,
    var backgroundUrl: String? = null,
    var avatarPendantUrl: String? = null
)
