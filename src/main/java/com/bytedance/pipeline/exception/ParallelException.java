/*
 * Bundles several throwables into one checked exception and rebuilds its stack trace from theirs,
 * so that one printed trace shows every collected failure along with its cause chain. The
 * constructor walks the list in order and passes each entry to a recursive helper, which appends
 * that entry's frames and marks where each exception begins.
 */
package com.bytedance.pipeline.exception;

import java.util.ArrayList;
import java.util.List;

public class ParallelException extends Exception {
    public List<Throwable> throwable;

    public List<Throwable> getThrowable() {
        return throwable;
    }

    public ParallelException(List<Throwable> throwable){
        this.throwable = throwable;
        // With a null or empty list, the trace filled in when this exception was created stays in
        // place, so it shows the constructor's own frames.
        if(throwable != null && !throwable.isEmpty()) {
            List<StackTraceElement> stackTraceElements = new ArrayList<>();
            for (Throwable e : throwable) {
                appendStackTrace(e, stackTraceElements);
            }
            StackTraceElement[] result = new StackTraceElement[stackTraceElements.size()];
            stackTraceElements.toArray(result);

            setStackTrace(result);
        }
    }

    private void appendStackTrace(Throwable exception, List<StackTraceElement> list) {
        if (exception == null)
            return;
        StackTraceElement[] stackTraceElements = exception.getStackTrace();
        StackTraceElement element;
        for (int i = 0, size = stackTraceElements.length; i < size; i++) {
            element = stackTraceElements[i];
            if (i == 0) {
                String msg = exception.getMessage();
                if (msg == null)
                    msg = "";
                // The first frame of each exception gets a class name that embeds a line break,
                // "Caused by:" and the message, so a printed trace shows a header line before that
                // exception's frames. A null message becomes empty.
                list.add(new StackTraceElement("\b\b\b\nCaused by:" + msg + "\n\t" + element.getClassName()
                        , element.getMethodName(), element.getFileName(), element.getLineNumber()));
            } else
                list.add(element);
        }
        // The recursion follows getCause until it reaches null, so each cause's frames come right
        // after the frames of the exception that wraps it.
        appendStackTrace(exception.getCause(), list);
    }
}
