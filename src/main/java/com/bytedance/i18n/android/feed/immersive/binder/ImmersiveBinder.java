/*
 * Contract for a binder that builds a SectionConfig from a FeedContext, VideoCardConfig and
 * ImmersiveScrollHelper, and reports an AbsSection subclass through getSectionClass. getTag
 * returns "default" through DefaultNameProvider, whose helper ignores its argument. Companion
 * points at a Holder singleton that has no members.
 */
package com.bytedance.i18n.android.feed.immersive.binder;

import com.bytedance.i18n.android.feed.FeedContext;
import com.bytedance.i18n.sdk.core.section.section.AbsSection;
import com.bytedance.i18n.sdk.core.section.section.SectionConfig;
import com.ss.android.buzz.card.videocard.config.VideoCardConfig;
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper;

public interface ImmersiveBinder {

    Holder Companion = Holder.INSTANCE;

    final class Holder {
        public static final Holder INSTANCE = new Holder();
    }

    /**
     * Default body of {@link ImmersiveBinder#getTag()}.
     */
    final class DefaultNameProvider {
        public static String defaultName(ImmersiveBinder $this) {
            return "default";
        }
    }

    default String getTag() {
        return DefaultNameProvider.defaultName(this);
    }

    SectionConfig createSection(FeedContext feedContext, VideoCardConfig videoCardConfig, ImmersiveScrollHelper scrollHelper);

    Class<? extends AbsSection<?>> getSectionClass();
}
