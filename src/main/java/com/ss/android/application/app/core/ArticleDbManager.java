/*
 * Keeps the on-device SQLite cache of feed articles, their detail content and per-category list
 * cells. It is built on the BaseMusicPlayer base class, whose database field, readiness check and
 * operation queue it uses. Writers such as saveArticle and removeArticle build ContentValues
 * tagged with an ss_op_key code and pass them to submitOperation; removeArticle's code, 107,
 * matches a case in handleOperation. handleOperation and handleObjectOperation run the delete,
 * update or upsert for each code and pass unknown codes to the base class. Reads go through
 * queryArticle and readArticle, which rebuild an Article from a row in articleColumns order. A
 * successful readiness check may trigger trimming at most once per 12 hours, and a user switch
 * wipes articles and categories.
 */
package com.ss.android.application.app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleJsonBundle;
import com.ss.android.application.article.article.ArticleNode;
import com.ss.android.application.settings.IUserActionLocalSettings;
import com.ss.android.application.social.account.business.view.AccountChangeState;
import com.ss.android.application.social.account.business.view.AccountStateListener;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.uilib.utils.ArticleIdChecker;
import com.ss.android.utils.app.CountFormatter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * Registers itself as the AccountStateListener in its constructor; the base class supplies the
 * database field, submitOperation and the default operation handling.
 */
public class ArticleDbManager extends BaseMusicPlayer implements AccountStateListener {
    /**
     * Column list used by queryArticle. readArticle reads the cursor by position: index 0 is
     * item_id, 1 is group_item_id, 2 is aggr_type, and so on up to 51 for ext_json. Reordering or
     * inserting a name here means shifting every index in readArticle.
     */
    public static final String[] articleColumns;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built manager once another
     * thread has published it.
     */
    public static volatile ArticleDbManager instance;
    /**
     * Monitor used only while creating the singleton. It is separate from the instance monitor
     * that the synchronized methods lock.
     */
    public static final Object instanceLock;
    /**
     * Table description that getTableSpec returns for ARTICLE items; the constructor builds it as
     * an anonymous TableSpec naming v30_article.
     */
    public final TableSpec<Article> articleSpec;

    /**
     * Opens article.db, creates every table on first use and steps older files forward through
     * migrate.
     */
    public static class ArticleDbHelper extends SQLiteOpenHelper {
        public ArticleDbHelper(Context context) {
            // Schema version 38; a file created at a lower version goes through onUpgrade when it
            // is opened.
            super(context, "article.db", null, 38);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All statements share one try, so if any of them fails the error is reported and the
            // statements after it are skipped, leaving a partial schema.
            try {
                // Column item_id holds the Article's mGroupId and group_item_id holds its mItemId,
                // as saveArticle and toContentValues write them; every lookup below relies on that
                // pairing.
                db.execSQL("CREATE TABLE v30_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");
                // Detail rows link back to articles through group_id = v30_article.item_id and
                // item_id = v30_article.group_item_id; trimOldEntries deletes details that have no
                // such article.
                db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT,gallery_detail TEXT )");
                // A cell is identified by category, cell_id, cell_type and category_config_mark
                // together. That four-column key is the WHERE clause used by the update, delete
                // and upsert code below.
                db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1, cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, card_id INTEGER DEFAULT 0, card_order INTEGER DEFAULT 0, category_config_mark VARCHAR  )");
                db.execSQL("CREATE INDEX idx_stream ON v30_article (item_id, group_item_id)");
                db.execSQL("CREATE INDEX idx_stream_rank ON v30_article (behot_time DESC)");
                db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
                // Serves the per-category ordering by cate_behot_time that trimOldEntries uses to
                // find each category's cutoff.
                db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
                // Backs the max_behot_time DESC ordering used by the article trim and by the
                // ext_json lookup in handleOperation.
                db.execSQL("CREATE INDEX idx_max_behot ON v30_article ( max_behot_time DESC)");
                db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL, target_type INTEGER NOT NULL, ext_json TEXT NOT NULL );");
                db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
                db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
                db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0, category_config_mark VARCHAR  )");
                db.execSQL("CREATE TABLE impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
            } catch (Exception e) {
                ExceptionReporter.report(e, false, "");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            // An exception escaping migrate is reported here and not rethrown, including the
            // RuntimeException migrate throws in debug builds. The open therefore still succeeds
            // with whatever steps finished.
            try {
                migrate(db, oldVer, newVer);
            } catch (Exception e) {
                ExceptionReporter.report(e, false, "");
            }
        }

        /**
         * Each block runs when the old version is below its threshold, in ascending order. A file
         * at version 34 gets only the steps for below 35 and below 36, while one at 31 gets all
         * four. newVer is not consulted.
         */
        private void migrate(SQLiteDatabase db, int oldVer, int newVer) {
            if (oldVer < 32) {
                // Recreates item_action from scratch, so its rows are dropped; failures in this
                // block are swallowed without a report.
                try {
                    db.execSQL("DROP TABLE IF EXISTS item_action");
                    db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL, target_type INTEGER NOT NULL, ext_json TEXT NOT NULL );");
                    db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
                } catch (Throwable th) {
                }
            }
            if (oldVer < 33) {
                try {
                    // Adds the gallery_detail column that onCreate already includes for new files.
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN gallery_detail TEXT");
                } catch (Throwable ex) {
                    ExceptionReporter.report(ex, false, "");
                }
            }
            if (oldVer < 35) {
                try {
                    // article_category is rebuilt empty rather than altered, so any refresh and
                    // load-more times stored in it are lost.
                    db.execSQL("DROP TABLE IF EXISTS article_category");
                    db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0, category_config_mark VARCHAR  )");
                    // Existing category rows get category_config_mark as NULL. An equality test on
                    // NULL is never true, so the four-column WHERE clauses never match those rows.
                    db.execSQL("ALTER TABLE v30_category_list ADD COLUMN category_config_mark VARCHAR");
                } catch (Throwable ex2) {
                    ExceptionReporter.report(ex2, false, "");
                }
            }
            if (oldVer < 36) {
                try {
                    // If adding extra fails, debug builds throw out to onUpgrade and skip the
                    // recovery, while other builds fall back to rebuilding the table.
                    db.execSQL("alter table impression ADD COLUMN extra TEXT");
                } catch (Exception ex3) {
                    if (AppContextHolder.getInstance().isDebug()) {
                        throw new RuntimeException("Upgrade db failed", ex3);
                    }
                    // Recreate the impression table when the column cannot be added
                    try {
                        // The old impression rows are discarded. The original failure is reported
                        // only after the rebuild succeeds; if the rebuild itself fails, that error
                        // is reported with the flag set to true instead.
                        db.execSQL("drop table if exists impression");
                        db.execSQL("CREATE TABLE impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
                        ExceptionReporter.report(ex3, false, "");
                    } catch (Exception ex4) {
                        ExceptionReporter.report(ex4, true, "");
                    }
                }
            }
        }
    }

    @Override
    public void onAccountChanged(AccountChangeState accountState) {
        // Data is cleared only when the change is a switch to a different user; other account
        // changes leave the cache in place.
        if (accountState.userSwitched) {
            clearArticles();
        }
    }

    @Override
    public boolean isDatabaseReady() {
        // Each successful readiness check also offers a trim. shrinkDbIfDue throttles it by the
        // stored time, so calls within the interval stop after one time comparison.
        boolean ret = super.isDatabaseReady();
        if (ret) {
            shrinkDbIfDue();
        }
        return ret;
    }

    @Override
    public TableSpec<?> getTableSpec(ItemType itemType) {
        // Only ARTICLE maps to a spec; every other item type yields null.
        switch (itemType) {
            case ARTICLE:
                return this.articleSpec;
            default:
                return null;
        }
    }

    /**
     * Double-checked locking: the fast path reads the volatile field once. Only when it is null
     * does the thread lock instanceLock and check again before constructing the manager with the
     * application context.
     */
    public static ArticleDbManager getInstance() {
        ArticleDbManager result = instance;
        if (result != null) {
            return result;
        }
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ArticleDbManager(AppContextHolder.getInstance().getContext());
            }
            result = instance;
        }
        return result;
    }

    /**
     * Compares against the last trim time kept in local settings. For example, if the last trim
     * was 12.5 hours ago, the gap is 45,000,000 ms, which exceeds 43,200,000, so a trim runs. The
     * new time is saved before trimming, so a trim whose steps fail still counts and the next
     * attempt waits another interval.
     */
    public void shrinkDbIfDue() {
        long now = System.currentTimeMillis();
        // Shrink at most once every 12 hours
        if (now - SettingsRegistrar.obtain(IUserActionLocalSettings.class).getLastShrinkDbTime() > 43200000L) {
            SettingsRegistrar.obtain(IUserActionLocalSettings.class).setLastShrinkDbTime(now);
            trimOldEntries(now);
            System.currentTimeMillis();
        }
    }

    @Override
    public void handleOperation(int operation, ContentValues values) {
        String category;
        String cellId;
        int cellType;
        String configMark;
        // A null or empty values object ends the call for every code. That includes 102, which
        // ignores its contents, and codes meant for the base class.
        if (values != null && values.size() != 0) {
            switch (operation) {
                // Code 11 deletes the article data and then the matching category cell, both keyed
                // from values.
                case 11:
                    removeArticleAndCategory(values);
                    return;
                // Code 102 empties both category tables.
                case 102:
                    clearCategories();
                    return;
                case 107:
                    // Code 107 is what removeArticle submits. A negative group_item_id is ignored
                    // but zero is accepted. Missing item_id or aggr_type default to 0 before
                    // deleteArticleData removes the rows.
                    if (values.size() < 1 || !values.containsKey("group_item_id")) {
                        return;
                    }
                    long group_item_id = values.getAsLong("group_item_id").longValue();
                    if (group_item_id >= 0) {
                        int aggr_type = values.containsKey("aggr_type") ? values.getAsInteger("aggr_type").intValue() : 0;
                        long item_id = values.containsKey("item_id") ? values.getAsLong("item_id").longValue() : 0;
                        deleteArticleData(new Article(item_id, group_item_id, aggr_type));
                        return;
                    }
                    return;
                case 110:
                    // Code 110 updates the non-key columns of one category cell. category, cell_id
                    // and category_config_mark must be non-empty, and cell_type must be present
                    // because it is unboxed directly.
                    category = values.getAsString("category");
                    cellType = values.getAsInteger("cell_type").intValue();
                    cellId = values.getAsString("cell_id");
                    configMark = values.getAsString("category_config_mark");
                    if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(cellId) && !StringUtils.isEmpty(configMark)) {
                        // The four key columns are taken out of values below, so only the
                        // remaining columns are updated. If nothing is left, no update is made.
                        String[] updateWhereArgs = new String[]{cellId, category, String.valueOf(cellType), configMark};
                        // The key values were copied into the where arguments first, so removing
                        // them from values does not change which row is matched.
                        values.remove("category_config_mark");
                        values.remove("cell_type");
                        values.remove("category");
                        values.remove("cell_id");
                        if (values.size() > 0) {
                            this.database.update("v30_category_list", values, "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", updateWhereArgs);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                case 111:
                    // Code 111 deletes one category cell. All four keys must be present and
                    // non-empty, and the cell type must be one that ArticleIdChecker accepts;
                    // otherwise nothing is deleted.
                    if (values.size() < 4 || !values.containsKey("category") || !values.containsKey("cell_type") || !values.containsKey("cell_id") || !values.containsKey("category_config_mark")) {
                        return;
                    }
                    cellId = values.getAsString("cell_id");
                    cellType = values.getAsInteger("cell_type");
                    category = values.getAsString("category");
                    configMark = values.getAsString("category_config_mark");
                    if (!StringUtils.isEmpty(cellId) && !StringUtils.isEmpty(category) && ArticleIdChecker.INSTANCE.containsId(cellType) && !StringUtils.isEmpty(configMark)) {
                        String[] deleteWhereArgs = new String[]{cellId, category, String.valueOf(cellType), configMark};
                        this.database.delete("v30_category_list", "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", deleteWhereArgs);
                        return;
                    }
                    return;
                case 115:
                    // Code 115 merges impression data into an article's ext_json. group_id must be
                    // positive and is matched against the item_id column; the optional item_id, 0
                    // when absent, is matched against group_item_id.
                    long group_id = values.getAsLong("group_id").longValue();
                    if (group_id > 0) {
                        long itemId = 0;
                        if (values.containsKey("item_id")) {
                            itemId = values.getAsLong("item_id").longValue();
                        }
                        String[] whereArgs = new String[]{String.valueOf(group_id), String.valueOf(itemId)};
                        String[] columns = new String[]{"ext_json"};
                        try {
                            // Reads ext_json from the single newest matching row, ordered by
                            // max_behot_time and limited to 1. The merged JSON is then written to
                            // every row with that key pair.
                            Cursor cursor = this.database.query("v30_article", columns, "item_id =?  AND group_item_id = ?", whereArgs, null, null, "max_behot_time DESC", "1");
                            String extJsonText = null;
                            // If no row matches, the merge starts from an empty object and the
                            // later update changes no rows.
                            if (cursor.moveToNext()) {
                                extJsonText = cursor.getString(0);
                            }
                            closeCursor(cursor);
                            JSONObject extJson;
                            // A missing or empty ext_json starts a fresh object. Malformed JSON
                            // throws into the catch, so nothing is written.
                            if (StringUtils.isEmpty(extJsonText)) {
                                extJson = new JSONObject();
                            } else {
                                extJson = new JSONObject(extJsonText);
                            }
                            // Each field is merged only when it is present and meaningful. A
                            // timestamp or duration of 0 or less, or an empty id, leaves any
                            // earlier value in the JSON untouched. For example, duration 0 with
                            // impression_timestamp 1500 writes only the timestamp.
                            if (values.containsKey("impression_timestamp")) {
                                long impression_timestamp = values.getAsLong("impression_timestamp").longValue();
                                if (impression_timestamp > 0) {
                                    extJson.put("impression_timestamp", impression_timestamp);
                                }
                            }
                            if (values.containsKey("id")) {
                                String id = values.getAsString("id");
                                if (!StringUtils.isEmpty(id)) {
                                    extJson.put("id", id);
                                }
                            }
                            if (values.containsKey("duration")) {
                                int duration = values.getAsInteger("duration").intValue();
                                if (duration > 0) {
                                    extJson.put("duration", duration);
                                }
                            }
                            // values is cleared and reused so the update writes ext_json alone.
                            // Without the clear, incoming keys such as group_id would also be sent
                            // as columns to update.
                            values.clear();
                            values.put("ext_json", extJson.toString());
                            this.database.update("v30_article", values, "item_id =?  AND group_item_id = ?", whereArgs);
                        } catch (Exception e) {
                            ExceptionReporter.report(e, false, "");
                        }
                        return;
                    } else {
                        return;
                    }
                case 116:
                    // Code 116 removes the category cells of one ad. ad_id must be positive, and
                    // deleteAdEntries checks that again.
                    if (values.size() < 1 || !values.containsKey("ad_id")) {
                        return;
                    }
                    long adId = values.getAsLong("ad_id").longValue();
                    if (adId > 0) {
                        deleteAdEntries(adId);
                        return;
                    }
                    return;
                default:
                    // Any other code, including 1 from saveArticle, is left to the base class.
                    super.handleOperation(operation, values);
                    return;
            }
        }
    }

    @Override
    public void handleObjectOperation(int operation, Object obj) {
        // Code 112 carries an ArticleNode to upsert as a category cell. With that code, an object
        // that is not a node is ignored; every other code goes to the base class.
        if (operation != 112) {
            super.handleObjectOperation(operation, obj);
        } else if (obj instanceof ArticleNode) {
            saveCategoryEntry((ArticleNode) obj);
        }
    }

    /**
     * Empties both category tables without a transaction. If the second delete fails, the first
     * has already taken effect and the error is reported.
     */
    public synchronized void clearCategories() {
        if (!isDatabaseReady()) {
            return;
        }
        try {
            this.database.delete("v30_category_list", null, null);
            this.database.delete("article_category", null, null);
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
        }
    }

    /**
     * Removes every article row, then resets from_stream on any rows left, and finally clears
     * categories. The nested synchronized clearCategories call works because Java monitors are
     * reentrant for the thread that already holds this lock.
     */
    public synchronized void clearArticles() {
        if (!isDatabaseReady()) {
            return;
        }
        try {
            this.database.delete("v30_article", null, null);
            ContentValues values = new ContentValues();
            values.put("from_stream", Integer.valueOf(0));
            this.database.update("v30_article", values, null, null);
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
        }
        clearCategories();
    }

    /**
     * Removes an article's cached rows using its mItemId: the detail with that item_id, articles
     * whose group_item_id equals it, and the category cell whose cell_id is the item key with
     * cell_type 0. Non-article items and a database that is not ready do nothing.
     */
    public synchronized void deleteArticleData(SpipeItem item) {
        if (item != null) {
            if (item.getItemType() == ItemType.ARTICLE && isDatabaseReady()) {
                try {
                    String[] whereArgs = new String[]{String.valueOf(item.mItemId)};
                    this.database.delete("v30_detail", "item_id = ?", whereArgs);
                    this.database.delete("v30_article", "group_item_id = ?", whereArgs);
                    String[] whereArgs2 = new String[]{item.getItemKey(), String.valueOf(0)};
                    this.database.delete("v30_category_list", "cell_id=? AND cell_type=?", whereArgs2);
                } catch (Exception e) {
                    ExceptionReporter.report(e, false, "");
                }
            }
        }
    }

    /**
     * Removes only the detail row for the item and leaves the article and its category cells.
     */
    public synchronized void deleteArticleDetail(SpipeItem item) {
        if (item != null) {
            if (item.getItemType() == ItemType.ARTICLE && isDatabaseReady()) {
                try {
                    String[] whereArgs = new String[]{String.valueOf(item.mItemId)};
                    this.database.delete("v30_detail", "item_id = ?", whereArgs);
                } catch (Exception e) {
                    ExceptionReporter.report(e, false, "");
                }
            }
        }
    }

    /**
     * Drops every category cell tied to the ad; ids of 0 or below are ignored.
     */
    public synchronized void deleteAdEntries(long adId) {
        if (!isDatabaseReady() || adId <= 0) {
            return;
        }
        try {
            String[] whereArgs = new String[]{String.valueOf(adId)};
            this.database.delete("v30_category_list", "ad_id =?", whereArgs);
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
        }
    }

    /**
     * Queues a save under code 1. With isSaveUpdate true, toContentValues leaves out the id
     * columns, so item_id and group_item_id are added back here; key and behot_time are not.
     * Articles without a positive mGroupId are not queued.
     */
    public void saveArticle(Article article) {
        if (article != null && article.mGroupId > 0) {
            ContentValues values = toContentValues(article, true);
            values.put("ss_op_key", Integer.valueOf(1));
            values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
            values.put("item_id", Long.valueOf(article.mGroupId));
            values.put("group_item_id", Long.valueOf(article.mItemId));
            submitOperation(values);
        }
    }

    /**
     * Queues a removal under code 107, using the same item_id = mGroupId and group_item_id =
     * mItemId mapping that saves use.
     */
    public void removeArticle(SpipeItem spipeItem) {
        if (spipeItem != null && spipeItem.getItemType() == ItemType.ARTICLE) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(107));
            values.put("item_id", Long.valueOf(spipeItem.mGroupId));
            values.put("group_item_id", Long.valueOf(spipeItem.mItemId));
            submitOperation(values);
        }
    }

    /**
     * Upserts one category cell. It tries an update on the four-column key first, and only when no
     * row changed does it add the key columns and insert. The node needs a non-empty cell id and
     * cell data, a positive cateBehotTime and a cell type that ArticleIdChecker accepts.
     */
    private void saveCategoryEntry(ArticleNode node) {
        if (node != null && !StringUtils.isEmpty(node.cellId) && node.cateBehotTime > 0 && !StringUtils.isEmpty(node.cellData) && ArticleIdChecker.INSTANCE.containsId(node.cellType)) {
            String[] whereAgs = new String[]{node.cellId, node.category, String.valueOf(node.cellType), node.categoryConfigMark};
            ContentValues values = new ContentValues();
            values.put("cate_behot_time", Long.valueOf(node.cateBehotTime));
            values.put("cell_data", node.cellData);
            values.put("ad_id", Long.valueOf(node.getAdId()));
            values.put("card_id", Long.valueOf(node.cardId));
            values.put("card_order", Integer.valueOf(node.cardOrder));
            int cell_type = node.cellType;
            // Insert the entry when no existing row was updated
            if (this.database.update("v30_category_list", values, "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", whereAgs) <= 0) {
                // Key columns are added only for the insert, since the update already matched on
                // them.
                values.put("category", node.category);
                values.put("category_config_mark", node.categoryConfigMark);
                values.put("cell_type", Integer.valueOf(node.cellType));
                values.put("cell_id", node.cellId);
                this.database.insert("v30_category_list", null, values);
            }
        }
    }

    /**
     * Handles code 11. group_item_id and item_id must both be positive, and the article data is
     * deleted before the category cell is looked at. Any exception, such as from an absent
     * group_item_id or cell_type, is reported with the flag true.
     */
    private void removeArticleAndCategory(ContentValues values) {
        try {
            long group_item_id = values.getAsLong("group_item_id").longValue();
            if (group_item_id <= 0) {
                return;
            }
            int aggr_type = values.containsKey("aggr_type") ? values.getAsInteger("aggr_type").intValue() : 0;
            long item_id = values.containsKey("item_id") ? values.getAsLong("item_id").longValue() : 0;
            if (item_id <= 0) {
                return;
            }
            deleteArticleData(new Article(item_id, group_item_id, aggr_type));
            String cell_id = values.getAsString("cell_id");
            int cell_type = values.getAsInteger("cell_type").intValue();
            String category = values.getAsString("category");
            String configMark = values.getAsString("category_config_mark");
            if (!StringUtils.isEmpty(cell_id) && !StringUtils.isEmpty(category) && !StringUtils.isEmpty(configMark)) {
                String[] deleteWhereArgs = new String[]{cell_id, category, String.valueOf(cell_type), configMark};
                this.database.delete("v30_category_list", "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", deleteWhereArgs);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, true, "");
        }
    }

    /**
     * Runs three phases, each with its own error handling: trim articles, remove orphaned details,
     * then trim each category list. A failure in one phase does not stop the later ones.
     */
    private void trimOldEntries(long now) {
        // Keep the 200 newest articles that are not repinned
        try {
            String[] columns = new String[]{"max_behot_time"};
            // LIMIT "200,1" skips the 200 newest non-repinned rows and returns the 201st. With 250
            // such rows, that row's time is the cutoff and rows at or below it go, leaving 200, or
            // fewer if times tie. With 200 rows or fewer the cursor is empty, the cutoff stays 0
            // and nothing is deleted.
            Cursor cursor = this.database.query("v30_article", columns, "user_repin != 1", null, null, null, "max_behot_time DESC", "200,1");
            long behot_time = 0;
            if (cursor.moveToNext()) {
                behot_time = cursor.getLong(0);
            }
            cursor.close();
            String[] clearWhereArgs = new String[]{String.valueOf(behot_time)};
            if (behot_time > 0) {
                this.database.delete("v30_article", "max_behot_time <= ? AND user_repin != 1", clearWhereArgs);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
        }
        try {
            // Removes details whose article no longer exists, matching detail.group_id to
            // article.item_id and detail.item_id to article.group_item_id. It runs after the
            // article trim so that it sees the trimmed table.
            this.database.execSQL("DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v30_article WHERE v30_article.item_id = v30_detail.group_id AND v30_article.group_item_id = v30_detail.item_id)");
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
        }
        // Keep the newest 100 entries of category "0" and 50 of every other category
        Cursor cursor = null;
        try {
            // The category trim runs in one transaction. setTransactionSuccessful is reached only
            // when every category has been processed, and closeAndEndTransaction runs in all
            // cases.
            this.database.beginTransaction();
            // Null or empty category names are not collected, so their rows are not trimmed by
            // category.
            cursor = this.database.rawQuery("SELECT DISTINCT(category) FROM v30_category_list", null);
            Set<String> categorys = new HashSet<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!StringUtils.isEmpty(name)) {
                    categorys.add(name);
                }
            }
            cursor.close();
            cursor = null;
            String[] queryColumn = new String[]{"cate_behot_time"};
            // The argument arrays are reused across iterations; slot 0 is set to the current
            // category before each query and delete.
            String[] queryWhereArgs = new String[]{""};
            String[] whereArgs = new String[]{"", ""};
            Iterator<String> it = categorys.iterator();
            while (it.hasNext()) {
                String category = it.next();
                queryWhereArgs[0] = category;
                whereArgs[0] = category;
                // Offset 100 for category "0" and 50 for the others picks the first row past the
                // quota. A category with 60 rows gives the 51st newest time as its cutoff, while
                // one with 50 rows or fewer gives none.
                cursor = this.database.query("v30_category_list", queryColumn, "category=?", queryWhereArgs, null, null, "cate_behot_time DESC", "0".equals(category) ? "100, 1" : "50, 1");
                long behot_time = 0;
                if (cursor.moveToNext()) {
                    behot_time = cursor.getLong(0);
                }
                cursor.close();
                cursor = null;
                if (behot_time > 0) {
                    whereArgs[1] = String.valueOf(behot_time);
                    // SQLite binds AND before OR, so this clause matches the category's rows at or
                    // below the cutoff together with every row whose ad_id is positive, in any
                    // category.
                    this.database.delete("v30_category_list", "category=? AND cate_behot_time<=? OR ad_id>0", whereArgs);
                }
            }
            this.database.setTransactionSuccessful();
        } catch (Exception e2) {
            ExceptionReporter.report(e2, false, "");
        } finally {
            closeAndEndTransaction(cursor, this.database);
        }
    }

    /**
     * Looks up the stored row and hands it, or null when there is none, to Article.getReadState.
     */
    public synchronized int getArticleTypeOf(SpipeItem item) {
        return Article.getReadState(queryArticle(item));
    }

    /**
     * Returns null for a null or non-article item, a non-positive mGroupId, a database that is not
     * ready, no matching row, or any query error. The cursor is set to null after a normal close,
     * so the finally block has a cursor to close only when an error interrupted the read.
     */
    public Article queryArticle(SpipeItem spipeItem) {
        synchronized (this) {
            if (spipeItem == null || spipeItem.getItemType() != ItemType.ARTICLE || spipeItem.mGroupId <= 0) {
                return null;
            }
            if (isDatabaseReady()) {
                String[] whereArgs = new String[]{String.valueOf(spipeItem.mGroupId), String.valueOf(spipeItem.mItemId)};
                Cursor cursor = null;
                try {
                    // Matches mGroupId against item_id and mItemId against group_item_id, the same
                    // pairing the save path writes.
                    cursor = this.database.query("v30_article", articleColumns, "item_id =?  AND group_item_id = ?", whereArgs, null, null, null, "1");
                    Article article = cursor.moveToNext() ? readArticle(cursor) : null;
                    cursor.close();
                    cursor = null;
                    return article;
                } catch (Exception e) {
                    ExceptionReporter.report(e, false, "");
                    return null;
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return null;
    }

    public ContentValues toContentValues(Article article, boolean isSaveUpdate) {
        // Same as the three-argument form with isFromStream false, so from_stream is not written.
        return toContentValues(article, isSaveUpdate, false);
    }

    /**
     * Builds the column values for an article row. With isSaveUpdate false, the id columns, key
     * and behot_time are included; with true, they are left to the caller. max_behot_time is
     * always set from mBehotTime, and from_stream is only ever written here as 1.
     */
    public ContentValues toContentValues(Article article, boolean isSaveUpdate, boolean isFromStream) {
        ContentValues values = new ContentValues();
        if (!isSaveUpdate) {
            values.put("item_id", Long.valueOf(article.mGroupId));
            values.put("key", article.getItemKey());
            values.put("group_item_id", Long.valueOf(article.mItemId));
            values.put("behot_time", Long.valueOf(article.mBehotTime));
        }
        values.put("aggr_type", Integer.valueOf(article.mAggrType));
        if (isFromStream) {
            values.put("from_stream", Integer.valueOf(1));
        }
        values.put("max_behot_time", Long.valueOf(article.mBehotTime));
        values.put("tag", article.mTag);
        values.put("level", Integer.valueOf(article.mLevel));
        values.put("share_url", article.mShareUrl);
        values.put("digg_count", Integer.valueOf(article.mDiggCount));
        values.put("bury_count", Integer.valueOf(article.mBuryCount));
        values.put("repin_count", Integer.valueOf(article.mRepinCount));
        values.put("comment_count", Integer.valueOf(article.mCommentCount));
        values.put("user_digg", Integer.valueOf(boolToInt(article.mUserDigg)));
        values.put("user_bury", Integer.valueOf(boolToInt(article.mUserBury)));
        values.put("user_repin", Boolean.valueOf(article.mUserRepin));
        values.put("user_repin_time", Long.valueOf(article.mUserRepinTime));
        values.put("source", article.mSource);
        values.put("title", article.mTitle);
        values.put("url", article.mSrcUrl);
        values.put("city", article.mCity);
        values.put("keywords", article.mKeywords);
        values.put("publish_time", Long.valueOf(article.mPublishTime));
        values.put("hot", Integer.valueOf(article.mHot));
        values.put("has_image", Integer.valueOf(boolToInt(article.mHasImage)));
        values.put("has_video", Integer.valueOf(boolToInt(article.mHasVideo)));
        values.put("abstract", article.mAbstract);
        values.put("image_list", article.mImageList);
        values.put("comment_json", article.mCommentJson);
        values.put("large_image_json", article.mLargeImageJson);
        values.put("middle_image_json", article.mMiddleImageJson);
        values.put("group_type", Integer.valueOf(article.mGroupType));
        values.put("subject_label", article.mSubjectLabel);
        values.put("item_version", Long.valueOf(article.mItemVersion));
        values.put("subject_group_id", Long.valueOf(article.mSubjectGroupId));
        values.put("article_type", Integer.valueOf(article.mArticleType));
        values.put("article_sub_type", Integer.valueOf(article.mArticleSubType));
        values.put("article_url", article.mArticleUrl);
        values.put("article_alt_url", article.mArticleAltUrl);
        values.put("display_url", article.mDisplayUrl);
        values.put("display_title", article.mDisplayTitle);
        values.put("preload_web", Integer.valueOf(article.mPreloadWeb));
        values.put("ban_comment", Integer.valueOf(boolToInt(article.mBanComment)));
        values.put("natant_level", Integer.valueOf(article.mNatantLevel));
        values.put("group_flags", Integer.valueOf(article.mGroupFlags));
        values.put("tc_head_text", article.mTcHeadText);
        values.put("open_url", article.mOpenUrl);
        values.put("stats_timestamp", Long.valueOf(article.mStatsTimestamp));
        // buildExtJson runs before the read of mExtJson, so the stored JSON reflects the article's
        // current fields.
        article.buildExtJson();
        values.put("ext_json", article.mExtJson);
        return values;
    }

    public Article readArticle(Cursor cursor) {
        return readArticle(cursor, false);
    }

    /**
     * Reads fields by position in articleColumns order, so the cursor must come from a query over
     * exactly those columns. Position 22, tip, is not copied into the article.
     */
    public Article readArticle(Cursor cursor, boolean delayJsonResolve) {
        Article article = new Article(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2));
        article.mTag = cursor.getString(3);
        article.mLevel = cursor.getInt(4);
        article.mBehotTime = cursor.getLong(5);
        article.mShareUrl = cursor.getString(6);
        article.mDiggCount = cursor.getInt(7);
        article.mBuryCount = cursor.getInt(8);
        article.mRepinCount = cursor.getInt(9);
        article.mCommentCount = cursor.getInt(10);
        // Flag columns become true only for values above 0; 0 or below gives false.
        article.mUserDigg = cursor.getLong(11) > 0;
        article.mUserBury = cursor.getLong(12) > 0;
        article.mUserRepin = cursor.getLong(13) > 0;
        article.mUserRepinTime = cursor.getLong(14);
        article.mSource = cursor.getString(15);
        article.mTitle = cursor.getString(16);
        article.mSrcUrl = cursor.getString(17);
        article.mCity = cursor.getString(18);
        article.mKeywords = cursor.getString(19);
        article.mPublishTime = cursor.getLong(20);
        article.mHot = cursor.getInt(21);
        article.mHasImage = cursor.getInt(23) > 0;
        article.mHasVideo = cursor.getInt(24) > 0;
        article.mAbstract = cursor.getString(25);
        String imageListJson = cursor.getString(26);
        String commentJson = cursor.getString(27);
        String imageJson1 = cursor.getString(28);
        String imageJson2 = cursor.getString(29);
        article.mGroupType = cursor.getInt(30);
        article.mSubjectLabel = cursor.getString(31);
        article.mItemVersion = cursor.getLong(32);
        article.mSubjectGroupId = cursor.getLong(33);
        article.mArticleType = cursor.getInt(34);
        article.mArticleSubType = cursor.getInt(35);
        article.mArticleUrl = cursor.getString(36);
        article.mArticleAltUrl = cursor.getString(37);
        article.mDisplayUrl = cursor.getString(38);
        article.mDisplayTitle = cursor.getString(39);
        article.mPreloadWeb = cursor.getInt(40);
        article.mBanComment = cursor.getInt(41) > 0;
        article.mNatantLevel = cursor.getInt(42);
        article.mGroupFlags = cursor.getInt(43);
        article.mTcHeadText = cursor.getString(44);
        article.mOpenUrl = cursor.getString(45);
        article.mReadTimestamp = cursor.getLong(46);
        article.mWebTypeLoadTime = cursor.getLong(47);
        article.mWebTcLoadTime = cursor.getLong(48);
        article.mStatsTimestamp = cursor.getLong(49);
        article.mUserDislike = cursor.getInt(50) > 0;
        article.mExtJson = cursor.getString(51);
        // Repost data is parsed from ext_json when it is present. Parse errors are swallowed, so a
        // bad ext_json still yields an article.
        if (article.mExtJson != null) {
            try {
                article.parseRepost(AppContextHolder.getInstance().getContext(), new JSONObject(article.mExtJson));
            } catch (Exception e) {
            }
        }
        // Comment info takes the stored count, and its display text is formatted through
        // CountFormatter.
        article.mCommentInfo.count = article.mCommentCount;
        article.mCommentInfo.countText = CountFormatter.format(AppContextHolder.getInstance().getContext(), article.mCommentCount);
        ArticleJsonBundle articleJson = new ArticleJsonBundle(imageListJson, commentJson, imageJson1, imageJson2);
        // With delayJsonResolve, the four JSON strings are kept on the article in a bundle and
        // left unresolved; otherwise applyTo applies them to the article at once.
        if (delayJsonResolve) {
            article.isDelayResolve = true;
            article.articleDelayInfo = articleJson;
        } else {
            articleJson.applyTo(article);
        }
        return article;
    }

    /**
     * Builds the article table spec and registers this manager as an account listener, so that a
     * later user switch clears the cache.
     */
    public ArticleDbManager(Context context) {
        super(context);
        this.articleSpec = new TableSpec<Article>() {
            @Override
            public String getTableName() {
                return "v30_article";
            }

            @Override
            public boolean isUserTable() {
                return false;
            }

            @Override
            public boolean hasItemId() {
                return true;
            }
        };
        ClassRegistry.require(AccountService.class, 299, 1).addAccountStateListener(this);
    }

    @Override
    public SQLiteDatabase openDatabase(Context context) {
        try {
            return new ArticleDbHelper(context).getWritableDatabase();
        } catch (Exception e) {
            ExceptionReporter.report(e, false, "");
            return null;
        }
    }

    static {
        articleColumns = new String[]{"item_id", "group_item_id", "aggr_type", "tag", "level", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "source", "title", "url", "city", "keywords", "publish_time", "hot", "tip", "has_image", "has_video", "abstract", "image_list", "comment_json", "large_image_json", "middle_image_json", "group_type", "subject_label", "item_version", "subject_group_id", "article_type", "article_sub_type", "article_url", "article_alt_url", "display_url", "display_title", "preload_web", "ban_comment", "natant_level", "group_flags", "tc_head_text", "open_url", "read_timestamp", "web_type_loadtime", "web_tc_loadtime", "stats_timestamp", "user_dislike", "ext_json"};
        instance = null;
        instanceLock = new Object();
    }
}
