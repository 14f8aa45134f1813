/*
 * Media chooser fragment that treats picture and video entries differently. A picked picture goes
 * through the base chooser's own handling, while a picked video ends the choice at once. Two
 * factory methods build it with its options packed into the fragment arguments under
 * "media_chooser_param". The longer factory also stores event parameters, a next-strategy name, a
 * from-pager flag and UI parameters. A lookup cache maps view ids to views found in the fragment's
 * current view, and it is emptied when that view is destroyed.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.mediachooser.MediaChooserListener
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.model.MediaChooserViewEntity
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils

class BuzzMediaChooserMixFragment : BuzzMediaChooserFragment(), MediaChooserListener {

    companion object {
        const val TAG = "MCFragment: "
        private var isMixMode = false

        fun newInstance(
            chooserOption: MediaChooserOptions
        ): Fragment {
            val fragment = BuzzMediaChooserMixFragment()

            val args = Bundle()
            args.putParcelable("media_chooser_param", chooserOption)
            // The arguments' class loader is set to the one that loaded the options class so the
            // parcelable can be unmarshalled when the arguments are read back.
            args.classLoader = chooserOption.javaClass.classLoader
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            chooserOption: MediaChooserOptions,
            param: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String,
            fromPager: Boolean
        ): Fragment {
            isMixMode = true
            val fragment = BuzzMediaChooserMixFragment().apply {
                arguments = Bundle().apply {
                    EventParamUtils.putToBundle(this, eventParamHelper)
                    NextStrategyBundle.put(this, nextStrategyName)
                    putParcelable("media_chooser_param", chooserOption)
                    putBoolean("from_pager", fromPager)
                    putParcelable("ui_params", param)
                    classLoader = chooserOption.javaClass.classLoader
                }
            }
            return fragment
        }
    }

    override fun handleViewEntity(viewEntity: MediaChooserViewEntity) {
        // Media types other than PICTURE and VIDEO fall into the empty branch and are ignored.
        when (viewEntity.mediaItem().mediaType()) {
            MediaChooserType.PICTURE -> super.handleViewEntity(viewEntity)
            MediaChooserType.VIDEO -> {
                // A video skips the base flow and completes the choice with a one-item list
                // holding just that video's media item.
                startChooseDone(listOf(viewEntity.mediaItem()), true, -1)
            }
            else -> {
            }
        }
    }


    /**
     * Created lazily on the first lookup and null until then.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        var cachedView = viewCache?.get(viewId)
        // A null result triggers a fresh findViewById, whether the id is missing from the map or
        // cached as null, so ids not found yet are retried on every call instead of staying null.
        if (cachedView == null) {
            // Before the view is created or after it is destroyed, view is null and the lookup
            // yields null.
            cachedView = (this as androidx.fragment.app.Fragment).view?.findViewById(viewId)
            if (null == viewCache) {
                viewCache = HashMap()
            }
            viewCache?.set(viewId, cachedView)
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after teardown so a later view hierarchy never receives views from the old one.
        clearViewCache()
    }
}
