package com.ss.android.article.ugc.upload.login

import androidx.fragment.app.FragmentActivity

/** Checks, and asks for, the sign-in that a post needs. */
interface UgcLoginHelper {
    fun checkLogin(callback: UgcLoginCallback, activity: FragmentActivity)
}
