package com.daldeto.common.model;

/**
 * The envelope under the name some response beans extend.
 */
public class ResultData<T> extends ResModel<T> {
}
