/*
 * Holds the twelve user fields as received. Only id and point have getters, and toBstcUser passes
 * all twelve fields to the cache entity in one constructor call.
 */
package com.brarevo.course.model.user;

import com.brarevo.course.bean.db.BstcUser;

/**
 * The user as the server sends it; toBstcUser copies it into the local cache row.
 */
public class UserModel {

    private String id;
    private String login;
    private String nickname;
    private String phone;
    private String email;
    private String area_code;
    private String grade;
    private String gender;
    private String head_image;
    private String point;
    private String unuseCouponsCount;
    private String unpayOrdersCount;

    public String getId() {
        return id;
    }

    public String getPoint() {
        return point;
    }

    /**
     * The arguments are matched by position, and all are Strings. Their order must follow the
     * BstcUser constructor's parameters, because a swap would still compile.
     */
    public BstcUser toBstcUser() {
        return new BstcUser(id, login, nickname, phone, email, area_code, grade, gender, head_image,
                point, unuseCouponsCount, unpayOrdersCount);
    }
}
