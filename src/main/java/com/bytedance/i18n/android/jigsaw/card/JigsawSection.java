package com.bytedance.i18n.android.jigsaw.card;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.i18n.android.feed.FeedContext;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel;
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher;
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer;
import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One part of a {@link JigsawCard}: it finds its views in the card's view when the card is
 * created, and its {@link DataHolder}s receive the card's model when the card is bound.
 */
public class JigsawSection {
    private JigsawCard card;
    private int layoutId;
    private View sectionView;
    private FeedContext feedContext;
    private ActionDispatcher actionDispatcher;
    private int viewId;
    private int containerId;

    void attachCard(JigsawCard card) {
        this.card = card;
    }

    public JigsawCard getCard() {
        return card;
    }

    /** The context of the feed that shows the card, which its binder gives it; null outside a feed. */
    public FeedContext getFeedContext() {
        return card == null || card == this ? feedContext : card.getFeedContext();
    }

    void setActionDispatcher(ActionDispatcher actionDispatcher) {
        this.actionDispatcher = actionDispatcher;
    }

    public void setFeedContext(FeedContext feedContext) {
        this.feedContext = feedContext;
    }

    /** The view that shows the section: its own, or else the card's. */
    public View getItemView() {
        return sectionView != null ? sectionView : card.getRootView();
    }

    public Context context() {
        return card.getContext();
    }

    public Context getContext() {
        return context();
    }

    /** The dispatcher that the sections of one card send their actions through: the card's own. */
    public ActionDispatcher actionDispatcher() {
        if (card != null && card != this) {
            return card.actionDispatcher();
        }
        if (actionDispatcher == null) {
            actionDispatcher = new ActionDispatcher(getClass().getSimpleName(), null, null);
        }
        return actionDispatcher;
    }

    /** The owner whose lifetime the section's events are told apart in: the page that shows the card. */
    public LifecycleOwner eventRecorder() {
        return (LifecycleOwner) context();
    }

    /** The owner of the page that shows the card: the one its context or its binder names, else the page itself. */
    public LifecycleOwner getLifecycleOwner() {
        JigsawCardContext cardContext = card == null ? null : card.getCardContext();
        LifecycleOwner binderOwner = card == null ? null : card.getBinderLifecycleOwner();
        return cardContext != null ? cardContext.getLifecycleOwner() : binderOwner != null ? binderOwner : eventRecorder();
    }

    /** Sends the action to the consumers that the card's sections registered. */
    public <A extends HeloAction> void dispatch(A action) {
        actionDispatcher().dispatchAction(action);
    }

    public <A extends HeloAction> void dispatchAction(A action) {
        dispatch(action);
    }

    public ActionDispatcher getActionDispatcher() {
        return actionDispatcher();
    }

    public <A extends HeloAction> void registerAction(Class<A> type, HeloActionConsumer<A> consumer) {
        actionDispatcher().registerConsumer(type, consumer);
    }

    public <A extends HeloAction> void unregisterAction(Class<A> type, HeloActionConsumer<A> consumer) {
        actionDispatcher().unregisterConsumer(type, consumer);
    }

    /** Answers a query with the handler that the card's page registered for the query's class. */
    public EventHolder getEventHolder() {
        return new EventHolder(actionDispatcher());
    }

    /** Names the view in the card's view that {@link #getView} gives. */
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public View getView() {
        return viewId != 0 ? findView(viewId) : getItemView();
    }

    /** Names the view in the card's view, often a ViewStub, that holds the section's own views. */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setViewStubId(int viewStubId) {
        setContainerId(viewStubId);
    }

    public void setSectionViewId(int viewStubId) {
        setContainerId(viewStubId);
    }

    /** The view that shows the section: the one that {@link #setViewId} names. */
    public View sectionView() {
        return getView();
    }

    public View findContainerView() {
        return findView(containerId);
    }

    /** Whether the section has the post that it shows; a section that shows one tells. */
    public boolean hasArticle() {
        return false;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutRes(int layoutId) {
        setLayoutId(layoutId);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The section's own view, inflated from its layout when the card is created; null for a
     * section that has no layout of its own and finds its views in the card's view.
     */
    public View getSectionView() {
        return sectionView != null || containerId == 0 ? sectionView : findContainerView();
    }

    void setSectionView(View sectionView) {
        this.sectionView = sectionView;
    }

    public View findView(int id) {
        View root = sectionView != null ? sectionView : card.getRootView();
        return root.findViewById(id);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public void onCreate() {
    }

    /** Sets the section's view up: looks up its views. */
    public void initView() {
        onFindViews();
        onInitView();
    }

    /** Sets the section's views up, once they are looked up. */
    public void onInitView() {
    }

    /** Looks up the section's views, once its view is set. */
    public void onFindViews() {
    }

    /** Sets up the views in the section's container, once the card's view is made. */
    public void onCreateView() {
    }

    public void onViewCreated() {
    }

    public void onBind() {
    }

    public void bindData() {
    }

    public void onBindData() {
    }

    /** Whether the section holds what it binds; a section that needs data tells. */
    public boolean isDataReady() {
        return true;
    }

    public void onRecycled() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onUnbind() {
    }

    /** Receives the payloads that the card is notified with, keyed by the class they update. */
    public void onUpdate(Map<Class<?>, List<Object>> payload) {
    }

    public void onPayload(Map<Class<?>, List<Object>> payload) {
    }

    public void onPayloadsUpdate(Map<Class<?>, List<Object>> payload) {
    }

    /**
     * Hands the model to every holder that this section declares for the model's class.
     */
    void acceptModel(Object model) {
        for (DataHolder<?> holder : holders()) {
            if (model instanceof JigsawItemModel) {
                holder.source = (JigsawItemModel) model;
            }
            Class<?> dataClass = holder.resolveClass();
            if (dataClass != null && dataClass.isInstance(model)) {
                holder.setRaw(model);
            }
        }
    }

    private List<DataHolder<?>> holders() {
        List<DataHolder<?>> result = new ArrayList<>();
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!DataHolder.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        result.add((DataHolder<?>) value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Holds the model of one class for a section; subclasses name the class and the key it is
     * stored under, each in one of the forms below.
     */
    public static class DataHolder<T> {
        private T data;
        private JigsawItemModel source;

        /** The card model that the section was last bound with, which the data was taken from. */
        public JigsawItemModel dataSource() {
            return source;
        }

        public Class<T> modelClass() {
            return null;
        }

        public Class<T> getDataClass() {
            return null;
        }

        public Class<T> getModelClass() {
            return null;
        }

        public Class<T> dataClass() {
            return null;
        }

        public Class<T> dataType() {
            return null;
        }

        public Class<T> valueType() {
            return null;
        }

        public Class<T> getType() {
            return null;
        }

        public String modelKey() {
            return null;
        }

        public String getDataKey() {
            return null;
        }

        public String getSectionKey() {
            return null;
        }

        public String dataKey() {
            return null;
        }

        public String key() {
            return null;
        }

        public String getKey() {
            return null;
        }

        public String getSectionName() {
            return null;
        }

        Class<?> resolveClass() {
            if (modelClass() != null) return modelClass();
            if (getDataClass() != null) return getDataClass();
            if (getModelClass() != null) return getModelClass();
            if (dataClass() != null) return dataClass();
            if (dataType() != null) return dataType();
            if (valueClass() != null) return valueClass();
            if (getType() != null) return getType();
            return valueType();
        }

        @SuppressWarnings("unchecked")
        void setRaw(Object value) {
            data = (T) value;
        }

        public void bind(T value) {
            data = value;
        }

        public void setData(T value) {
            data = value;
        }

        public void setModel(T value) {
            data = value;
        }

        public void bindData(T value) {
            data = value;
        }

        public void update(T value) {
            data = value;
        }

        public void set(T value) {
            update(value);
        }

        public T modelOrNull() {
            return data;
        }

        public T valueOrNull() {
            return data;
        }

        public Class<T> valueClass() {
            return null;
        }

        /** The bound data; throws when the section has not been bound with it. */
        public T requireData() {
            if (data == null) {
                throw new IllegalStateException(getClass().getName() + " holds no data");
            }
            return data;
        }

        public T requireModel() {
            return requireData();
        }

        public T value() {
            return requireData();
        }

        public T get() {
            return requireData();
        }

        public T getOrNull() {
            return data;
        }

        public T getModel() {
            return data;
        }

        public T currentData() {
            return data;
        }

        public T data() {
            return data;
        }

        public T getData() {
            return data;
        }
    }

    /** Hands a query to the page's handler for its class and gives back the answer. */
    public static class EventHolder {
        private final ActionDispatcher dispatcher;

        EventHolder(ActionDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public <Q extends OptionalQuery> Object obtain(Class<Q> type, Q query) {
            return dispatcher.dispatchService(type, query);
        }
    }

    public static class DataBinding<T> extends DataHolder<T> {
    }

    public static class ModelSlot<T> extends DataHolder<T> {
    }

    public static class ModelProvider<T> extends DataHolder<T> {
    }

    public static class ModelHolder<T> extends DataHolder<T> {
    }

    public static class ModelSection<T> extends DataHolder<T> {
    }

    public static class DataProvider<T> extends DataHolder<T> {
    }

    public static class DataSlot<T> extends DataHolder<T> {
    }

    public static class SectionProperty<T> extends DataHolder<T> {
    }

    public static class DataProperty<T> extends DataHolder<T> {
    }

    public static class DataSection<T> extends DataHolder<T> {
    }

    public static class DataField<T> extends DataHolder<T> {
    }

    public static class DataKey<T> extends DataHolder<T> {
    }

    public static class SectionInfo<T> extends DataHolder<T> {
    }

    public static class SectionType<T> extends DataHolder<T> {
    }
}
