package com.app.log;

/**
 * Receives every message the logger dispatches whose priority and tag it accepts.
 */
public interface LogPrinter {

  void println(int priority, String tag, String message);

  /**
   * Returning false tells the caller to skip println for this message.
   */
  boolean isLoggable(int priority, String tag);
}
