/*
 * Read-only table from server error codes to the user-facing text shown for them, plus a check of
 * whether the stored discover cache time is over a day old.
 */
package com.brarevo.course;

import com.blankj.utilcode.util.SPUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    public static final Map<String, String> messages;

    static {
        // Filled as a local map and wrapped unmodifiable at the end, so a put on messages throws;
        // for a repeated key the later put would win.
        Map<String, String> m = new HashMap<>();
        m.put("system_error", "系统异常，请稍后重试");
        m.put("no_login", "登录超时，请重新登录");
        m.put("token_is_null", "未登录，请先登录");
        m.put("token_not_null", "账户未登录");
        m.put("need_reset", "账号需要重置");
        m.put("login_is_null", "账号为空");
        m.put("phone_exist", "手机已经存在");
        m.put("user_not_exist", "用户不存在");
        m.put("email_already_exist", "邮箱已经存在");
        m.put("phone_already_exist", "手机已经存在");
        m.put("img_is_null", "图片为空");
        m.put("no_permission", "没有权限");
        m.put("phone_wrong_format", "手机号码格式错误");
        m.put("email_wrong_format", "邮箱格式错误");
        m.put("auth_code_wrong", "验证码错误");
        m.put("auth_code_not_exist", "验证码不存在");
        /////// 购买课程 - 错误码.
        m.put("lesson_id_is_null", "课程编号不能为空");
        m.put("order_already_paid", "该课程已支付");         /// 已经支付
        m.put("order_not_found", "订单不存在");           /// 订单不存在
        m.put("lesson_already_paid", "课程已购买过");     /// 已经购买过
        m.put("order_not_belong", "该订单不属于当前账号");     // 订单不属于当前账号
        m.put("lesson_not_exist", "未找到该课程");        // 课程不存在
        m.put("balance_not_enough", "余额不足");          // 余额不足
        m.put("point_not_enough", "积分不足");           // 积分不足
        m.put("invalid_balance", "非法余额值");           // 非法余额值
        m.put("invalid_point", "非法积分值");            // 非法积分值

        m.put("not_allow_coupon", "该课程不允许使用优惠券");      // 课程不允许使用优惠券
        m.put("coupon_not_exist", "该优惠券无效");              // 优惠券不存在
        m.put("coupon_not_belong", "该优惠券不属于您");            // 优惠券不属于用户
        m.put("coupon_not_effective", "该优惠券还没到生效日期");     // 优惠券需要生效
        m.put("coupon_expired", "该优惠券已过期");               // 优惠券已经过期
        m.put("coupon_used", "该优惠券已使用过");                // 优惠券已经使用/已消费
        m.put("coupon_in_use", "该优惠券已在其他订单中使用");         // 优惠券已经分配给其他订单
        m.put("already_closed", "订单已经关闭过了");
        m.put("related_lesson_required", "请先购买同名视频课程");
        m.put("coupon_limit_new_dev_user", "该优惠券限新学员专享");
        m.put("coupon_limit_new_order", "该优惠券限首笔订单专享");
        m.put("coupon_limit_lesson", "该优惠券限指定课程使用");
        m.put("point_too_large", "当前积分已超出应付金额");                   // 积分过大
        m.put("balance_too_large", "当前余额已超出应付金额");                   // 余额过大

        messages = Collections.unmodifiableMap(m);
    }

    /**
     * True only when discover_cache_time has been stored and more than 86,400,000 ms (24 × 60 × 60
     * × 1000, one day) have passed since then; with no stored time it returns false. Example: a
     * time stored 25 hours ago gives 90,000,000 ms, which is over the limit.
     */
    public static boolean isDiscoverCacheExpired() {
        return SPUtils.getInstance().contains("discover_cache_time") &&
                System.currentTimeMillis() - SPUtils.getInstance().getLong("discover_cache_time") > 24 * 60 * 60 * 1000;
    }
}
