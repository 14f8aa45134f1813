package com.ss.android.buzz.privacy.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's pages: tells them that the user confirmed the terms in the authorize
 * dialog.
 */
class PrivacyAuthorizeViewModel : ViewModel() {
    private val authorizeConfirmed = MutableLiveData<Any>()

    fun authorizeConfirmedEvent(): MutableLiveData<Any> = authorizeConfirmed
}
