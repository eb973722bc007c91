/*
 * Subscriber that turns each emitted ResModelFormat into success or failure calls. Code "1" with
 * an empty exception description reaches onSuccess with the whole ResultModel; code "1" with a
 * description fails with the exception case and its description; any other code fails with that
 * code and its description. Stream errors fail with code "-1" and a message built from the
 * exception, then go to the application's crash hook.
 */
package com.daldeto.common.rx;

import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.util.ExceptionMessages;
import com.daldeto.common.app.BaseApplication;
import com.blankj.utilcode.util.StringUtils;

import rx.Subscriber;

public abstract class DetailCallback<T> extends Subscriber {

    @Override
    public void onNext(Object t) {
        // Unchecked cast; an emitted item of another type throws ClassCastException.
        onResult((ResModelFormat<T>) t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure("-1", ExceptionMessages.exceptionMessage(e));
        BaseApplication.getInstance().onCrash(e, true);
    }

    public void onResult(ResModelFormat<T> t) {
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
    public void onSuccess(ResultModel<T> result) {
        onResult(result);
    }

    public void onFailure(String code, String message) {
        onError(code, message);
    }

    public void onResult(ResultModel<T> result) {
    }

    public void onError(String code, String message) {
    }

    @Override
    public void onCompleted() {

    }

}
