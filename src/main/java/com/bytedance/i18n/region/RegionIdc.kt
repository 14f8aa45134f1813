/*
 * Sorts ISO country codes into one of two data-center values, SeaIdc or GlobalIdc, using two fixed
 * code sets. The companion's lookup uppercases the input with the root locale, checks the Asia set
 * before the other set, and returns a caller-supplied fallback when neither set matches. Both
 * values are singleton objects compared by equality, so isSeaIdc and isPrimary always give the
 * same answer.
 */
package com.bytedance.i18n.region

import java.util.Locale

sealed class RegionIdc {

    companion object {

        /**
         * Checked first in resolveIdc, so a code listed in both sets would resolve to SeaIdc.
         */
        val asiaCountryCodes: Set<String> = setOf(
            "CN", "HK", "ID", "IN", "JP", "KH", "KR", "LA", "MO", "MY", "NP", "PH", "PK",
            "TH", "TW", "VN", "LK", "MM", "BD", "SG"
        )

        val otherCountryCodes: Set<String> = setOf(
            "AG", "AI", "BB", "BM", "BS", "BZ", "CA", "CC", "CR", "CU", "GD", "GT", "HN",
            "HT", "JM", "MX", "NI", "PA", "US", "VE", "AU", "CK", "CX", "FJ", "GU", "NZ",
            "PG", "TO", "AO",
            "BF", "BI", "BJ", "BW", "CF", "CG", "CM", "CV", "DZ", "EG", "ET", "GA", "GH",
            "GM", "GN", "GQ", "KE", "LY", "MA", "MG", "MR", "MU", "MW", "MZ", "NA", "NG",
            "RW", "SD", "SN", "SO", "TN", "TZ", "UG", "ZA", "ZM", "ZR", "ZW",
            "AQ", "BV",
            "AR", "AW", "BO", "BR", "CL", "CO", "EC", "GY", "PE", "PY", "UY",
            "AD", "AM", "AT", "BA", "BE", "BG", "BY", "BY", "CH", "CZ", "DE", "DK", "EE",
            "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LT", "LV", "MC",
            "MD", "MT", "NL", "NO", "PL", "PT", "RO", "RU", "SE", "SK", "SM", "UA", "UK",
            "YU",
            "AE", "AF", "AL", "AZ", "BH", "BN", "BT", "CY", "IL", "IQ", "IR", "JO", "KP",
            "KW", "KZ", "LB", "LU", "MN", "MV", "OM", "QA", "SA", "SY", "TJ", "TM", "VA",
            "YE"
        )

        // Maps a country code to its IDC; unknown codes keep the given fallback.
        fun resolveIdc(regionIsoCountryCode: String, fallbackIdc: RegionIdc): RegionIdc {
            // Uppercasing with Locale.ROOT lets input such as "jp" match "JP" whatever the
            // device's default locale is.
            val ccc: String = regionIsoCountryCode.uppercase(Locale.ROOT)
            return when {
                asiaCountryCodes.contains(ccc) -> SeaIdc
                otherCountryCodes.contains(ccc) -> GlobalIdc
                else -> fallbackIdc
            }
        }
    }

    fun isSeaIdc() = this == SeaIdc

    /** The primary data center, whose hosts and keys come first, is SeaIdc; the others are the _va ones. */
    fun isPrimary() = isSeaIdc()

    object SeaIdc : RegionIdc()

    object GlobalIdc : RegionIdc()
}
