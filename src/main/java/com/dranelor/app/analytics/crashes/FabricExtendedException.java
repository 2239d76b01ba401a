/*
 * Throwable subclass whose initCause wraps the given cause with screen-transition tracing data
 * before attaching it.
 */
package com.dranelor.app.analytics.crashes;

/**
 * Class represents an extension of the Fabric Crashlytics throwable.
 */
public class FabricExtendedException extends Throwable {

    public FabricExtendedException() {
        super();
    }

    public FabricExtendedException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public FabricExtendedException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public synchronized Throwable initCause(Throwable cause) {
        // Inserts an extra Throwable layer between this exception and the cause. That layer's
        // message is the cause's localized message prefixed by the tracer report, or the tracer's
        // fixed placeholder when the message is null.
        return super.initCause(new Throwable(
                ScreenTransitionTracer.extendMessageException(cause.getLocalizedMessage()),
                cause));
    }
}
