/*
 * Shows the volume panel: a seek bar with an icon for the original audio and another pair for the
 * soundtrack. onCreate fetches the activity-scoped VolumeViewModel2 using the VolumeParam stored
 * in the arguments, and onCreateView picks a layout from UgcSettings. onViewCreated then wires the
 * back button, taps on the root and both control groups. A drag or an icon tap updates the view
 * model state, posts the new level on the matching channel and swaps the icon. Back presses and
 * root taps post the reset message rather than closing anything here.
 */
package com.bytedance.i18n.ugc.volume.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.volume.VolumeComponentImpl
import com.bytedance.i18n.ugc.volume.VolumeParam
import com.bytedance.i18n.ugc.volume.VolumeViewModel2
import com.ss.android.article.ugc.base.UgcBaseFragment
import world.social.group.video.share.R

class VolumeFragment : UgcBaseFragment() {
    /**
     * Set in onCreate, and only when an activity is attached. Every binding below reads it, so
     * they must run after onCreate.
     */
    lateinit var volumeViewModel: VolumeViewModel2

    private fun bindOriginControls() {
        // The seek listener and the icon tap share this lambda, so both paths update state, post
        // the level and refresh the icon the same way. A level of exactly 0f shows the off icon.
        val updateVolume: (Float) -> Unit = {
            volumeViewModel.setOriginVolume(it)
            volumeViewModel.originVolumeMessage.post(it)
            requireView().findViewById<SimpleImageView>(R.id.original_icon)
                .updateIcon(it != 0f)
        }

        requireView()
            .findViewById<SeekBar>(R.id.original_seekbar)
            .setOnSeekBarChangeListener(
                OriginSeekListener(updateVolume)
            )

        requireView()
            .findViewById<SimpleImageView>(R.id.original_icon)
            .setOnClickListener {
                // Setting progress in code fires onProgressChanged with fromUser false, which the
                // listener ignores. The explicit call below is therefore what records and posts
                // the mute.
                requireView().findViewById<SeekBar>(R.id.original_seekbar).progress = 0
                updateVolume(0f)
            }

        val state = volumeViewModel.originVolumeState
        // Scales the 0..1 level to bar progress; for example, 0.75 becomes 75. A disabled track
        // shows 0 whatever its stored level. The listener is already attached, but this change
        // comes from code, so fromUser filters it out and nothing is posted.
        requireView().findViewById<SeekBar>(R.id.original_seekbar).progress =
            if (state.enabled) (state.volume * 100).toInt() else 0
        requireView().findViewById<SeekBar>(R.id.original_seekbar)
            .updateSeekBar(
                requireView().findViewById<SimpleImageView>(R.id.original_icon),
                state.enabled
            )
    }

    private fun bindSoundtrackControls() {
        val updateVolume: (Float) -> Unit = {
            volumeViewModel.setSoundTrackVolume(it)
            volumeViewModel.soundTrackVolumeMessage.post(it)
            requireView().findViewById<SimpleImageView>(R.id.soundtrack_icon)
                .updateIcon(it != 0f)
        }

        requireView()
            .findViewById<SeekBar>(R.id.soundtrack_seekbar)
            .setOnSeekBarChangeListener(
                SoundtrackSeekListener(
                    updateVolume
                )
            )

        requireView()
            .findViewById<SimpleImageView>(R.id.soundtrack_icon)
            .setOnClickListener {
                requireView().findViewById<SeekBar>(R.id.soundtrack_seekbar).progress = 0
                updateVolume(0f)
            }

        // Follows the same steps as the original-audio controls, using the soundtrack ids, setter
        // and channel.
        val state = volumeViewModel.soundTrackVolumeState

        requireView().findViewById<SeekBar>(R.id.soundtrack_seekbar).progress =
            if (state.enabled) (state.volume * 100).toInt() else 0
        requireView().findViewById<SeekBar>(R.id.soundtrack_seekbar)
            .updateSeekBar(
                requireView().findViewById<SimpleImageView>(R.id.soundtrack_icon),
                state.enabled
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class OriginSeekListener(private val onChange: (Float) -> Unit) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Skips changes made in code, such as the restore in the bind methods, so only user
            // drags post messages.
            if (!fromUser) return
            // Progress 40 becomes 0.4; because progress is an integer, levels move in steps of
            // 0.01.
            onChange(progress/100f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private class SoundtrackSeekListener(private val onChange: (Float) -> Unit) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (!fromUser) return
            onChange(progress/100f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    companion object {
        private const val VOLUME_PARAM = "volume_params"

        /**
         * The param goes into the arguments Bundle so that it survives fragment re-creation; it is
         * read back through volumeParam.
         */
        fun newInstance(volumeParam: VolumeParam): VolumeFragment {
            val args = Bundle().apply {
                this.putParcelable(VOLUME_PARAM, volumeParam)
            }
            return VolumeFragment().apply {
                this.arguments = args
            }
        }
    }

    private val volumeParam: VolumeParam
        get() {
            // Read from the arguments on every access. A fragment built without newInstance fails
            // here with IllegalArgumentException.
            return arguments?.getParcelable<VolumeParam>(VOLUME_PARAM) ?: throw IllegalArgumentException("music bar params should not be null")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.also {
            // Uses the same activity scope as VolumeComponentImpl.getViewModel, so the panel's
            // owner sees this model and its channels.
            volumeViewModel = VolumeComponentImpl.create(it, volumeParam)
        }
    }

    object NoopClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.also {
            // The callback is tied to the view lifecycle, so it is removed along with the view.
            // While registered it consumes the back press, so the default back action does not
            // run.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {
                volumeViewModel.resetMessage.post(Unit)
            }
            // A tap on the root asks the owner to close the panel by posting the reset message.
            requireView().findViewById<FrameLayout>(R.id.root_view).setOnClickListener {
                volumeViewModel.resetMessage.post(Unit)
            }
            // Giving the mask a listener makes it clickable, so taps on it are consumed there
            // instead of falling through to views beneath it.
            requireView().findViewById<ConstraintLayout>(R.id.mask).setOnClickListener(NoopClickListener) // avoid mask click event

            // Both bindings look up views with requireView, so they can only run once the view
            // exists.
            bindOriginControls()
            bindSoundtrackControls()
        }
    }

    private fun SeekBar.updateSeekBar(view: ImageView, enabled: Boolean) {
        activity?.also {
            // The icon and the seek bar thumb get the same tint, chosen by the enabled flag.
            val color = if (enabled) R.color.ql else R.color.qk

            // Disabling the bar and the icon blocks both drags and icon taps, so a disabled track
            // cannot be changed from this panel.
            this.isEnabled = enabled
            view.isEnabled = enabled

            view.updateIcon(enabled)

            ImageViewCompat.setImageTintList(
                view,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it,
                        color
                    )
                )
            )

            DrawableCompat.setTintList(
                DrawableCompat.wrap(this.thumb),
                ColorStateList.valueOf(ContextCompat.getColor(
                    it, color
                ))
            )
        }
    }

    private fun ImageView.updateIcon(enabled: Boolean) {
        // Shows one drawable when the flag is true (audible or enabled) and the other when it is
        // false (muted or disabled).
        setImageResource(
            if (enabled) world.social.group.video.share.R.drawable.bbi
            else world.social.group.video.share.R.drawable.bbh
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isUgcKit takes precedence when both settings are on; otherwise isUgcKitIi decides, and
        // if neither is on the old layout is used. The view is inflated unattached, with
        // attachToRoot false.
        return inflater.inflate(
            when {
                UgcSettings.isUgcKit() -> R.layout.ugc_edit_volume_fragment_edit_kit_volume
                UgcSettings.isUgcKitIi() -> R.layout.ugc_edit_volume_fragment_edit_kit_volume_ii
                else -> R.layout.ugc_edit_volume_fragment_edit_kit_volume_old
            }

            , container, false)
    }
}
