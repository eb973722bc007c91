/*
 * Pairs a token string with a user model; both stay null unless filled by reflection.
 */
package com.brarevo.course.model.user;

public class V2User {

    private String token;
    private UserModel user;

    public String getToken() {
        return token;
    }

    public UserModel getUser() {
        return user;
    }
}
