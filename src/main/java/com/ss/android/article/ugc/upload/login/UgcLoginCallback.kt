package com.ss.android.article.ugc.upload.login

/** Told whether the user is signed in once the check before a post ends. */
interface UgcLoginCallback {
    fun onLoginChecked(isLogin: Boolean)
}
