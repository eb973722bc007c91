/*
 * Feeds server responses and request errors through the rx callbacks and records what reaches
 * them. A code of "1" counts as success only when no except_case is set. Any other code, or an
 * except_case, ends in onFailure. A thrown exception ends in onFailure with code "-1". The same
 * outcome reaches the onResult and onError hooks, and a paged result reaches DetailCallback.
 */
package com.daldeto.common.rx;

import com.daldeto.common.model.ResModel;
import com.daldeto.common.model.ResModelFormat;
import com.daldeto.common.model.ResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How the rx callbacks dispatch a server response or a failed request. */
@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    /**
     * Records whichever of the two callbacks fires, so each test can assert that the other one
     * left its fields null.
     */
    static class Probe extends ResultCallback<String> {
        String result, code, message;

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onFailure(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * The TypeToken keeps the generic ResModel<String> type, which Gson would otherwise lose.
     * Observable.just emits and completes synchronously, so the probe is filled by the time it is
     * returned.
     */
    private static Probe deliver(String json) {
        ResModel<String> model = new Gson().fromJson(json, new TypeToken<ResModel<String>>() {}.getType());
        Probe probe = new Probe();
        Observable.just(model).subscribe(probe);
        return probe;
    }

    @Test
    public void codeOneWithEmptyExceptCaseIsSuccess() {
        // There is no except_case key and its desc is empty, so the code-"1" response counts as
        // success.
        Probe probe = deliver("{\"code\":\"1\",\"except_case_desc\":\"\",\"result\":\"ok\"}");
        assertEquals("ok", probe.result);
        assertNull(probe.code);
    }

    @Test
    public void codeOneWithExceptCaseFailsWithExceptCase() {
        // An except_case overrides the code "1": its key becomes the failure code and its desc
        // becomes the message, and onSuccess is not called.
        Probe probe = deliver("{\"code\":\"1\",\"except_case\":\"coupon_expired\",\"except_case_desc\":\"expired\",\"result\":\"x\"}");
        assertNull(probe.result);
        assertEquals("coupon_expired", probe.code);
        assertEquals("expired", probe.message);
    }

    @Test
    public void otherCodeFailsWithCode() {
        // A code other than "1" is passed through as the failure code, with code_desc as the
        // message.
        Probe probe = deliver("{\"code\":\"0\",\"code_desc\":\"system error\"}");
        assertNull(probe.result);
        assertEquals("0", probe.code);
        assertEquals("system error", probe.message);
    }

    @Test
    public void exceptionFailsAsMinusOne() {
        Probe probe = new Probe();
        // An error in the stream never reaches a ResModel, so the callback reports the code "-1"
        // with a message chosen for the exception type.
        Observable.<ResModel<String>>error(new SocketTimeoutException()).subscribe(probe);
        assertEquals("-1", probe.code);
        assertEquals("连接超时", probe.message);
    }

    @Test
    public void onResultAndOnErrorCallersGetTheSameOutcome() {
        // The anonymous callback can only write to an effectively final holder, hence the array:
        // slot 0 is the result, slots 1 and 2 are the code and message.
        final String[] got = new String[3];
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }

            @Override
            public void onError(String code, String message) {
                got[1] = code;
                got[2] = message;
            }
        };
        ResModel<String> ok = new ResModel<>();
        ok.setCode("1");
        ok.setResult("done");
        // Here onResult is called directly with a ResModel rather than through an Observable; the
        // callback must still dispatch to the overridden onResult(String).
        callback.onResult(ok);
        ResModel<String> failed = new Gson().fromJson("{\"code\":\"2\",\"code_desc\":\"no\"}",
                new TypeToken<ResModel<String>>() {}.getType());
        callback.onResult(failed);
        assertEquals("done", got[0]);
        assertEquals("2", got[1]);
        assertEquals("no", got[2]);
    }

    private static Object[] deliverDetail(String json) {
        final Object[] got = new Object[2];
        // ResModelFormat wraps a paged result (rows, cur_page, max_page, total_rows), which
        // DetailCallback hands on as one ResultModel.
        ResModelFormat<String> model = new Gson().fromJson(json, new TypeToken<ResModelFormat<String>>() {}.getType());
        Observable.just(model).subscribe(new DetailCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> result) {
                got[0] = result;
            }

            @Override
            public void onFailure(String code, String message) {
                got[1] = code;
            }
        });
        return got;
    }

    @Test
    public void detailCallbackGetsRowsOrTheExceptCase() {
        Object[] got = deliverDetail(
                "{\"code\":\"1\",\"except_case_desc\":\"\",\"result\":{\"rows\":[\"a\",\"b\"],\"cur_page\":\"1\",\"max_page\":\"3\",\"total_rows\":\"6\"}}");
        ResultModel<String> rows = (ResultModel<String>) got[0];
        assertEquals("b", rows.getRows().get(1));
        // The paging fields stay strings, as the JSON sends them, so max_page reads "3".
        assertEquals("3", rows.getMax_page());
        // This response has no result at all, only an except_case, so only onFailure fires.
        got = deliverDetail("{\"code\":\"1\",\"except_case\":\"no_login\",\"except_case_desc\":\"login\"}");
        assertNull(got[0]);
        assertEquals("no_login", got[1]);
    }
}
