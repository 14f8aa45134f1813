package com.ss.android.application.ugc

/** The tabs that the posting entrance offers, by their tab type (6 the template preview). */
interface UgcTabConfig {
    fun getTabTypes(): List<Int>
}
