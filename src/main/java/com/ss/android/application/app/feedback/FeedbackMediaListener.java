/*
 * Callbacks for taps on feedback images and video covers in the list.
 */
package com.ss.android.application.app.feedback;

import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.BzImage;

public interface FeedbackMediaListener {

  void onImageClick(BzImage image);

  void onVideoClick(BuzzVideo video, BzImage videoCover);
}
