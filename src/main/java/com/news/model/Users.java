package com.news.model;

import java.io.Serializable;

/**
 * A user as listed in the feed, search and follower lists; handed to the profile screens in the
 * "User" extra.
 */
public class Users implements Serializable {

    String user_id;
    String username;
    String display_name;
    String profession;
    String stories;
    String verified;
    String u_i_id;
    String follow;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setStories(String stories) {
        this.stories = stories;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getU_i_id() {
        return u_i_id;
    }

    public void setU_i_id(String u_i_id) {
        this.u_i_id = u_i_id;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
