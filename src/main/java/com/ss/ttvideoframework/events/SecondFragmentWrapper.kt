/*
 * Holds one Fragment as the argument type for bindSecondFragment, kept apart from FragmentWrapper.
 */
package com.ss.ttvideoframework.events

import androidx.fragment.app.Fragment

class SecondFragmentWrapper(val fragment: Fragment)
