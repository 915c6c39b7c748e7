/*
 * Carries the settings for two ad slots as plain strings, one group of six fields per slot.
 * Nothing is computed here; each getter returns what its setter stored.
 */
package com.news.model;

public class Ads_Detail {

    /**
     * Fields of the first ad slot; none has a default, so each reads as null until it is set.
     */
    String ad_ad_type, ad_popup_image, ad_image, ad_height, ad_width, ad_link;


    /**
     * Same six settings for the second slot, kept apart from the first so both ads can be
     * configured independently.
     */
    String ad2_ad_type, ad2_popup_image, ad2_image, ad2_height, ad2_width, ad2_link;

    public String getAd_ad_type() {
        return ad_ad_type;
    }

    public void setAd_ad_type(String ad_ad_type) {
        this.ad_ad_type = ad_ad_type;
    }

    public String getAd_popup_image() {
        return ad_popup_image;
    }

    public void setAd_popup_image(String ad_popup_image) {
        this.ad_popup_image = ad_popup_image;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }

    public String getAd_height() {
        return ad_height;
    }

    public void setAd_height(String ad_height) {
        this.ad_height = ad_height;
    }

    public String getAd_width() {
        return ad_width;
    }

    public void setAd_width(String ad_width) {
        this.ad_width = ad_width;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd2_ad_type() {
        return ad2_ad_type;
    }

    public void setAd2_ad_type(String ad2_ad_type) {
        this.ad2_ad_type = ad2_ad_type;
    }

    public String getAd2_popup_image() {
        return ad2_popup_image;
    }

    public void setAd2_popup_image(String ad2_popup_image) {
        this.ad2_popup_image = ad2_popup_image;
    }

    public String getAd2_image() {
        return ad2_image;
    }

    public void setAd2_image(String ad2_image) {
        this.ad2_image = ad2_image;
    }

    public String getAd2_height() {
        return ad2_height;
    }

    public void setAd2_height(String ad2_height) {
        this.ad2_height = ad2_height;
    }

    public String getAd2_width() {
        return ad2_width;
    }

    public void setAd2_width(String ad2_width) {
        this.ad2_width = ad2_width;
    }

    public String getAd2_link() {
        return ad2_link;
    }

    public void setAd2_link(String ad2_link) {
        this.ad2_link = ad2_link;
    }
}
