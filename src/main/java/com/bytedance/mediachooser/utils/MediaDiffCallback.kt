/*
 * A DiffUtil callback for lists of MediaGroup, comparing the oldList and newList held by the base
 * class. Media entities match by media id, headers by title, and any other pair by equals. Content
 * equality checks a fixed set of selection and media fields. getChangePayload returns a list of
 * marker objects naming the fields that changed, so a binder can refresh only those parts of a
 * row.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.mediachooser.model.MediaGroup
import com.bytedance.mediachooser.model.MediaHeaderItem
import com.bytedance.mediachooser.model.MediaInfoViewEntity

class MediaDiffCallback : CoreUtils2.DiffCallbackBase<MediaGroup>() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MediaInfoViewEntity && newItem is MediaInfoViewEntity ->
                oldItem.mediaInfo.id == newItem.mediaInfo.id
            oldItem is MediaHeaderItem && newItem is MediaHeaderItem -> oldItem.title == newItem.title
            else -> oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // These fields mirror the checks in getChangePayload. Keep both in step so every
            // content change found here shows up in the payload list.
            oldItem is MediaInfoViewEntity && newItem is MediaInfoViewEntity ->
                oldItem.selectStatus.isSelected == newItem.selectStatus.isSelected &&
                    oldItem.selectStatus.selectedPos == newItem.selectStatus.selectedPos &&
                    oldItem.mediaInfo.mimeType == newItem.mediaInfo.mimeType &&
                    oldItem.selectStatus.numValid == newItem.selectStatus.numValid &&
                    oldItem.mediaInfo.imageHeight == newItem.mediaInfo.imageHeight &&
                    oldItem.mediaInfo.isValid == newItem.mediaInfo.isValid &&
                    oldItem.typeFit == newItem.typeFit &&
                    oldItem.mediaInfo.isFileValid == newItem.mediaInfo.isFileValid
            else -> oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        val diff = mutableListOf<Any>()
        if (oldItem is MediaInfoViewEntity && newItem is MediaInfoViewEntity) {
            if (oldItem.selectStatus.isSelected != newItem.selectStatus.isSelected ||
                oldItem.selectStatus.selectedPos != newItem.selectStatus.selectedPos
            ) {
                // A change to either the selected flag or the selected position maps to the same
                // single marker.
                diff.add(PAYLOAD_SELECTION)
            }
            if (oldItem.mediaInfo.mimeType != newItem.mediaInfo.mimeType) {
                // Marker names do not match the fields they track: mimeType maps to PAYLOAD_NAME,
                // isFileValid to PAYLOAD_SIZE and numValid to PAYLOAD_DURATION. Whatever reads the
                // payloads must use this same mapping.
                diff.add(PAYLOAD_NAME)
            }
            if (oldItem.mediaInfo.isFileValid != newItem.mediaInfo.isFileValid) {
                diff.add(PAYLOAD_SIZE)
            }
            if (oldItem.selectStatus.numValid != newItem.selectStatus.numValid) {
                diff.add(PAYLOAD_DURATION)
            }
            if (oldItem.mediaInfo.imageHeight != newItem.mediaInfo.imageHeight) {
                diff.add(PAYLOAD_WIDTH)
            }
            if (oldItem.mediaInfo.isValid != newItem.mediaInfo.isValid) {
                diff.add(PAYLOAD_HEIGHT)
            }
            if (oldItem.typeFit != newItem.typeFit) {
                diff.add(PAYLOAD_SELECTED)
            }
        }
        // Non-media pairs get an empty list, never null.
        return diff
    }

    companion object {
        /**
         * Each marker is a distinct plain object with no content of its own. Consumers must match
         * payloads by identity, for example by checking whether the payload list contains
         * PAYLOAD_SELECTION.
         */
        val PAYLOAD_SELECTION = Any()
        val PAYLOAD_NAME = Any()
        val PAYLOAD_DURATION = Any()
        val PAYLOAD_WIDTH = Any()
        val PAYLOAD_HEIGHT = Any()
        val PAYLOAD_SELECTED = Any()
        val PAYLOAD_SIZE = Any()
    }
}
