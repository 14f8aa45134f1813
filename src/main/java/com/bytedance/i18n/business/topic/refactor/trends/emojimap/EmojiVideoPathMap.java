package com.bytedance.i18n.business.topic.refactor.trends.emojimap;

import java.util.Map;

import kotlin.collections.af;
import kotlin.l;

public final class EmojiVideoPathMap {
    /**
     * Ids 1 to 13 each map to a path under emoji_videos, and ids outside that range have no entry.
     */
    public static final Map<Integer, String> emojiVideoPaths = af.b(l.a(Integer.valueOf(1), "emoji_videos/like_love_thumb"), l.a(Integer.valueOf(2), "emoji_videos/happy"), l.a(Integer.valueOf(3), "emoji_videos/angry"), l.a(Integer.valueOf(4), "emoji_videos/shock"), l.a(Integer.valueOf(5), "emoji_videos/wow"), l.a(Integer.valueOf(6), "emoji_videos/sad_cry"), l.a(Integer.valueOf(7), "emoji_videos/lol"), l.a(Integer.valueOf(8), "emoji_videos/fighting"), l.a(Integer.valueOf(9), "emoji_videos/pray"), l.a(Integer.valueOf(10), "emoji_videos/like_love"), l.a(Integer.valueOf(11), "emoji_videos/moon_face"), l.a(Integer.valueOf(12), "emoji_videos/mocking"), l.a(Integer.valueOf(13), "emoji_videos/congratulations"));

    /**
     * Returns the shared static map itself, not a copy.
     */
    public static final Map<Integer, String> getEmojiVideoPaths() {
        return emojiVideoPaths;
    }
}
