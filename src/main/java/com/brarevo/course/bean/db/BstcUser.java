/*
 * Holds one user profile row in twelve string fields, which BstcUserDao reads and writes column by
 * column in declared order. Every field is text and may be null, counts and points included, so no
 * value defaults to 0. The class has no session and no related rows.
 */
package com.brarevo.course.bean.db;

/**
 * Cached user profile, one row per user id (the BSTC_USER table).
 */
public class BstcUser {

    /**
     * id is the primary key column in BstcUserDao, so two objects with the same id map to one row.
     */
    private String id;
    private String login;
    private String nickname;
    private String phone;
    private String email;
    private String area_code;
    private String grade;
    private String gender;
    private String head_image;
    /**
     * point, unuseCouponsCount and unpayOrdersCount are held as strings, so callers must parse
     * them before doing arithmetic, and any of them may be null.
     */
    private String point;
    private String unuseCouponsCount;
    private String unpayOrdersCount;

    /**
     * Argument order matches BstcUserDao.readEntity, columns offset+0 to offset+11; all twelve
     * parameters are Strings, so a swapped pair compiles without error.
     */
    public BstcUser(String id, String login, String nickname, String phone, String email, String area_code, String grade, String gender, String head_image, String point, String unuseCouponsCount, String unpayOrdersCount) {
        this.id = id;
        this.login = login;
        this.nickname = nickname;
        this.phone = phone;
        this.email = email;
        this.area_code = area_code;
        this.grade = grade;
        this.gender = gender;
        this.head_image = head_image;
        this.point = point;
        this.unuseCouponsCount = unuseCouponsCount;
        this.unpayOrdersCount = unpayOrdersCount;
    }

    /**
     * Leaves every field null, id included, so the object has no key until setId is called.
     */
    public BstcUser() {
    }

    public String getId() {
        return this.id;
    }

    /**
     * Changing id changes which row the DAO treats this object as.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArea_code() {
        return this.area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getGrade() {
        return this.grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHead_image() {
        return this.head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getPoint() {
        return this.point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getUnuseCouponsCount() {
        return this.unuseCouponsCount;
    }

    public void setUnuseCouponsCount(String unuseCouponsCount) {
        this.unuseCouponsCount = unuseCouponsCount;
    }

    public String getUnpayOrdersCount() {
        return this.unpayOrdersCount;
    }

    public void setUnpayOrdersCount(String unpayOrdersCount) {
        this.unpayOrdersCount = unpayOrdersCount;
    }

}
