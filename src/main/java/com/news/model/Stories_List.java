/*
 * Serializable holder for one story or news item: its media, text, author, pricing, counters, ad
 * slots and comment list, all kept as Strings apart from the comments. Callers fill it either one
 * field at a time through the setters or in one call with setFromTopstory, which copies the shared
 * fields from a Topstory. Fields that setFromTopstory does not touch keep whatever earlier setter
 * calls stored, or null.
 */
package com.news.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every field, including the comment list, so each Comments element must
 * itself be Serializable or writing this object throws NotSerializableException.
 */
public class Stories_List implements Serializable{
	/**
	 * The media and video fields are filled only through their setters; setFromTopstory leaves
	 * them unchanged.
	 */
	String media_type;
	String video_type;
	String video_url;


	String categories;
	String category_id;
	String description;
	String display_name;
	String earning;
	String image;
	String link ;
	String news_id;
	String price;
	String pubDate;
	String publish;
	String share_link;
	String title;
	String user_id;
	String views;
	String html;
	String u_i_id;
	/**
	 * Starts as an empty list, so getArrcomm is non-null unless setArrcomm was given null.
	 */
	ArrayList<Comments> arrcomm=new ArrayList<Comments>();


	public String getMedia_type() {
		return media_type;
	}

	public void setMedia_type(String media_type) {
		this.media_type = media_type;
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

	/**
	 * Prints only the fields from category_id through views. Media, video, categories, html,
	 * u_i_id, the counters, ads, original_image and comments are left out, so it cannot be used to
	 * compare or rebuild a full object.
	 */
	@Override
	public String toString() {
		return "Stories_List{" +
				"category_id='" + category_id + '\'' +
				", description='" + description + '\'' +
				", display_name='" + display_name + '\'' +
				", earning='" + earning + '\'' +
				", image='" + image + '\'' +
				", link='" + link + '\'' +
				", news_id='" + news_id + '\'' +
				", price='" + price + '\'' +
				", pubDate='" + pubDate + '\'' +
				", publish='" + publish + '\'' +
				", share_link='" + share_link + '\'' +
				", title='" + title + '\'' +
				", user_id='" + user_id + '\'' +
				", views='" + views + '\'' +
				'}';
	}


	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	/**
	 * Returns the live list, so adding to or removing from the result changes this object.
	 */
	public ArrayList<Comments> getArrcomm() {
		return arrcomm;
	}

	/**
	 * Keeps the caller's list reference rather than a copy; later changes to that list show up
	 * here.
	 */
	public void setArrcomm(ArrayList<Comments> arrcomm) {
		this.arrcomm = arrcomm;
	}

	/**
	 * The ad accessors here read and write the fields declared below setFromTopstory, and nothing
	 * else in the class sets them.
	 */
	public String getAds2_popup_image() {
		return ads2_popup_image;
	}

	public void setAds2_popup_image(String ads2_popup_image) {
		this.ads2_popup_image = ads2_popup_image;
	}

	public String getAds2_image() {
		return ads2_image;
	}

	public void setAds2_image(String ads2_image) {
		this.ads2_image = ads2_image;
	}

	public String getAds2_height() {
		return ads2_height;
	}

	public void setAds2_height(String ads2_height) {
		this.ads2_height = ads2_height;
	}

	public String getAds2_width() {
		return ads2_width;
	}

	public void setAds2_width(String ads2_width) {
		this.ads2_width = ads2_width;
	}

	public String getAds2_link() {
		return ads2_link;
	}

	public void setAds2_link(String ads2_link) {
		this.ads2_link = ads2_link;
	}

	public String getAds_height() {
		return ads_height;
	}

	public void setAds_height(String ads_height) {
		this.ads_height = ads_height;
	}

	public String getAds_popup_image() {
		return ads_popup_image;
	}

	public void setAds_popup_image(String ads_popup_image) {
		this.ads_popup_image = ads_popup_image;
	}

	public String getAds_image() {
		return ads_image;
	}

	public void setAds_image(String ads_image) {
		this.ads_image = ads_image;
	}

	public String getAds_width() {
		return ads_width;
	}

	public void setAds_width(String ads_width) {
		this.ads_width = ads_width;
	}

	public String getAds_link() {
		return ads_link;
	}

	public void setAds_link(String ads_link) {
		this.ads_link = ads_link;
	}

	public String getOriginal_image() {
		return original_image;
	}

	public void setOriginal_image(String original_image) {
		this.original_image = original_image;
	}

	/**
	 * Two parallel ad slots, ads and ads2, each with height, width, image, popup image and link.
	 * Sizes are Strings, so callers must parse them. original_image is the only field in this list
	 * that setFromTopstory fills.
	 */
	String ads2_height,ads2_image,ads2_link,ads2_popup_image,ads2_width,ads_height,ads_image,ads_link,ads_popup_image,ads_width,
	original_image;
	/**
	 * Copies nineteen fields from the Topstory by reference, including html, the ids, the text and
	 * the like and comment counters. categories, earning, media, video, ads and arrcomm are not
	 * touched. A null argument throws NullPointerException before anything is copied.
	 */
	public void setFromTopstory(Topstory objTopstory) {
		html=objTopstory.getHtml();
		title=objTopstory.getTitle();
		u_i_id=objTopstory.getU_i_id();

		description=objTopstory.getDescription();
		link=objTopstory.getLink();
		pubDate=objTopstory.getPubDate();
		image=objTopstory.getImage();
		user_id=objTopstory.getUser_id();
		display_name=objTopstory.getDisplay_name();
		publish=objTopstory.getPublish();
		news_id=objTopstory.getNews_id();
		share_link=objTopstory.getShare_link();
		category_id=objTopstory.getCategory_id();
		price=objTopstory.getPrice();
		views=objTopstory.getViews();
		comment_counts=objTopstory.getComment_counts();
		like_counts=objTopstory.getLike_counts();
		user_liked=objTopstory.getUser_liked();
		original_image=objTopstory.getOriginal_image();

	}


	/**
	 * Counters are Strings as received, so numeric use needs parsing by the caller.
	 */
	String comment_counts ;
	String like_counts;

	public String getU_i_id() {
		return u_i_id;
	}

	public void setU_i_id(String u_i_id) {
		this.u_i_id = u_i_id;
	}

	public String getComment_counts() {
		return comment_counts;
	}

	public void setComment_counts(String comment_counts) {
		this.comment_counts = comment_counts;
	}

	/**
	 * user_liked is a String, not a boolean, so its meaning depends on whatever value Topstory or
	 * the setter stored.
	 */
	String user_liked;

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getLike_counts() {
		return like_counts;
	}

	public void setLike_counts(String like_counts) {
		this.like_counts = like_counts;
	}

	public String getUser_liked() {
		return user_liked;
	}

	public void setUser_liked(String user_liked) {
		this.user_liked = user_liked;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getEarning() {
		return earning;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPubDate() {
		return pubDate;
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

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}


}
