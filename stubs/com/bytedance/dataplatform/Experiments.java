// Stand-in for the maker's client A/B-test library: its generated facade, one getter per experiment of the
// app's ExperimentConfigs (the app's own definitions). The trends-widget pair reads one key; BR takes the
// first getter and ID the second ("Alt"), as the file lists BR before ID elsewhere.
package com.bytedance.dataplatform;

import com.bytedance.dataplatform.config.ExperimentConfigs;
import com.bytedance.i18n.sdk.comment_component.temp_setting.FbTokenConfig;
import com.bytedance.i18n.sdk.comment_component.temp_setting.ReverseFeedConfig;
import com.ss.android.buzz.ugc.UgcGuideTipConfig;
import com.ss.android.buzz.ugc.UgcStyleTemplateConfig;

public class Experiments {
    public static Boolean applogSendEventWaitDid(boolean debug) {
        return ExperimentConfigs.getApplogSendEventWaitDid(debug);
    }

    public static Boolean deviceRegisterOptNew(boolean debug) {
        return ExperimentConfigs.getDeviceRegisterApiDomain(debug);
    }

    public static Boolean enableCommentWithRepostAnimGuideBR(boolean debug) {
        return ExperimentConfigs.getCommentRepostAnimGuideBR(debug);
    }

    public static Boolean enableCommentWithRepostAnimGuideID(boolean debug) {
        return ExperimentConfigs.getCommentRepostAnimGuideID(debug);
    }

    public static Integer enableDynamicDelayInBR(boolean debug) {
        return ExperimentConfigs.getNewUserDynamicDelayBR(debug);
    }

    public static Integer enableDynamicDelayInID(boolean debug) {
        return ExperimentConfigs.getNewUserDynamicDelayID(debug);
    }

    public static FbTokenConfig enableFbTokenFixInBR(boolean debug) {
        return ExperimentConfigs.getNewUserFBTokenBR(debug);
    }

    public static FbTokenConfig enableFbTokenFixInID(boolean debug) {
        return ExperimentConfigs.getNewUserFBTokenID(debug);
    }

    public static Long enableFirstFrameReverseInBR(boolean debug) {
        return ExperimentConfigs.getNewUserFirstFrameReverseBR(debug);
    }

    public static Long enableFirstFrameReverseInID(boolean debug) {
        return ExperimentConfigs.getNewUserFirstFrameReverseID(debug);
    }

    public static Boolean enableGuessSearchBR(boolean debug) {
        return ExperimentConfigs.getEnableSearchGuessModuleBR(debug);
    }

    public static Boolean enableGuessSearchID(boolean debug) {
        return ExperimentConfigs.getEnableSearchGuessModuleID(debug);
    }

    public static Boolean enableJustWatchedBR(boolean debug) {
        return ExperimentConfigs.getEnableJustWatchedBR(debug);
    }

    public static Boolean enableJustWatchedID(boolean debug) {
        return ExperimentConfigs.getEnableJustWatchedID(debug);
    }

    public static ReverseFeedConfig enableNewUserLaunchReverseNewInBR(boolean debug) {
        return ExperimentConfigs.getNewUserLaunchReverseBR(debug);
    }

    public static ReverseFeedConfig enableNewUserLaunchReverseNewInID(boolean debug) {
        return ExperimentConfigs.getNewUserLaunchReverseID(debug);
    }

    public static Boolean enableRebrandingBr(boolean debug) {
        return ExperimentConfigs.getExperimentRebrandingBR(debug);
    }

    public static Boolean enableRebrandingId(boolean debug) {
        return ExperimentConfigs.getExperimentRebrandingID(debug);
    }

    public static Boolean enableSearchLynxBR(boolean debug) {
        return ExperimentConfigs.getEnableSearchLynxBR(debug);
    }

    public static Boolean enableSearchLynxID(boolean debug) {
        return ExperimentConfigs.getEnableSearchLynxID(debug);
    }

    public static Boolean enableVELiteEffectEditorBr(boolean debug) {
        return ExperimentConfigs.getUgcVeLiteEffectBR(debug);
    }

    public static Boolean enableVELiteEffectEditorId(boolean debug) {
        return ExperimentConfigs.getUgcVeLiteEffectID(debug);
    }

    public static Integer getGeckoNewUserOpt(boolean debug) {
        return ExperimentConfigs.getGeckoNewUserOpt(debug);
    }

    public static Integer getSelectInterestOptimizeExpValueBR(boolean debug) {
        return ExperimentConfigs.getSelectInterestOptimize(debug);
    }

    public static Integer getTrendsWidgetTrendTypeBR(boolean debug) {
        return ExperimentConfigs.getTrendsWidgetTrendType(debug);
    }

    public static Integer getTrendsWidgetTrendTypeID(boolean debug) {
        return ExperimentConfigs.getTrendsWidgetTrendTypeAlt(debug);
    }

    public static UgcGuideTipConfig getUgcGuideTipConfig(boolean debug) {
        return ExperimentConfigs.getUgcSceneGuideTipConfig(debug);
    }

    public static UgcStyleTemplateConfig getUgcStyleTemplateConfig(boolean debug) {
        return ExperimentConfigs.getUgcStyleTemplateConfig(debug);
    }

    public static Boolean notShowLocalCardReverseInBR(boolean debug) {
        return ExperimentConfigs.getNewUserNotShowLocalCardBR(debug);
    }

    public static Boolean notShowLocalCardReverseInID(boolean debug) {
        return ExperimentConfigs.getNewUserNotShowLocalCardID(debug);
    }

}
