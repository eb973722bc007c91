package com.app.log;

/**
 * Where a printer finally writes a message.
 */
public interface LogSink {

  /**
   * Unlike LogPrinter, a sink has no isLoggable, so it gets whatever the printer passes on.
   */
  void println(int priority, String tag, String message);
}
