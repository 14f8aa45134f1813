/*
 * Pairs a created player with the type number it was requested as, in the form the player factory
 * returns.
 */
package com.ss.android.application.article.video;

import com.ss.android.player.core.api.MediaPlayer2;

public class PlayerHolder {
    public MediaPlayer2 player;
    public int playerType;

    public PlayerHolder(int playerType, MediaPlayer2 player) {
        this.playerType = playerType;
        this.player = player;
    }
}
