/*
 * Subscriber for ResModel responses, with the same rules as DetailCallback except that onSuccess
 * receives the unwrapped result of type T. For example, code "1" with an empty exception
 * description calls onSuccess(getResult()), while code "0" calls onFailure("0", its description).
 * Stream errors fail with code "-1" and are reported to the crash hook.
 */
package com.daldeto.common.rx;

import com.daldeto.common.model.ResModel;
import com.daldeto.common.util.ExceptionMessages;
import com.daldeto.common.app.BaseApplication;
import com.blankj.utilcode.util.StringUtils;

import rx.Subscriber;

public abstract class ResultCallback<T> extends Subscriber {

    @Override
    public void onNext(Object t) {
        // Unchecked cast; an emitted item of another type throws ClassCastException.
        onResult((ResModel<T>) t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure("-1", ExceptionMessages.exceptionMessage(e));
        BaseApplication.getInstance().onCrash(e, true);
    }

    public void onResult(ResModel<T> t) {
        if (StringUtils.equals(t.getCode(), "1")) {
            if (StringUtils.isEmpty(t.getExcept_case_desc())) {
                onSuccess(t.getResult());
            }
            else {
                onFailure(t.getExcept_case(), t.getExcept_case_desc());
            }
        }
        else {
            onFailure(t.getCode(), t.getCode_desc());
        }
    }

    /**
     * Callers override onSuccess and onFailure, or the onResult and onError they forward to.
     */
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onFailure(String code, String message) {
        onError(code, message);
    }

    public void onResult(T result) {
    }

    public void onError(String code, String message) {
    }

    @Override
    public void onCompleted() {

    }

}
