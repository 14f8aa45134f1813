/*
 * Fetches a page of songs from the registered MusicStoreService and turns each emitted network
 * Resource into a UgcResource for the music bar. loadSongList collects the fetch result as a flow
 * and passes every value through loadResource to toUiResult. It hands each non-null result to the
 * caller's onResult callback. A normal load reports loading, error and success states, and it tags
 * every song with the normal alias. A load-more reports only successes that carry data, so its
 * loading and error states never reach the callback.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.viewmodel;

import androidx.lifecycle.FlowLiveDataConversions;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.ugc.common_model.utils.UgcResource;
import com.bytedance.i18n.ugc.music_bar.item.MusicBarResp;
import com.ss.android.article.ugc.MusicStoreService;
import com.ss.android.article.ugc.bean.MusicStoreSongsResp;
import com.ss.android.article.ugc.repository.RepositoryLoadType;
import com.ss.android.article.ugc.repository.SongListType;
import com.ss.android.buzz.BuzzMusic;
import com.ss.android.utils.networkenhance.valueobj.Resource;
import com.ss.android.utils.networkenhance.valueobj.Status;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class MusicListLoader {

  /**
   * Translates a raw song list result into a UgcResource.
   * Returns null when there is nothing to deliver.
   */
  private final UgcResource<MusicBarResp> toUiResult(
      Resource<MusicStoreSongsResp> result,
      RepositoryLoadType loadType) {
    // Only NORMAL_LOAD and LOAD_MORE have branches, and any other load type falls through to the
    // final null.
    switch (loadType) {
      case NORMAL_LOAD : {
        switch (result.getStatus()) {
          case SUCCESS : {
            MusicStoreSongsResp data = result.getData();
            if (data != null) {
              Iterable<BuzzMusic> songs = data.getData();
              // Presized to the song count when the songs form a Collection, otherwise to 10.
              List<BuzzMusic> normalSongs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(songs, 10));
              for (BuzzMusic music : songs) {
                // Each song is copied with "normal", the NORMAL MusicType alias, put in.
                // The source objects stay unchanged.
                normalSongs.add(music.copy(music.getId(), music.getTitle(), music.getDuration(), music.getAuthor(), music.getPlayUrl(),
                    music.getCoverImg(), music.getImprId(), "normal", music.isFavorite(), music.getBeatsInfo()));
              }
              UgcResource<MusicBarResp> success = UgcResource.Companion.success(
                  new MusicBarResp(normalSongs, data.getHasMore()));
              if (success != null) {
                return success;
              }
            }
            // A success whose data is null is reported as an error with the message "no music
            // data", not as an empty list.
            return UgcResource.Companion.error(new IllegalArgumentException("no music data"), null);
          }
          case ERROR : {
            return UgcResource.Companion.error((Exception) result.getException(), null);
          }
          case LOADING : {
            return UgcResource.Companion.loading(null);
          }
          default :
            throw new NoWhenBranchMatchedException();
        }
      }
      case LOAD_MORE : {
        MusicStoreSongsResp data = result.getData();
        // Load-more songs are passed on as returned, without the normal retag, and a null return
        // tells the collector in loadSongList to skip delivery.
        if (result.getStatus() == Status.SUCCESS && data != null) {
          return UgcResource.Companion.success(new MusicBarResp(data.getData(), data.getHasMore()));
        }
        return null;
      }
    }
    return null;
  }

  public final Object loadSongList(
      String cursor,
      RepositoryLoadType loadType,
      Function1<? super UgcResource<MusicBarResp>, Unit> onResult,
      Continuation<? super Unit> continuation) {
    // The service comes from ClassRegistry, and its fetchSongs result is converted to a flow.
    // Collecting that flow keeps the caller's coroutine suspended while values arrive.
    Object result = FlowLiveDataConversions.asFlow(ClassRegistry.require(MusicStoreService.class, 403, 2)
        .fetchSongs(loadType, 0L, SongListType.NORMAL, cursor)).collect(new FlowCollector() {
      @Override
      public Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        UgcResource<MusicBarResp> uiResult = loadResource(MusicListLoader.this, resource, loadType);
        Unit delivered;
        // Null results, such as load-more loading or error states, are dropped without calling
        // onResult.
        if (uiResult != null) {
          onResult.invoke(uiResult);
          delivered = Unit.INSTANCE;
        } else {
          delivered = null;
        }
        if (delivered == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return delivered;
        }
        return Unit.INSTANCE;
      }
    }
        , continuation);
    // Hands back the suspension marker when collection suspended and Unit otherwise, as the
    // coroutine calling convention needs.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Static bridge that lets the anonymous collector reach the private toUiResult.
   */
  public static final UgcResource loadResource(MusicListLoader musicListLoader,
      Resource resource, RepositoryLoadType loadType) {
    return musicListLoader.toUiResult(resource, loadType);
  }
}
