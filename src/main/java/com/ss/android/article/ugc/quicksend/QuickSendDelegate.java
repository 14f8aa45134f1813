/*
 * Implements QuickSendRepository by forwarding every call unchanged to the shared
 * QuickSendManager2 singleton, so all callers share one task store and its observers. Suspending
 * operations take a Continuation and return Object, following the Kotlin coroutine calling
 * convention, and the continuation is passed through untouched.
 */
package com.ss.android.article.ugc.quicksend;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.PublishTaskStatus;
import com.bytedance.i18n.QuickSendRepository;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.article.ugc.quicksend.model.PublishEntity;
import com.ss.android.article.ugc.quicksend.model.PublishItem;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

@ServiceBinding(value = QuickSendRepository.class)
public final class QuickSendDelegate implements QuickSendRepository {

    /**
     * Every instance of this delegate points at the same INSTANCE, so state lives in the manager,
     * not here.
     */
    public final QuickSendManager2 repository = QuickSendManager2.INSTANCE;

    @Override
    public LiveData<List<PublishEntity>> observeTasks() {
        return repository.observeTasks();
    }

    @Override
    public Object resubmitTask(long taskId, String value, Continuation<? super Boolean> continuation) {
        return repository.resubmitTask(taskId, value, continuation);
    }

    @Override
    public Object buildTaskLog(long taskId, Continuation<? super String> continuation) {
        return repository.buildTaskLog(taskId, continuation);
    }

    @Override
    public Object insertTask(PublishItem publishItem, Continuation<? super Long> continuation) {
        return repository.insertTask(publishItem, continuation);
    }

    @Override
    public Long submit(PublishItem publishItem) {
        return repository.submit(publishItem);
    }

    @Override
    public Object getUnfinishedTasks(Continuation<? super List<PublishEntity>> continuation) {
        return repository.getUnfinishedTasks(continuation);
    }

    @Override
    public boolean deleteTask(long taskId) {
        return repository.deleteTask(taskId);
    }

    @Override
    public LiveData<Pair<PublishEntity, PublishTaskStatus>> observeTaskState(long taskId) {
        return repository.observeTaskState(taskId);
    }

    @Override
    public PublishTaskStatus getTaskStatus(long taskId) {
        return repository.getTaskStatus(taskId);
    }

}
