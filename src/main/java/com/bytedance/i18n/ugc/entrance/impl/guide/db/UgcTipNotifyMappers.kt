/*
 * Converts between stored tip rows and UgcGuideQueueModel in both directions. Going to the model
 * drops scenes and hasShown, so a round trip keeps the other fields but not those two.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import com.ss.android.application.ugc.guide.UgcGuideQueueModel

fun UgcTipNotifyEntity.toUgcGuideQueueModel(): UgcGuideQueueModel {
    return UgcGuideQueueModel(
        contentId = contentId,
        objectId = objectId,
        forumName = forumName,
        contentType = contentType,
        contentText = contentText,
        startTime = startTime,
        endTime = endTime,
        link = link,
        iconUrl = iconUrl,
        resourceId = resourceId,
    )
}

/**
 * Null string fields of the model become empty strings because the entity's columns are non-null;
 * scenes is always empty and hasShown is false unless the caller passes it.
 */
fun UgcGuideQueueModel.toEntity(hasShown: Boolean = false): UgcTipNotifyEntity {
    return UgcTipNotifyEntity(
        contentId = contentId ?: "",
        contentType = contentType,
        objectId = objectId ?: "",
        forumName = forumName ?: "",
        contentText = contentText ?: "",
        scenes = "",
        startTime = startTime,
        endTime = endTime,
        link = link ?: "",
        iconUrl = iconUrl ?: "",
        resourceId = resourceId ?: "",
        hasShown = hasShown,
    )
}
