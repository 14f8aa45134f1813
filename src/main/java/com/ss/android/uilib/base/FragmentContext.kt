package com.ss.android.uilib.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The context a fragment's requests are made in: its own, while it is attached. */
fun getFragmentContext(fragment: Fragment): Context? = fragment.context

/** The same context, or the application's once the fragment is detached, so late work still has one. */
fun safeContext(fragment: Fragment): Context = fragment.context ?: AppContextHolder.getInstance().getContext()
