/*
 * Implements HomeListener with an empty body, keeping whatever that interface provides.
 */
package com.ss.android.buzz

import com.ss.android.buzz.home.HomeListener

class SetupFragmentHomeListener : HomeListener
