package com.bytedance.mediachooser;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.ugc.common_model.message.MessageChannel;
import com.bytedance.mediachooser.model.BucketInfo;
import com.bytedance.mediachooser.model.MediaChooserEvent;
import com.bytedance.mediachooser.model.MediaGroup;
import com.bytedance.mediachooser.model.MediaInfo2;
import com.bytedance.mediachooser.model.MediaItemSource;
import com.bytedance.mediachooser.model.SelectStatus;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Contract for chooser state: options, paging, selection, loaded media, and the observable state
 * the UI reads.
 */
public interface MediaChooserController {


    MediaChooserOptions getOptions();

    int getCurrentPage();

    int getSelectedIndex();

    MutableLiveData<Integer> getSelectedCountState();

    /**
     * Suspending call. The result comes through the continuation, or as the return value when it
     * finishes without suspending.
     */
    Object loadMediaInfo(Context context, Uri uri, boolean source, Continuation<? super MediaInfo2> continuation);

    List<MediaInfo2> getMediaInfoList();

    /** The selected media, in the order they were selected. */
    List<MediaInfo2> getSelectedList();

    void toggleMedia(MediaInfo2 mediaInfo);

    void swapSelected(int fromIndex, int toIndex);

    boolean isMultiSelect();


    void selectBucket(BucketInfo bucket);

    void setPosition(int position);

    LiveData<List<SelectStatus>> getSelectStatusList();

    LiveData<List<MediaItemSource>> getMediaItems();

    /** The folders of the device's media, as getMediaItems lists them once they are loaded. */
    LiveData<List<BucketInfo>> getBucketList();

    /** Loads the folder list. */
    void reloadMedia(Context context);

    LiveData<Boolean> getEnableState();

    int getSelectedCount();

    LiveData<BucketInfo> getBucketInfo();

    LiveData<List<MediaGroup>> getMediaGroups();

    MessageChannel<MediaChooserEvent> getEventChannel();

    MutableLiveData<Boolean> getLoadingState();

    PickUpOption getPickUpOption();

    int getMaxVideoCount();

    int getMaxCount();

    long getTotalSizeLimit();

    int getMinCount();

    int getMinVideoCount();

    void setPageSize(int pageSize);

    List<PickUpOption> getPickUpOptionList();


    void attach(Context context);

    void detach(Context context);

    /**
     * isReload can be omitted through DefaultImpls, where it defaults to false.
     */
    void loadMediaInfoList(Context context, boolean isReload);

    /** The grid has taken the media list anew. */
    void onMediaListReset();

    /** Where the chosen media were picked, for the selection event: the folder shown and the last position bound. */
    String getSourceTab();

    int getSourcePosition();

    /** The kinds of media offered. */
    String getSourceCategory();

    /** How many chosen media were edited in the chooser. */
    int getEditedCount();

    /** Remembers the grid position last bound. */
    default void setCurrentPosition(int position) {
        setPosition(position);
    }

    /** Whether more than one medium may be picked. */
    LiveData<Boolean> getEnableMultipleSelect();

    /** The selection is full: unselected media can't be picked until one is dropped. */
    boolean isReMultiSelect();

    /** What the folder shown holds: 0 all media, 1 photos, 2 videos. */
    int getMediaTypeFilterCode();

    // Default-argument bridge: bit 2 of the mask means isReload was omitted and defaults to false.
    static final class DefaultImpls {
        /**
         * A non-null obj marks a super call. Default arguments cannot serve a super call, so this
         * throws instead of loading.
         */
        public static void loadMediaInfoList(MediaChooserController mediaChooserController, Context context, boolean isReload, int flag, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadMediaInfoList");
            }
            if ((flag & 2) != 0) {
                isReload = false;
            }
            mediaChooserController.loadMediaInfoList(context, isReload);
        }
    }
}
