/*
 * Contract for a trim panel that is bound to trim parameters and a thumbnail loader, follows a
 * playback position in milliseconds, and exposes its view model, fragment and view.
 */
package com.bytedance.i18n.ugc.video_trim;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams;
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader;

public interface VideoTrimPanel {
    void bind(VideoTrimParams params, ThumbnailLoader thumbnailLoader);

    void setPosition(long positionMs);

    void setInteractive(boolean interactive);

    VideoTrimViewModel getViewModel();

    Fragment getFragment();

    View createView(Context context);
}
