/*
 * Lets the user choose standard or high upload photo quality, keeping the shared
 * ugcUploadPhotoQuality setting and two radio buttons in step. onViewCreated first applies the
 * saved value, then wires each row's click area and each radio button to setQualityMode.
 * setQualityMode writes the setting and sets the checked state of both buttons. Views are found
 * through an id cache that is cleared when the view is destroyed.
 */
package com.bytedance.i18n.ugc.postedit.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.quality.UploadPhotoQuality
import world.social.group.video.share.R

class UgcUploadPhotoQualityFragment : Fragment() {

    private fun setQualityMode(qualityMode: Int) {
        // Any value other than standard, including an unrecognised stored value, is treated as
        // high and written back as high.
        when (qualityMode) {
            UploadPhotoQuality.standard() -> {
                IUgcDepends.inst.ugcModeSettings.ugcUploadPhotoQuality
                    .value = UploadPhotoQuality.standard()
                (`_$_findCachedViewById`(R.id.rb_checkbox_standard) as AppCompatRadioButton).isChecked = true
                (`_$_findCachedViewById`(R.id.rb_checkbox_high) as AppCompatRadioButton).isChecked = false
            }
            else -> {
                IUgcDepends.inst.ugcModeSettings.ugcUploadPhotoQuality
                    .value = UploadPhotoQuality.high()
                (`_$_findCachedViewById`(R.id.rb_checkbox_standard) as AppCompatRadioButton).isChecked = false
                (`_$_findCachedViewById`(R.id.rb_checkbox_high) as AppCompatRadioButton).isChecked = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.q2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val savedQualityMode = IUgcDepends.inst.ugcModeSettings.ugcUploadPhotoQuality.value
        // This runs before the checked-change listeners are attached, so restoring the saved mode
        // does not call back into setQualityMode.
        setQualityMode(savedQualityMode)
        (`_$_findCachedViewById`(R.id.stub_standard_click_rect) as ConstraintLayout)
            .setOnClickListener { setQualityMode(UploadPhotoQuality.standard()) }
        (`_$_findCachedViewById`(R.id.stub_high_click_rect) as ConstraintLayout)
            .setOnClickListener { setQualityMode(UploadPhotoQuality.high()) }
        (`_$_findCachedViewById`(R.id.rb_checkbox_standard) as AppCompatRadioButton)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Setting isChecked inside setQualityMode fires these listeners again only
                    // when a button's state actually changes. The repeated call finds both buttons
                    // already set, so the recursion stops after one extra pass.
                    setQualityMode(UploadPhotoQuality.standard())
                }
            }
        (`_$_findCachedViewById`(R.id.rb_checkbox_high) as AppCompatRadioButton)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setQualityMode(UploadPhotoQuality.high())
                }
            }
    }

    /**
     * A lazily created map from id to view, cleared in onDestroyView so that a recreated view
     * never gets views from the old hierarchy.
     */
    private var `_$_findViewCache`: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        `_$_clearFindViewByIdCache`()
    }

    fun `_$_clearFindViewByIdCache`() {
        `_$_findViewCache`?.clear()
    }

    fun `_$_findCachedViewById`(viewId: Int): View? {
        if (`_$_findViewCache` == null) `_$_findViewCache` = hashMapOf()
        val viewCache = `_$_findViewCache`!!
        var cachedView = viewCache[viewId]
        // A null entry counts as a miss and is searched for again. When the fragment has no view,
        // nothing is looked up and the method returns null.
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache[viewId] = cachedView
        }
        return cachedView
    }
}
