/*
 * Defines client-side experiments and reads their current values through
 * ExperimentManager.getExperimentValue. Each static build method turns one config object's variant
 * values into an Experiment with a name, the constant 0.0 and "impl", one shared 24-key list, and
 * weighted ExperimentVariant entries tagged with string ids. Each static get method creates a new
 * config object and passes its default value, sync flag, enabled-by-default flag and extra info,
 * along with the caller's debug flag, to the manager, plus either the matching build method's
 * Experiment or null. Every getter that passes an Experiment reads a key found in the shared list,
 * and every getter that passes null reads a key absent from it. The class has no fields, so every
 * call rebuilds its config and Experiment from scratch.
 */
package com.bytedance.dataplatform.config;

import com.bytedance.dataplatform.ExperimentManager;
import com.bytedance.dataplatform.experiment.Experiment;
import com.bytedance.dataplatform.experiment.ExperimentVariant;
import com.bytedance.i18n.sdk.comment_component.temp_setting.FbTokenConfig;
import com.bytedance.i18n.sdk.comment_component.temp_setting.ReverseFeedConfig;
import com.ss.android.buzz.applog.ApplogSendEventWaitDidParams;
import com.ss.android.buzz.applog.DeviceRegisterParams;
import com.ss.android.buzz.ugc.UgcGuideTipConfig;
import com.ss.android.buzz.ugc.UgcStyleTemplateConfig;
import com.ss.android.buzz.gecko.GeckoOptTypeVariantA;
import com.ss.android.buzz.gecko.GeckoOptTypeVariantB;
import com.ss.android.buzz.gecko.GeckoOptTypeVariantC;
import com.ss.android.buzz.gecko.GeckoOptTypeVariantD;
import com.ss.android.buzz.gecko.GeckoOptTypeVariantF;
import com.ss.android.buzz.experiment.BrBooleanExperiment;
import com.ss.android.buzz.experiment.BrCommentSettingExperiment;
import com.ss.android.buzz.experiment.BrIntExperiment;
import com.ss.android.buzz.experiment.BrSettingCExperiment;
import com.ss.android.buzz.experiment.FirstFrameReverseBRParams;
import com.ss.android.buzz.experiment.FirstFrameReverseIDParams;
import com.ss.android.buzz.experiment.IdBooleanExperiment;
import com.ss.android.buzz.experiment.IdCommentSettingExperiment;
import com.ss.android.buzz.experiment.IdIntExperiment;
import com.ss.android.buzz.experiment.IdSettingCExperiment;
import com.ss.android.buzz.profile2.JustWatchedBRParams;
import com.ss.android.buzz.profile2.JustWatchedIDParams;
import com.ss.android.buzz.regiongate.BrazilRegionGate;
import com.ss.android.buzz.regiongate.IndonesiaRegionGate;
import com.ss.android.buzz.repost.CommentRepostAnimGuideBRParams;
import com.ss.android.buzz.repost.CommentRepostAnimGuideIDParams;
import com.ss.android.buzz.search.SearchGuessModuleBRParams;
import com.ss.android.buzz.search.SearchGuessModuleIDParams;
import com.ss.android.buzz.search.SearchLynxBRParams;
import com.ss.android.buzz.search.SearchLynxIDParams;
import com.ss.android.buzz.selectInterest.SelectInterestExperiment;
import com.ss.android.buzz.trends.TrendsWidgetAltParams;
import com.ss.android.buzz.trends.TrendsWidgetParams;
import com.ss.android.buzz.ugc.UgcSceneGuideTipParams;
import com.ss.android.buzz.ugc.UgcStyleTemplateParams;
import com.ss.android.buzz.ugc.UgcVELiteEffectBRParams;
import com.ss.android.buzz.ugc.UgcVELiteEffectIDParams;

/**
 * Builds the client-side experiment definitions and reads the current value of each experiment key.
 */
public class ExperimentConfigs {

    /**
     * Builds the experiment behind new_user_dynamic_delay_br from eight getters on a
     * BrIntExperiment: four primary ones (legacy default, variant zero, one, two) and their four
     * fallback counterparts. getNewUserDynamicDelayBR passes the same instance it takes its
     * default from, so the variant values and the manager's default come from one object. Every
     * builder in this class calls getters on its argument, so a null argument throws
     * NullPointerException while the arguments are evaluated, before any Experiment exists.
     */
    public static Experiment buildNewUserDynamicDelayBRExperiment(BrIntExperiment config) {
        // The 24 keys are built as a new array literal on each call and appear in ascending
        // character-code order, identical in every builder here. Each of the four ids appears
        // twice: once with weight 0.02 beside a primary getter and once with 0.23 beside the
        // matching fallback getter. Id 50311749, for example, carries 0.02 + 0.23 = 0.25 in total,
        // and the eight weights sum to 4 × 0.25 = 1.0.
        return new Experiment<>("com.ss.android.buzz.newuser.DynamicDelayExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50311749", 0.02, config.getLegacyDefault())
            , new ExperimentVariant<>("50311750", 0.02, config.getVariantZero())
            , new ExperimentVariant<>("50311751", 0.02, config.getVariantOne())
            , new ExperimentVariant<>("50311752", 0.02, config.getVariantTwo())
            , new ExperimentVariant<>("50311749", 0.23, config.getFallbackDefault())
            , new ExperimentVariant<>("50311750", 0.23, config.getFallbackZero())
            , new ExperimentVariant<>("50311751", 0.23, config.getFallbackOne())
            , new ExperimentVariant<>("50311752", 0.23, config.getFallbackTwo())
        );
    }

    /**
     * Indonesia counterpart of the BR dynamic-delay builder, with the same eight getter names on
     * IdIntExperiment, read by getNewUserDynamicDelayID as an Integer. The split differs from BR:
     * each id pairs 0.05 on its primary entry with 0.2 on its fallback entry.
     */
    public static Experiment buildNewUserDynamicDelayIDExperiment(IdIntExperiment config) {
        // Per id, 0.05 + 0.2 = 0.25. With four ids that gives 4 × 0.25 = 1.0, the same total as
        // the BR builder reaches with 0.02 + 0.23.
        return new Experiment<>("com.ss.android.buzz.newuser.DynamicDelayExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71124286", 0.05, config.getLegacyDefault())
            , new ExperimentVariant<>("71124287", 0.05, config.getVariantZero())
            , new ExperimentVariant<>("71124288", 0.05, config.getVariantOne())
            , new ExperimentVariant<>("71124289", 0.05, config.getVariantTwo())
            , new ExperimentVariant<>("71124286", 0.2, config.getFallbackDefault())
            , new ExperimentVariant<>("71124287", 0.2, config.getFallbackZero())
            , new ExperimentVariant<>("71124288", 0.2, config.getFallbackOne())
            , new ExperimentVariant<>("71124289", 0.2, config.getFallbackTwo())
        );
    }

    /**
     * Builds the experiment behind newuser_fbtokenfix_experiment_BR from six getters on a
     * BrCommentSettingExperiment. There are three primary settings (default, enabled, enabled with
     * extra) and a fallback version of each. getNewUserFBTokenBR reads the result as an
     * FbTokenConfig, so every getter used here is expected to yield values of that kind for the
     * manager.
     */
    public static Experiment buildNewUserFBTokenBRExperiment(BrCommentSettingExperiment brCommentSettingExperiment) {
        // Each of the three ids is listed twice: with 0.2 beside a primary setting and with 0.13
        // beside its fallback. Id 50313542, for example, gets 0.2 + 0.13 = 0.33 across its two
        // entries.
        return new Experiment<>("com.ss.android.buzz.newuser.NewUserFBTokenExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50313542", 0.2, brCommentSettingExperiment.getDefaultSetting())
            , new ExperimentVariant<>("50313543", 0.2, brCommentSettingExperiment.getEnabledSetting())
            , new ExperimentVariant<>("50313544", 0.2, brCommentSettingExperiment.getEnabledWithExtraSetting())
            , new ExperimentVariant<>("50313542", 0.13, brCommentSettingExperiment.getFallbackDefaultSetting())
            , new ExperimentVariant<>("50313543", 0.13, brCommentSettingExperiment.getFallbackEnabledSetting())
            , new ExperimentVariant<>("50313544", 0.13, brCommentSettingExperiment.getFallbackEnabledWithExtraSetting())
        );
    }

    /**
     * Indonesia counterpart of the BR FB-token builder. It has the same six getter names on
     * IdCommentSettingExperiment and the same 0.2 / 0.13 weights per id, but different variant
     * ids. getNewUserFBTokenID is its only caller here.
     */
    public static Experiment buildNewUserFBTokenIDExperiment(IdCommentSettingExperiment idCommentSettingExperiment) {
        // Three ids, each repeated once for the primary and once for the fallback setting, so each
        // id sums to 0.2 + 0.13 = 0.33.
        return new Experiment<>("com.ss.android.buzz.newuser.NewUserFBTokenExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71137842", 0.2, idCommentSettingExperiment.getDefaultSetting())
            , new ExperimentVariant<>("71137843", 0.2, idCommentSettingExperiment.getEnabledSetting())
            , new ExperimentVariant<>("71137844", 0.2, idCommentSettingExperiment.getEnabledWithExtraSetting())
            , new ExperimentVariant<>("71137842", 0.13, idCommentSettingExperiment.getFallbackDefaultSetting())
            , new ExperimentVariant<>("71137843", 0.13, idCommentSettingExperiment.getFallbackEnabledSetting())
            , new ExperimentVariant<>("71137844", 0.13, idCommentSettingExperiment.getFallbackEnabledWithExtraSetting())
        );
    }

    /**
     * Builds the experiment behind newuser_first_frame_reverse_br from FirstFrameReverseBRParams,
     * whose values getNewUserFirstFrameReverseBR reads as a Long. Three first-layer getters
     * (first, second, third variant) are paired by position with three LayerTwo getters that share
     * their ids.
     */
    public static Experiment buildFirstFrameReverseBRExperiment(FirstFrameReverseBRParams params) {
        // The first layer weighs 0.05 per entry and LayerTwo 0.25 per entry. Id 50297113 therefore
        // appears with getFirstVariant at 0.05 and getFirstVariantLayerTwo at 0.25, giving 0.3 for
        // that id.
        return new Experiment<>("com.ss.android.buzz.newuser.FirstFrameReverseExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50297113", 0.05, params.getFirstVariant())
            , new ExperimentVariant<>("50297114", 0.05, params.getSecondVariant())
            , new ExperimentVariant<>("50297115", 0.05, params.getThirdVariant())
            , new ExperimentVariant<>("50297113", 0.25, params.getFirstVariantLayerTwo())
            , new ExperimentVariant<>("50297114", 0.25, params.getSecondVariantLayerTwo())
            , new ExperimentVariant<>("50297115", 0.25, params.getThirdVariantLayerTwo())
        );
    }

    /**
     * Indonesia counterpart of the first-frame BR builder, fed by FirstFrameReverseIDParams and
     * read by getNewUserFirstFrameReverseID as a Long. It has the same layout: three ids, each at
     * 0.05 in the first layer and 0.25 in LayerTwo.
     */
    public static Experiment buildFirstFrameReverseIDExperiment(FirstFrameReverseIDParams params) {
        return new Experiment<>("com.ss.android.buzz.newuser.FirstFrameReverseExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71029878", 0.05, params.getFirstVariant())
            , new ExperimentVariant<>("71029879", 0.05, params.getSecondVariant())
            , new ExperimentVariant<>("71029880", 0.05, params.getThirdVariant())
            , new ExperimentVariant<>("71029878", 0.25, params.getFirstVariantLayerTwo())
            , new ExperimentVariant<>("71029879", 0.25, params.getSecondVariantLayerTwo())
            , new ExperimentVariant<>("71029880", 0.25, params.getThirdVariantLayerTwo())
        );
    }

    /**
     * Builds the experiment behind new_user_launch_reverse_id_new from three settings of an
     * IdSettingCExperiment. Unlike the layered builders, each of its three ids appears only once,
     * at weight 0.33. getNewUserLaunchReverseID reads the value as a ReverseFeedConfig.
     */
    public static Experiment buildNewUserLaunchReverseNewIDExperiment(IdSettingCExperiment settingC) {
        return new Experiment<>("com.ss.android.buzz.newuser.NewUserLaunchReverseExperimentNewID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71167552", 0.33, settingC.getDefaultSetting())
            , new ExperimentVariant<>("71167553", 0.33, settingC.getEnabledSetting())
            , new ExperimentVariant<>("71167554", 0.33, settingC.getEnabledWithExtraSetting())
        );
    }

    /**
     * Builds the experiment behind experiment_rebranding_br from the two booleans of a
     * BrazilRegionGate. The first entry takes isOff() and the second isOn(), each at 0.5, so the
     * two weights add to 1.0. getExperimentRebrandingBR passes the same gate instance it takes its
     * default from.
     */
    public static Experiment buildRebrandingBRExperiment(BrazilRegionGate rebrandingGate) {
        return new Experiment<>("com.ss.android.buzz.rebranding.RebrandingExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50302995", 0.5, rebrandingGate.isOff())
            , new ExperimentVariant<>("50302996", 0.5, rebrandingGate.isOn())
        );
    }

    /**
     * Indonesia counterpart of the rebranding builder, fed by an IndonesiaRegionGate. It keeps the
     * same order (isOff first, isOn second) and the same 0.5 / 0.5 split, with its own two ids.
     */
    public static Experiment buildRebrandingIDExperiment(IndonesiaRegionGate rebrandingGate) {
        return new Experiment<>("com.ss.android.buzz.rebranding.RebrandingExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71070394", 0.5, rebrandingGate.isOff())
            , new ExperimentVariant<>("71070395", 0.5, rebrandingGate.isOn())
        );
    }

    /**
     * Builds the experiment behind ugc_ve_lite_effect_br with two entries at 0.5 each, taken from
     * getFirstVariant and getSecondVariant of UgcVELiteEffectBRParams. getUgcVeLiteEffectBR reads
     * the result as a Boolean.
     */
    public static Experiment buildUgcVELiteEffectBRExperiment(UgcVELiteEffectBRParams config) {
        return new Experiment<>("com.ss.android.buzz.ugc.UgcVELiteEffectEditorExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50316253", 0.5, config.getFirstVariant())
            , new ExperimentVariant<>("50316254", 0.5, config.getSecondVariant())
        );
    }

    /**
     * Indonesia counterpart of the UGC VE lite effect builder, taking its two 0.5 entries from
     * UgcVELiteEffectIDParams. getUgcVeLiteEffectID is its caller.
     */
    public static Experiment buildUgcVELiteEffectIDExperiment(UgcVELiteEffectIDParams config) {
        return new Experiment<>("com.ss.android.buzz.ugc.UgcVELiteEffectEditorExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71156014", 0.5, config.getFirstVariant())
            , new ExperimentVariant<>("71156015", 0.5, config.getSecondVariant())
        );
    }

    /**
     * Builds the experiment behind gecko_bytediff_exp_code_id_new from four options (zero to
     * three) of a GeckoOptTypeVariantC. Each option has its own id at weight 0.25, so 4 × 0.25 =
     * 1.0. getGeckoByteDiffIDNew reads the value as an Integer.
     */
    public static Experiment buildGeckoByteDiffIDNewUserExperiment(GeckoOptTypeVariantC config) {
        return new Experiment<>("com.ss.android.buzz.gecko.GeckoByteDiffExpCodeExperimentIDNewUser", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71179624", 0.25, config.getOptionZero())
            , new ExperimentVariant<>("71179625", 0.25, config.getOptionOne())
            , new ExperimentVariant<>("71179626", 0.25, config.getOptionTwo())
            , new ExperimentVariant<>("71179627", 0.25, config.getOptionThree())
        );
    }

    /**
     * Same four-option, 0.25-each layout as the ID new-user builder, but fed by
     * GeckoOptTypeVariantD and serving gecko_bytediff_exp_code_id_old via getGeckoByteDiffIDOld.
     */
    public static Experiment buildGeckoByteDiffIDOldUserExperiment(GeckoOptTypeVariantD config) {
        return new Experiment<>("com.ss.android.buzz.gecko.GeckoByteDiffExpCodeExperimentIDOldUser", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71179618", 0.25, config.getOptionZero())
            , new ExperimentVariant<>("71179619", 0.25, config.getOptionOne())
            , new ExperimentVariant<>("71179620", 0.25, config.getOptionTwo())
            , new ExperimentVariant<>("71179621", 0.25, config.getOptionThree())
        );
    }

    /**
     * Builds the experiment behind gecko_new_user_opt from a GeckoOptTypeVariantF. It uses two
     * layers of four values: getOptionZero..getOptionThree and
     * getExtraOptionZero..getExtraOptionThree. Each id is shared by one option and the extra
     * option at the same position.
     */
    public static Experiment buildGeckoNewUserOptExperiment(GeckoOptTypeVariantF config) {
        // First-layer entries weigh 0.1 and extra entries 0.15. Id 71044009 therefore carries 0.1
        // + 0.15 = 0.25, and the four ids total 4 × 0.25 = 1.0.
        return new Experiment<>("com.ss.android.buzz.gecko.GeckoNewUserOptExperiment", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71044009", 0.1, config.getOptionZero())
            , new ExperimentVariant<>("71044010", 0.1, config.getOptionOne())
            , new ExperimentVariant<>("71044011", 0.1, config.getOptionTwo())
            , new ExperimentVariant<>("71044012", 0.1, config.getOptionThree())
            , new ExperimentVariant<>("71044009", 0.15, config.getExtraOptionZero())
            , new ExperimentVariant<>("71044010", 0.15, config.getExtraOptionOne())
            , new ExperimentVariant<>("71044011", 0.15, config.getExtraOptionTwo())
            , new ExperimentVariant<>("71044012", 0.15, config.getExtraOptionThree())
        );
    }

    /**
     * Builds the experiment for select_interest_experiment_optimize_BR. It has four entries of
     * 0.25, from getVariantControl to getVariantThree, which add to 1.0.
     */
    public static Experiment buildSelectInterestOptimizeBRExperiment(SelectInterestExperiment config) {
        // Each of the four ids is used once, so no id is split across layers here.
        // getSelectInterestOptimize passes in the same SelectInterestExperiment whose default,
        // sync flag and extra info it hands to the manager.
        return new Experiment<>("com.ss.android.buzz.selectInterest.SelectInterestOptimizeExperimentBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50307608", 0.25, config.getVariantControl())
            , new ExperimentVariant<>("50307609", 0.25, config.getVariantOne())
            , new ExperimentVariant<>("50307610", 0.25, config.getVariantTwo())
            , new ExperimentVariant<>("50307611", 0.25, config.getVariantThree())
        );
    }

    /**
     * Builds the experiment behind new_user_notshow_localcard_br_new from a BrBooleanExperiment.
     * It has two entries at 0.5 each, and getOnValue comes first, the reverse of the rebranding
     * builders, which list the off value first.
     */
    public static Experiment buildNotShowLocalCardBRExperiment(BrBooleanExperiment brBooleanExperiment) {
        // The two ids each appear once, so the weights simply add to 0.5 + 0.5 = 1.0.
        return new Experiment<>("com.ss.android.buzz.newuser.NotShowLocalCardExperimentNewBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50317112", 0.5, brBooleanExperiment.getOnValue())
            , new ExperimentVariant<>("50317113", 0.5, brBooleanExperiment.getOffValue())
        );
    }

    /**
     * Builds the experiment behind new_user_notshow_localcard_id from six getters on an
     * IdBooleanExperiment, in three layers. Each layer is an on/off pair: plain, Second and Third.
     * The on entries share one id and the off entries share the other.
     */
    public static Experiment buildNotShowLocalCardIDExperiment(IdBooleanExperiment idBooleanExperiment) {
        // Weights grow by layer: 0.05, then 0.15, then 0.3 per entry. Id 71068564 (the on side)
        // sums to 0.05 + 0.15 + 0.3 = 0.5, the off side matches, and together they total 1.0.
        return new Experiment<>("com.ss.android.buzz.newuser.NotShowLocalCardExperimentID", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71068564", 0.05, idBooleanExperiment.getOnValue())
            , new ExperimentVariant<>("71068565", 0.05, idBooleanExperiment.getOffValue())
            , new ExperimentVariant<>("71068564", 0.15, idBooleanExperiment.getOnValueSecond())
            , new ExperimentVariant<>("71068565", 0.15, idBooleanExperiment.getOffValueSecond())
            , new ExperimentVariant<>("71068564", 0.3, idBooleanExperiment.getOnValueThird())
            , new ExperimentVariant<>("71068565", 0.3, idBooleanExperiment.getOffValueThird())
        );
    }

    /**
     * Builds the experiment behind new_user_launch_reverse_br_new from the three settings of a
     * BrSettingCExperiment, one entry per id at 0.33. It is the BR counterpart of the ID
     * launch-reverse builder, which uses the same getter names on IdSettingCExperiment.
     */
    public static Experiment buildNewUserLaunchReverseBRExperiment(BrSettingCExperiment brSettingCExperiment) {
        return new Experiment<>("com.ss.android.buzz.newuser.NewUserLaunchReverseExperimentNewBR", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("50317331", 0.33, brSettingCExperiment.getDefaultSetting())
            , new ExperimentVariant<>("50317332", 0.33, brSettingCExperiment.getEnabledSetting())
            , new ExperimentVariant<>("50317333", 0.33, brSettingCExperiment.getEnabledWithExtraSetting())
        );
    }

    /**
     * Builds the experiment behind applog_send_event_wait_did from ApplogSendEventWaitDidParams.
     * It has two ids in two layers: getFirstVariant and getSecondVariant at 0.1, and their
     * LayerTwo versions at 0.4.
     */
    public static Experiment buildApplogSendEventWaitDidExperiment(ApplogSendEventWaitDidParams applogSendEventWaitDidParams) {
        // Per id, 0.1 + 0.4 = 0.5. For id 71093021 that is getFirstVariant plus
        // getFirstVariantLayerTwo, and both ids together give 1.0.
        return new Experiment<>("com.ss.android.buzz.applog.ApplogSendEventWaidDidClientABTest", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71093021", 0.1, applogSendEventWaitDidParams.getFirstVariant())
            , new ExperimentVariant<>("71093022", 0.1, applogSendEventWaitDidParams.getSecondVariant())
            , new ExperimentVariant<>("71093021", 0.4, applogSendEventWaitDidParams.getFirstVariantLayerTwo())
            , new ExperimentVariant<>("71093022", 0.4, applogSendEventWaitDidParams.getSecondVariantLayerTwo())
        );
    }

    /**
     * Builds the experiment behind device_register_use_api_domain_new from six getters on
     * DeviceRegisterParams. Each of the first and second variants appears in three layers (plain,
     * LayerTwo, LayerThree), and each variant keeps one id across its layers.
     */
    public static Experiment buildDeviceRegisterExperiment(DeviceRegisterParams deviceRegisterParams) {
        // Weights are 0.1 for the plain layer and 0.2 for each of LayerTwo and LayerThree. Id
        // 71060965 thus sums to 0.1 + 0.2 + 0.2 = 0.5, and the two ids total 1.0.
        return new Experiment<>("com.ss.android.buzz.applog.DeviceRegisterClientABTestNew", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71060965", 0.1, deviceRegisterParams.getFirstVariant())
            , new ExperimentVariant<>("71060966", 0.1, deviceRegisterParams.getSecondVariant())
            , new ExperimentVariant<>("71060965", 0.2, deviceRegisterParams.getFirstVariantLayerTwo())
            , new ExperimentVariant<>("71060966", 0.2, deviceRegisterParams.getSecondVariantLayerTwo())
            , new ExperimentVariant<>("71060965", 0.2, deviceRegisterParams.getFirstVariantLayerThree())
            , new ExperimentVariant<>("71060966", 0.2, deviceRegisterParams.getSecondVariantLayerThree())
        );
    }

    /**
     * Builds the experiment behind gecko_bytediff_exp_code_br_new from the four options of a
     * GeckoOptTypeVariantA, one id each at 0.25. It follows the same layout as the two ID
     * byte-diff builders, with its own ids.
     */
    public static Experiment buildGeckoByteDiffBRNewUserExperiment(GeckoOptTypeVariantA config) {
        return new Experiment<>("com.ss.android.buzz.gecko.GeckoByteDiffExpCodeExperimentBRNewUser", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71179610", 0.25, config.getOptionZero())
            , new ExperimentVariant<>("71179611", 0.25, config.getOptionOne())
            , new ExperimentVariant<>("71179612", 0.25, config.getOptionTwo())
            , new ExperimentVariant<>("71179613", 0.25, config.getOptionThree())
        );
    }

    /**
     * BR old-user byte-diff builder, fed by GeckoOptTypeVariantB. It has four ids at 0.25 each,
     * adding to 1.0, and is read through getGeckoByteDiffBROld.
     */
    public static Experiment buildGeckoByteDiffBROldUserExperiment(GeckoOptTypeVariantB config) {
        return new Experiment<>("com.ss.android.buzz.gecko.GeckoByteDiffExpCodeExperimentBROldUser", 0.0, "impl",
            new String[]{
                "applog_send_event_wait_did",
                "device_register_use_api_domain_new",
                "experiment_rebranding_br",
                "experiment_rebranding_id",
                "gecko_bytediff_exp_code_br_new",
                "gecko_bytediff_exp_code_br_old",
                "gecko_bytediff_exp_code_id_new",
                "gecko_bytediff_exp_code_id_old",
                "gecko_new_user_opt",
                "new_user_dynamic_delay_br",
                "new_user_dynamic_delay_id",
                "new_user_launch_reverse_br_new",
                "new_user_launch_reverse_id_new",
                "new_user_notshow_localcard_br_new",
                "new_user_notshow_localcard_id",
                "newuser_fbtokenfix_experiment_BR",
                "newuser_fbtokenfix_experiment_ID",
                "newuser_first_frame_reverse_br",
                "newuser_first_frame_reverse_id",
                "select_interest_experiment_ID",
                "select_interest_experiment_optimize_BR",
                "select_interest_experiment_revert_BR",
                "ugc_ve_lite_effect_br",
                "ugc_ve_lite_effect_id"
            }
            , new ExperimentVariant<>("71179614", 0.25, config.getOptionZero())
            , new ExperimentVariant<>("71179615", 0.25, config.getOptionOne())
            , new ExperimentVariant<>("71179616", 0.25, config.getOptionTwo())
            , new ExperimentVariant<>("71179617", 0.25, config.getOptionThree())
        );
    }

    /**
     * Returns the Integer value of gecko_new_user_opt. One GeckoOptTypeVariantF supplies both the
     * manager's fallback inputs and, through buildGeckoNewUserOptExperiment, the eight weighted
     * values, so a change to that class reaches both paths.
     */
    public static Integer getGeckoNewUserOpt(boolean debug) {
        // A new config is created on every call and nothing is cached. Repeated calls therefore
        // also rebuild the Experiment and its 24-key array each time.
        GeckoOptTypeVariantF config = new GeckoOptTypeVariantF();
        // Java evaluates these arguments left to right, so the four config getters run before the
        // build method is called. The debug flag is forwarded unchanged, and Integer.class matches
        // the declared return type.
        return ExperimentManager.getExperimentValue(
            "gecko_new_user_opt",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildGeckoNewUserOptExperiment(config)
        );
    }

    /**
     * Returns the Integer value of select_interest_experiment_optimize_BR. The
     * SelectInterestExperiment created here feeds both the default arguments and
     * buildSelectInterestOptimizeBRExperiment, so both sides of the call describe one object.
     */
    public static Integer getSelectInterestOptimize(boolean debug) {
        SelectInterestExperiment config = new SelectInterestExperiment();
        return ExperimentManager.getExperimentValue(
            "select_interest_experiment_optimize_BR",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildSelectInterestOptimizeBRExperiment(config)
        );
    }

    /**
     * Returns the Integer value of trends_widget_trend_type. Only the config's default, sync flag,
     * enabled flag and extra info reach the manager, because the final argument is null and no
     * builder exists for this key.
     */
    public static Integer getTrendsWidgetTrendType(boolean debug) {
        TrendsWidgetParams config = new TrendsWidgetParams();
        return ExperimentManager.getExperimentValue(
            "trends_widget_trend_type",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Same call shape as getTrendsWidgetTrendType, also passing null for the experiment. The
     * default, sync flag, enabled flag and extra info come from TrendsWidgetAltParams rather than
     * TrendsWidgetParams.
     */
    public static Integer getTrendsWidgetTrendTypeAlt(boolean debug) {
        TrendsWidgetAltParams config = new TrendsWidgetAltParams();
        return ExperimentManager.getExperimentValue(
            "trends_widget_trend_type",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the ugc_scene_guide_tip_config value as an object of type UgcGuideTipConfig.
     * UgcGuideTipConfig.class tells the manager the type to return. The settings come from
     * UgcSceneGuideTipParams, and no experiment is attached.
     */
    public static UgcGuideTipConfig getUgcSceneGuideTipConfig(boolean debug) {
        UgcSceneGuideTipParams config = new UgcSceneGuideTipParams();
        return ExperimentManager.getExperimentValue(
            "ugc_scene_guide_tip_config",
            UgcGuideTipConfig.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the ugc_style_template_config value as a UgcStyleTemplateConfig, with its inputs
     * from UgcStyleTemplateParams. The null final argument means no Experiment is built for this
     * key.
     */
    public static UgcStyleTemplateConfig getUgcStyleTemplateConfig(boolean debug) {
        UgcStyleTemplateParams config = new UgcStyleTemplateParams();
        return ExperimentManager.getExperimentValue(
            "ugc_style_template_config",
            UgcStyleTemplateConfig.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the Boolean value of new_user_notshow_localcard_br_new. A new BrBooleanExperiment
     * supplies the default and flags and is also passed to buildNotShowLocalCardBRExperiment,
     * whose two 0.5 entries take its on and off values.
     */
    public static Boolean getNewUserNotShowLocalCardBR(boolean debug) {
        BrBooleanExperiment config = new BrBooleanExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_notshow_localcard_br_new",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildNotShowLocalCardBRExperiment(config)
        );
    }

    /**
     * Indonesia counterpart of getNewUserNotShowLocalCardBR. It reads
     * new_user_notshow_localcard_id as a Boolean, with the three-layer IdBooleanExperiment
     * experiment attached.
     */
    public static Boolean getNewUserNotShowLocalCardID(boolean debug) {
        IdBooleanExperiment config = new IdBooleanExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_notshow_localcard_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildNotShowLocalCardIDExperiment(config)
        );
    }

    /**
     * Returns the Boolean value of applog_send_event_wait_did. The single
     * ApplogSendEventWaitDidParams instance supplies the default, the flags, the extra info and
     * the two-id, two-layer experiment.
     */
    public static Boolean getApplogSendEventWaitDid(boolean debug) {
        ApplogSendEventWaitDidParams applogSendEventWaitDidParams = new ApplogSendEventWaitDidParams();
        return ExperimentManager.getExperimentValue(
            "applog_send_event_wait_did",
            Boolean.class,
            applogSendEventWaitDidParams.getDefaultValue(),
            applogSendEventWaitDidParams.isSyncable(),
            applogSendEventWaitDidParams.isEnabledByDefault(),
            debug,
            applogSendEventWaitDidParams.getExtraInfo(),
            buildApplogSendEventWaitDidExperiment(applogSendEventWaitDidParams)
        );
    }

    /**
     * Returns the Boolean value of device_register_use_api_domain_new. One DeviceRegisterParams
     * object feeds both the manager arguments and buildDeviceRegisterExperiment's three-layer
     * variants.
     */
    public static Boolean getDeviceRegisterApiDomain(boolean debug) {
        DeviceRegisterParams deviceRegisterParams = new DeviceRegisterParams();
        return ExperimentManager.getExperimentValue(
            "device_register_use_api_domain_new",
            Boolean.class,
            deviceRegisterParams.getDefaultValue(),
            deviceRegisterParams.isSyncable(),
            deviceRegisterParams.isEnabledByDefault(),
            debug,
            deviceRegisterParams.getExtraInfo(),
            buildDeviceRegisterExperiment(deviceRegisterParams)
        );
    }

    /**
     * Returns the Boolean value of enable_comment_with_repost_anim_guide_br from
     * CommentRepostAnimGuideBRParams, with no experiment attached.
     */
    public static Boolean getCommentRepostAnimGuideBR(boolean debug) {
        CommentRepostAnimGuideBRParams config = new CommentRepostAnimGuideBRParams();
        return ExperimentManager.getExperimentValue(
            "enable_comment_with_repost_anim_guide_br",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Indonesia counterpart of getCommentRepostAnimGuideBR. It reads
     * enable_comment_with_repost_anim_guide_id with CommentRepostAnimGuideIDParams and passes null
     * as the experiment.
     */
    public static Boolean getCommentRepostAnimGuideID(boolean debug) {
        CommentRepostAnimGuideIDParams config = new CommentRepostAnimGuideIDParams();
        return ExperimentManager.getExperimentValue(
            "enable_comment_with_repost_anim_guide_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the Integer value of new_user_dynamic_delay_br. The BrIntExperiment created here
     * feeds the eight-entry experiment, split 0.02 / 0.23, as well as the default.
     */
    public static Integer getNewUserDynamicDelayBR(boolean debug) {
        BrIntExperiment config = new BrIntExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_dynamic_delay_br",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildNewUserDynamicDelayBRExperiment(config)
        );
    }

    /**
     * Returns the Integer value of new_user_dynamic_delay_id. Its IdIntExperiment feeds the
     * eight-entry experiment, split 0.05 / 0.2, and the manager arguments.
     */
    public static Integer getNewUserDynamicDelayID(boolean debug) {
        IdIntExperiment config = new IdIntExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_dynamic_delay_id",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildNewUserDynamicDelayIDExperiment(config)
        );
    }

    /**
     * Returns newuser_fbtokenfix_experiment_BR as an FbTokenConfig. FbTokenConfig.class sets the
     * result type, and the BrCommentSettingExperiment instance supplies both the default and the
     * six weighted settings.
     */
    public static FbTokenConfig getNewUserFBTokenBR(boolean debug) {
        BrCommentSettingExperiment brCommentSettingExperiment = new BrCommentSettingExperiment();
        return ExperimentManager.getExperimentValue(
            "newuser_fbtokenfix_experiment_BR",
            FbTokenConfig.class,
            brCommentSettingExperiment.getDefaultValue(),
            brCommentSettingExperiment.isSyncable(),
            brCommentSettingExperiment.isEnabledByDefault(),
            debug,
            brCommentSettingExperiment.getExtraInfo(),
            buildNewUserFBTokenBRExperiment(brCommentSettingExperiment)
        );
    }

    /**
     * Indonesia counterpart of getNewUserFBTokenBR. It reads newuser_fbtokenfix_experiment_ID as
     * an FbTokenConfig through IdCommentSettingExperiment and its matching builder.
     */
    public static FbTokenConfig getNewUserFBTokenID(boolean debug) {
        IdCommentSettingExperiment idCommentSettingExperiment = new IdCommentSettingExperiment();
        return ExperimentManager.getExperimentValue(
            "newuser_fbtokenfix_experiment_ID",
            FbTokenConfig.class,
            idCommentSettingExperiment.getDefaultValue(),
            idCommentSettingExperiment.isSyncable(),
            idCommentSettingExperiment.isEnabledByDefault(),
            debug,
            idCommentSettingExperiment.getExtraInfo(),
            buildNewUserFBTokenIDExperiment(idCommentSettingExperiment)
        );
    }

    /**
     * Returns the Long value of newuser_first_frame_reverse_br. This is the only numeric getter
     * here that asks for Long.class rather than Integer.class, and its FirstFrameReverseBRParams
     * feeds the two-layer experiment.
     */
    public static Long getNewUserFirstFrameReverseBR(boolean debug) {
        FirstFrameReverseBRParams params = new FirstFrameReverseBRParams();
        return ExperimentManager.getExperimentValue(
            "newuser_first_frame_reverse_br",
            Long.class,
            params.getDefaultValue(),
            params.isSyncable(),
            params.isEnabledByDefault(),
            debug,
            params.getExtraInfo(),
            buildFirstFrameReverseBRExperiment(params)
        );
    }

    /**
     * Indonesia counterpart of getNewUserFirstFrameReverseBR. It reads
     * newuser_first_frame_reverse_id as a Long, and FirstFrameReverseIDParams feeds both the
     * default and the builder.
     */
    public static Long getNewUserFirstFrameReverseID(boolean debug) {
        FirstFrameReverseIDParams params = new FirstFrameReverseIDParams();
        return ExperimentManager.getExperimentValue(
            "newuser_first_frame_reverse_id",
            Long.class,
            params.getDefaultValue(),
            params.isSyncable(),
            params.isEnabledByDefault(),
            debug,
            params.getExtraInfo(),
            buildFirstFrameReverseIDExperiment(params)
        );
    }

    /**
     * Returns the Boolean value of enable_search_guess_module_br from SearchGuessModuleBRParams.
     * The experiment argument is null.
     */
    public static Boolean getEnableSearchGuessModuleBR(boolean debug) {
        SearchGuessModuleBRParams config = new SearchGuessModuleBRParams();
        return ExperimentManager.getExperimentValue(
            "enable_search_guess_module_br",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Indonesia counterpart, reading enable_search_guess_module_id from SearchGuessModuleIDParams
     * with no experiment.
     */
    public static Boolean getEnableSearchGuessModuleID(boolean debug) {
        SearchGuessModuleIDParams config = new SearchGuessModuleIDParams();
        return ExperimentManager.getExperimentValue(
            "enable_search_guess_module_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the Boolean value of enable_just_watched_br. All four manager inputs come from
     * JustWatchedBRParams, and the experiment is null.
     */
    public static Boolean getEnableJustWatchedBR(boolean debug) {
        JustWatchedBRParams config = new JustWatchedBRParams();
        return ExperimentManager.getExperimentValue(
            "enable_just_watched_br",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Indonesia counterpart, reading enable_just_watched_id through JustWatchedIDParams with no
     * experiment attached.
     */
    public static Boolean getEnableJustWatchedID(boolean debug) {
        JustWatchedIDParams config = new JustWatchedIDParams();
        return ExperimentManager.getExperimentValue(
            "enable_just_watched_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns new_user_launch_reverse_br_new as a ReverseFeedConfig. The BrSettingCExperiment
     * instance supplies the default and the three 0.33 settings of
     * buildNewUserLaunchReverseBRExperiment.
     */
    public static ReverseFeedConfig getNewUserLaunchReverseBR(boolean debug) {
        BrSettingCExperiment brSettingCExperiment = new BrSettingCExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_launch_reverse_br_new",
            ReverseFeedConfig.class,
            brSettingCExperiment.getDefaultValue(),
            brSettingCExperiment.isSyncable(),
            brSettingCExperiment.isEnabledByDefault(),
            debug,
            brSettingCExperiment.getExtraInfo(),
            buildNewUserLaunchReverseBRExperiment(brSettingCExperiment)
        );
    }

    /**
     * Indonesia counterpart of getNewUserLaunchReverseBR. It reads new_user_launch_reverse_id_new
     * as a ReverseFeedConfig through IdSettingCExperiment and
     * buildNewUserLaunchReverseNewIDExperiment.
     */
    public static ReverseFeedConfig getNewUserLaunchReverseID(boolean debug) {
        IdSettingCExperiment settingC = new IdSettingCExperiment();
        return ExperimentManager.getExperimentValue(
            "new_user_launch_reverse_id_new",
            ReverseFeedConfig.class,
            settingC.getDefaultValue(),
            settingC.isSyncable(),
            settingC.isEnabledByDefault(),
            debug,
            settingC.getExtraInfo(),
            buildNewUserLaunchReverseNewIDExperiment(settingC)

        );
    }

    /**
     * Returns the Boolean value of experiment_rebranding_br. The BrazilRegionGate supplies its
     * default and flags, and through the builder its isOff and isOn values become the two 0.5
     * variants.
     */
    public static Boolean getExperimentRebrandingBR(boolean debug) {
        BrazilRegionGate rebrandingGate = new BrazilRegionGate();
        return ExperimentManager.getExperimentValue(
            "experiment_rebranding_br",
            Boolean.class,
            rebrandingGate.getDefaultValue(),
            rebrandingGate.isSyncable(),
            rebrandingGate.isEnabledByDefault(),
            debug,
            rebrandingGate.getExtraInfo(),
            buildRebrandingBRExperiment(rebrandingGate)
        );
    }

    /**
     * Indonesia counterpart of getExperimentRebrandingBR. It reads experiment_rebranding_id, with
     * an IndonesiaRegionGate as the single source of defaults and variant values.
     */
    public static Boolean getExperimentRebrandingID(boolean debug) {
        IndonesiaRegionGate rebrandingGate = new IndonesiaRegionGate();
        return ExperimentManager.getExperimentValue(
            "experiment_rebranding_id",
            Boolean.class,
            rebrandingGate.getDefaultValue(),
            rebrandingGate.isSyncable(),
            rebrandingGate.isEnabledByDefault(),
            debug,
            rebrandingGate.getExtraInfo(),
            buildRebrandingIDExperiment(rebrandingGate)
        );
    }

    /**
     * Returns the Boolean value of enable_search_lynx_br from SearchLynxBRParams. The experiment
     * argument is null.
     */
    public static Boolean getEnableSearchLynxBR(boolean debug) {
        SearchLynxBRParams config = new SearchLynxBRParams();
        return ExperimentManager.getExperimentValue(
            "enable_search_lynx_br",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Indonesia counterpart, reading enable_search_lynx_id through SearchLynxIDParams with no
     * experiment.
     */
    public static Boolean getEnableSearchLynxID(boolean debug) {
        SearchLynxIDParams config = new SearchLynxIDParams();
        return ExperimentManager.getExperimentValue(
            "enable_search_lynx_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            null
        );
    }

    /**
     * Returns the Boolean value of ugc_ve_lite_effect_br. UgcVELiteEffectBRParams feeds the
     * default and the two 0.5 variants of buildUgcVELiteEffectBRExperiment.
     */
    public static Boolean getUgcVeLiteEffectBR(boolean debug) {
        UgcVELiteEffectBRParams config = new UgcVELiteEffectBRParams();
        return ExperimentManager.getExperimentValue(
            "ugc_ve_lite_effect_br",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildUgcVELiteEffectBRExperiment(config)
        );
    }

    /**
     * Indonesia counterpart, reading ugc_ve_lite_effect_id with UgcVELiteEffectIDParams as both
     * the default source and the builder input.
     */
    public static Boolean getUgcVeLiteEffectID(boolean debug) {
        UgcVELiteEffectIDParams config = new UgcVELiteEffectIDParams();
        return ExperimentManager.getExperimentValue(
            "ugc_ve_lite_effect_id",
            Boolean.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildUgcVELiteEffectIDExperiment(config)
        );
    }

    /**
     * Returns the Integer value of gecko_bytediff_exp_code_br_new. GeckoOptTypeVariantA supplies
     * the default and the four options that buildGeckoByteDiffBRNewUserExperiment weighs at 0.25
     * each.
     */
    public static Integer getGeckoByteDiffBRNew(boolean debug) {
        GeckoOptTypeVariantA config = new GeckoOptTypeVariantA();
        return ExperimentManager.getExperimentValue(
            "gecko_bytediff_exp_code_br_new",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildGeckoByteDiffBRNewUserExperiment(config)
        );
    }

    /**
     * Returns the Integer value of gecko_bytediff_exp_code_br_old, using GeckoOptTypeVariantB for
     * the default and for the four equally weighted options.
     */
    public static Integer getGeckoByteDiffBROld(boolean debug) {
        GeckoOptTypeVariantB config = new GeckoOptTypeVariantB();
        return ExperimentManager.getExperimentValue(
            "gecko_bytediff_exp_code_br_old",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildGeckoByteDiffBROldUserExperiment(config)
        );
    }

    /**
     * Returns the Integer value of gecko_bytediff_exp_code_id_new. GeckoOptTypeVariantC feeds both
     * the manager arguments and buildGeckoByteDiffIDNewUserExperiment.
     */
    public static Integer getGeckoByteDiffIDNew(boolean debug) {
        GeckoOptTypeVariantC config = new GeckoOptTypeVariantC();
        return ExperimentManager.getExperimentValue(
            "gecko_bytediff_exp_code_id_new",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildGeckoByteDiffIDNewUserExperiment(config)
        );
    }

    /**
     * Returns the Integer value of gecko_bytediff_exp_code_id_old. GeckoOptTypeVariantD feeds the
     * default, the flags and the four 0.25 options of buildGeckoByteDiffIDOldUserExperiment.
     */
    public static Integer getGeckoByteDiffIDOld(boolean debug) {
        GeckoOptTypeVariantD config = new GeckoOptTypeVariantD();
        return ExperimentManager.getExperimentValue(
            "gecko_bytediff_exp_code_id_old",
            Integer.class,
            config.getDefaultValue(),
            config.isSyncable(),
            config.isEnabledByDefault(),
            debug,
            config.getExtraInfo(),
            buildGeckoByteDiffIDOldUserExperiment(config)
        );
    }
}
