package com.ss.android.uilib.base

import android.content.Context
import androidx.fragment.app.Fragment

/** The context a fragment's requests are made in: its own, while it is attached. */
fun getFragmentContext(fragment: Fragment): Context? = fragment.context
