/*
 * Implements the cover-choosing component on top of a CoverChooseViewModel kept in the activity's
 * ViewModel store. bind must run first, because createFragment, createEntryView and messages read
 * the lateinit params and frame extractor and throw if they are unset. Reading messages creates
 * the view model with the bound params through CoverChooseModelFactory. After that,
 * setCoverBitmap, sendResult and updateProgress look it up without a factory and reach the same
 * stored instance, since the store is keyed by class.
 */
package com.bytedance.i18n.ugc.coverchoose

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.BubblePopupWindow
import com.bytedance.i18n.ugc.coverchoose.model.CoverChooseViewModel
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import com.bytedance.i18n.ugc.coverchoose.view.CoverChooseFragment
import com.bytedance.i18n.ugc.coverchoose.view.entry.CoverChooseEntryView

@ServiceBinding(CoverChooseComponent::class)
class CoverChooseComponentImpl(
    private val mActivity: FragmentActivity
) : CoverChooseComponent {

    private lateinit var coverChooseParams: CoverChooseParams

    private lateinit var videoCoverBitmapProvider: FrameExtractor

    override fun createFragment(): Fragment =
        CoverChooseFragment.newInstance(coverChooseParams, videoCoverBitmapProvider)

    override fun createEntryView(context: Context): View = CoverChooseEntryView(context).apply {
        // When thumbnailPath is null the thumbnail setter is not called at all.
        coverChooseParams.thumbnailPath?.also { setThumbnailPath(it) }
    }

    override fun setCoverBitmap(bitmap: Bitmap) {
        ViewModelProvider(mActivity)
            .get(CoverChooseViewModel::class.java)
            .coverBitmapMessage.send(bitmap)
    }

    override fun sendResult(coverChooseResult: CoverChooseResult) {
        ViewModelProvider(mActivity)
            .get(CoverChooseViewModel::class.java)
            .sendResult(coverChooseResult)
    }

    override fun bind(coverChooseParams: CoverChooseParams, videoCoverBitmapProvider: FrameExtractor) {
        this.videoCoverBitmapProvider = videoCoverBitmapProvider
        this.coverChooseParams = coverChooseParams
    }

    override fun updateProgress(progress: Int, max: Int) {
        ViewModelProvider(mActivity)
            .get(CoverChooseViewModel::class.java)
            .updateProgress(progress, max)
    }

    override val messages: CoverChooseMessages
        get() = createViewModel(mActivity, coverChooseParams)

    override fun bindEntryPath(view: View, path: String?) {
        // Only views built by createEntryView qualify; any other view makes this throw.
        if (view is CoverChooseEntryView) {
            view.setThumbnailPath(path)
        } else {
            throw IllegalArgumentException("wrong view")
        }
    }

    /** The bubble stands over the anchor, its arrow pointing down at it. */
    override fun showTip(anchor: View, tip: String) {
        // offsetY is minus twice the anchor height, so a 48 px anchor gives -96, which lifts the
        // bubble above it.
        BubblePopupWindow(anchor.context, BubbleParams(offsetY = -2 * anchor.height, text = tip, arrowDirection = ArrowDirection.DOWN))
            .setAnchor(anchor)
    }

    companion object CoverChooseComponentCompanion {

        fun createViewModel(activity: FragmentActivity, coverChooseParams: CoverChooseParams) =
            ViewModelProvider(activity, CoverChooseModelFactory(coverChooseParams))
                .get(CoverChooseViewModel::class.java)
    }

    class CoverChooseModelFactory(private val coverChooseParams: CoverChooseParams) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom passes when the request is CoverChooseViewModel itself or one of
            // its supertypes; any other class throws.
            return if (modelClass.isAssignableFrom(CoverChooseViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                CoverChooseViewModel(coverChooseParams) as T
            } else {
                throw IllegalArgumentException("unsupported type")
            }
        }
    }

}
