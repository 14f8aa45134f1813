/*
 * Holds the buckets in a list that setBuckets replaces and builds one BucketViewHolder per row.
 * Every holder gets the same listener, which receives the bucket that was tapped.
 */
package com.bytedance.mediachooser.viewholder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.MediaCallback
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.viewholder.BucketViewHolder
import world.social.group.video.share.R

/** The album list of the chooser: one row a bucket; a tap hands the bucket to the listener. */
class BucketAdapter(private val listener: MediaCallback) : RecyclerView.Adapter<BucketViewHolder>() {
    private var buckets: List<BucketInfo> = emptyList()

    /**
     * Only swaps the list. The caller must send a RecyclerView notify call afterwards, or the rows
     * keep the old data and count.
     */
    fun setBuckets(buckets: List<BucketInfo>) {
        this.buckets = buckets
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder =
        BucketViewHolder(
            listener,
            LayoutInflater.from(parent.context).inflate(R.layout.mediachooser_bucket_item, parent, false)
        )

    /**
     * Indexing by position relies on buckets still having the size that getItemCount last
     * reported.
     */
    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) = holder.bind(buckets[position])

    override fun getItemCount(): Int = buckets.size
}
