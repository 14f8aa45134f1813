package com.ss.android.buzz.countrypicker

import androidx.fragment.app.FragmentActivity

/** Lets the user pick a country code, starting from the one shown. */
interface ICountryCodeSelector {
    fun start(activity: FragmentActivity?, current: String, listener: OnCountryCodeSelectedListener)
}
