/*
 * Models one comment with its author, text, timestamps and reply count, plus fields the comment
 * list uses while editing or showing replies. The reply list is a static field, so every Comments
 * object shares one list of replies and cannot hold its own.
 */
package com.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Comments implements Serializable {

    /**
     * Getter and setter use the capitalised name as declared, so Last_date must be referred to
     * with that exact spelling.
     */
    String Last_date;
    String comment_id;
    String name;
    String user_id;
    String comment;
    String comment_dt;
    String display_name;
    String u_i_id;
    String total_reply;

    String is_show_Replay;
    /**
     * Static, so there is one reply list for the whole process; because static fields are not
     * serialized, it is not carried along when a Comments object is serialized.
     */
    public static ArrayList<Comments> arrCommentReplay = new ArrayList<>();

    /**
     * Hold the text being typed while a comment is edited and a separate id string used alongside
     * comment_id.
     */
    String edt_comment_text, fake_id;

    public String getLast_date() {
        return Last_date;
    }

    public void setLast_date(String last_date) {
        Last_date = last_date;
    }

    public String getFake_id() {
        return fake_id;
    }

    public void setFake_id(String fake_id) {
        this.fake_id = fake_id;
    }

    public String getEdt_comment_text() {
        return edt_comment_text;
    }

    public void setEdt_comment_text(String edt_comment_text) {
        this.edt_comment_text = edt_comment_text;
    }

    public ArrayList<Comments> getArrCommentReplay() {
        // Returns the shared static list, so every instance returns the same list object.
        return arrCommentReplay;
    }

    public void setArrCommentReplay(ArrayList<Comments> arrCommentReplay) {
        // Assigns the static field through this, so a call on any instance replaces the reply list
        // seen by all instances.
        this.arrCommentReplay = arrCommentReplay;
    }

    public String getIs_show_Replay() {
        return is_show_Replay;
    }

    public void setIs_show_Replay(String is_show_Replay) {
        this.is_show_Replay = is_show_Replay;
    }

    public String getTotal_reply() {
        return total_reply;
    }

    public void setTotal_reply(String total_reply) {
        this.total_reply = total_reply;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_dt() {
        return comment_dt;
    }

    public void setComment_dt(String comment_dt) {
        this.comment_dt = comment_dt;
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
}
