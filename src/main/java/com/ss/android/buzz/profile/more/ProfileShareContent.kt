/*
 * Wraps a BuzzProfile as share content built on BuzzShareBase.
 */
package com.ss.android.buzz.profile.more

import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.share.base.BuzzShareBase

class ProfileShareContent(val profile: BuzzProfile) : BuzzShareBase()
