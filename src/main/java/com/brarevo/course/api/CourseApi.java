/*
 * Declares the client's server calls as a Retrofit service interface. Every method is an HTTP POST
 * to a fixed path and returns an RxJava 1 Observable of a response wrapper, either ResModel or
 * ResModelFormat. Calls with arguments take a single Map, which is sent as the request body
 * through whatever converter the Retrofit instance is built with, so the map keys are the field
 * names the server sees. Methods without a parameter send a POST with no body. The interface holds
 * no state: Retrofit builds the implementation, and a request runs when the returned Observable is
 * subscribed, so each subscription issues its own request.
 */
package com.brarevo.course.api;

import com.daldeto.common.model.ResModel;
import com.daldeto.common.model.ResModelFormat;
import com.brarevo.course.model.content.ChapterModel;
import com.brarevo.course.model.content.CourseModel;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.model.content.MessageModel;
import com.brarevo.course.model.content.V2Home;
import com.brarevo.course.model.discount.CouponModel;
import com.brarevo.course.model.discount.IntegralModel;
import com.brarevo.course.model.order.OrderModel;
import com.brarevo.course.model.order.OrderPrepareModel;
import com.brarevo.course.model.order.PayModel;
import com.brarevo.course.model.order.V2OrderDetail;
import com.brarevo.course.model.order.V2OrderRows;
import com.brarevo.course.model.order.V2Pay;
import com.brarevo.course.model.share.ShareInfoModel;
import com.brarevo.course.model.share.ShareParamModel;
import com.brarevo.course.model.share.V2Share;
import com.brarevo.course.model.user.UserModel;
import com.brarevo.course.model.user.V2User;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

import java.util.Map;

/**
 * No method checks its map, so the required keys, their spelling and their value types are set
 * only by the caller, and a key left out is simply not sent. The type inside each wrapper must fit
 * the body the endpoint returns, because the converter builds that type from the response. For
 * example, saveLessonProgress, updateUserInfo and uploadHeadImage declare a raw Map, so they
 * impose no fixed set of fields on the reply.
 */
public interface CourseApi {

    /*------------------------------------用户登陆注册：start---------------------------------------*/
    //用户注册
    @POST("/api/auth/signup")
    Observable<ResModel<Map<String, String>>> register(@Body Map<String, Object> params);

    //用户登陆
    @POST("/api/auth/signin")
    Observable<ResModel<V2User>> login(@Body Map<String, Object> params);
    //用户重置密码
    @POST("/api/auth/reset/password")
    Observable<ResModel<Map<String, String>>> resetPassword(@Body Map<String, Object> params);
    //发送验证码
    @POST("/api/auth/send/verificationCode")
    Observable<ResModel<Map<String, String>>> sendAuthCode(@Body Map<String, Object> params);
    //验证验证码是否正确
    @POST("/api/auth/check/verificationCode")
    Observable<ResModel<Map<String, String>>> verifyAuthCode(@Body Map<String, Object> params);
    /*------------------------------------用户登陆注册：end-----------------------------------------*/

    //获取分享参数
    @POST("/api/share/app")
    Observable<ResModel<ShareParamModel>> getShareParams();

    //获取首页数据
    @POST("/api/content/home")
    Observable<ResModel<V2Home>> getHome();

    //获取搜索首页数据和搜索功能
    @POST("/api/content/home/search")
    Observable<ResModelFormat<CourseModel>> searchCourse(@Body Map<String, Object> params);

    //获取分享课程学习
    @POST("/api/share/course/learn")
    Observable<ResModel<V2Share>> shareLesson(@Body Map<String, Object> params);

    //获取用户信息
    @POST("/api/user/info")
    Observable<ResModel<UserModel>> getUserInfo();

    //列举所有课程目录（课程章节课时列表）
    @POST("/api/content/chapter/list")
    Observable<ResModelFormat<ChapterModel>> getChapters(@Body Map<String, Object> params);

    //获取课时详情
    @POST("/api/content/lesson/detail")
    Observable<ResModelFormat<LessonModel>> getLessonDetail(@Body Map<String, Object> params);

    //获取积分规则
    @POST("/api/global/integral/rule")
    Observable<ResModel<Map<String, String>>> getIntegralRule(@Body Map<String, Object> params);

    //获取消息详情
    @POST("/api/message/detail")
    Observable<ResModelFormat<MessageModel>> getMessageDetail(@Body Map<String, Object> params);

    //获取分享的详情
    @POST("/api/share/detail")
    Observable<ResModelFormat<ShareInfoModel>> getShareInfo(@Body Map<String, Object> params);

    //修改分享状态
    @POST("/api/share/updateStatus")
    Observable<ResModel<ShareInfoModel>> getShareText(@Body Map<String, Object> params);

    //查询课程内容
    @POST("api/content/chapter/listWithMedia")
    Observable<ResModelFormat<ChapterModel>> getChapterList(@Body Map<String, Object> params);

    //学习完成后修改学习状态
    @POST("/api/user/content/course/updateLearnStatus")
    Observable<ResModel<Map>> saveLessonProgress(@Body Map<String, Object> params);

    //修改用户信息
    @POST("/api/user/profile/modify")
    Observable<ResModel<Map>> updateUserInfo(@Body Map<String, Object> params);

    //修改用户头像
    @POST("/api/user/profile/modifyPhoto")
    Observable<ResModel<Map>> uploadHeadImage(@Body Map<String, Object> params);

    //获取我的课程
    @POST("/api/user/content/course/list")
    Observable<ResModelFormat<CourseModel>> getCourses();
    /*------------------------------------我的订单：start-----------------------------------------*/
    //获取我的订单
    @POST("/api/user/order/list")
    Observable<ResModel<V2OrderRows>> listOrders();

    //取消订单
    @POST("/api/order/cancel")
    Observable<ResModel<Map<String, String>>> updateOrderStatus(@Body Map<String, Object> params);

    //获取订单详情
    @POST("/api/order/detail")
    Observable<ResModelFormat<V2OrderDetail>> getOrderDetail(@Body Map<String, Object> params);

    //订单确认页面的订单信息
    @POST("/api/order/prepare")
    Observable<ResModel<OrderPrepareModel>> getOrderPrepare(@Body Map<String, Object> params);

    //预先计算订单价格
    @POST("/api/order/preCalculatePrice")
    Observable<ResModel<OrderModel>> getOrderPrice(@Body Map<String, Object> params);

    //生成订单
    @POST("/api/order/create")
    Observable<ResModel<OrderModel>> createOrder(@Body Map<String, Object> params);
    /*------------------------------------我的订单：end-------------------------------------------*/

    /*------------------------------------在线支付：start-------------------------------------------*/
    //微信支付
    @POST("/api/pay/wechat")
    Observable<ResModel<V2Pay>> getWechatPay(@Body Map<String, Object> params);

    //生成微信二维码
    @POST("/api/pay/wechat/QRcode")
    Observable<ResModel<PayModel>> getQrCodePay(@Body Map<String, Object> params);

    //支付宝支付
    @POST("/api/pay/ali")
    Observable<ResModel<PayModel>> getPayUrl(@Body Map<String, Object> params);

    //获取支付状态
    @POST("/api/order/pay/status")
    Observable<ResModel<PayModel>> getPayStatus(@Body Map<String, Object> params);
    /*------------------------------------在线支付：end-------------------------------------------*/

    //获取我的积分和积分明细
    @POST("/api/user/integral/list")
    Observable<ResModelFormat<IntegralModel>> getIntegralList(@Body Map<String, Object> params);

    /*------------------------------------我的优惠券：start--------------------------------------*/
    //获取我的优惠券
    @POST("/api/user/coupon/list")
    Observable<ResModelFormat<CouponModel>> listCoupons(@Body Map<String, Object> params);

    //添加一个优惠券
    @POST("/api/user/coupon/add")
    Observable<ResModel<CouponModel>> redeemCoupon(@Body Map<String, Object> params);

    //获取可用的优惠券
    @POST("/api/user/coupon/activeList")
    Observable<ResModelFormat<CouponModel>> listActiveCoupons(@Body Map<String, Object> params);
    /*------------------------------------我的优惠券：end----------------------------------------*/
}
