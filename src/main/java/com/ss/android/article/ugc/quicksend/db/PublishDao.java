/*
 * Declares the data-access operations on stored publish entities: insert returning a row id,
 * lookups, update, deletes, and LiveData observation of all rows or one id.
 */
package com.ss.android.article.ugc.quicksend.db;

import androidx.lifecycle.LiveData;

import com.ss.android.article.ugc.quicksend.model.PublishEntity;

import java.util.List;

public interface PublishDao {

    long insert(PublishEntity entity);

    List<PublishEntity> getAll();

    PublishEntity getById(long id);

    void delete(PublishEntity entity);

    void deleteAll();

    void update(PublishEntity entity);

    LiveData<List<PublishEntity>> observeAll();

    LiveData<PublishEntity> observeById(long id);

    void cleanUp();
}
