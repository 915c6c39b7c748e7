package com.news.model;

/**
 * A story of the home feed or search, handed between screens in the "model" extra. It is a
 * Stories_List (same fields, same JSON keys) plus what only the feed sets: whether the row is an
 * ad, the ad's type and the publisher's picture URL.
 */
public class Topstory extends Stories_List {

    String isads;
    String ads_ad_type;
    String user_image_link;

    public String getIsads() {
        return isads;
    }

    public void setIsads(String isads) {
        this.isads = isads;
    }

    public String getAds_ad_type() {
        return ads_ad_type;
    }

    public void setAds_ad_type(String ads_ad_type) {
        this.ads_ad_type = ads_ad_type;
    }

    public void setUser_image_link(String user_image_link) {
        this.user_image_link = user_image_link;
    }

    /**
     * Takes every field of a story from a profile's list, so the story screens can show it.
     */
    public void setFromProfile(Stories_List story) {
        media_type = story.media_type;
        video_type = story.video_type;
        video_url = story.video_url;
        categories = story.categories;
        category_id = story.category_id;
        description = story.description;
        display_name = story.display_name;
        earning = story.earning;
        image = story.image;
        original_image = story.original_image;
        link = story.link;
        news_id = story.news_id;
        price = story.price;
        pubDate = story.pubDate;
        publish = story.publish;
        share_link = story.share_link;
        title = story.title;
        user_id = story.user_id;
        views = story.views;
        html = story.html;
        u_i_id = story.u_i_id;
        comment_counts = story.comment_counts;
        like_counts = story.like_counts;
        user_liked = story.user_liked;
        arrcomm = story.arrcomm;
        ads_height = story.ads_height;
        ads_image = story.ads_image;
        ads_link = story.ads_link;
        ads_popup_image = story.ads_popup_image;
        ads_width = story.ads_width;
        ads2_height = story.ads2_height;
        ads2_image = story.ads2_image;
        ads2_link = story.ads2_link;
        ads2_popup_image = story.ads2_popup_image;
        ads2_width = story.ads2_width;
    }
}
