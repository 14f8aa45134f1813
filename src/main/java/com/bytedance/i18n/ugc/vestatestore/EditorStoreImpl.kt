/*
 * Persists editor data models in a database, fronted by an in-memory cache of each model's JSON
 * keyed by entry id. Inserts and updates write the database on the background dispatcher and then
 * refresh the cache. Reads try the cache first, fall back to the database and cache what they
 * find. Every operation also initializes the app context holder if it is not yet initialized.
 */
package com.bytedance.i18n.ugc.vestatestore

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.vestatestore.repo.EditorStoreDB
import com.bytedance.i18n.ugc.vestatestore.repo.EditorStoreEntry
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

@ServiceBinding(EditorStateStore::class)
object EditorStoreImpl : EditorStateStore {
    // JSON of each stored model, keyed by entry id
    private val modelJsonCache = ConcurrentHashMap<Long, String>()
    /**
     * If the DAO returns a null id it becomes -1, and the model's JSON is still cached under that
     * key.
     */
    override suspend fun insertModel(model: EditorDataModel):Long {
        val id = withContext(ThreadPools.backgroundDispatcher()) {
            val entryId = EditorStoreDB.database
                .getEditorStoreDao().insert(EditorStoreEntry(editorDataModel = model)) ?: -1L
            modelJsonCache[entryId] = JsonUtils2.toJson(model)
            if(!AppContextHolder.getInstance().isInitialized()){
                AppContextHolder.getInstance().initialize()
            }
            entryId
        }
        return id
    }

    override suspend fun getModel(entryId: Long): EditorDataModel? {
        val dataModel =  withContext(ThreadPools.backgroundDispatcher()) {
            // A cache hit deserializes a new model from the stored JSON, so callers never share
            // one instance. A null parse result falls through to the database.
            modelJsonCache[entryId]?.let {
                GsonProvider.getDefaultGson().fromJson(it, EditorDataModel::class.java)?.let { model ->
                    return@withContext model
                }
            }
            // On a database miss this returns null and leaves the cache unchanged.
            EditorStoreDB.database
                .getEditorStoreDao().queryById(entryId)?.editorDataModel?.also {
                    modelJsonCache[entryId] = JsonUtils2.toJson(it)
                }
        }
        if(!AppContextHolder.getInstance().isInitialized()){
            AppContextHolder.getInstance().initialize()
        }
        return dataModel
    }

    /**
     * The database is written before the cache, so if the update throws, the cache keeps the old
     * JSON.
     */
    override suspend fun updateModel(entryId: Long, model: EditorDataModel) {
        withContext(ThreadPools.backgroundDispatcher()) {
            EditorStoreDB.database
                .getEditorStoreDao()
                .update(EditorStoreEntry(entryId = entryId, editorDataModel = model))
            if(!AppContextHolder.getInstance().isInitialized()){
                AppContextHolder.getInstance().initialize()
            }
            modelJsonCache[entryId] = JsonUtils2.toJson(model)
        }
    }
}
