/*
 * Fetches the visit profiles for a uid in a coroutine, then posts them to profilesLiveData and
 * posts false to refreshLiveData.
 */
package com.ss.android.buzz.profile.header.visits

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RecentVisitsViewModel : ViewModel() {

    private val repository = RecentVisitsRepository
    /**
     * This is the parent job of every load, so one cancel in onCleared stops any pending loads.
     */
    private val loadJobs = SupervisorJob()
    val profilesLiveData = MutableLiveData<Array<BuzzProfile>>()
    val refreshLiveData = MutableLiveData<Boolean>()

    fun loadVisits(uid: Long) {
        // Runs off the main thread, so values are posted
        GlobalScope.launch(loadJobs) {
            // The coroutine suspends on await. Posting the profiles before false lets the list
            // update before the spinner stops.
            profilesLiveData.postValue(repository.fetchVisits(uid, 0L).await())
            refreshLiveData.postValue(false)
        }
    }

    override fun onCleared() {
        loadJobs.cancel()
        super.onCleared()
    }
}
