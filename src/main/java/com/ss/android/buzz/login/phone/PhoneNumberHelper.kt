package com.ss.android.buzz.login.phone

import com.ss.android.buzz.login.common.CountryCode

/** The phone number rules of the sign-in pages: at most 15 digits with the country code. */
object PhoneNumberHelper {
    private const val MAX_DIGITS = 15
    private const val MIN_DIGITS = 6

    /** The number as the server takes it: its digits, without the local leading zeros. */
    @JvmStatic
    fun formatPhoneNumber(countryCode: CountryCode, input: String): String = input.filter { it.isDigit() }.trimStart('0')

    /** How many characters the field takes: one more while it starts with the local 0. */
    @JvmStatic
    fun getMaxLength(input: CharSequence?, countryCode: CountryCode): Int =
        MAX_DIGITS - countryCode.num.toString().length + (if (input?.startsWith("0") == true) 1 else 0)

    /** Whether the number fits a known country code. */
    @JvmStatic
    fun validateCountryCode(countryCode: CountryCode, phone: String): Boolean =
        countryCode != CountryCode.unknownCode() &&
            formatPhoneNumber(countryCode, phone).length in MIN_DIGITS..(MAX_DIGITS - countryCode.num.toString().length)
}
