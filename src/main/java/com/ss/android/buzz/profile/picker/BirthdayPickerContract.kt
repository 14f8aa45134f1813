package com.ss.android.buzz.profile.picker

/** What a birthday picker tells the page that opened it. */
interface BirthdayPickerContract {
    interface DatePickCallback {
        fun onCancel()

        /** The picked date, as "yyyy-MM-dd". */
        fun onDatePicked(date: String)
    }
}
