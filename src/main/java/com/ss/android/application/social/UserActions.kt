package com.ss.android.application.social

import com.ss.android.application.app.callback.ResultCallback

/** What is done to other users, such as following them, as its callers hear it. */
interface UserActions {
    interface ActionCallback<T> {
        /** One user's result: whether the request worked and whether the user is now followed. */
        fun onResult(success: Boolean, userId: Long, followed: Boolean, fromCache: Boolean, resultCache: ResultCallback<T>?)

        /** All users were handled. */
        fun onComplete()
    }
}
