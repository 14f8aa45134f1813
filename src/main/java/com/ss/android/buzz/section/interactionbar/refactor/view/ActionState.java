package com.ss.android.buzz.section.interactionbar.refactor.view;

/**
 * The state an action of the interaction bar is shown in: whether it can be tapped, whether it is
 * selected, whether it shows at all and whether its icon animates into the state.
 */
public class ActionState {
    private final boolean enabled;
    private final boolean selected;
    private final boolean visible;
    private final boolean animate;

    public ActionState(boolean enabled, boolean selected, boolean visible, boolean animate) {
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.animate = animate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimate() {
        return animate;
    }
}
