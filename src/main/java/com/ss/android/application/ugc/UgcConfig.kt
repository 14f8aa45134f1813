package com.ss.android.application.ugc

import com.google.gson.annotations.SerializedName

/**
 * UGC 相关功能的配置, 由 JSON 反序列化得到.
 */
data class UgcConfig(
        /**
         * 最小录屏时长 (单位:秒)
         */
        @SerializedName("min_record_duration_sec")
        val minRecordDurationSec: Int?,

        /**
         * 最大录屏时长 (单位:秒)
         */
        @SerializedName("max_record_duration_sec")
        val maxRecordDurationSec: Int?,

        /**
         * 从相册选取的视频能接受的最小时长 (单位:秒)
         */
        @SerializedName("min_local_video_duration_sec")
        val minLocalVideoDurationSec: Int?,

        /**
         * 从相册选取的视频能接受的最大时长 (单位:秒)
         */
        @SerializedName("max_local_video_duration_sec")
        val maxLocalVideoDurationSec: Int?,

        /**
         * 从相册选取的视频 不进行剪切能接受的最短时长 (单位:秒)
         */
        @SerializedName("min_local_video_duration_skip_edit_sec")
        val minLocalVideoDurationSkipEditSec: Int?,

        /**
         * 从相册选取的视频能接受的最大文件大小
         */
        @SerializedName("max_local_video_file_size")
        val maxLocalVideoFileSize: Long?,
        /**
         * 从相册选取的图片能接受的最大文件大小
         */
        @SerializedName("max_local_image_file_size")
        val maxLocalImageFileSize: Long?,

        /**
         * 拍摄 (或) 从相册选取的视频编辑界面 编辑最大时长 (会对拍摄视频限制时长 + 从相册选取的视频进行时长限制)
         */
        @SerializedName("video_edit_max_duration_sec")
        val videoEditMaxDurationSec: Int?,

        /**
         * 发布时候用户可以编辑的 title 最大长度
         */
        @SerializedName("max_title_length")
        val maxTitleLength: Int?,

        @SerializedName("ve_beauty_default_white")
        val veBeautyWhiteIntensity: Int?,
        @SerializedName("ve_beauty_default_smooth")
        val veBeautySmoothIntensity: Int?,
        @SerializedName("ve_sticker_text_size")
        val veInputTextSizeSp: Int?,
        @SerializedName("min_image_compress_size_kb")
        val minImageCompressSizeKB: Int?,
        @SerializedName("enable_upload_gif")
        val enableUploadGif: Boolean?,
        @SerializedName("upload_gif_max_size")
        val uploadGifMaxSize: Long?,
        /**
         * 拍摄页面的默认前后置摄像头: false:后置, true是前置
         */
        @SerializedName("ve_default_front_camera")
        val veDefaultFrontCamera: Boolean?,
        /**
         * 是否开启挑战等入口的配置
         */
        @SerializedName("enable_ugc_challenge")
        val enableUgcChallenge: Boolean?,
        /**
         * 是否开启拍摄预加载
         */
        @SerializedName("enable_ve_effect_preload")
        var enableVePreload: Boolean?,

        /**
         * 预加载特效 数量
         */
        @SerializedName("ve_preload_effect_count")
        var vePreloadEffectSize: Int?,

        /**
        预加载 贴纸 数量
         */
        @SerializedName("ve_preload_sticker_count")
        var vePreloadStickerSize: Int?,

        /**
         * ugc mv主页Tab入口Icon
         */
        @SerializedName("ugc_mv_entry_pic_url")
        var ugcMvEntryPicUrl: String?,

        /**
        模板是否对用户可见
         */
        @SerializedName("template_can_user_perceive")
        var templateCanUserPerceive: Boolean?,

        /**
         * 特效界面推荐特效的数量
         */
        @SerializedName("ugc_ve_effect_recommend_count")
        var ugcVeEffectRecommendCount: Int?,

        /**
        支持的动态贴纸中的用户名长度
         */
        @SerializedName("ve_dynamic_sticker_username_length")
        var veDynamicStickerUsernameLength: Int?,

        /**
        客户端压缩比率
         */
        @SerializedName("media_compress_rate")
        var mediaCompressRate: Int?,
        /**
         * 用户状态更新间隔 (单位:分钟)
         */
        @SerializedName("user_status_update_time_interval_min")
        var userStatusUpdateTimeIntervalMin: Int?,

        /**
         * 草稿上限配置
         */
        @SerializedName("draft_save_max_count")
        var draftMaxCount: Int?,

        /**
         * 作品库清理开关
         */
        @SerializedName("enable_ugc_work_space_clear")
        var enableWorkSpaceClear: Boolean?,

        /**
        鲁班压缩的图片宽度都取值为该参数的整数倍
         */
        @SerializedName("luban_image_width_alignment")
        var lubanImageWidthAlignment: Int?,

        /**
        编辑内图片的压缩质量，范围为 0 到 100
         */
        @SerializedName("compress_standard_quality")
        var compressStandardQuality: Int?,

        /**
        最终发布时候图片的压缩质量，范围为 0 到 100
         */
        @SerializedName("compress_high_quality")
        var compressHighQuality: Int?,

        /**
         * 拍摄时是否使用拍照接口
         */
        @SerializedName("ve_use_take_photo")
        var veUseTakePhoto: Boolean? = false,

        /**
         * 媒体 Uri 的缓存时长 (单位:小时)
         */
        @SerializedName("media_uri_cache_time_in_hour")
        var uriCacheTimeInHours: Int?,

        /**
         * 最多使用的自定义水印数量
         */
        @SerializedName("max_custom_watermark_count")
        var maxCustomWatermarkCount: Int?,

        /**
         * 最多存储的自定义水印数量
         */
        @SerializedName("max_custom_watermark_count_in_used")
        var maxCustomWatermarkCountInUsed: Int?,

        /**
         * 最大水印的文件大小
         */
        @SerializedName("max_custom_watermark_file_size")
        var maxCustomWatermarkFileSize: Long?,

        /**
         * 需要预加载的 MV 数量
         */
        @SerializedName("ve_preload_mv_count")
        var vePreloadMVSize: Int?,

        /**
         * 发布失败后的最大重试次数
         */
        @SerializedName("publish_max_retry_cnt")
        var publishMaxRetryCnt: Int?,

        /**
         * ve编译的图片上传并发数
         */
        @SerializedName("image_parallel_cnt")
        var imageParallelCnt: Int?,

        /**
         * ve编译的视频上传并发数
         */
        @SerializedName("video_parallel_cnt")
        var videoParallelCnt: Int?,

        @SerializedName("new_user_preload_effects")
        var newUserPreloadEffects: String?,
        /**
         * mv新手期曝光开关
         */
        @SerializedName("mv_preload_force_show_entrance")
        var mvPreloadForceShowEntrance: Boolean?,

        /**
         * 是否开启预上传的自动重试
         */
        @SerializedName("pre_upload_auto_retry")
        var preuploadAutoRetry: Boolean?,

        /**
         * 展示的tab
         */
        @SerializedName("ugc_entrance_tabs")
        val ugcEntranceTabs: List<Int>?,

        /**
         * 新模板角标
         */
        @SerializedName("show_red_dot_on_template")
        val showRedDotOnTemplate: Boolean?,

        /**
         * 0:rect，1:round_rect，2:circle
         */
        @SerializedName("entrance_icon_style")
        val entranceIconStyle: Int?,

        @SerializedName("entrance_icon_res")
        val entranceIconRes: String?,

        /**
         * 打开相册时进行线程池优化
         */
        @SerializedName("enable_media_chooser_fixed_thread")
        val mediaChooserFixedThread: Boolean?,

        @SerializedName("enable_new_upload_card_feedback")
        var enableNewUploadCardFeedBack: Boolean?,

        @SerializedName("enable_new_upload_card_discard")
        var enableNewUploadCardDiscard: Boolean?,
        /**
         * 是否在动态占位卡中使用临时文件
         */
        @SerializedName("use_local_file_in_fake_post_card")
        val useLocalFileInFakePostCard: Boolean?,
        /**
         * 是否为重复发布功能做文件监测
         */
        @SerializedName("enable_remote_dup_res_detect")
        val enableRemoteDupResDetect: Boolean?,
        /**
         * 是否使用分段缓冲上传
         */
        @SerializedName("enable_video_upload_buffering_strategy")
        val enableBufferingVideoUploadStrategy: Boolean?,

        /**
         * Mv水印音乐替换
         */
        @SerializedName("spicy_music_switch")
        val spicyMusicSwitch: Boolean?,

        /**
         * title 中可以输入的话题的最大数量
         */
        @SerializedName("max_topic_num")
        val maxTopics: Int?,

        /**
         * title 中可以输入的热门话题的最大数量
         */
        @SerializedName("max_trend_topic_num")
        val maxTrendTopics: Int?,

        @SerializedName("enable_post_edit_topic")
        val enablePostEditTopic: Boolean?,

        @SerializedName("enable_topic_from_effect")
        val enableTopicFromEffect: Boolean?,
        @SerializedName("enable_post_edit_mention")
        val enablePostEditMention: Boolean?,

        @SerializedName("is_allow_use_quote")
        val isAllowUseQuote: Boolean?,

        @SerializedName("algorithm_mv_time_out_in_sec")
        val algorithmMVTimeOutInSec: Int?,
        @SerializedName("enable_vevideo_edit_new_page")
        val enableVEVideoEditNewPage: Boolean = false,
        @SerializedName("enable_veimage_edit_new_page")
        val enableVEImageEditNewPage: Boolean = false,
        @SerializedName("enable_vemv_edit_new_page")
        val enableVEMvEditNewPage: Boolean = false,

        @SerializedName("use_old_sticker_strategy")
        val useOldStickerStrategy: Boolean? = true,

        @SerializedName("enable_text_by_ve")
        val enableTextByVe: Boolean? = true,

        @SerializedName("store_sys_camera_result_to_internal_dir")
        val storeSysCameraResultToInternalDir: Boolean?,

        @SerializedName("enable_reedit_article")
        val enableReeditArticle: Boolean?,

        @SerializedName("max_article_reedit_times")
        val maxArticleReeditTimes: Int?,

        @SerializedName("enable_active_request_article_status")
        val enableActiveRequestArticleStatus: Boolean?,

        @SerializedName("article_status_cache_valid_interval")
        val articleStatusCacheValidInterval: Int?,

        @SerializedName("use_new_upload_card_strategy")
        val useNewUploadCardStrategy: Boolean?,

        @SerializedName("enable_new_luban")
        var enableUseNewLuBan: Boolean?,

        /**
         * 是否能用模板的背景
         */
        @SerializedName("can_use_template_bg")
        val canUseTemplateBg: Boolean? = false,
        /**
         * 发布时，是否展示ugc向导协议页面
         */
        @SerializedName("enable_publish_guide")
        val enablePublishGuide: Boolean? = false,

        /**
         * 是否开启新版创建话题流程
         */
        @SerializedName("enable_create_topic_procedure")
        val enableCreateTopicProcedure: Boolean? = false,

        /**
         * 是否使用场景名创建话题表单
         */
        @SerializedName("use_create_forum_scene_param")
        val useCreateForumSceneParam: Boolean? = false,

        /**
         * 预加载视频的数量
         */
        @SerializedName("mv_preview_video_preload_size")
        val mvPreviewVideoPreloadSize: Int?,

        /**
         * 是否开启模板预加载
         */
        @SerializedName("enable_template_preload")
        val enableTemplatePreload: Boolean?,

        /**
         * 是否开启VEVideoLite
         */
        @SerializedName("enable_video_edit_lite")
        val enableVideoEditLite: Boolean?,

        /**
         * 是否开启新版预览
         */
        @SerializedName("enable_material_template_preview")
        val enableMaterialTemplatePreview: Boolean?,

        /**
         * 是否开启挑战模版
         */
        @SerializedName("enable_material_template_challenge_tag")
        val enableMaterialTemplateChallengeTag: Boolean?,
        /**
         * 限制输入的话题最大长度
         */
        @SerializedName("restrict_max_topic_length")
        val restrictMaxTopicLength: Int?,
        /**
         * 输入的话题超出最大长度的error提示次数
         */
        @SerializedName("topic_length_tip_times")
        val topicLengthTipTimes: Int?,
        /**
         * 是否开启智能话题
         */
        @SerializedName("enable_smart_topic")
        val enableSmartTopic: Boolean?,
        /**
         * 是否在输入文本时识别话题
         */
        @SerializedName("enable_smart_topic_hashtag")
        val enableSmartTopicHashtag: Boolean?,
        /**
         * 智能话题逻辑延时
         */
        @SerializedName("smart_topic_delay")
        val smartTopicDelay: Int?,
        /**
         * 智能话题推荐个数
         */
        @SerializedName("smart_topic_count")
        val smartTopicCount: Int?,
        /**
         * 是否开启智能话题的短提示
         */
        @SerializedName("enable_smart_topic_short_tip")
        val enableSmartTopicShortTip: Boolean?,
        /**
         * 默认tab
         */
        @SerializedName("default_ugc_tab")
        val defaultUgcTab: Int?,

        /**
         * 是否从上次的 tab 进入
         */
        @SerializedName("enable_enter_from_last_tab")
        val enableEntreFromLastTab: Boolean? = false,
        /**
         * 是否使用自动 MV
         */
        @SerializedName("enable_use_auto_mv")
        val enableUseAutoMv: Boolean?,
        /**
         * 新版MV列表弹窗
         */
        @SerializedName("enable_pop_templates_fragment")
        val enablePopTemplatesFragment: Boolean?,

        /**
         * 是否开启发布指南
         */
        @SerializedName("enable_show_guide_of_making_post")
        val enableShowGuideOfMakingPost: Boolean? = false,
        /*
         * 转发输入内容超过该长度时展示提示
         */
        @SerializedName("max_title_length_to_show_repost_dialog_hint")
        val maxTitleLengthToShowRepostDialogHint: Int? = 30,

        /**
         * 媒体选择器的列数
         */
        @SerializedName("columns_of_media_chooser")
        val columnsOfMediaChooser: Int?,

        /**
         * 评论区转发时，打开评论
         */
        @SerializedName("always_send_comment_when_repost")
        val alwaysSendCommentWhenPost: Boolean?,

        /**
         * 小发布器显示gif入口
         */
        @SerializedName("show_gif_entry_in_mini_publish")
        val showGifEntryInMiniPublish: Boolean?,

        /**
         * 是否使用 BDUploader 上传
         */
        @SerializedName("enable_bduploader")
        val enableBDUploader: Boolean?,

        /**
         * 音乐挑战优化开关
         */
        @SerializedName("enable_music_challenge_opt")
        val enableMusicChallengeOpt: Boolean?,

        /**
         * Ve图片编辑页开关
         */
        @SerializedName("enable_ve_image")
        val enableVeImage: Boolean?,

        /**
         * MV素材库确认按钮的文案
         * 0:创建，1：下一步
         */
        @SerializedName("mv_media_chooser_confirm_button_text")
        val mvMediaChooserConfirmButtonText: Int?,
        /**
         * 视频码率超过该阈值时强制重新编译
         */
        @SerializedName("force_compile_high_bitrate_video_threshold")
        val forceCompileHighBitrateVideoThreshold: Int?,
        /**
         * 视频智能截帧的数量，当图像数量大于0会打开智能截帧
         */
        @SerializedName("video_frame_count_for_smart_data")
        val videoFrameCountForSmartData: Int?,
        /**
         * ve阶段输出的图片的质量
         */
        @SerializedName("quality_of_ve_image")
        val qualityOfVeImage: Int?,
        /**
         * ve编辑页面输出视频的质量
         */
        @SerializedName("quality_of_ve_editor")
        val qualityOfVeEditor: Int?,
        /**
         * 输出图片的格式：webp，jpg，png
         */
        @SerializedName("compress_format")
        val compressFormat: String?,
        /**
         * Ve图片编辑页luban压缩输出图片的质量
         */
        @SerializedName("standard_quality_of_luban")
        val standardQualityOfLuban: Int?,
        /**
         * ve拍摄图片的luban输出图片的质量
         */
        @SerializedName("high_quality_of_luban")
        val highQualityOfLuban: Int?,
        @SerializedName("enable_pk_publish_page")
        val enablePkPublishPage: Boolean?,
        /**
         * Wifi下是否开启preupload
         */
        @SerializedName("enable_video_preupload_in_wifi")
        val enableVideoPreuploadInWifi: Boolean?,

        /**
         * 移动网络下是否开启preupload
         */
        @SerializedName("enable_video_preupload_in_mobile")
        val enableVideoPreuploadInMobile: Boolean?,
        /**
         * 新相册相关开关
         */
        @SerializedName("enable_refactored_album")
        val enableRefactoredAlbum: Boolean?,
        /**
         * 多选框的新相册
         */
        @SerializedName("enable_multi_selection_checkbox")
        val enableMultiSelectionCheckbox: Boolean?,
        @SerializedName("dynamic_image_output_video_duration")
        val dynamicImageOutputVideoDuration: Int?,
        /**
         * 动态贴纸是否输出视频
         */
        @SerializedName("enable_dynamic_sticker_output_video")
        val enableDynamicStickerOutputVideo: Boolean?,
        /**
         * 是否在 Android 5 上开启 VE 视频编辑
         */
        @SerializedName("enable_ve_video_edit_on_android_5")
        val enableVeVideoEditOnAndroid5: Boolean?,
        /**
         * 使用封面推荐话题
         */
        @SerializedName("use_video_cover_to_recommend_hashtag")
        val useVideoCoverToRecommendHashtag: Boolean?,
        /**
         * image图像增强
         */
        @SerializedName("enable_image_enhance")
        val enableImageEnhance: Boolean?,

        /**
         * 转发UGC 话题
         */
        @SerializedName("repost_title_content")
        val repostTitleContent: String?,

        /**
         * 转发UGC 按钮文案
         */
        @SerializedName("repost_button_content")
        val repostButtonContent: String?,

        /**
         * 转发UGC 提示文案
         */
        @SerializedName("repost_hint_content")
        val repostHintContent: String?,

        /**
         * 是否开启 style
         */
        @SerializedName("enable_style")
        val enableStyleComponent: Boolean?,

        /**
         * 话题拉取的超时时间
         */
        @SerializedName("capcut_topic_fetch_timeout")
        val capCutTopicFetchTimeout: Long?,

        /**
         * mv中显示AI绘画
         */
        @SerializedName("enable_mv_show_ai_drawing")
        val enableMvShowAIDrawing: Boolean?,

        /**
         * 智能话题优化开关
         */
        @SerializedName("enable_smart_topic_opt")
        val enableSmartTopicOpt: Boolean?,

        /**
         * 根据上次状态设置相册是多选还是单选
         */
        @SerializedName("enable_set_album_multi_select_by_last_status")
        val enableSetAlbumMultiSelectByLastStatus: Boolean?,

        /**
         * 多尺寸资源动态转滤镜资源下发开关
         */
        @SerializedName("enable_dynamic_filter")
        val enableDynamicFilter: Boolean?,

        /**
         * VE特效组件化精简版
         */
        @SerializedName("enable_velite_effect")
        val enableVELiteEffect: Boolean?,

        /**
         * publisher下一步按钮底部展示
         */
        @SerializedName("enable_bottom_next_button")
        val enableBottomNextButton: Boolean?,
        /**
         * 相册页显示style tab
         */
        @SerializedName("enable_style_template_tab")
        val enableStyleTemplateTab: Boolean?,
        @SerializedName("enable_hashtag_recommend_word_list")
        val enableHashtagRecommendWordList: Boolean? = null,
        @SerializedName("compress_quality")
        val compressQuality: Int? = null,
        @SerializedName("min_dynamic_image_video_duration")
        val minDynamicImageVideoDuration: Int? = null,
        @SerializedName("dup_image_filter_threshold")
        val dupImageFilterThreshold: Int? = null,
        @SerializedName("disable_tiktok")
        val disableTiktok: Boolean? = null,
        @SerializedName("feature_mode")
        val featureMode: Int? = null,
        @SerializedName("retention_days")
        val retentionDays: Int? = null,
        @SerializedName("force_compile_high_bitrate_video_on_android6")
        val forceCompileHighBitrateVideoOnAndroid6: Boolean? = null,
        @SerializedName("max_local_video_count")
        val maxLocalVideoCount: Int? = null,
        @SerializedName("min_local_file_size")
        val minLocalFileSize: Int? = null,
        @SerializedName("max_local_total_size")
        val maxLocalTotalSize: Long? = null,
        @SerializedName("max_local_total_limit")
        val maxLocalTotalLimit: Long? = null)
