/*
 * A stateless function object that makes a ViewArea's close listener call closeAction on that same
 * ViewArea.
 */
package com.ss.android.buzz.card.section2.commonsection.topadminpin

import com.bytedance.i18n.resource.dialog.kirby.area.viewarea.ViewArea

object TopicAdminPinDelegateViewAreaLambda : (ViewArea) -> Unit{
	override fun invoke(it: ViewArea) {
		it.onCloseListener = TopicAdminPinDelegateCloseActionLambda(it)
	}
}
