package com.app.log;

/**
 * Holds the sink a SinkLogPrinter writes to when none is given: Android's log.
 */
public final class LogConfig {

  /**
   * Created when the class loads, so getInstance needs no locking and always returns the same
   * object.
   */
  private static final LogConfig instance = new LogConfig();

  /**
   * Final field of a single instance, so every caller of getSink shares this one sink.
   */
  private final LogSink sink = new AndroidLogOutput();

  public static LogConfig getInstance() {
    return instance;
  }

  public LogSink getSink() {
    return sink;
  }
}
