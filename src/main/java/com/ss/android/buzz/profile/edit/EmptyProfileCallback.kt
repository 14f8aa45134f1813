/*
 * A load callback that ignores both success and error, used by reloadProfile to start a load
 * without handling its result.
 */
package com.ss.android.buzz.profile.edit

import com.ss.android.buzz.profile2.BuzzProfileRepository
import com.ss.android.buzz.profile.data.BuzzProfile

class EmptyProfileCallback : BuzzProfileRepository.LoadCallback {
    override fun onSuccess(dataModel: BuzzProfile) { }

    override fun onError(e: Exception) { }
}
