package com.ss.android.article.ugc.quicksend.db

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.model.PublishEntity

/**
 * The Room DAO of the publish_entity_new table; PublishDaoImpl2 holds its queries.
 */
abstract class PublishDaoBase : PublishDao {
    /** Deletes the rows of finished publishes. */
    abstract fun clearFailed()

    abstract fun clearAll()

    abstract fun getLiveById(id: Long): LiveData<PublishEntity>

    abstract fun getAllLive(): LiveData<List<PublishEntity>>

    override fun deleteAll() = clearAll()

    override fun observeAll(): LiveData<List<PublishEntity>> = getAllLive()

    override fun observeById(id: Long): LiveData<PublishEntity> = getLiveById(id)

    override fun cleanUp() = clearFailed()
}
