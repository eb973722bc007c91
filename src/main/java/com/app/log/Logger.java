/*
 * Static entry point to logging: every call forwards to one DefaultLogger kept for the life of the
 * class, so printers added through addPrinter receive messages from all callers.
 */
package com.app.log;

public final class Logger {
    private static LoggerApi delegate = new DefaultLogger();

    private Logger() {

    }

    public static void addPrinter(LogPrinter printer) {
        delegate.addPrinter(printer);
    }

    public static void logObject(Object objectToLog) {
        delegate.logObject(objectToLog);
    }

    public static void error(String message, Object... args) {
        delegate.error(null, message, args);
    }

    public static void logMessage(String message, Object... args) {
        delegate.info(message, args);
    }

    public static void info(String message, Object... args) {
        delegate.info(message, args);
    }

    /**
     * Builds "message : trace" here and passes no format arguments, so the text is not run through
     * String.format.
     */
    public static void info(String message, Throwable e) {
        delegate.info(message + " : " + LogUtils.stackTraceToString(e));
    }
}
