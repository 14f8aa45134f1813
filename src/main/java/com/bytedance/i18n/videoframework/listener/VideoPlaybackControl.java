/*
 * Minimal play and pause control for a video player.
 */
package com.bytedance.i18n.videoframework.listener;

public interface VideoPlaybackControl {
    void play();

    void pause();
}
