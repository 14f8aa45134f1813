/*
 * Answers the Helo entrance for this app: which activity is the main page, and where that page's
 * state lives.
 */
package com.ss.android.buzz.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzMainActivity

/**
 * The main page's state is the activity's MainViewModel, which BuzzMainActivity uses too.
 */
@ServiceBinding(HeloEntranceService::class)
class HeloEntranceServiceImpl : HeloEntranceService {
    /**
     * Subclasses of BuzzMainActivity count too, since this is an is-test.
     */
    override fun isSupported(activity: FragmentActivity): Boolean = activity is BuzzMainActivity

    /**
     * ViewModelProvider(activity) keeps one MainViewModel per activity: it creates it on the first
     * call and returns the same instance after that. This method does not check isSupported
     * itself.
     */
    override fun getMainViewState(activity: FragmentActivity): MainViewState =
        ViewModelProvider(activity).get(MainViewModel::class.java)
}
