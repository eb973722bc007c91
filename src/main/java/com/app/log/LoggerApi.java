/*
 * Contract for a logging backend: printer registration plus object, info and error logging.
 */
package com.app.log;

public interface LoggerApi {

  void addPrinter(LogPrinter printer);

  void logObject(Object objectToLog);

  void info(String message, Object... args);

  void error(Throwable e, String message, Object... args);
}
