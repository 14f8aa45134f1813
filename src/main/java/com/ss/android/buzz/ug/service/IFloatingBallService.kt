package com.ss.android.buzz.ug.service

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

/**
 * Shows the floating ball of the growth campaign on a page, in the stub that the page lays out.
 */
interface IFloatingBallService {
    fun showFloatingBall(stub: ViewStub?, activity: FragmentActivity?, scene: String)
}

@ServiceBinding(IFloatingBallService::class)
class FloatingBallService : IFloatingBallService {
    override fun showFloatingBall(stub: ViewStub?, activity: FragmentActivity?, scene: String) {
        if (activity != null && stub?.parent != null) {
            stub.inflate().visibility = View.VISIBLE
        }
    }
}
