package com.news.model;

import java.util.ArrayList;

/**
 * A video of a profile, from the "videos" list of URLS_GET_ALL_VIDEO.
 */
public class Video_model {

    String video_id;
    String user_id;
    String u_i_id;
    String display_name;
    String title;
    String description;
    String genres;
    String image;
    String pubDate;
    String publish;
    String price;
    String paid;
    String views;
    String earning;
    String video_type;
    String video_url;
    String trailer_type;
    String trailer_url;
    String h_image;
    String h_thumb;
    String v_image;
    String v_thumb;
    ArrayList<add_video_cast> arrcastcrew;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setU_i_id(String u_i_id) {
        this.u_i_id = u_i_id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPaid(String paid) {
        this.paid = paid;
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

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTrailer_type() {
        return trailer_type;
    }

    public void setTrailer_type(String trailer_type) {
        this.trailer_type = trailer_type;
    }

    public String getTrailer_url() {
        return trailer_url;
    }

    public void setTrailer_url(String trailer_url) {
        this.trailer_url = trailer_url;
    }

    public void setH_image(String h_image) {
        this.h_image = h_image;
    }

    public String getH_thumb() {
        return h_thumb;
    }

    public void setH_thumb(String h_thumb) {
        this.h_thumb = h_thumb;
    }

    public String getV_image() {
        return v_image;
    }

    public void setV_image(String v_image) {
        this.v_image = v_image;
    }

    public String getV_thumb() {
        return v_thumb;
    }

    public void setV_thumb(String v_thumb) {
        this.v_thumb = v_thumb;
    }

    public ArrayList<add_video_cast> getArrcastcrew() {
        return arrcastcrew;
    }

    public void setArrcastcrew(ArrayList<add_video_cast> arrcastcrew) {
        this.arrcastcrew = arrcastcrew;
    }
}
