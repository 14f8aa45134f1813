package com.ss.android.article.ugc.quicksend.model;

import kotlin.coroutines.Continuation;

/**
 * Always completes synchronously and returns the copy itself, never a suspension marker.
 */
public final class PublishEntityRefresherImpl implements PublishEntityRefresher {

    /**
     * Mask 2045 is 0b11111111101 with only bit 1 clear, so only the timestamp argument replaces a
     * field. Mask 2 keeps the entity's second field, so 0L is ignored while item and status are
     * replaced.
     */
    @Override
    public Object refresh(PublishEntity entity, String reason, Continuation<? super PublishEntity> continuation) {
        // Copies the entity with the current time set on its item and a new status.
        return PublishEntity.copy$default(
            entity,
            PublishItem.copy$default(
                entity.getItem(),
                null,
                System.currentTimeMillis(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                2045,
                null
            ),
            0L,
            PublishStatus.factory.create(),
            2,
            null
        );
    }
}
