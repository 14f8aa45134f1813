/*
 * Defines client-side experiments, each owning an inclusive slice of an integer value range and
 * splitting that slice between a test and a control group. tryEnterClientAB checks the range, and
 * group picks the group; a filter that is evaluated only once can route every value to the
 * filtered group.
 */
package com.ss.android.buzz.util.clientab

import kotlin.random.Random

enum class ClientABTestConfig(
    val id: String,
    val start: Int,
    val end: Int,
    val controlGroupName: String,
    val testGroupName: String,
    val filteredGroupName: String = "filtered",
    val isValid: Boolean = true,
    private var filter: () -> Boolean = { true }
) {
    Interest_Small_Icon_Style(
        "interest_small_icon_style", 600, 799, "interest_small_icon_control_no_en", "interest_small_icon_test_en"
    ),
    Interest_None_Style(
        "interest_none_style", 800, 999, "interest_none_control_no_en", "interest_none_test_en"
    ),
    Multi_Language_Style(
        "multi_language_style", 200, 599, "multi_language_test1", "multi_language_test"
    ),
    EN_Language_Style("en_style", 150, 199, "show_en_option", "do_not_show_en_option");

    // Evaluated at most once per constant, so a later change in whatever filter reads does not
    // alter its grouping.
    private val isPassFilterDelegate: Boolean by lazy { filter() }

    private fun isPassFilter(): Boolean {
        return isPassFilterDelegate
    }

    fun group(value: Int): String =
        if (isPassFilter()) {
            // Random is seeded with the value itself, so a given value always lands in the same
            // group.
            if (Random(value).nextBoolean()) testGroupName else controlGroupName
        } else {
            filteredGroupName
        }

    fun tryEnterClientAB(value: Int): ClientABResult? =
        if (start > value || end < value) {
            null
        } else {
            ClientABResult(id, group(value))
        }
}
