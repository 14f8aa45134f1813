/*
 * Runs as a worker runnable that posts one JSON request to the comment delete endpoint and sends a
 * DeleteResult back through the handler as message 10001. The body carries a comment_ids array or
 * a single comment_id, plus need_block. A "success" reply fills the result's id lists from the
 * response data, and on failure errorCode is set before posting. With retry set, a second attempt
 * is made only after an exception whose mapped error code is retryable.
 */
package com.ss.android.application.article.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.bytedance.i18n.network.NetworkApiHolder;
import com.bytedance.i18n.sdk.core.thread.runnable.AbsComparableRunnable;
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient;
import com.ss.android.network.error.NetworkErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteCommentTask extends AbsComparableRunnable {

    /**
     * Payload read on the handler's thread; errorCode stays 0 when the delete succeeded.
     */
    public static class DeleteResult {

        public long commentId;
        public List<Long> dongtaiIds = new ArrayList<>();
        public List<Pair<Long, Long>> replyPairs = new ArrayList<>();
        public int errorCode;
        public String errorName;
        public boolean hasCommentIds;
        public int type;
        public boolean needBlock;
    }

    public final Context appContext;
    public final Handler handler;

    public long commentId;
    public List<Long> commentIds;
    public boolean needBlock;
    public int type;
    public final boolean retry;

    public DeleteCommentTask(Context context, Handler handler, long commentId, List<Long> commentIds, boolean needBlock, int type, boolean retry) {
        super("DeleteCommentThread");
        // A null context is kept as null and later passed to NetworkErrorUtils.
        this.appContext = context == null ? null : context.getApplicationContext();
        this.handler = handler;
        this.commentId = commentId;
        this.commentIds = commentIds;
        this.needBlock = needBlock;
        this.type = type;
        this.retry = retry;
    }

    @Override
    public void run() {
        // maxTry is 2 with retry, else 1; tried counts only retryable failures, and every other
        // exit leaves by break or return.
        int maxTry = retry ? 2 : 1;
        int tried = 0;
        // 18 is reported when the reply is empty or its message is "error"; 17 when the message is
        // any other value than "success".
        int errorCode = 18;
        int lastError = 18;
        DeleteResult result = new DeleteResult();
        result.commentId = commentId;
        result.hasCommentIds = commentIds != null && !commentIds.isEmpty();
        result.type = type;
        result.needBlock = needBlock;
        // Types other than 4 return before any request and post no message, so the caller gets no
        // callback.
        if (type != 4) {
            return;
        }
        String url = NetworkApiHolder.INSTANCE.buildUrl("/comment/delete_comment");

        while (tried < maxTry) {
            try {
                JSONObject paramJson = new JSONObject();
                if (result.hasCommentIds) {
                    JSONArray idsArray = new JSONArray();
                    for (int i = 0; i < commentIds.size(); ++i) {
                        idsArray.put(commentIds.get(i));
                    }
                    paramJson.put("comment_ids", idsArray);
                } else {
                    paramJson.put("comment_id", commentId);
                }
                paramJson.put("need_block", needBlock);
                FrameApiClient client = FrameApiClient.INSTANCE;
                String responseStr = client.postStringBody(url, paramJson.toString());
                if (responseStr == null || responseStr.length() == 0) {
                    break;
                }
                JSONObject responseJson = new JSONObject(responseStr);
                // getString throws when "message" is missing, and that ends up in the catch like a
                // network failure.
                String action = responseJson.getString("message");
                if (!"success".equals(action)) {
                    if ("error".equals(action)) {
                        JSONObject dataJson = responseJson.optJSONObject("data");
                        if (dataJson != null) {
                            result.errorName = dataJson.optString("name");
                        }
                        break;
                    }
                    errorCode = 17;
                    break;
                }
                JSONObject dataJson = responseJson.optJSONObject("data");
                fillResult(dataJson, result);
                if (handler != null) {
                    Message message = handler.obtainMessage(10001);
                    message.obj = result;
                    handler.sendMessage(message);
                }
                // Returning here skips the failure message below, so with a handler set exactly
                // one message is posted per run of type 4.
                return;
            } catch (Throwable t) {
                // Example with retry: the first attempt maps to 13, so tried becomes 1 and the
                // loop repeats. If the second maps to 14, tried becomes 2 and the loop ends with
                // errorCode 14; if it maps to 5, the loop breaks with errorCode 5.
                lastError = NetworkErrorUtils.getErrorCode(appContext, t);
                if (shouldRetry(lastError)) {
                    tried++;
                    continue;
                }
                errorCode = lastError;
                break;
            }
        }
        // all tries failed with retryable errors: report the last one
        if (tried >= maxTry) {
            errorCode = lastError;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(10001);
            result.errorCode = errorCode;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    /**
     * True only for codes 13, 14 and 15, the codes that allow another attempt.
     */
    public static boolean shouldRetry(int errorCode) {
        return errorCode == 13 || errorCode == 14 || errorCode == 15;
    }

    /**
     * Missing or non-positive ids are skipped and any exception is swallowed, so the result keeps
     * whatever was added before it.
     */
    private void fillResult(JSONObject json, DeleteResult result) {
        if (json == null) {
            return;
        }
        try {
            long dongtaiId = json.optLong("dongtai_id", 0L);
            if (dongtaiId > 0L) {
                result.dongtaiIds.add(dongtaiId);
            }
            long replyDongtaiId = json.optLong("dongtai_comment_id", 0L);
            long replyId = json.optLong("reply_dongtai_id", 0L);
            if (replyId > 0L && replyDongtaiId > 0L) {
                // The pair holds the reply_dongtai_id value first and the dongtai_comment_id value
                // second, and it is added only when both are positive.
                Pair<Long, Long> replyPair = new Pair<>(replyId, replyDongtaiId);
                result.replyPairs.add(replyPair);
            }
        } catch (Exception e) {
        }
    }
}
