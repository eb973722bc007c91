package com.brarevo.course;

public class AppConstants {
    /**
     * Interceptor log level; BASIC records request and response lines only.
     */
    final static b.b.a_2.a_3 logLevel = b.b.a_2.a_3.BASIC;
}
