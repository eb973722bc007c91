package com.daldeto.common.rx;

import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.util.ExceptionMessages;
import com.daldeto.common.activity.BaseApplication;
import com.blankj.utilcode.util.StringUtils;

import e.k;

/**
 * Same outcome rules as ResultCallback, but onSuccess receives the ResultModel taken from a
 * ResModelFormat.
 */
public abstract class DetailCallback<T> extends k {

    @Override
    public void b(Object t) {
        onResult((ResModelFormat<T>) t);
    }

    @Override
    public void a(Throwable e) {
        onFailure("-1", ExceptionMessages.exceptionMessage(e));
        BaseApplication.getInstance().onCrash(e, true);
    }

    /**
     * Example: code "1" with except_case_desc set still ends in onFailure, carrying the
     * except_case code.
     */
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

    public abstract void onSuccess(ResultModel<T> result);

    public abstract void onFailure(String code, String message);

    @Override
    public void o_() {

    }

}
