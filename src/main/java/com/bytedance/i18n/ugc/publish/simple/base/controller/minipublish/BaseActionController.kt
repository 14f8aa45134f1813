package com.bytedance.i18n.ugc.publish.simple.base.controller

// The members of the first commit's other version of BaseActionController (the mini-publish
// one) that the joined controller/BaseActionController.kt lacks; its other members stand there.
// Out of the build: EffectMiniPublishFragment, BaseActionHelper and MiniPublishViewModel exist nowhere.

/**
 * 新发布页面用来处理点击发布、点击草稿箱等事件的统一逻辑类
 * */
internal open class BaseActionController(
    protected val activity: AbsActivity,
    protected val dialogFragment: EffectMiniPublishFragment,
    protected val titleViewModel: TitleViewModel,
    protected val mediaViewModel: MediaViewModel,
    protected val viewModel: MiniPublishViewModel
) {

    /**
     * 处理所有和帖子发布过程中关系的操作
     * */
    private val helper = BaseActionHelper(activity, dialogFragment, titleViewModel, mediaViewModel)

    /**
     * 返回状态的提交
     * */
    protected fun saveDraft2(activity: AbsActivity) {
        // This only finishes the given activity. It writes no draft itself.
        activity.finish()
    }

    /**
     * 点击退出时的操作，主要用于埋点，
     * */
    protected fun onExitAction(type: String) {
        // Title and media values are read at call time and may be null.
        viewModel.getEventParamHelper(type)
            .process(titleViewModel.titleInfo.value)
            .process(mediaViewModel.mediaItems.value)
            .send("exit_post_page")
    }

    /**
     * 开始尝试发布
     * */
    protected fun startToPost(
        activity: AbsActivity
    ) {
        helper.startToPost()
    }

    /**
     * 检查发布限制后开始发布
     * */
    private fun checkRestrictionAndStartToPost(activity: AbsActivity) {
        startToPost(activity)
    }
}
