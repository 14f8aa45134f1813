/*
 * Shares the age picked on the age gate among one activity's pages. The provider, bound as a
 * service, scopes the model to the activity, so every fragment that passes the same activity gets
 * the same instance and sees the same LiveData.
 */
package com.ss.android.buzz.profile.birthday

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding

/** The age picked on the age gate, shared by the pages of one activity. */
class AgeViewModel : ViewModel() {
    private val selectedAge = MutableLiveData<Int>()

    fun getSelectedAge(): MutableLiveData<Int> = selectedAge
}

interface AgeViewModelProvider {
    fun get(activity: FragmentActivity): AgeViewModel
}

@ServiceBinding(AgeViewModelProvider::class)
class ActivityAgeViewModelProvider : AgeViewModelProvider {
    override fun get(activity: FragmentActivity): AgeViewModel = ViewModelProvider(activity).get(AgeViewModel::class.java)
}
