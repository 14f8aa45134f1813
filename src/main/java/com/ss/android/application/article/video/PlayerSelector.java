package com.ss.android.application.article.video;

import android.content.Context;

import com.ss.android.player.core.api.MediaPlayer2;

public class PlayerSelector {

    public static PlayerSelector instance;
    public static PlayerSelector getInstance() {
        if (instance == null) {
            instance = new PlayerSelector();
        }
        return instance;
    }

    /**
     * Create a player based on the configured strategy.
     *
     * @param context      Context to bind on.
     * @param async        Whether this player has to work asynchronously.
     * @param preferedType The preferred player type.
     * @return An instance of the selected player, along with its type.
     */
    public PlayerHolder selectPlayer(Context context, boolean async, int preferedType) {
        // The async path picks a type from those the factory reports, then wraps it in
        // AsyncMediaPlayer.
        if (async) {
            int[] availableTypes = PlayerFactory.getInstance().getSupportedTypes();
            final int actualType;
            // No supported types means type 0.
            if (availableTypes == null) {
                actualType = 0;
            } else if (availableTypes.length == 1) {
                actualType = availableTypes[0];
            } else {
                boolean withUnity = false;
                boolean withSmp = false;
                // Stays 0 when the preferred type is not among the supported ones.
                int usedType = 0;
                for (int type : availableTypes) {
                    if (type == preferedType) {
                        usedType = preferedType;
                    }
                    if (type == 2) {
                        withUnity = true;
                    } else if (type == 1) {
                        withSmp = true;
                    }
                }
                // Only a preference for 2 gets the fallback to 1. Any other missing preference
                // ends as 0.
                if (preferedType == 2 && !withUnity && withSmp) {
                    // type 2 is not available, fall back to type 1
                    usedType = 1;
                } else if (preferedType == 2 && !withUnity && !withSmp) {
                    usedType = 0; // neither type 2 nor type 1 is available, fall back to type 0
                }
                actualType = usedType;
            }

            // Create an async player
            MediaPlayer2 player = new AsyncMediaPlayer(context, actualType);
            // The holder reports actualType even if the async player later falls back to type 0
            // after a native load failure.
            return new PlayerHolder(actualType, player);
        }

        // The synchronous path passes the preferred type straight to the factory, with no
        // availability check.
        return PlayerFactory.getInstance().createHolder(context, preferedType);
    }

}
