package com.news.hournews;

/**
 * The story detail opened from a notification: the same screen as Home_Description_Activity, so
 * its Intent_Data is the detail screen's story that Comment_new_Activity writes back to.
 */
public class Home_Description_Notification_Activity extends Home_Description_Activity {
}
