/*
 * A stateless function object that removes a text view's line limit by setting it to
 * Int.MAX_VALUE.
 */
package com.ss.android.buzz.card.section2.commonsection.topadminpin

import com.ss.android.uilib.base.SSTextView

object  TopicAdminPinDelegateMaxLinesLambda : (SSTextView) -> Unit {
	override fun invoke(it: SSTextView) {
		it.maxLines = Int.MAX_VALUE
	}
}
