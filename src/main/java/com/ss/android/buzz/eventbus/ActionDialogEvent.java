package com.ss.android.buzz.eventbus;

/**
 * Posted when a repost is chosen in an article's action dialog. The action bar of the same article
 * at the same bar position takes it; the first bar to take it marks it handled, so the others
 * leave it.
 */
public class ActionDialogEvent {
    private final boolean noContent;
    private final long groupId;
    private final boolean fromNavFirst;
    private final String actionBarPosition;
    private final boolean fromNavSecond;
    private final String actionPosition;
    private final boolean fromNavThird;
    private boolean floating;
    private boolean canceled;
    private boolean handled;

    public ActionDialogEvent(boolean noContent, long groupId, boolean fromNavFirst, String actionBarPosition,
            boolean fromNavSecond, String actionPosition, boolean fromNavThird) {
        this.noContent = noContent;
        this.groupId = groupId;
        this.fromNavFirst = fromNavFirst;
        this.actionBarPosition = actionBarPosition;
        this.fromNavSecond = fromNavSecond;
        this.actionPosition = actionPosition;
        this.fromNavThird = fromNavThird;
    }

    /** Whether the repost goes without text of its own. */
    public boolean isNoContent() {
        return noContent;
    }

    /** A repost with no text of its own goes straight out, without the comment page. */
    public boolean isFastRepost() {
        return noContent;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getItemId() {
        return groupId;
    }

    /** The position of the action bar that opened the dialog. */
    public String getPosition() {
        return actionBarPosition;
    }

    public String getActionPosition() {
        return actionPosition;
    }

    public boolean isFromNavFirst() {
        return fromNavFirst;
    }

    public boolean isFromNavSecond() {
        return fromNavSecond;
    }

    public boolean isFromNavThird() {
        return fromNavThird;
    }

    /** Whether the dialog was opened from a floating bar, which no card's bar answers. */
    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isConsumed() {
        return handled;
    }

    public boolean isFinished() {
        return handled;
    }

    public void markHandled() {
        handled = true;
    }

    public void consume() {
        handled = true;
    }
}
