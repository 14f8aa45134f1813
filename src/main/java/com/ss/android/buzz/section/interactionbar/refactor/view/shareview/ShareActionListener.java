package com.ss.android.buzz.section.interactionbar.refactor.view.shareview;

/**
 * 分享回调监听
 */
public interface ShareActionListener {
    /**
     * 处理分享动作
     */
    boolean handleShareAction(WhatsAppAnimationJob animationJob, WhatsAppAnimationHelper helper);
}
