package com.daldeto.common.rx;

import com.daldeto.common.model.ResModel;
import com.daldeto.common.util.ExceptionMessages;
import com.daldeto.common.activity.BaseApplication;
import com.blankj.utilcode.util.StringUtils;

import e.k;

public abstract class ResultCallback<T> extends k {

    @Override
    public void b(Object t) {
        onResult((ResModel<T>) t);
    }

    /**
     * Any error is reported as code "-1" with a readable message and then passed on to onCrash.
     */
    @Override
    public void a(Throwable e) {
        onFailure("-1", ExceptionMessages.exceptionMessage(e));
        BaseApplication.getInstance().onCrash(e, true);
    }

    /**
     * Success needs code "1" and an empty except_case_desc. Code "1" with a description fails with
     * except_case, and any other code fails with code_desc.
     */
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

    public abstract void onSuccess(T result);

    public abstract void onFailure(String code, String message);

    @Override
    public void o_() {

    }

}
