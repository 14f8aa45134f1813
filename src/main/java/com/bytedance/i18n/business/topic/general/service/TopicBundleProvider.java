/*
 * Contract for reading topic data out of an Android Bundle: testing whether a bundle is a topic
 * bundle, pulling its topic ID list, and building a JigsawCoreEngineParam together with event
 * parameters.
 */
package com.bytedance.i18n.business.topic.general.service;

import android.os.Bundle;

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.ArrayList;

public interface TopicBundleProvider {
    JigsawCoreEngineParam createEngineParam(Bundle bundle, EventParamHelper eventParamHelper);

    ArrayList<String> getTopicIds(Bundle bundle);

    boolean isTopicBundle(Bundle bundle);
}
