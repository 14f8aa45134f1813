/*
 * Holds one gender choice: two labels and an integer id.
 */
package com.ss.android.buzz.profile2

class GenderOption(val enGender: String, val gender: String, val genderId: Int)
