/*
 * Checked exception that carries only a message.
 */
package com.daldeto.common.rx;

public class BizException extends Exception {

    public BizException(String message) {
        super(message);
    }
}
