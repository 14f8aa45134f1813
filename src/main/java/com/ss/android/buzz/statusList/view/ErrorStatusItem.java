/*
 * Status list item that carries an Exception and passes null as its StatusItem argument.
 */
package com.ss.android.buzz.statusList.view;

public final class ErrorStatusItem extends StatusItem {
    public Exception error;

    public final Exception getError() {
        return this.error;
    }

    public ErrorStatusItem(Exception error) {
        super(null);
        this.error = error;
    }
}
