/*
 * Declares a suspending step that turns an entity and reason into a refreshed entity.
 */
package com.ss.android.article.ugc.quicksend.model;

import kotlin.coroutines.Continuation;

public interface PublishEntityRefresher {

    public Object refresh(PublishEntity entity, String reason, Continuation<? super PublishEntity> continuation);

}
