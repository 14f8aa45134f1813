/*
 * Holds one Fragment as the argument type for PlayerContextListener.bindFragment.
 */
package com.ss.ttvideoframework.events

import androidx.fragment.app.Fragment

class FragmentWrapper(val fragment: Fragment)
