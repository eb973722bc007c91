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

import d.c.a_2;
import d.c.o;

import e.e_2;

import java.util.Map;

/**
 * Every call here is a POST to a path relative to the configured base URL; most endpoints send
 * their parameters as one request body map, so the keys the server expects are not checked at
 * compile time. Endpoints with no parameter send no body.
 */
public interface CourseApi {

    /*------------------------------------用户登陆注册：start---------------------------------------*/
    //用户注册
    @o(a = "/api/auth/signup")
    e_2<ResModel<Map<String, String>>> signUp(@a_2 Map<String, Object> params);

    //用户登陆
    @o(a = "/api/auth/signin")
    e_2<ResModel<V2User>> signIn(@a_2 Map<String, Object> params);
    //用户重置密码
    @o(a = "/api/auth/reset/password")
    e_2<ResModel<Map<String, String>>> resetPassword(@a_2 Map<String, Object> params);
    //发送验证码
    @o(a = "/api/auth/send/verificationCode")
    e_2<ResModel<Map<String, String>>> sendVerificationCode(@a_2 Map<String, Object> params);
    //验证验证码是否正确
    @o(a = "/api/auth/check/verificationCode")
    e_2<ResModel<Map<String, String>>> checkVerificationCode(@a_2 Map<String, Object> params);
    /*------------------------------------用户登陆注册：end-----------------------------------------*/

    //获取分享参数
    @o(a = "/api/share/app")
    e_2<ResModel<ShareParamModel>> getShareParam();

    //获取首页数据
    @o(a = "/api/content/home")
    e_2<ResModel<V2Home>> getHome();

    //获取搜索首页数据和搜索功能
    @o(a = "/api/content/home/search")
    e_2<ResModelFormat<CourseModel>> searchCourses(@a_2 Map<String, Object> params);

    //获取分享课程学习
    @o(a = "/api/share/course/learn")
    e_2<ResModel<V2Share>> getShareCourseLearn(@a_2 Map<String, Object> params);

    //获取用户信息
    @o(a = "/api/user/info")
    e_2<ResModel<UserModel>> getUserInfo();

    //列举所有课程目录（课程章节课时列表）
    @o(a = "/api/content/chapter/list")
    e_2<ResModelFormat<ChapterModel>> listChapters(@a_2 Map<String, Object> params);

    //获取课时详情
    @o(a = "/api/content/lesson/detail")
    e_2<ResModelFormat<LessonModel>> getLessonDetail(@a_2 Map<String, Object> params);

    //获取积分规则
    @o(a = "/api/global/integral/rule")
    e_2<ResModel<Map<String, String>>> getIntegralRule(@a_2 Map<String, Object> params);

    //获取消息详情
    @o(a = "/api/message/detail")
    e_2<ResModelFormat<MessageModel>> getMessageDetail(@a_2 Map<String, Object> params);

    //获取分享的详情
    @o(a = "/api/share/detail")
    e_2<ResModelFormat<ShareInfoModel>> getShareDetail(@a_2 Map<String, Object> params);

    //修改分享状态
    @o(a = "/api/share/updateStatus")
    e_2<ResModel<ShareInfoModel>> updateShareStatus(@a_2 Map<String, Object> params);

    //查询课程内容
    @o(a = "api/content/chapter/listWithMedia")
    e_2<ResModelFormat<ChapterModel>> listChaptersWithMedia(@a_2 Map<String, Object> params);

    //学习完成后修改学习状态
    @o(a = "/api/user/content/course/updateLearnStatus")
    e_2<ResModel<Map>> updateLearnStatus(@a_2 Map<String, Object> params);

    //修改用户信息
    @o(a = "/api/user/profile/modify")
    e_2<ResModel<Map>> modifyProfile(@a_2 Map<String, Object> params);

    //修改用户头像
    @o(a = "/api/user/profile/modifyPhoto")
    e_2<ResModel<Map>> modifyProfilePhoto(@a_2 Map<String, Object> params);

    //获取我的课程
    @o(a = "/api/user/content/course/list")
    e_2<ResModelFormat<CourseModel>> listUserCourses();
    /*------------------------------------我的订单：start-----------------------------------------*/
    //获取我的订单
    @o(a = "/api/user/order/list")
    e_2<ResModel<V2OrderRows>> listOrders();

    //取消订单
    @o(a = "/api/order/cancel")
    e_2<ResModel<Map<String, String>>> cancelOrder(@a_2 Map<String, Object> params);

    //获取订单详情
    @o(a = "/api/order/detail")
    e_2<ResModelFormat<V2OrderDetail>> getOrderDetail(@a_2 Map<String, Object> params);

    //订单确认页面的订单信息
    @o(a = "/api/order/prepare")
    e_2<ResModel<OrderPrepareModel>> prepareOrder(@a_2 Map<String, Object> params);

    //预先计算订单价格
    @o(a = "/api/order/preCalculatePrice")
    e_2<ResModel<OrderModel>> preCalculatePrice(@a_2 Map<String, Object> params);

    //生成订单
    @o(a = "/api/order/create")
    e_2<ResModel<OrderModel>> createOrder(@a_2 Map<String, Object> params);
    /*------------------------------------我的订单：end-------------------------------------------*/

    /*------------------------------------在线支付：start-------------------------------------------*/
    //微信支付
    @o(a = "/api/pay/wechat")
    e_2<ResModel<V2Pay>> getWechatPay(@a_2 Map<String, Object> params);

    //生成微信二维码
    @o(a = "/api/pay/wechat/QRcode")
    e_2<ResModel<PayModel>> getWechatQrCode(@a_2 Map<String, Object> params);

    //支付宝支付
    @o(a = "/api/pay/ali")
    e_2<ResModel<PayModel>> getAliPay(@a_2 Map<String, Object> params);

    //获取支付状态
    @o(a = "/api/order/pay/status")
    e_2<ResModel<PayModel>> getPayStatus(@a_2 Map<String, Object> params);
    /*------------------------------------在线支付：end-------------------------------------------*/

    //获取我的积分和积分明细
    @o(a = "/api/user/integral/list")
    e_2<ResModelFormat<IntegralModel>> listIntegrals(@a_2 Map<String, Object> params);

    /*------------------------------------我的优惠券：start--------------------------------------*/
    //获取我的优惠券
    @o(a = "/api/user/coupon/list")
    e_2<ResModelFormat<CouponModel>> listCoupons(@a_2 Map<String, Object> params);

    //添加一个优惠券
    @o(a = "/api/user/coupon/add")
    e_2<ResModel<CouponModel>> addCoupon(@a_2 Map<String, Object> params);

    //获取可用的优惠券
    @o(a = "/api/user/coupon/activeList")
    e_2<ResModelFormat<CouponModel>> listActiveCoupons(@a_2 Map<String, Object> params);
    /*------------------------------------我的优惠券：end----------------------------------------*/
}
