package com.ss.android.buzz.section.mediacover.contract

import android.content.Context
import android.view.ViewGroup
import com.ss.android.buzz.section.mediacover.model.BuzzGifMediaData
import com.ss.android.buzz.section.mediacover.model.BuzzMediaCoverData
import java.util.Locale

/** A GIF cover: it renders its data, plays while its page shows and lets go of the image at the end. */
interface BuzzGifMediaContractView {
    var presenter: BuzzGifMediaPresenter
    var locale: Locale
    var coverWidth: Int

    fun getRootViewGroup(): ViewGroup?
    fun getCtx(): Context
    fun hide()
    fun getVEnabled(): Boolean
    fun setVEnabled(enabled: Boolean)
    fun render(data: BuzzMediaCoverData)
    fun bindPayload(data: BuzzGifMediaData, payload: Any?)
    fun onResume()
    fun onPause()
    fun release()
}
