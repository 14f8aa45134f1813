/*
 * Registered as a ViewStubShower service, show passes the stub, context and from string straight
 * to FloatingBallManager, which does the inflating.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.content.Context
import android.view.ViewStub
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.viewstub.ViewStubShower

@ServiceBinding(ViewStubShower::class)
class FloatingBallShower : ViewStubShower {
  override fun show(viewStub: ViewStub, context: Context?, from: String) {
    FloatingBallManager.inflateFloatingBall(viewStub, context, from)
  }
}
