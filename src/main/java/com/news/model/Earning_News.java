package com.news.model;

/**
 * One story on the earnings screen, with its views and what it earned.
 */
public class Earning_News {

    String news_id;
    String user_id;
    String display_name;
    String title;
    String html;
    String image;
    String link;
    String share_link;
    String views;
    String earning;

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }
}
