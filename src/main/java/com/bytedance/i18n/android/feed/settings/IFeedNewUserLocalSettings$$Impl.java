/*
 * Keeps a new user's counters and interaction and search history lists in a SettingsStorage,
 * behind the IFeedNewUserLocalSettings interface. The two int counters go straight to storage on
 * every get and set, and read as 0 when storage is null or the key is absent. Each list is stored
 * as a Gson JSON string under its own key. Once a list is decoded, mCachedSettings keeps it so
 * later reads skip parsing. Every list setter that reaches storage removes its cache entry and
 * bumps mConfigGeneration. Every list getter caches a decoded list only if that counter has not
 * moved since the getter began, so a read racing a write cannot leave the old list cached.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.util.NewUserInteractionModel;
import com.ss.android.buzz.util.NewUserSearchFeatureModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every list getter and setter pair below repeats the same cache-and-generation pattern with a
 * different storage key. Only the search history pair decodes to NewUserSearchFeatureModel instead
 * of NewUserInteractionModel.
 */
public class IFeedNewUserLocalSettings$$Impl implements IFeedNewUserLocalSettings {
    /**
     * One shared Gson instance serves every list encode and decode. With default settings it
     * writes a null list as the JSON text null and reads that text back as null.
     */
    public static final Gson GSON = new Gson();

    public final InstanceCreator mInstanceCreator = new InstanceCreator(){
        @Override
        public <T> T create(Class<T> cls) {
            return null;
        }
    };

    /**
     * Backing store given to the constructor. Every method checks it for null first: getters then
     * act as if nothing were stored, and setters write nothing.
     */
    public SettingsStorage mStorage;

    /**
     * Decoded lists keyed by their storage key. ConcurrentHashMap rejects null values, which is
     * why getters cache only non-null results. The map object is also the lock that guards
     * generation bumps and each getter's check-then-put.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Counter shared by all list keys. Each list setter that reaches storage increments it, and a
     * getter caches only if the value it read on entry is still current. It is volatile so the
     * unlocked read at a getter's start sees the latest count. Because it is shared, writing one
     * key also stops a concurrent read of any other key from caching; that read simply reloads
     * from storage next time.
     */
    private volatile int mConfigGeneration;

    /**
     * Writes the counter and commits it with apply(); when mStorage is null the value is dropped.
     */
    @Override
    public void setUserLaunchCount(int value){
        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putInt("launch_count", value);
            this.mStorage.apply();
        }
    }

    /**
     * Reads storage on every call, with no caching. Returns 0 when storage is missing or the key
     * was never written, so a stored 0 and an unset count look the same.
     */
    @Override
    public int getUserLaunchCount() {

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("launch_count")){
            return mStorage.getInt("launch_count");
        }else{
            return 0;
        }
    }

    /**
     * Same write path as setUserLaunchCount, under its own key.
     */
    @Override
    public void setUserTotalRequestCount(int value){
        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putInt("total_request_count", value);
            this.mStorage.apply();
        }
    }

    /**
     * Same read path as getUserLaunchCount; 0 when unset.
     */
    @Override
    public int getUserTotalRequestCount() {

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("total_request_count")){
            return mStorage.getInt("total_request_count");
        }else{
            return 0;
        }
    }

    /**
     * Stores the list as JSON and invalidates its cached copy so the next get decodes the new
     * value.
     */
    @Override
    public void setUserInteractionClickDetailKey(List<NewUserInteractionModel> value){
        // Cleared first so no reader returns the old cached list while the new JSON is being
        // written. This removal happens even when storage is null, which leaves the next getter to
        // reload whatever is stored.
        this.mCachedSettings.remove("latest_interaction_clickdetail_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            // A null list is written as the text null, which the getter later decodes back to null
            // and does not cache.
            storage.putString("latest_interaction_clickdetail_key", GSON.toJson(value));
            this.mStorage.apply();
            // The increment and the second removal happen together under the lock, after the new
            // JSON is stored. A getter that missed the cache after the first removal may have read
            // the old JSON and cached it; this removal drops that entry. The raised generation
            // stops any getter that started earlier from caching after this point.
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_clickdetail_key");
            }
        }
    }

    /**
     * Returns the cached list if there is one; otherwise decodes the stored JSON and caches the
     * result only if no list setter ran in the meantime. A cache hit returns the same list
     * instance every time, so a caller that changes it changes what later callers receive.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionClickDetailKey() {
        // The generation snapshot is taken before the cache or storage is read, so any setter that
        // completes afterwards is caught by the check below.
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_clickdetail_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_clickdetail_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        // Null storage or an absent key yields null.
        if(storage != null && storage.contains("latest_interaction_clickdetail_key")){
            String json = this.mStorage.getString("latest_interaction_clickdetail_key");

            Object obj = null;

            try {
                // The TypeToken subclass carries the full List<NewUserInteractionModel> type, so
                // Gson builds model objects for the elements instead of generic maps.
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                // Malformed JSON is only logged. obj stays null, so the method returns null
                // without caching, and every later call retries the parse.
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        // Null is never cached because ConcurrentHashMap.put throws on null values; without an
        // entry, the next call reads storage again.
        if(value != null){
            synchronized (this.mCachedSettings) {
                // Example: this getter snapshots generation 4 and decodes the old JSON. A setter
                // then stores new JSON and raises the count to 5. Here 4 != 5, so this caller
                // still gets the old list, but it is not cached.
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_clickdetail_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Same invalidate, write, then lock-and-bump sequence as setUserInteractionClickDetailKey,
     * under the comment key.
     */
    @Override
    public void setUserInteractionCommentKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_comment_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_comment_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_comment_key");
            }
        }
    }

    /**
     * Same cached decode as getUserInteractionClickDetailKey. It returns null when storage is
     * missing, the key is absent or the JSON fails to parse, and it caches only non-null results.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionCommentKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_comment_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_comment_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_comment_key")){
            String json = this.mStorage.getString("latest_interaction_comment_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_comment_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Download-key setter. The storage write and the generation bump happen only when mStorage is
     * non-null; the first cache removal always happens.
     */
    @Override
    public void setUserInteractionDownloadKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_download_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_download_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_download_key");
            }
        }
    }

    /**
     * Download-key getter. The generation check keeps a list read before a concurrent write from
     * being cached.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionDownloadKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_download_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_download_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_download_key")){
            String json = this.mStorage.getString("latest_interaction_download_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_download_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Enter-comment setter with the same pattern; a null list is stored as JSON null and read back
     * as null.
     */
    @Override
    public void setUserInteractionEnterCommentKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_entercomment_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_entercomment_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_entercomment_key");
            }
        }
    }

    /**
     * Enter-comment getter with the same snapshot, decode and conditional-cache steps.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionEnterCommentKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_entercomment_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_entercomment_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_entercomment_key")){
            String json = this.mStorage.getString("latest_interaction_entercomment_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_entercomment_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Enter-profile setter; the second removal under the lock clears any old list a racing getter
     * cached.
     */
    @Override
    public void setUserInteractionEnterProfileKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_enter_profile_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_enter_profile_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_enter_profile_key");
            }
        }
    }

    /**
     * Enter-profile getter; parse failures are logged and give null.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionEnterProfileKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_enter_profile_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_enter_profile_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_enter_profile_key")){
            String json = this.mStorage.getString("latest_interaction_enter_profile_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_enter_profile_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Follow setter with the same invalidate-and-bump steps.
     */
    @Override
    public void setUserInteractionFollowKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_follow_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_follow_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_follow_key");
            }
        }
    }

    /**
     * Follow getter; cache hits return the shared cached list instance.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionFollowKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_follow_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_follow_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_follow_key")){
            String json = this.mStorage.getString("latest_interaction_follow_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_follow_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Like setter with the same invalidate-and-bump steps.
     */
    @Override
    public void setUserInteractionLikeKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_like_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_like_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_like_key");
            }
        }
    }

    /**
     * Like getter; only a non-null decode made with an unchanged generation is cached.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionLikeKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_like_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_like_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_like_key")){
            String json = this.mStorage.getString("latest_interaction_like_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_like_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Share setter with the same invalidate-and-bump steps.
     */
    @Override
    public void setUserInteractionShareKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_share_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_share_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_share_key");
            }
        }
    }

    /**
     * Share getter with the same cached decode.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionShareKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_share_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_share_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_share_key")){
            String json = this.mStorage.getString("latest_interaction_share_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_share_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Skip setter with the same invalidate-and-bump steps.
     */
    @Override
    public void setUserInteractionSkipKey(List<NewUserInteractionModel> value){
        this.mCachedSettings.remove("latest_interaction_skip_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_interaction_skip_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_interaction_skip_key");
            }
        }
    }

    /**
     * Skip getter with the same cached decode.
     */
    @Override
    public List<NewUserInteractionModel> getUserInteractionSkipKey() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_interaction_skip_key")){
            return (List<NewUserInteractionModel>) this.mCachedSettings.get("latest_interaction_skip_key");
        }
        List<NewUserInteractionModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_interaction_skip_key")){
            String json = this.mStorage.getString("latest_interaction_skip_key");

            Object obj = null;

            try {
                obj = GSON.fromJson(json, new TypeToken<List<NewUserInteractionModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserInteractionModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_interaction_skip_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Search history setter. The pattern is the same, but the list elements are
     * NewUserSearchFeatureModel.
     */
    @Override
    public void setUserSearchHistory(List<NewUserSearchFeatureModel> value){
        this.mCachedSettings.remove("latest_search_key");

        SettingsStorage storage = this.mStorage;
        if(storage != null){
            storage.putString("latest_search_key", GSON.toJson(value));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("latest_search_key");
            }
        }
    }

    /**
     * Search history getter. It snapshots the same shared generation as the interaction getters,
     * so writing any interaction list also stops a concurrent search history read from caching.
     */
    @Override
    public List<NewUserSearchFeatureModel> getUserSearchHistory() {
        int generation = this.mConfigGeneration;
        if(mCachedSettings.containsKey("latest_search_key")){
            return (List<NewUserSearchFeatureModel>) this.mCachedSettings.get("latest_search_key");
        }
        List<NewUserSearchFeatureModel> value = null;

        SettingsStorage storage = this.mStorage;
        if(storage != null && storage.contains("latest_search_key")){
            String json = this.mStorage.getString("latest_search_key");

            Object obj = null;

            try {
                // The element type here must match what setUserSearchHistory stored, which is
                // NewUserSearchFeatureModel.
                obj = GSON.fromJson(json, new TypeToken<List<NewUserSearchFeatureModel>>(){}.getType());
            }catch(Exception e){
                e.printStackTrace();
            }

            value = (List<NewUserSearchFeatureModel>) obj;

        }

        if(value != null){
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("latest_search_key", value);
                }
            }
        }
        return value;
    }

    /**
     * Only the storage is set. The cache starts empty and the generation at 0, so each list is
     * decoded on its first read.
     */
    public IFeedNewUserLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }
}
