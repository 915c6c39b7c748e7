package com.news.model;

import android.net.Uri;

/**
 * One cast member of a video. image is the picture's URL from the server; image_uri a picked
 * local picture.
 */
public class add_video_cast {

    String id;
    String name;
    String designation;
    String image;
    Uri image_uri;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Uri getImage_uri() {
        return image_uri;
    }
}
