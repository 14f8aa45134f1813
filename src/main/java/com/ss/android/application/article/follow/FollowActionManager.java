/*
 * Singleton that sends follow and unfollow requests and keeps local follow state in step with
 * them. Requests go through FollowTarget with action 23 for follow and 24 for unfollow. Each
 * listener treats code 403 as forbidden, writes successful changes into FollowStatusCache and
 * reports through FollowActions.Callback. The manager also listens for account changes, dropping
 * its items and clearing the relation cache when the signed-in user switches or signs out.
 */
package com.ss.android.application.article.follow;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.business.relation.follow.cache.RelationCacheManager;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.application.app.callback.ResultCallback;
import com.ss.android.application.follow.BaseFollowManager;
import com.ss.android.application.follow.FollowActions;
import com.ss.android.application.follow.FollowTarget;
import com.ss.android.application.report.FeedbackReporter;
import com.ss.android.application.report.ReporterProvider;
import com.ss.android.application.social.account.business.view.AccountChangeState;
import com.ss.android.application.social.account.business.view.AccountStateListener;
import com.ss.android.detailaction.ActionEvent;
import com.ss.android.detailaction.ActionListener;
import com.ss.android.follow.view.base.RelationshipStatus;

import java.util.List;

public class FollowActionManager extends BaseFollowManager implements AccountStateListener {

    /**
     * Built from followListener through ReporterProvider when the instance is created.
     */
    public FeedbackReporter followProvider = ClassRegistry.require(ReporterProvider.class, 531, 2).create(followListener);

    public List<Object> items;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile FollowActionManager instance = null;

    /**
     * Id of the last signed-in user seen by onAccountChanged, or null when signed out; used to
     * detect a switch between users.
     */
    public Long userId = null;

    public static FollowActionManager getInstance() {
        if (instance == null) {
            synchronized (FollowActionManager.class) {
                if (instance == null) {
                    instance = new FollowActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The account listener is registered once, when the single instance is first created.
     */
    public FollowActionManager() {
        ClassRegistry.require(AccountService.class, 299, 1).addAccountListener(
            this);
    }

    @Override
    public void setItems(List<Object> list) {
        // Passing null empties the previous list object itself, so any other holder of that list
        // sees it cleared.
        if (list == null && this.items != null) {
            this.items.clear();
        }
        this.items = list;
    }

    @Override
    public void onAccountChanged(AccountChangeState accountChangeState) {
        setItems(null);
        long userId = ClassRegistry.getOrNull(AccountService.class, 299, 1).getUserId();
        // A non-positive id counts as signed out; the cache is cleared only if a user was signed
        // in before.
        if (userId <= 0) {
            if (this.userId != null) {
                RelationCacheManager.getInstance().clear();
            }
            this.userId = null;
            return;
        }
        // Example: previous user 100 and new user 200 clears the cache; previous null and new 200,
        // or 100 again, keeps it.
        if (!(this.userId == null || this.userId.equals(Long.valueOf(userId)))) {
            RelationCacheManager.getInstance().clear();
        }
        this.userId = Long.valueOf(userId);
    }

    @Override
    public void unfollowUsers(List<String> list, final FollowActions.Callback callback) {
        FollowTarget.sendBatch(24, list, new ActionListener() {

            @Override
            public void onActionSent(boolean success, ActionEvent actionEvent, int code, boolean extraFlag, ResultCallback<Object> resultCallback) {
                // With 403 only onForbidden is called; onResult is skipped.
                if (code == 403) {
                    if (callback != null) {
                        callback.onForbidden();
                        return;
                    }
                    return;
                }
                if (success) {
                    // Each id is marked unfollowed; an id that is not a number is reported and
                    // skipped while the rest still update.
                    for (String str : list) {
                        try {
                            FollowStatusCache.INSTANCE.setFollowed(Long.parseLong(str), false, null);
                        } catch (NumberFormatException e) {
                            ExceptionReporter.report(e, true, "");
                        }
                    }
                }
                if (callback != null) {
                    // Batch results report user id 0 and followed false whether or not the request
                    // succeeded.
                    callback.onResult(success, 0L, false, extraFlag, resultCallback);
                }
            }
        });
    }

    @Override
    public void followUsers(List<String> list, final FollowActions.Callback callback) {
        FollowTarget.sendBatch(23, list, new ActionListener() {

            @Override
            public void onActionSent(boolean success, ActionEvent actionEvent, int code, boolean extraFlag, ResultCallback<Object> resultCallback) {

                if (code == 403) {
                    if (callback != null) {
                        callback.onForbidden();
                        return;
                    }
                    return;
                }
                if (success) {
                    for (String str : list) {
                        try {
                            FollowStatusCache.INSTANCE.setFollowed(Long.parseLong(str), true, null);
                        } catch (NumberFormatException e) {
                            ExceptionReporter.report(e, true, "");
                        }
                    }
                }

                if (callback != null) {
                    // Same handling as unfollowUsers, except ids are marked followed and onResult
                    // reports true.
                    callback.onResult(success, 0L, true, extraFlag, resultCallback);
                }
            }
        });
    }

    @Override
    public void updateFollowStatus(final boolean follow, final FollowTarget target, final FollowActions.Callback callback) {
        if (target != null) {
            final long targetUserId = target.getUserId();
            FollowTarget.send(follow ? 23 : 24, String.valueOf(targetUserId), target.source, new ActionListener() {

                // Guards against the listener firing more than once; only the first call is acted
                // on.
                public boolean done = false;

                @Override
                public void onActionSent(boolean success, ActionEvent actionEvent, int code, boolean extraFlag, ResultCallback<Object> resultCallback) {

                    if (!this.done) {
                        this.done = true;

                        if (code == 403) {
                            if (callback != null) {
                                callback.onForbidden();
                                return;
                            }
                            return;
                        }

                        boolean followed;
                        if (success) {
                            followed = follow;
                            LiveData<RelationshipStatus> status = FollowStatusCache.INSTANCE.getStatus(targetUserId);
                            // The cache and total count change only when no status is cached or
                            // the cached value differs, so a repeated success is not counted
                            // twice. Example: if the user is already cached as followed and a
                            // follow succeeds, neither is updated.
                            if (status == null || status.getValue().isFollowedByMe() != followed) {
                                FollowStatusCache.INSTANCE.setFollowed(targetUserId, followed, null);
                                // 调整本地关注数
                                FollowStatusCache.INSTANCE.adjustTotalCount(follow);
                            }
                            // The followed list is updated on every success, even when the cache
                            // already matched.
                            if (follow) {
                                FollowActionManager.this.addFollowed(target);
                            } else {
                                FollowActionManager.this.removeFollowed(targetUserId);
                            }
                        } else {
                            // On failure the reported state is the opposite of the requested one.
                            followed = !follow;
                        }
                        if (callback != null) {
                            callback.onResult(success, targetUserId, followed, extraFlag, resultCallback);
                        }
                    }
                }
            });
        }
    }
}
