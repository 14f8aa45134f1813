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

  /** The id of the bottom tab tapped again, which the main page sets in getUnreadCount. */
  default MutableLiveData<Integer> getFeedTabId() {
    return getUnreadCount();
  }

  String getChannel();

  String getSource();

  String getTitle();

  boolean isHomeVisible();


  void setTitleVisible(boolean visible);

  void setCoverVisible(boolean visible);

  /** The category that the home tab is to open on; empty for none. */
  String getTargetCategory();

  /** The page that is to open instead of the target category; empty for none. */
  String getTargetUrl();

  /** Whether the home tab is to go back to its default category. */
  boolean isResetCategory();

  void setResetCategory(boolean reset);

  /** Set once the home tab has opened the target category. */
  MutableLiveData<Boolean> getCategoryHandled();

  /** Changes of the main page's state, which the home tab answers by showing its tips. */
  MutableLiveData<Object> getStateData();
}
