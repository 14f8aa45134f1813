package com.ss.android.buzz.hobbies.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ss.android.buzz.hobbies.model.HobbyInfo

/** The hobbies the user can pick, whether the picker shows, and the submission of the picks. */
interface HobbyRepository {
    fun getHobbies(): List<HobbyInfo>?

    fun observeVisibility(lifecycle: LifecycleOwner, observer: Observer<Boolean>)

    fun submitInterests(userId: Long?)
}
