/*
 * Receives the country code that the user picked in a country code selector.
 */
package com.ss.android.buzz.countrypicker

import com.ss.android.buzz.login.common.CountryCode

interface OnCountryCodeSelectedListener {
    fun onCountryCodeSelected(countryCode: CountryCode)
}
