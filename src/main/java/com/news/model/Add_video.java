/*
 * Holds the form data for adding or editing a video, serializable so the whole object can be
 * passed around in one piece. Scalar details and media locations are plain strings, while cast
 * members are kept as four parallel lists that share one index per person. setFromVideoModel fills
 * the object from an existing Video_model for editing, and the change-flag strings track whether
 * the video, trailer or thumbnails were replaced afterwards.
 */
package com.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Add_video implements Serializable {

    /**
     * Every string starts empty rather than null, so callers can read or concatenate any field
     * before it is set without a null check.
     */
    String title = "", description = "", genres = "", video_type = "", trailer_type = "", horizontal_thumb = "", vertical_thumb = "", youtube_url = "", youtube_trailer_url = "", full_video_file = "", trailer_video_file = "", video_id = "", cast_deleted_ids = "";
    /**
     * The change flags start as "0", meaning nothing has been replaced yet; a caller sets one to a
     * different value when the matching media changes.
     */
    String Random_number = "", full_ext = "", trailer_ext = "", is_video_change = "0", is_trailer_change = "0", is_vthumb_change = "0", is_hthumb_chnage = "0";
    /**
     * cast, designation, cast_images and cast_id are parallel lists: the same index in each
     * describes one cast member, so any add or remove must touch all four to keep them aligned.
     */
    ArrayList<String> cast = new ArrayList();
    ArrayList<String> designation = new ArrayList();
    ArrayList<String> cast_images = new ArrayList();
    ArrayList<String> cast_id = new ArrayList();

    /**
     * Holds one change flag per cast entry, read by index alongside the parallel cast lists; it is
     * not filled by setFromVideoModel.
     */
    ArrayList<String> is_image_chage = new ArrayList();

    public ArrayList<String> getIs_image_chage() {
        return is_image_chage;
    }

    public void setIs_image_chage(ArrayList<String> is_image_chage) {
        // Stores the caller's list itself, so later changes to that list through either reference
        // are seen by both.
        this.is_image_chage = is_image_chage;
    }

    public String getCast_deleted_ids() {
        return cast_deleted_ids;
    }

    public void setCast_deleted_ids(String cast_deleted_ids) {
        this.cast_deleted_ids = cast_deleted_ids;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getRandom_number() {
        return Random_number;
    }

    public void setRandom_number(String random_number) {
        Random_number = random_number;
    }

    public String getFull_ext() {
        return full_ext;
    }

    public void setFull_ext(String full_ext) {
        this.full_ext = full_ext;
    }

    public String getTrailer_ext() {
        return trailer_ext;
    }

    public void setTrailer_ext(String trailer_ext) {
        this.trailer_ext = trailer_ext;
    }

    public String getIs_video_change() {
        return is_video_change;
    }

    public void setIs_video_change(String is_video_change) {
        this.is_video_change = is_video_change;
    }

    public String getIs_trailer_change() {
        return is_trailer_change;
    }

    public void setIs_trailer_change(String is_trailer_change) {
        this.is_trailer_change = is_trailer_change;
    }

    public String getIs_vthumb_change() {
        return is_vthumb_change;
    }

    public void setIs_vthumb_change(String is_vthumb_change) {
        this.is_vthumb_change = is_vthumb_change;
    }

    public String getIs_hthumb_chnage() {
        return is_hthumb_chnage;
    }

    public void setIs_hthumb_chnage(String is_hthumb_chnage) {
        this.is_hthumb_chnage = is_hthumb_chnage;
    }

    /**
     * Copies an existing video's details into this form so it can be edited; it fills only the
     * fields listed here and leaves the change flags and extensions as they were.
     */
    public void setFromVideoModel(Video_model vvmodel) {

        title = vvmodel.getTitle();
        video_id = vvmodel.getVideo_id();
        description = vvmodel.getDescription();
        genres = vvmodel.getGenres();
        video_type = vvmodel.getVideo_type();
        trailer_type = vvmodel.getTrailer_type();
        horizontal_thumb = vvmodel.getH_thumb();
        vertical_thumb = vvmodel.getV_thumb();
        // The same video URL is written to both youtube_url and full_video_file, and the trailer
        // URL to both trailer fields, so either kind of video source finds the current value.
        youtube_url = vvmodel.getVideo_url();
        youtube_trailer_url = vvmodel.getTrailer_url();
        full_video_file = vvmodel.getVideo_url();
        trailer_video_file = vvmodel.getTrailer_url();

        // Appends one entry per cast member to each parallel list without clearing them first, so
        // on a fresh object three members give three entries in each list, and a second call would
        // add another three.
        for (int i = 0; i < vvmodel.getArrcastcrew().size(); i++) {
            cast.add(vvmodel.getArrcastcrew().get(i).getName());
            designation.add(vvmodel.getArrcastcrew().get(i).getDesignation());
            cast_images.add(vvmodel.getArrcastcrew().get(i).getImage());
            cast_id.add(vvmodel.getArrcastcrew().get(i).getId());
        }

    }

    public ArrayList<String> getCast_id() {
        return cast_id;
    }

    public void setCast_id(ArrayList<String> cast_id) {
        // Replacing one parallel list alone can leave it a different length from the others, so
        // index lookups across the lists would no longer match.
        this.cast_id = cast_id;
    }

    public String getFull_video_file() {
        return full_video_file;
    }

    public void setFull_video_file(String full_video_file) {
        this.full_video_file = full_video_file;
    }

    public String getTrailer_video_file() {
        return trailer_video_file;
    }

    public void setTrailer_video_file(String trailer_video_file) {
        this.trailer_video_file = trailer_video_file;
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

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getTrailer_type() {
        return trailer_type;
    }

    public void setTrailer_type(String trailer_type) {
        this.trailer_type = trailer_type;
    }

    public ArrayList<String> getCast() {
        return cast;
    }

    public void setCast(ArrayList<String> cast) {
        this.cast = cast;
    }

    public ArrayList<String> getDesignation() {
        return designation;
    }

    public void setDesignation(ArrayList<String> designation) {
        this.designation = designation;
    }

    public ArrayList<String> getCast_images() {
        return cast_images;
    }

    public void setCast_images(ArrayList<String> cast_images) {
        this.cast_images = cast_images;
    }

    public String getHorizontal_thumb() {
        return horizontal_thumb;
    }

    public void setHorizontal_thumb(String horizontal_thumb) {
        this.horizontal_thumb = horizontal_thumb;
    }

    public String getVertical_thumb() {
        return vertical_thumb;
    }

    public void setVertical_thumb(String vertical_thumb) {
        this.vertical_thumb = vertical_thumb;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }

    public String getYoutube_trailer_url() {
        return youtube_trailer_url;
    }

    public void setYoutube_trailer_url(String youtube_trailer_url) {
        this.youtube_trailer_url = youtube_trailer_url;
    }
}
