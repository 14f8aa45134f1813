package com.ss.android.application.app.core

/** The birthday that the age gate gave, kept for the feed's next refresh to fit the user's age. */
class AutoRefreshFeedTask private constructor() {
    @Volatile
    var birthday: String? = null
        private set

    fun updateBirthday(birthday: String) {
        this.birthday = birthday
    }

    companion object {
        private val instance = AutoRefreshFeedTask()

        @JvmStatic
        fun getInstance(): AutoRefreshFeedTask = instance
    }
}
