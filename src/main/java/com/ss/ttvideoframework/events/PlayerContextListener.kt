/*
 * Callbacks for context create, attach and detach and for fragment binding; every one defaults to
 * a no-op.
 */
package com.ss.ttvideoframework.events

import android.content.Context

interface PlayerContextListener {

    fun onCreateContext(context: Context) {}

    fun bindFragment(fragment: FragmentWrapper) {}

    fun bindSecondFragment(fragment: SecondFragmentWrapper) {}

    fun onDetachContext(context: Context) {}

    fun onAttachContext(context: Context) {}
}
