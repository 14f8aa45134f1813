package com.ss.android.buzz.main;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.BzImage;

/**
 * Cover image, refresh flag and unread count are returned wrapped in MutableLiveData; the other getters return
 * plain values.
 */
public interface MainViewState {
  MutableLiveData<BzImage> getCoverImage();

  MutableLiveData<Boolean> getRefreshing();

  MutableLiveData<Integer> getUnreadCount();

  String getChannel();

  String getSource();

  String getTitle();

  boolean isHomeVisible();


  void setTitleVisible(boolean visible);

  void setCoverVisible(boolean visible);
}
