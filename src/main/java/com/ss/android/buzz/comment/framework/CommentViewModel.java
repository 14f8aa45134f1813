package com.ss.android.buzz.comment.framework;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.comment.Comment;
import com.ss.android.buzz.comment.CommentActionHelper;
import com.ss.android.buzz.comment.PkComment;
import com.ss.android.buzz.comment.detail.CommentDetailState;
import com.ss.android.buzz.comment.list.CommentListItem;
import com.ss.android.buzz.comment.list.CommentListItem2;
import com.ss.android.buzz.comment.list.DividerItem;
import com.ss.android.buzz.comment.list.ErrorItem;
import com.ss.android.buzz.comment.list.LoadingItem;
import com.ss.android.buzz.comment.list.ReplyItem;
import com.ss.android.buzz.comment.list.WriteFirstCommentItem;
import com.ss.android.buzz.comment.list.WriteCommentResp;
import com.ss.android.buzz.comment.list.model.CommentListResp;
import com.ss.android.commentdialog.CommentContent;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * The comment list of one article as the activity's views share it: the loaded list, the comment
 * that a detail shows, the comments selected in multi-select mode, and likes and deletions made
 * from any row. It is the activity's comment action helper: what is written in a comment input goes
 * through it to the article.
 */
public class CommentViewModel extends ViewModel implements CommentActionHelper {
    private EventParamHelper eventParamHelper;
    private ArticleModel article;
    private Comment currentComment;
    private long selectedCommentId = -1L;
    private long selectedReplyId = -1L;
    private final MutableLiveData<CommentListResp> listData = new MutableLiveData<>();
    private final MutableLiveData<List<Long>> selectedIds = new MutableLiveData<>(new ArrayList<Long>());
    private final MutableLiveData<Integer> updatedPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> multiSelectState = new MutableLiveData<>(false);
    private final MutableLiveData<CommentDetailState> detailState = new MutableLiveData<>();
    private int replyCursor = 0;
    private long replyCursorCommentId = -1L;
    private volatile boolean loadingReplies = false;

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
    }

    public ArticleModel getArticle() {
        return article;
    }

    public void setArticle(ArticleModel article) {
        this.article = article;
    }

    public ArticleModel getArticleModel() {
        return article;
    }

    public long getGroupId() {
        return article == null ? 0L : article.getGroupId();
    }

    public LiveData<CommentListResp> getListData() {
        return listData;
    }

    /** The loaded comment list, as the list page got it from the server. */
    public void setCommentList(CommentListResp list) {
        listData.setValue(list);
    }

    /** The rows of the comment detail that the activity shows. */
    public MutableLiveData<CommentDetailState> getDetailState() {
        return detailState;
    }

    /**
     * Loads the next page of the comment's replies from the server and shows the detail's rows:
     * the comment, a divider, the replies loaded so far and a footer while the server has more. A
     * comment with no replies asks for the first; a failed load ends the rows with its error.
     */
    public void loadMoreReplies(Comment comment) {
        if (loadingReplies) {
            return;
        }
        if (comment.getReplyComments() == null || comment.getId() != replyCursorCommentId) {
            comment.setReplyComments(new ArrayList<Comment>());
            replyCursor = 0;
            replyCursorCommentId = comment.getId();
        }
        loadingReplies = true;
        long groupId = comment.getGroupId() != 0L ? comment.getGroupId() : getGroupId();
        long itemId = comment.getItemId() != 0L ? comment.getItemId() : article == null ? 0L : article.getItemId();
        Deferred<CommentListResp> page = new CommentRequestSender().fetchReplies(groupId, itemId, comment.getId(), replyCursor);
        page.invokeOnCompletion(cause -> {
            CommentListResp resp = page.getCompleted();
            List<Comment> replies = comment.getReplyComments();
            List<CommentListItem> items = new ArrayList<>();
            items.add(new CommentListItem2(false, false, comment));
            if (resp.getException() == null) {
                replies.addAll(resp.getData());
                replyCursor = resp.getMNextCursor();
            }
            int scrollPosition = -1;
            if (resp.getException() == null && replies.isEmpty() && !resp.getHasMore()) {
                items.add(new WriteFirstCommentItem());
            } else {
                items.add(new DividerItem());
                for (Comment reply : replies) {
                    if (reply.getId() == selectedReplyId) {
                        scrollPosition = items.size();
                    }
                    items.add(new ReplyItem(reply));
                }
                if (resp.getException() != null) {
                    items.add(new ErrorItem(resp.getException()));
                } else if (resp.getHasMore() && !resp.getData().isEmpty()) {
                    items.add(new LoadingItem(false));
                }
            }
            loadingReplies = false;
            detailState.postValue(new CommentDetailState(items, scrollPosition));
            return Unit.INSTANCE;
        });
    }

    public LiveData<Integer> getUpdatedPosition() {
        return updatedPosition;
    }

    public void setCurrentComment(Comment comment) {
        currentComment = comment;
    }

    public void setSelectedCommentId(long commentId) {
        selectedCommentId = commentId;
    }

    public void setSelectedReplyId(long replyId) {
        selectedReplyId = replyId;
    }

    /** Forgets the detail's comment and the selection. */
    public void clear() {
        currentComment = null;
        selectedIds.setValue(new ArrayList<Long>());
    }

    public Comment findComment(long commentId) {
        CommentListResp list = listData.getValue();
        return list == null ? null : list.findComment(commentId);
    }

    public LiveData<List<Long>> getSelectedIds() {
        return selectedIds;
    }

    /** The thread (root comment) ids of the selected comments that the list holds. */
    public List<Long> getSelectedThreadIds() {
        List<Long> threadIds = new ArrayList<>();
        for (Long id : selectedIds.getValue()) {
            Comment comment = findComment(id);
            if (comment != null && !threadIds.contains(comment.getThreadRootId())) {
                threadIds.add(comment.getThreadRootId());
            }
        }
        return threadIds;
    }

    /** Adds the comment to the selection, or takes it out; true when the change was made. */
    public boolean updateSelection(long commentId, boolean selected) {
        List<Long> ids = new ArrayList<>(selectedIds.getValue());
        boolean changed = selected ? !ids.contains(commentId) && ids.add(commentId) : ids.remove(commentId);
        selectedIds.setValue(ids);
        return changed;
    }

    public boolean toggleDigg(long commentId, boolean selected) {
        return updateSelection(commentId, selected);
    }

    /** Likes the comment, or takes the like back, as the tap on its like button asks. */
    public void onDiggClick(Comment comment) {
        boolean isAuthor = article != null && article.getUser() != null
                && article.getUser().getId() == ClassRegistry.require(AccountService.class, 299, 1).getUserId();
        comment.updateDigg(!comment.isDigg(), isAuthor);
    }

    public void onCommentDiggClicked(Comment comment) {
        onDiggClick(comment);
    }

    public void sendDigAction(Comment comment) {
        onDiggClick(comment);
        updateDigg(comment);
    }

    /** Brings the cached list of the article up to the comment's new like state. */
    public void updateDigg(Comment comment) {
        CommentListCache.INSTANCE.updateCommentLike(getGroupId(), comment, comment.isDigg());
        CommentListResp list = listData.getValue();
        if (list != null) {
            listData.setValue(list);
        }
    }

    public void onCommentDiggChanged(Comment comment) {
        updateDigg(comment);
    }

    /**
     * Takes the comment, or with multi the selected comments, out of the list and the cache, and
     * ends the selection.
     */
    public void delete(FragmentActivity activity, boolean multi, Comment comment, boolean block, EventParamHelper helper) {
        List<Comment> deleted = new ArrayList<>();
        if (multi) {
            for (Long id : selectedIds.getValue()) {
                Comment selected = findComment(id);
                if (selected != null) {
                    deleted.add(selected);
                }
            }
            selectedIds.setValue(new ArrayList<Long>());
        } else if (comment != null) {
            deleted.add(comment);
        }
        CommentListResp list = listData.getValue();
        for (Comment item : deleted) {
            if (list != null) {
                list.onCommentDeleted(item);
            }
            CommentListCache.INSTANCE.removeComment(getGroupId(), item);
        }
        if (list != null) {
            listData.setValue(list);
        }
    }

    public void deleteComment(FragmentActivity activity, boolean multi, Comment comment, boolean block, EventParamHelper helper) {
        delete(activity, multi, comment, block, helper);
    }

    @Override
    public Map<String, Object> getEventParams() {
        return eventParamHelper == null ? Collections.<String, Object>emptyMap() : eventParamHelper.getParams();
    }

    /** Without an article, a comment written now goes to the group of the comment the detail shows. */
    @Override
    public void ensureCommentGroupId() {
        if (article == null && currentComment != null && currentComment.getGroupId() != 0L) {
            article = new ArticleModel();
            article.setGroupId(currentComment.getGroupId());
            article.setItemId(currentComment.getItemId());
        }
    }

    @Override
    public void prepareForInput() {
        ensureCommentGroupId();
    }

    @Override
    public void prepare() {
        ensureCommentGroupId();
    }

    /** Starts or ends multi-select mode; ending it forgets the selection. */
    @Override
    public void setMultiSelectMode(FragmentActivity activity, boolean enable) {
        multiSelectState.setValue(enable);
        if (!enable) {
            selectedIds.setValue(new ArrayList<Long>());
        }
    }

    @Override
    public LiveData<Boolean> getMultiSelectState() {
        return multiSelectState;
    }

    @Override
    public LiveData<List<Long>> getSelectedCommentIds() {
        return selectedIds;
    }

    @Override
    public LiveData<CommentListResp> getCommentList() {
        return listData;
    }

    /**
     * Posts the text to the article through the network stack; completes with the server's comment,
     * which then heads the loaded list, or with null when the post failed.
     */
    @Override
    public Deferred<Comment> publish(CommentContent content, PkComment pkComment) {
        long itemId = article == null ? 0L : article.getItemId();
        Deferred<WriteCommentResp> sent = new CommentRequestSender().sendComment(getGroupId(), itemId, 0L, content.text().trim());
        CompletableDeferred<Comment> result = CompletableDeferredKt.CompletableDeferred(null);
        sent.invokeOnCompletion(cause -> {
            WriteCommentResp resp = cause == null ? sent.getCompleted() : null;
            Comment comment = resp != null && resp.isSuccess() ? resp.getComment() : null;
            CommentListResp list = listData.getValue();
            if (comment != null && list != null) {
                list.addNewComment(comment);
                listData.postValue(list);
            }
            result.complete(comment);
            return Unit.INSTANCE;
        });
        return result;
    }
}
