package com.belberio.apps.karaokey.managers.analytics;

import android.content.Context;

import com.google.android.gms.analytics.StandardExceptionParser;

import java.util.Collection;

/**
 * Exception parser describing an exception by its class name and its best stack frame.
 */
public class CustomExceptionParser extends StandardExceptionParser {
    /**
     * Creates a new instance.
     *
     * @param context     Context passed to the parent parser.
     * @param pkgWhiteSet Package name prefixes passed to the parent parser.
     */
    public CustomExceptionParser(Context context, Collection<String> pkgWhiteSet) {
        super(context, pkgWhiteSet);
    }

    @Override
    public String getDescription(String trackerName, Throwable throwable) {

        // The results of the inherited calls on the throwable are handed to the three-argument
        // overload below, with trackerName as the fallback text.
        return getDescription(getCause(throwable),
                getBestStackTraceElement(getCause(throwable)), trackerName);
    }

    @Override
    protected String getDescription(Throwable t, StackTraceElement element,
                                      String trackerName) {
        StringBuilder builder = new StringBuilder();
        builder.append(t.getClass().getSimpleName());
        // With a frame the result reads like "IllegalStateException (@com.foo.Bar:run:42)", and an
        // empty class name shows as unknown. Without one it reads like "IllegalStateException
        // {name}".
        if (element != null) {
            String methodDetails = String.format(" (@%s:%s:%s)",
                    (element.getClassName() == null || element.getClassName()
                            .isEmpty()) ? "unknown" : element.getClassName(),
                    element.getMethodName(), element.getLineNumber());
            builder.append(methodDetails);
        } else {
            // no stack frame, add the given name instead
            String threadDetails = " {" + trackerName + "}";
            builder.append(threadDetails);
        }

        return builder.toString();
    }
}
