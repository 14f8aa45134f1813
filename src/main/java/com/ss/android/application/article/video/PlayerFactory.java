/*
 * Lazily creates one shared factory that builds players: createHolder always wraps a new
 * DefaultMediaPlayer and only records the requested type in the holder, while getSupportedTypes
 * reports type 2 alone.
 */
package com.ss.android.application.article.video;

import android.content.Context;

import com.ss.android.player.core.DefaultMediaPlayer;

public class PlayerFactory {

    public static PlayerFactory instance;

    public static PlayerFactory getInstance() {
        if (instance == null) {
            instance = new PlayerFactory();
        }
        return instance;
    }

    public PlayerHolder createHolder(Context context, int playerType) {
        return new PlayerHolder(playerType, new DefaultMediaPlayer(context));
    }

    public int[] getSupportedTypes() {
        return new int[]{2};
    }
}
