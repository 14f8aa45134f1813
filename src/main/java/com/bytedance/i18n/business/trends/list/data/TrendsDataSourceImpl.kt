package com.bytedance.i18n.business.trends.list.data

import android.content.Context
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.service.TrendsDataSource
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.common.result.Result2
import com.ss.android.utils.GsonProvider

/**
 * The last hot words the server sent, kept as JSON in the app's preferences, so the trends list
 * shows them before the network answers.
 */
class TrendsDataSourceImpl : TrendsDataSource {
    private val preferences by lazy {
        AppContextHolder.getInstance().getAppContext().getSharedPreferences("trends_hot_words", Context.MODE_PRIVATE)
    }

    override suspend fun fetchHotWords(): Result2<List<TrendsBaseModel>> {
        val json = preferences.getString(KEY, null) ?: return Result2.Error(Exception("no cached hot words"))
        val data = GsonProvider.gson.fromJson(json, BuzzHotWordsDataV2::class.java)
        return Result2.Success(data.toTrendsList())
    }

    override fun saveHotWords(data: BuzzHotWordsDataV2) {
        preferences.edit().putString(KEY, GsonProvider.gson.toJson(data)).apply()
    }

    private companion object {
        const val KEY = "hot_words"
    }
}
