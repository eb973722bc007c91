/*
 * Printer that accepts every priority and tag and forwards each line unchanged to a LogSink, by
 * default the one LogConfig returns at construction.
 */
package com.app.log;

public class SinkLogPrinter implements LogPrinter {

  private final LogSink sink;

  public SinkLogPrinter() {
    this.sink = LogConfig.getInstance().getSink();
  }

  public SinkLogPrinter(LogSink sink) {
    this.sink = sink;
  }

  @Override
  public void println(int priority, String tag, String message) {
    sink.println(priority, tag, message);
  }

  @Override
  public boolean isLoggable(int priority, String tag) {
    return true;
  }
}
