/*
 * Defines how an action bar's view and presenter talk: the presenter runs actions and pushes
 * selected state and counts per ActionType, and the view redraws each action from a
 * BuzzActionModel. Each DefaultImpls class fills defaulted arguments from a bit mask before
 * calling the real method, and throws when given a handler object. IPresenter adds the calls a
 * page uses to bind data, observe actions, start, show or hide, and release the bar.
 */
package com.ss.android.buzz.section.interactionbar;

import android.view.View;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;
import com.ss.android.buzz.feed.component.observer.IComponentObserver;
import com.ss.android.buzz.MvpPresenter;
import com.ss.android.buzz.MvpView;
import com.ss.android.detailaction.ActionPosition;

import java.util.List;
import java.util.Map;

public interface IBuzzActionBarContract {
    /**
     * 外部交互的Callback
     */
    interface ActionBarCallback extends MvpPresenter {
        /**
         * Through DefaultImpls.doAction only action must be given; every other argument can be
         * defaulted.
         */
        void doAction(ActionType action, ActionPosition position, Boolean fromPlayer2Fullscreen, boolean autoScroll2Comment, Integer hidePanelMode);

        void updateActionState(ActionType actionType, boolean selected, long count);

        void bindActionDataWithExtras(BuzzActionModel actionModel, Map<Class<?>, List<Object>> extras);

        void setActionEnabled(boolean enabled, boolean animate);

        void bindActionData(BuzzActionModel actionModel);

        void reset();

        boolean isInteractive();

        public static final class DefaultImpls {
            // Fills in the default arguments whose bits are set in mask.
            public static void doAction(IBuzzActionBarContract.ActionBarCallback callback, ActionType action, ActionPosition position, Boolean fromPlayer2Fullscreen, boolean autoScroll2Comment, Integer hidePanelMode, int mask, Object handler) {
                // A non-null handler marks a super call, which this helper cannot route, so it
                // fails rather than drop the call.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doAction");
                }
                // Bit 2 nulls position, 4 nulls fromPlayer2Fullscreen, 8 forces autoScroll2Comment
                // to false and 0x10 nulls hidePanelMode; bit 1 is never tested, so action always
                // passes through. Example: mask 0x1A keeps fromPlayer2Fullscreen but sends a null
                // position, false autoScroll2Comment and a null hidePanelMode.
                callback.doAction(action, (mask & 2) != 0 ? (ActionPosition) null : position, (mask & 4) != 0 ? (Boolean) null : fromPlayer2Fullscreen, (mask & 8) != 0 ? false : autoScroll2Comment, (mask & 0x10) != 0 ? (Integer) null : hidePanelMode);
            }
        }
    }

    interface ActionBarView extends MvpView<ActionBarCallback> {
        /**
         * Shared singleton reached through the interface; it is the same object as
         * NoOpActionBarView.INSTANCE.
         */
        NoOpActionBarView NO_OP = NoOpActionBarView.INSTANCE;

        /**
         * The full form; both default overloads below forward here with a null hidePanelMode.
         */
        void refreshActionView(ActionType actionType, int likeCount, boolean shadow, com.ss.android.buzz.InteractionSwitches interactionSwitchesSwitches, boolean animate, BuzzActionModel actionModel, boolean isNeedAnim, Integer hidePanelMode);

        /** With no animation of its own, and no panel mode. */
        default void refreshActionView(ActionType actionType, int likeCount, boolean shadow, com.ss.android.buzz.InteractionSwitches interactionSwitchesSwitches, boolean animate, BuzzActionModel actionModel) {
            refreshActionView(actionType, likeCount, shadow, interactionSwitchesSwitches, animate, actionModel, false, null);
        }

        /**
         * Keeps the caller's isNeedAnim but sends a null hidePanelMode.
         */
        default void refreshActionView(ActionType actionType, int likeCount, boolean shadow, com.ss.android.buzz.InteractionSwitches interactionSwitchesSwitches, boolean animate, BuzzActionModel actionModel, boolean isNeedAnim) {
            refreshActionView(actionType, likeCount, shadow, interactionSwitchesSwitches, animate, actionModel, isNeedAnim, null);
        }

        void updateActionState(ActionType actionType, boolean selected, long count);

        void bindActionData(BuzzActionModel actionModel);

        void setVEnabled(boolean enabled);

        void setVVisibility(int visibility);

        View getDigView();

        View getRepostView();

        int getTheme();

        public static final class DefaultImpls {
            // Fills in the default arguments whose bits are set in mask.
            public static void refreshActionView(IBuzzActionBarContract.ActionBarView view, ActionType actionType, int likeCount, boolean shadow, com.ss.android.buzz.InteractionSwitches interactionSwitchesSwitches, boolean animate, BuzzActionModel actionModel, boolean isNeedAnim, Integer hidePanelMode, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshActionView");
                }
                // Only bits 0x40 and 0x80 are tested, forcing isNeedAnim to false and
                // hidePanelMode to null; the first six arguments always pass through. Example:
                // mask 0xC0 makes this the same call as the six-argument default overload.
                view.refreshActionView(actionType, likeCount, shadow, interactionSwitchesSwitches, animate, actionModel, (mask & 0x40) != 0 ? false : isNeedAnim, (mask & 0x80) != 0 ? (Integer) null : hidePanelMode);
            }

            /**
             * Fallbacks that ignore the view they are given: null here and for the repost view, 0
             * for the theme.
             */
            public static View getDigView(IBuzzActionBarContract.ActionBarView view) {
                return (View) null;
            }

            public static View getRepostView(IBuzzActionBarContract.ActionBarView view) {
                return (View) null;
            }

            public static int getTheme(IBuzzActionBarContract.ActionBarView view) {
                return 0;
            }
        }

        public static final class NoOpActionBarView {
            public static final NoOpActionBarView INSTANCE = new NoOpActionBarView();
        }
    }

    /**
     * The action bar's presenter as a page drives it: it binds the counts, shows or hides the bar,
     * and tells the page's observer of each action taken.
     */
    interface IPresenter extends ActionBarCallback {
        /**
         * Supplies the model that later updateActionView calls read from.
         */
        void bindData(BuzzActionModel model);

        void setActionObserver(IComponentObserver<HeloAction> observer);

        void start();

        void setVisible(boolean visible);

        void release();

        /** Shows the state of one action again from the bound model; isUser when the user changed it. */
        void updateActionView(ActionType actionType, boolean isUser);
    }

    /**
     * Declaration order fixes the ordinals LIKE_VIEW 0 through DOWNLOAD 5 that the switch-map
     * tables index by; those tables are sized from values().length.
     */
    public static enum ActionType {
        LIKE_VIEW,
        COMMENT_VIEW,
        SHARE_VIEW,
        FAV_VIEW,
        REPOST,
        DOWNLOAD;

        private ActionType() {
        }
    }
}
