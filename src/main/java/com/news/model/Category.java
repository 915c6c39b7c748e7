package com.news.model;

import java.io.Serializable;

/**
 * A news category. check is "yes" or "no" (chosen by the user), selected "1" for the category
 * shown.
 */
public class Category implements Serializable {

    String id;
    String title;
    String image;
    String add_dt;
    String check;
    String selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAdd_dt(String add_dt) {
        this.add_dt = add_dt;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
