/*
 * Formats each log call, folds any throwable's stack trace into the message, and hands the result
 * to every registered printer whose isLoggable accepts the priority and tag. The public calls go
 * through log, which takes the calling thread's pending tag, formats the message and calls
 * dispatch. log, dispatch and addPrinter all lock the same instance, so printing and registration
 * never overlap.
 */
package com.app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class DefaultLogger implements LoggerApi {

  /**
   * Holds one tag per thread; popTag clears it once it is read, so a tag applies to a single
   * message.
   */
  private final ThreadLocal<String> tags = new ThreadLocal<>();

  private final List<LogPrinter> printers = new ArrayList<>();

  @Override public void logObject(Object objectToLog) {
    log(Log.DEBUG, null, LogUtils.objectToString(objectToLog));
  }

  @Override public void error(Throwable e, String message, Object... args) {
    log(Log.ERROR, e, message, args);
  }

  @Override public void info(String message, Object... args) {
    log(Log.INFO, null, message, args);
  }

  /**
   * Both a message and a throwable give "message : trace", and a throwable alone gives its trace.
   * A result that LogUtils.isEmptyText reports as empty is replaced by a fixed text.
   */
  public synchronized void dispatch(int priority, String tag, String message, Throwable e) {
    if (e != null && message != null) {
      message = message + " : " + LogUtils.stackTraceToString(e);
    }
    if (e != null && message == null) {
      message = LogUtils.stackTraceToString(e);
    }
    if (LogUtils.isEmptyText(message)) {
      message = "Empty/NULL log message";
    }

    for (LogPrinter printer : printers) {
      if (printer.isLoggable(priority, tag)) {
        printer.println(priority, tag, message);
      }
    }
  }

  /**
   * Synchronized like dispatch, so a printer is never added while another thread iterates the list.
   */
  @Override
  public synchronized void addPrinter(LogPrinter printer) {
    this.printers.add(printer);
  }

  /**
   * dispatch locks the same instance, and Java monitors are reentrant, so calling it while this
   * lock is held does not block.
   */
  private synchronized void log(int priority, Throwable e, String message, Object... args) {
    String tag = popTag();
    message = formatMessage(message, args);
    dispatch(priority, tag, message, e);
  }

  private String popTag() {
    String tag = tags.get();
    if (tag != null) {
      tags.remove();
    }
    return tag;
  }

  /**
   * With no arguments the message is passed through untouched, so a literal '%' in a plain message
   * never reaches String.format.
   */
  private String formatMessage(String message, Object... args) {
    if (args != null && args.length != 0) {
      message = String.format(message, args);
    }
    return message;
  }
}
