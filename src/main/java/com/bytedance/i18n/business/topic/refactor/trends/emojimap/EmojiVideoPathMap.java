/*
 * Static lookup from emoji int IDs 1 through 13 to asset path prefixes under emoji_videos, exposed
 * by a getter that returns the same shared map.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emojimap;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class EmojiVideoPathMap {
    /**
     * Example: get(3) gives emoji_videos/angry, while an ID outside 1 to 13, such as 14, gets null
     * from get.
     */
    public static final Map<Integer, String> emojiVideoPaths = MapsKt.mapOf(TuplesKt.to(Integer.valueOf(1), "emoji_videos/like_love_thumb"), TuplesKt.to(Integer.valueOf(2), "emoji_videos/happy"), TuplesKt.to(Integer.valueOf(3), "emoji_videos/angry"), TuplesKt.to(Integer.valueOf(4), "emoji_videos/shock"), TuplesKt.to(Integer.valueOf(5), "emoji_videos/wow"), TuplesKt.to(Integer.valueOf(6), "emoji_videos/sad_cry"), TuplesKt.to(Integer.valueOf(7), "emoji_videos/lol"), TuplesKt.to(Integer.valueOf(8), "emoji_videos/fighting"), TuplesKt.to(Integer.valueOf(9), "emoji_videos/pray"), TuplesKt.to(Integer.valueOf(10), "emoji_videos/like_love"), TuplesKt.to(Integer.valueOf(11), "emoji_videos/moon_face"), TuplesKt.to(Integer.valueOf(12), "emoji_videos/mocking"), TuplesKt.to(Integer.valueOf(13), "emoji_videos/congratulations"));

    /**
     * Returns the shared static field itself, not a copy, so every caller sees the same map.
     */
    public static final Map<Integer, String> getEmojiVideoPaths() {
        return emojiVideoPaths;
    }
}
