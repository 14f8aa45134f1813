package com.bytedance.i18n.business.follow.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendData

/** The low-follow recommend window's state, one for each activity. */
interface FollowViewModelProvider {
    fun getViewModel(activity: FragmentActivity): LowFollowViewModel?
}

/**
 * What the recommend window shows and hears: the recommend answer, the follows tapped in it,
 * whether it was closed, and the view (the page's) it collapses into when it closes.
 */
class LowFollowViewModel : ViewModel() {
    var rootView: View? = null
    val recommendData = MutableLiveData<KOLRecommendData>()
    val actionData = MutableLiveData<FollowAction>()
    val dismissData: MutableLiveData<Boolean>? = MutableLiveData()

    /** Forgets the window's answer, follows and view, once it is gone. */
    fun reset() {
        recommendData.value = null
        actionData.value = null
        rootView = null
    }
}

@ServiceBinding(FollowViewModelProvider::class)
class FollowViewModelProviderImpl : FollowViewModelProvider {
    override fun getViewModel(activity: FragmentActivity): LowFollowViewModel =
        ViewModelProvider(activity).get(LowFollowViewModel::class.java)
}
