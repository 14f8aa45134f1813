/*
 * Binds one media bucket (album) row: it shows the title, item count and cover, marks the selected
 * bucket, and sends the bucket to the MediaCallback when the row is tapped. Views are looked up
 * once in init, and bind() then rewrites every one of them on each call.
 */
package com.bytedance.mediachooser.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.mediachooser.MediaCallback
import com.bytedance.mediachooser.model.BucketInfo

import world.social.group.video.share.R

class BucketViewHolder(val  mListener: MediaCallback,val mItemView: View) : BaseViewHolder(mItemView) {
    lateinit var mIvBucketCover: FrescoImageView
    lateinit var mTvBucketTitle: TextView
    lateinit var mTvBucketCount: TextView
    lateinit var mIvSelect: ImageView

    init {
        bindViews(mItemView)
    }

    private fun bindViews(view: View) {
        mIvBucketCover = view.findViewById(R.id.iv_bucket_cover)
        mTvBucketTitle = view.findViewById(R.id.tv_bucket_title)
        mTvBucketCount = view.findViewById(R.id.tv_media_count)
        mIvSelect = view.findViewById(R.id.iv_bucket_selected)
        // This is only the starting state; bind() sets the visibility again every time, using 0
        // for a selected bucket and 4 otherwise.
        UIUtils2.setViewVisibility(mIvSelect, 4)

    }

    fun bind(bucketInfo: BucketInfo) {
        mTvBucketTitle.setText(bucketInfo.bucketName)
        mTvBucketCount.setText(bucketInfo.imageCount.toString())
        val uri = bucketInfo.uri
        if (uri != null) {
            mIvBucketCover.loadImage(uri)
        } else {
            // Clearing the drawable keeps a recycled holder from still showing the previous
            // bucket's cover when this bucket has no URI.
            mIvBucketCover.setImageDrawable(null)
        }
        // The tag is replaced on every bind, so it never keeps the URI text of a bucket this view
        // showed before.
        mIvBucketCover.setTag(uri?.toString() ?: "")

        if (bucketInfo.isSelected) {
            UIUtils2.setViewVisibility(mIvSelect,0)
        } else {
            UIUtils2.setViewVisibility(mIvSelect,4)
        }
        // A new listener is set on each bind so that it captures the current bucketInfo rather
        // than one from an earlier position.
        mItemView.setOnClickListener {
            mListener.onResult(bucketInfo)
        }
    }
}
