// Stand-in for Google Analytics' StandardExceptionParser (Google Play services): describes an
// exception by its root cause and the first stack frame inside the given packages.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardExceptionParser implements ExceptionParser {

    private final List<String> packages = new ArrayList<>();

    /**
     * The context is ignored here, so only the given packages count when a frame is picked; Google
     * Analytics' parser also adds the app's own package names from the context.
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        if (additionalPackages != null) {
            packages.addAll(additionalPackages);
        }
    }

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        Throwable cause = getCause(throwable);
        return getDescription(cause, getBestStackTraceElement(cause), threadName);
    }

    protected Throwable getCause(Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }

    protected StackTraceElement getBestStackTraceElement(Throwable throwable) {
        StackTraceElement[] frames = throwable.getStackTrace();
        if (frames == null || frames.length == 0) {
            return null;
        }
        for (StackTraceElement frame : frames) {
            for (String prefix : packages) {
                if (frame.getClassName() != null && frame.getClassName().startsWith(prefix)) {
                    return frame;
                }
            }
        }
        return frames[0];
    }

    protected String getDescription(Throwable cause, StackTraceElement element, String threadName) {
        StringBuilder description = new StringBuilder(cause.getClass().getSimpleName());
        if (element != null) {
            description.append(" (@").append(element.getClassName()).append(':')
                    .append(element.getMethodName()).append(':').append(element.getLineNumber()).append(')');
        }
        if (threadName != null) {
            description.append(" {").append(threadName).append('}');
        }
        return description.toString();
    }
}
