package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Makes the page of a category from its arguments, category name and title; null when it has none. */
interface FragmentFactory {
    fun createFragment(bundle: Bundle?, category: String, title: String): Fragment?
}
