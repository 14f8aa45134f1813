package com.ss.android.article.ugc.quicksend.model;

import com.bytedance.i18n.di.ServiceBinding;

import kotlin.coroutines.Continuation;

/**
 * Always completes synchronously and returns the copy itself, never a suspension marker.
 */
@ServiceBinding(service = PublishEntityRefresher.class)
public final class PublishEntityRefresherImpl implements PublishEntityRefresher {

    /**
     * Only the item's createTime is replaced by the current time; the entity keeps its id, and its
     * status starts again from pending.
     */
    @Override
    public Object refresh(PublishEntity entity, String reason, Continuation<? super PublishEntity> continuation) {
        // Copies the entity with the current time set on its item and a new status.
        PublishItem item = entity.getItem();
        return entity.copy(
            item.copy(
                item.getProcedureId(),
                System.currentTimeMillis(),
                item.getUgc_type(),
                item.getPublishInfoJson(),
                item.getFilePath(),
                item.getMimeTypes(),
                item.getMetaJsonStringList(),
                item.getPublishExtraJsonString(),
                item.getVeStateId(),
                item.getEventExtrasJSONString(),
                item.getExtraInfo()
            ),
            entity.getEntityId(),
            PublishStatus.Factory.pending()
        );
    }
}
