package com.brarevo.course.server;

import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.AppTestBase;
import com.brarevo.course.api.CourseApi;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.TabModel;
import com.brarevo.course.model.content.V2Home;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.model.order.PayModel;
import com.brarevo.course.model.order.V2OrderDetail;
import com.brarevo.course.model.user.UserModel;
import com.brarevo.course.model.user.V2User;
import com.daldeto.common.model.ResModel;
import com.daldeto.common.model.ResModelFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server stand-in, reached through the app's own ApiClient and CourseApi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CourseServerTest extends AppTestBase {

    private CourseApi api;

    @Before
    public void client() {
        api = new ApiClient().createService(CourseApi.class);
    }

    private static <T> T call(Observable<T> o) {
        return o.toBlocking().first();
    }

    private static <T> T ok(ResModel<T> res) {
        assertEquals(res.getExcept_case(), "1", res.getCode());
        assertTrue(res.getExcept_case(), res.getExcept_case_desc() == null || res.getExcept_case_desc().isEmpty());
        return res.getResult();
    }

    @Test
    public void signUpSignInHomeSearchAndOrder() {
        String phone = "13900000006";
        Map<String, Object> who = new RequestParams().put("type", "1").put("phone_code", "86").put("phone", phone).getParams();

        // no account yet; no sign-in
        assertEquals("user_not_exist", call(api.login(new RequestParams().put("phone", phone).put("password", "secret1").getParams())).getExcept_case());
        assertEquals("no_login", call(api.getUserInfo()).getCode());

        // sign up with the code the server sent
        ok(call(api.sendAuthCode(who)));
        String code = server.lastCode(phone);
        ok(call(api.verifyAuthCode(new RequestParams().put("phone", phone).put("auth_code", code).getParams())));
        ok(call(api.register(new RequestParams().put("type", "1").put("phone_code", "86").put("phone", phone)
                .put("password", "secret1").put("auth_code", code).getParams())));

        // sign in
        assertEquals("user_not_exist", call(api.login(new RequestParams().put("phone", phone).put("password", "nope").getParams())).getExcept_case());
        V2User signedIn = ok(call(api.login(new RequestParams().put("phone", phone).put("password", "secret1").getParams())));
        AppContext.getInstance().saveToken(signedIn.getToken(), phone);
        UserModel user = ok(call(api.getUserInfo()));
        assertEquals(signedIn.getUser().getId(), user.getId());
        assertEquals("100", user.getPoint());

        // home page and search
        V2Home home = ok(call(api.getHome()));
        assertEquals(2, home.getBanners().size());
        TabModel tab = home.getTabs().get(0);
        assertEquals("English Basics", tab.getCategorys().get(0).getCourses().get(0).getName());
        assertTrue(tab.getImage(), tab.getImage().startsWith(server.getBaseUrl() + "/f/"));
        ResModelFormat<CourseModel> found = call(api.searchCourse(new RequestParams().put("search", "english").getParams()));
        List<CourseModel> rows = ok(found).getRows();
        assertEquals(1, rows.size());
        String courseId = rows.get(0).getId();

        // check out with 10 points: order created, unpaid, then cancelled
        OrderPrepareModel prepare = ok(call(api.getOrderPrepare(new RequestParams().put("cid", courseId).getParams())));
        assertEquals("99.00", prepare.getCalPrice().getPay_price());
        OrderModel price = ok(call(api.getOrderPrice(new RequestParams().put("cid", courseId).put("point", "10").getParams())));
        assertEquals("89.00", price.getPay_price());
        OrderModel order = ok(call(api.createOrder(new RequestParams().put("cid", courseId).put("point", "10").put("coupon_no", "").getParams())));
        assertEquals("0", order.getPay_status());
        Map<String, Object> byId = new RequestParams().put("cid", order.getOrder_id()).getParams();
        assertEquals("0", ok(call(api.getPayStatus(byId))).getPay_status());
        assertEquals("90", ok(call(api.getUserInfo())).getPoint());

        ok(call(api.updateOrderStatus(byId)));
        V2OrderDetail detail = ok(call(api.getOrderDetail(byId))).getDetail();
        assertEquals("4", detail.getOrder().getStatus());
        assertEquals("100", ok(call(api.getUserInfo())).getPoint());
        assertEquals("already_closed", call(api.updateOrderStatus(byId)).getExcept_case());
        PayModel status = ok(call(api.getPayStatus(byId)));
        assertEquals("0", status.getPay_status());
    }
}
