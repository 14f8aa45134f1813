/*
 * Offers regions with their country codes in a single-choice dialog and, after closing the dialog,
 * reports the tapped code to the listener.
 */
package com.ss.android.buzz.countrypicker

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.login.common.CountryCode
import java.util.Locale

/** Lists the regions that have a country code, such as "Indonesia +62", with the one shown checked. */
@ServiceBinding(ICountryCodeSelector::class)
class CountryCodeSelector : ICountryCodeSelector {
    override fun start(activity: FragmentActivity?, current: String, listener: OnCountryCodeSelectedListener) {
        // Each region code becomes its country name in the device locale, paired with a
        // CountryCode built from its number.
        val codes = CountryCode.regionCodes.map { (region, num) -> Locale("", region).displayCountry to CountryCode(num) }
        // With no activity nothing is shown; if current matches no code's text, the index is -1
        // and no row starts checked.
        AlertDialog.Builder(activity ?: return)
            .setSingleChoiceItems(codes.map { "${it.first} ${it.second}" }.toTypedArray(),
                codes.indexOfFirst { it.second.toString() == current }) { dialog, which ->
                dialog.dismiss()
                listener.onCountryCodeSelected(codes[which].second)
            }
            .show()
    }
}
