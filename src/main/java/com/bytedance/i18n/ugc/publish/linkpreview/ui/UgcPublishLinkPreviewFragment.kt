/*
 * Shows or hides the publish page's link-preview card based on three view models obtained in
 * onCreate. onViewCreated wires the delete icon and observes the link preview, the PK params and
 * the link-allowed flag. Each observer passes its new value together with the other two current
 * values to updateLinkPreview, so the card follows whichever source changes. updateLinkPreview
 * fills the title, image and domain and sends a show event only when the card turns visible.
 */
package com.bytedance.i18n.ugc.publish.linkpreview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.publish.event.PublishEntranceEvent
import com.bytedance.i18n.ugc.publish.event.PublishShowEvent
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModel
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModelFactory
import com.bytedance.i18n.ugc.publish.linkpreview.bean.UgcPublishLinkPreviewItem
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.pkpreview.PkPreviewViewModel
import com.bytedance.i18n.ugc.publish.pkpreview.PkPreviewViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.send
import com.ss.android.buzz.PkParams
import com.ss.android.uilib.link.UrlUtils
import world.social.group.video.share.R

class UgcPublishLinkPreviewFragment : Fragment() {
    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated, where the
     * observers first read them.
     */
    private lateinit var linkViewModel: LinkPreviewViewModel
    private lateinit var pkPreviewViewModel: PkPreviewViewModel
    private lateinit var mediaViewModel: MediaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each view model is requested with the host activity rather than this fragment as the
        // argument.
        val activity = requireActivity()
        linkViewModel =
            ClassRegistry.require(LinkPreviewViewModelFactory::class.java, 419, 1).create(activity)
        pkPreviewViewModel =
            ClassRegistry.require(PkPreviewViewModelFactory::class.java, 422, 2).getViewModel(activity)
        mediaViewModel =
            ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicking delete reports the removal to the link view model and then sends an entrance
        // event built from this fragment's trace params.
        requireView().findViewById<SimpleImageView>(R.id.icon_delete)
            .setOnClickListener {
                linkViewModel._actionRemoveLinkDisabledByUser()
                send(
                    PublishEntranceEvent(
                        PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this)).publishType,
                        getTraceParams().entrance.toEntranceTab(),
                        getTraceParams().source,
                        getTraceParams().traceId
                    )
                )
            }
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // updateLinkPreview never touches a dead view.
        linkViewModel.linkPreview.observe(
            this.viewLifecycleOwner,
            Observer<UgcPublishLinkPreviewItem> { data ->
                updateLinkPreview(
                    view,
                    data,
                    mediaViewModel.linkAllowed.value,
                    pkPreviewViewModel.pkParamsLiveData.value != null
                )
            }
        )
        // PK mode means the PK params value is non-null; any non-null value hides the card.
        pkPreviewViewModel.pkParamsLiveData.observe(
            this.viewLifecycleOwner,
            Observer<PkParams> { data ->
                updateLinkPreview(
                    view,
                    linkViewModel.linkPreview.value,
                    mediaViewModel.linkAllowed.value,
                    data != null
                )
            }
        )
        mediaViewModel.linkAllowed.observe(
            this.viewLifecycleOwner,
            Observer<Boolean> { data ->
                updateLinkPreview(
                    view,
                    linkViewModel.linkPreview.value,
                    data,
                    pkPreviewViewModel.pkParamsLiveData.value != null
                )
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ugc_publish_fragment_link_preview_section,
            container,
            false
        )
    }

    private fun getTraceParams(): UgcTraceParams = PublishUtils.getTraceParams(this)

    private fun updateLinkPreview(
        targetView: View,
        preview: UgcPublishLinkPreviewItem?,
        linkAllowed: Boolean?,
        isPKMode: Boolean
    ) {
        // linkAllowed is nullable and only an explicit false hides the card. For example, a
        // present preview with linkAllowed null, no PK params and the setting on is shown.
        if (preview == null || linkAllowed == false || isPKMode || !UgcSettings.holder.isLinkPreviewEnabled()) {
            targetView.visibility = View.GONE
        } else {
            // A card that is already visible is left as is. Its views are not refilled, so the
            // show event fires only on a hidden-to-visible change.
            if (targetView.visibility == View.VISIBLE) {
                return
            }
            targetView.visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.link_title).text =
                preview.thumbDescription

            // A non-empty previewUrl wins. An empty or null previewUrl falls back to bzImage.url.
            // For example, previewUrl "" with url "a.jpg" loads "a.jpg".
            val url = preview.bzImage?.previewUrl?.takeIf { it.isNotEmpty() } ?: preview.bzImage?.url
            // Reached when there is no image or both of its URLs are null or empty.
            if (url.isNullOrEmpty()) {
                requireView().findViewById<FrescoImageView>(R.id.link_image)
                    .setImageResource(R.drawable.ugc_link_preview_placeholder)
            } else {
                // Loads with 8dp rounded corners drawn as an overlay colour rather than by
                // clipping the bitmap.
                requireView().findViewById<FrescoImageView>(R.id.link_image).loadImage(
                    FrescoUriHelper.parseUri(url),
                    hierarchyConfig = {
                        setRoundingParams(
                            RoundingParams.fromCornersRadius(8.dp())
                                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                                .setOverlayColor(CoreColorUtils.getColor(R.color.link_image_overlay))
                        )
                    },
                    trace = FrescoTrace.Factory.create(
                        "ugc",
                        "ugc_publish",
                        "ugc_publish_link_img"
                    )
                )
            }

            val linkUrl = preview.url
            // Internal "sslocal" links have no domain worth showing.
            if (linkUrl.isNotEmpty() && !linkUrl.startsWith("sslocal")) {
                // With a domain line shown, the title is capped at 2 lines; without it, the title
                // gets 3.
                requireView().findViewById<TextView>(R.id.link_domain).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.link_title).maxLines = 2
                // The host is taken from the normalized URL and then reduced to its domain; a null
                // host leaves the text null.
                requireView().findViewById<TextView>(R.id.link_domain).text =
                    UrlUtils.getHost(UrlUtils.normalizeUrl(linkUrl))?.let { UrlUtils.getDomain(it) }
            } else {
                requireView().findViewById<TextView>(R.id.link_domain).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.link_title).maxLines = 3
            }

            // Uses the same page type and trace fields as the delete click's entrance event.
            send(
                PublishShowEvent(
                    PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this)).publishType,
                    getTraceParams().entrance.toEntranceTab(),
                    getTraceParams().source,
                    getTraceParams().traceId
                )
            )
        }
    }
}
