package com.news.model;

/**
 * One row of a followers or following list. following_id is the listed user's id; follow01 tells
 * whether the viewer follows that user.
 */
public class Followers_Following {

    String follow_id;
    String following_id;
    String username;
    String display_name;
    String u_i_id;
    String verified;
    String follow01;

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getFollowing_id() {
        return following_id;
    }

    public void setFollowing_id(String following_id) {
        this.following_id = following_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getU_i_id() {
        return u_i_id;
    }

    public void setU_i_id(String u_i_id) {
        this.u_i_id = u_i_id;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getFollow01() {
        return follow01;
    }

    public void setFollow01(String follow01) {
        this.follow01 = follow01;
    }
}
