package com.ss.android.buzz.main;

import androidx.lifecycle.ae;

import com.ss.android.buzz.BzImage;

/**
 * Cover image, refresh flag and unread count are returned wrapped in ae; the other getters return
 * plain values.
 */
public interface MainViewState {
  ae<BzImage> getCoverImage();

  ae<Boolean> getRefreshing();

  ae<Integer> getUnreadCount();

  String getChannel();

  String getSource();

  String getTitle();

  boolean isHomeVisible();


  void setTitleVisible(boolean visible);

  void setCoverVisible(boolean visible);
}
