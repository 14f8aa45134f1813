/*
 * No-op HobbyRepository: getHobbies always returns null, the observer is never registered, and
 * submitInterests sends nothing.
 */
package com.ss.android.buzz.hobbies.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ss.android.buzz.hobbies.model.HobbyInfo

class EmptyHobbyRepository : HobbyRepository {

    override fun getHobbies(): List<HobbyInfo>? {
        return null
    }

    override fun observeVisibility(lifecycle: LifecycleOwner, observer: Observer<Boolean>) {
    }

    override fun submitInterests(userId: Long?) {
    }
}
