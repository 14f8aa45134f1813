/*
 * Provides the bound EditHistoryService implementation. It forwards state queries to
 * ArticleStateRepository, reads the two setting values from UgcSettingsReader, keeps a state per
 * gid in EditHistoryDb, and opens EditHistoryActivity through an Intent. getInitialState and
 * setInitialState share the same DAO rows keyed by gid.
 */
package com.bytedance.i18n.ugc.history

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.history.room.EditHistoryDb
import com.bytedance.i18n.ugc.history.room.EditHistoryEntity
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.Deferred

@ServiceBinding(EditHistoryService::class)
class EditHistoryServiceImpl : EditHistoryService {

    override fun queryArticleState(gid: Long, mid: Long): Deferred<Resource<Int>> {
        return ArticleStateRepository.queryArticleState(gid, mid)
    }

    override val enabled: Boolean
        get() = UgcSettingsReader.isSlowMotionEnabled

    override val sizeLimit: Int
        get() = UgcSettingsReader.frameRateLevel

    /**
     * Returns the stored state for gid, or 0 when none exists. In that case it also inserts a row
     * with 0, so later calls find a stored value.
     */
    override suspend fun getInitialState(gid: Long): Int {
        val config = EditHistoryDb.database
            .getEditHistoryDao().queryState(gid)
        if (config == null) {
            EditHistoryDb.database.getEditHistoryDao()
                .insert(
                    EditHistoryEntity(
                        gid,
                        0
                    )
                )
        }
        return config ?: 0
    }

    /**
     * Writes the state for gid with the same insert call used for the default row; whether an
     * existing row is replaced depends on the DAO's insert.
     */
    override suspend fun setInitialState(gid: Long, state: Int) {
        EditHistoryDb.database.getEditHistoryDao()
            .insert(
                EditHistoryEntity(
                    gid,
                    state
                )
            )
    }

    /**
     * Passes the ids and articleClass as Intent extras and starts EditHistoryActivity from the
     * given context.
     */
    override fun openEditHistory(context: Context, gid: Long, mid: Long, articleClass: String) {
        val startIntent = Intent(context, EditHistoryActivity::class.java)
        startIntent.putExtra("group_id", gid)
        startIntent.putExtra("media_id", mid)
        startIntent.putExtra("article_class", articleClass)
        context.startActivity(startIntent)
    }
}
