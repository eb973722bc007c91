package com.daldeto.common.model;

/**
 * The envelope whose result is a ResultModel: one page of rows, or one detail.
 */
public class ResModelFormat<T> extends ResModel<ResultModel<T>> {
}
