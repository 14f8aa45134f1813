/*
 * A function object that calls closeAction on the ViewArea it was built with.
 */
package com.ss.android.buzz.card.section2.commonsection.topadminpin

import com.bytedance.i18n.resource.dialog.kirby.area.viewarea.ViewArea

class TopicAdminPinDelegateCloseActionLambda(val viewArea: ViewArea) : () -> Unit {
	override fun invoke() {
		viewArea.closeAction()
	}
}
