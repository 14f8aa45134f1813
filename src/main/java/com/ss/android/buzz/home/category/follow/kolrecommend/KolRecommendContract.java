package com.ss.android.buzz.home.category.follow.kolrecommend;

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher;
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface KolRecommendContract {

    /**
     * View for recommended KOLs; T is bounded to KolRecommendData subclasses.
     */
    interface KolRecommendView<T extends KolRecommendData> {

        /**
         * 是否有数据
         */
        boolean hasData();

        /**
         * Binds the current RecommendState; the view sends its actions through the given
         * dispatcher.
         */
        void bindRecommend(EventParamHelper eventParamHelper, RecommendState state, ActionDispatcher actionDispatcher);

        void setFinishRecommendListener(FinishRecommendListener finishRecommendListener);

        void showLoading();

        void onLoadMore();

        void updateCount(int newCount);

        void refresh();

        // 释放资源
        void release();

        // 设置可见性
        void setVisible(int visible);

        /** Whether the view is shown now. */
        boolean isShowing();

        /** The page that holds the view is shown to the user. */
        default void onShow() {
        }

        /** The page that holds the view is hidden from the user. */
        default void onHide() {
        }

    }

    /**
     * Finish hook with no arguments.
     */
    interface FinishRecommendListener {

        void onFinish();

    }
}
