/*
 * Declares a factory that builds MusicPlayerManager2 players from either a FragmentActivity or a
 * LifecycleOwner, with a tag and an event helper. It also has a static helper that fills in a
 * default helper.
 */
package com.ss.android.article.ugc.music;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface PlayerFactory {

    public final class PlayerFactoryDefaults {
        // Applies the default event helper (null) when the mask bit is set
        public static MusicPlayerManager2 getMusicPlayerManager(PlayerFactory playerFactory, FragmentActivity fragmentActivity, String tag, EventParamHelper eventParamHelper, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException, so callers must
            // pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMusicPlayerManager");
            }
            // Only bit 4 is checked. Mask 4 or 6 replaces any helper with null, while mask 0 or 2
            // passes it through unchanged.
            if ((mask & 4) != 0) {
                eventParamHelper = null;
            }
            // Resolves at compile time to the FragmentActivity overload, the more specific of the
            // two.
            return playerFactory.createPlayer(fragmentActivity, tag, eventParamHelper);
        }
    }

    MusicPlayerManager2 createPlayer(FragmentActivity fragmentActivity, String tag, EventParamHelper eventParamHelper);

    MusicPlayerManager2 createPlayer(LifecycleOwner owner, String tag, EventParamHelper eventParamHelper);

}
