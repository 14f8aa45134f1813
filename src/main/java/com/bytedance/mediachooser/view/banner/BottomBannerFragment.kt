/*
 * Renders a bottom banner described by a BottomBanner parcelable passed through the fragment
 * arguments. newInstance stores the options under the "options" key, and onViewCreated reads them
 * back, throwing if they are absent. bindViews then looks up every child view and dispatches on
 * the concrete subtype. The single-element path sizes a thumbnail card, loads a cover through
 * Fresco, chooses a plain or marquee title and fills in the icon and subtitle. The multi-element
 * path hides those views and hands the thumbnail list to a RecyclerView adapter.
 */
package com.bytedance.mediachooser.view.banner

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxDefault
import com.bytedance.i18n.sdk.core.utils.CoreUtils.DrawableUtils as ResourceUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.mediachooser.BottomBanner
import com.bytedance.mediachooser.MultiElementsBottomBanner
import com.bytedance.mediachooser.SingleElementBottomBanner
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.buzz.section.other.EdgeFadeFrameLayout
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.uilib.utils.ViewUtils

import world.social.group.video.share.R

import kotlin.math.roundToInt

class BottomBannerFragment : UgcBaseFragment() {

  companion object {

    /**
     * Packs the options into the arguments Bundle so that a fragment recreated by the system gets
     * the same banner. onViewCreated reads back the same "options" key.
     */
    fun newInstance(options: BottomBanner): BottomBannerFragment {
      return BottomBannerFragment()
          .apply {
            this.arguments = Bundle().apply {
              this.putParcelable("options", options)
            }
          }
    }

    /**
     * The base thumbnail edge in pixels, converted from 64 dp and rounded once. The width variants
     * scale from it: at a density of 3.0 it is 192 px, and the 3:4 variant gets 144 px.
     */
    private val thumbnailSize = ViewUtils.dpToPx(64).roundToInt() // px
  }

  /**
   * Assigned in onViewCreated, so any read before that point throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var options: BottomBanner

  private lateinit var thumbnailContainerView: CardView
  private lateinit var thumbnailView: FrescoImageView
  private lateinit var vinylView: SimpleImageView
  private lateinit var thumbnailListView: RecyclerView
  private lateinit var iconView: SimpleImageView
  private lateinit var titleView: TextView
  private lateinit var marqueeTitleContainerView: EdgeFadeFrameLayout
  private lateinit var marqueeTitleView: SimpleMarqueeTextView
  private lateinit var subtitleView: TextView
  private lateinit var guideTitleView: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A missing argument fails at once with IllegalArgumentException instead of leaving options
    // unset.
    this.options = this.arguments?.getParcelable("options")
        ?: throw IllegalArgumentException("no options")

    // Must run after options is assigned, because bindViews branches on its type.
    this.bindViews(view)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.mediachooser_fragment_bottom_banner, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun bindViews(container: View) {
    this.thumbnailContainerView = container.findViewById(R.id.thumbnail_container)
    this.thumbnailView = container.findViewById(R.id.thumbnail)
    this.vinylView = container.findViewById(R.id.vinyl)
    this.thumbnailListView = container.findViewById(R.id.thumbnail_list)
    this.iconView = container.findViewById(R.id.icon)
    this.titleView = container.findViewById(R.id.title)
    this.marqueeTitleContainerView = container.findViewById(R.id.marquee_title_container)
    this.marqueeTitleView = container.findViewById(R.id.marquee_title)
    this.subtitleView = container.findViewById(R.id.subtitle)
    this.guideTitleView = container.findViewById(R.id.guide_title)

    // Only these two subtypes lead to a setup call. For any other value, the views keep whatever
    // state the layout gives them.
    when (this.options) {
      is SingleElementBottomBanner -> {
        this.setupSingleElementBanner()
      }
      is MultiElementsBottomBanner -> {
        this.setupMultiElementsBanner()
      }
    }
  }

  private fun setupSingleElementBanner() {
    // This cast holds because bindViews calls this method only in the SingleElementBottomBanner
    // branch.
    val options = this.options as SingleElementBottomBanner

    this.thumbnailListView.visibility = View.GONE

    this.guideTitleView.text = options.topText

    // This when both picks the Fresco scale type and, for the fixed-width kinds, rewrites the card
    // width. ASPECT_RATIO_ORIGINAL and ASPECT_RATIO_3_4_TO_4_3 keep the width set in the layout.
    val thumbnailScaleType = when (options.thumbnail.thumbnailType) {
      BottomBanner.ThumbnailType.ASPECT_RATIO_ORIGINAL -> {
        ScalingUtils.ScaleType.CENTER_CROP
      }
      BottomBanner.ThumbnailType.ASPECT_RATIO_FIXED_3_4 -> {
        (this.thumbnailContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
          // A 3:4 width derived from the square edge. For example, 192 px * 3 / 4 = 144 px.
          this.width = (thumbnailSize * 3.0f / 4).roundToInt()
        }.let {
          // Reassigning layoutParams requests a new layout, so the changed width takes effect.
          this.thumbnailContainerView.layoutParams = it
        }

        ScalingUtils.ScaleType.CENTER_CROP
      }
      BottomBanner.ThumbnailType.ASPECT_RATIO_3_4_TO_4_3 -> {
        ScalingUtils.ScaleType.CENTER_CROP
      }
      BottomBanner.ThumbnailType.SQUARE_CROP -> {
        (this.thumbnailContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
          this.width = thumbnailSize
        }.let {
          this.thumbnailContainerView.layoutParams = it
        }

        ScalingUtils.ScaleType.CENTER_CROP
      }
      BottomBanner.ThumbnailType.SQUARE_INSIDE -> {
        (this.thumbnailContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
          this.width = thumbnailSize
        }.let {
          this.thumbnailContainerView.layoutParams = it
        }

        // CENTER_INSIDE scales the whole image to fit inside the square without cropping, unlike
        // SQUARE_CROP.
        ScalingUtils.ScaleType.CENTER_INSIDE
      }
      BottomBanner.ThumbnailType.MUSIC_ALBUM_COVER -> {
        // Only the album-cover type turns the vinyl view visible. The other types leave it as the
        // layout defines it.
        this.vinylView.visibility = View.VISIBLE

        (this.thumbnailContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
          this.width = thumbnailSize
        }.let {
          this.thumbnailContainerView.layoutParams = it
        }

        ScalingUtils.ScaleType.CENTER_CROP
      }
    }

    // With no URL, the placeholder drawable is loaded through a "res" URI whose path is the
    // resource id, and it is centered inside without cropping.
    if (options.thumbnail.thumbnailUrl.isNullOrBlank()) {
      val coverUri = Uri.Builder().apply {
        this.scheme("res")
        this.path(options.thumbnail.placeholderId.toString())
      }.build()

      this.thumbnailView.loadImage(coverUri, hierarchyConfig = {
        this.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
      })
    } else {
      // The remote cover uses the scale type chosen above, and it shows the same placeholder
      // resource, centered inside, while loading.
      this.thumbnailView.loadImage(
          FrescoUriHelper.toUri(options.thumbnail.thumbnailUrl),
          controllerBuilderConfig = {
            this.setControllerListener(object : BaseControllerListener<ImageInfo>() {
              // Runs once Fresco sets the final image, and then swaps the vinyl drawable. This
              // listener is attached only on the URL path, so the placeholder-only path never
              // changes the vinyl image.
              override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                // swap the vinyl drawable once the cover image is set
                vinylView.setImageDrawable(ResourceUtils.getDrawable(requireContext(), R.drawable.afx, null))
              }
            })
          },
          hierarchyConfig = {
            this.setActualImageScaleType(thumbnailScaleType)
            this.setPlaceholderImage(
                options.thumbnail.placeholderId,
                ScalingUtils.ScaleType.CENTER_INSIDE
            )
          }
      )
    }

    // The icon is set only for single-element banners. The multi-element path hides this view
    // instead.
    this.iconView.setImageDrawable(ResourceUtils.getDrawable(requireContext(), options.iconResId, null))

    // NEVER uses the plain TextView. Every other marquee type hides it and shows the fading
    // marquee container.
    if (options.titleMarqueeType == SingleElementBottomBanner.TitleMarqueeType.NEVER) {
      this.marqueeTitleContainerView.visibility = View.GONE
      this.titleView.visibility = View.VISIBLE
      this.titleView.text = options.title
    } else {
      this.titleView.visibility = View.GONE
      this.marqueeTitleContainerView.visibility = View.VISIBLE
      this.marqueeTitleView.text = options.title
      // Deferred to the pre-draw pass so that marqueeTitleView has a measured width. Before layout
      // its width is 0, and any non-empty title would count as overflowing.
      this.marqueeTitleView.doOnPreDraw {
        // MAX_WIDTH scrolls, with 4 dp padding, only when the title does not fit. Any other
        // non-NEVER type always scrolls with that padding.
        if (options.titleMarqueeType == SingleElementBottomBanner.TitleMarqueeType.MAX_WIDTH) {
          val overflow = this.isTitleOverflowing(options.title)
          if (overflow) {
            this.marqueeTitleContainerView.setPadding(ViewUtils.dpToPx(4))
          } else {
            this.marqueeTitleContainerView.setPadding(0f)
          }
          this.marqueeTitleView.setShowMarque(overflow)
        } else {
          this.marqueeTitleContainerView.setPadding(ViewUtils.dpToPx(4))
          this.marqueeTitleView.setShowMarque(true)
        }
      }
    }

    this.subtitleView.text = options.subtitle
  }

  /**
   * Builds a fresh TextPaint with the typeface family named by a string resource and a 15 dp size,
   * then measures the title. It returns true when the measured pixel width exceeds the marquee
   * view's current width. The result is only meaningful after layout.
   */
  private fun isTitleOverflowing(title: String): Boolean {
    val textPaint = TextPaint()
    textPaint
        .apply {
          this.typeface = Typeface.create(this@BottomBannerFragment.getString(R.string.aap), Typeface.NORMAL)
          this.textSize = ViewUtils.dpToPx(15)
        }
        .let {
          val size = it.measureText(title)
          return size > this.marqueeTitleView.width
        }
  }

  private fun setupMultiElementsBanner() {
    val options = this.options as MultiElementsBottomBanner

    // Hides every single-element view. The guide title and the thumbnail list stay visible.
    this.thumbnailContainerView.visibility = View.GONE
    this.vinylView.visibility = View.GONE
    this.iconView.visibility = View.GONE
    this.titleView.visibility = View.GONE
    this.subtitleView.visibility = View.GONE

    this.guideTitleView.text = options.topText

    // addItemDecoration appends a decoration each time it is called. Here it runs once per view
    // creation, on a freshly inflated RecyclerView.
    this.thumbnailListView.addItemDecoration(SpacingItemDecoration())
    this.thumbnailListView.adapter = BottomBannerThumbnailAdapter()
        .apply {
          // The adapter receives the thumbnails before it is returned from apply, so the list
          // already holds them when the RecyclerView first binds.
          this.thumbnailList = options.thumbnails
        }
  }

  class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Adds a 12 dp gap to the right of every item, the last one included, with no offset on the
     * other sides.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      outRect.set(
          0,
          0,
          12.dpToPxDefault().toInt(),
          0
      )
    }
  }

}
