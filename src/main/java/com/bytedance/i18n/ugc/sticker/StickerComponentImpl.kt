/*
 * Builds the lite editor's sticker feature for one activity. The view model comes from the
 * activity's ViewModelProvider, and the panel fragment asks that same provider, so both read and
 * write one instance. The provider class is bound as the StickerComponentProvider service and
 * makes a new component on each call.
 */
package com.bytedance.i18n.ugc.sticker

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.sticker.view.StickerPanelFragment
import world.social.group.video.share.R

/**
 * The sticker feature of a lite editor; its state is the activity's StickerViewModel, which the
 * panel (StickerPanelFragment) shares.
 */
class StickerComponentImpl(activity: FragmentActivity) : StickerComponent {
    /**
     * Created or reused at construction, so the component must be built with the activity that
     * hosts the panel.
     */
    override val stickerViewModel: StickerViewModel = ViewModelProvider(activity).get(StickerViewModel::class.java)

    private val stickerState = object : StickerComponent.StickerState {
        override fun closeEvent(): MessageLiveData<Unit> = stickerViewModel.closeEvent
    }

    /**
     * Each call returns a fresh ConstraintLayout with the entrance layout inflated into it as a
     * child.
     */
    override fun createView(context: Context): View = ConstraintLayout(context).apply {
        View.inflate(context, R.layout.ugc_sticker_entrance, this)
    }

    override fun createFragment(): Fragment = StickerPanelFragment()

    override fun stickerState(): StickerComponent.StickerState = stickerState
}

@ServiceBinding(StickerComponentProvider::class)
class StickerComponentProviderImpl : StickerComponentProvider {
    override fun create(activity: FragmentActivity): StickerComponent = StickerComponentImpl(activity)
}
