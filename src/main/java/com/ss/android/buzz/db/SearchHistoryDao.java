/*
 * Search history access: observe all entries as LiveData, insert one entry, or delete them all.
 */
package com.ss.android.buzz.db;

import androidx.lifecycle.LiveData;

import com.ss.android.buzz.model.SearchHistory;

import java.util.List;

public interface SearchHistoryDao {
    LiveData<List<SearchHistory>> getSearchHistory();

    void insert(SearchHistory history);

    void deleteAll();
}
