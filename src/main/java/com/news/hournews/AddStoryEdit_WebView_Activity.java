/*
 * Loads the story with the given news_id by paging through the signed-in author's story list on a
 * background task. It fills the title, description and picture from that story, and the user can
 * pick a replacement picture. Submit passes the found story, the trimmed title, the description as
 * HTML and the picked file path (or "no_image") to the category screen, then closes this one.
 * Intent_story is shared between the task and the submit click: it stays null until a matching row
 * is parsed, and submit refuses to go on until then.
 */
package com.news.hournews;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Stories_List;
import com.news.model.URLS;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Edits one of the author's own stories ("news_id", from Home_Own_Description_Activity and
 * Profile_Author_Activity_new_demo): its title, description and picture, then hands on to
 * Add_Stroy_Category_Activity_edit, which sends the update.
 */
public class AddStoryEdit_WebView_Activity extends AppCompatActivity {

    /**
     * Read once in onCreate and compared as a string with each row's news_id.
     */
    String Intent_news_id;
    /**
     * Null until Story_Asynctask finds the matching row. It is written on the background thread
     * and read by the submit click and by onPostExecute.
     */
    Stories_List Intent_story;
    /**
     * "no_image" until a new picture is picked, as Add_Stroy_Category_Activity_edit expects.
     */
    String Int_filePath = "no_image";
    EditText edtAddnewsTitle, edtDescription;
    ImageView imgAddImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstory_edit_layout);
        Intent_news_id = getIntent().getStringExtra("news_id");
        edtAddnewsTitle = (EditText) findViewById(R.id.edtAddnewsTitle);
        edtDescription = (EditText) findViewById(R.id.edtDescription);
        imgAddImages = (ImageView) findViewById(R.id.imgAddImages);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txtAddImagesMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaOptions mediaOptions = new MediaOptions.Builder().selectPhoto().setIsCropped(false).build();
                // Request code 222 must match the check in onActivityResult, or the picked photo
                // is ignored.
                MediaPickerActivity.open(AddStoryEdit_WebView_Activity.this, 222, mediaOptions);
            }
        });
        findViewById(R.id.txtAddnewsSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = edtAddnewsTitle.getText().toString().trim();
                // A null story means the search has not finished or found nothing, so the edit
                // cannot go on.
                if (Intent_story == null) {
                    new ShowToast(AddStoryEdit_WebView_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                } else if (title.equals("")) {
                    new ShowToast(AddStoryEdit_WebView_Activity.this, "Please enter title", "error");
                } else {
                    // Html.toHtml turns the formatting that onPostExecute rendered with
                    // Html.fromHtml back into HTML. The finish() right after keeps this screen off
                    // the back stack, so going back from the category screen does not return to
                    // this form.
                    startActivity(new Intent(AddStoryEdit_WebView_Activity.this, Add_Stroy_Category_Activity_edit.class)
                            .putExtra("story", Intent_story)
                            .putExtra("title", title)
                            .putExtra("desc", Html.toHtml(edtDescription.getText()).trim())
                            .putExtra("file", Int_filePath));
                    finish();
                }
            }
        });
        // Started after the views are bound, since onPostExecute writes into them.
        new Story_Asynctask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            // Only the first selected item is used, and cropping was turned off in the picker
            // options. Setting the path here also stops onPostExecute from replacing the picked
            // photo with the server image if the pick comes first.
            Int_filePath = MediaPickerActivity.getMediaItemSelected(intent).get(0).getPathOrigin(this);
            Picasso.with(this).load(new File(Int_filePath)).into(imgAddImages);
        }
    }

    /**
     * Finds the story among the author's own stories, which the profile endpoints return five at
     * a time, newest first, and fills the form from it.
     */
    private class Story_Asynctask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Paging cursor. "0" selects the first-page endpoint; after that it holds the news_id
            // of the last row seen, and the load-more endpoint continues from there.
            String last_news_id = "0";
            try {
                // Loops page by page until the story is set or a short page ends the list. For
                // example, with pages of 5, 5 and 3 rows and no match, three requests are sent.
                while (Intent_story == null) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("user_id", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.USER_ID));
                    // The same stored id is sent as both user ids, so the profile requested is the
                    // signed-in user's own.
                    data.put("user_id2", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.USER_ID));
                    data.put("login_id", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.LOGIN_ID));
                    data.put("hash", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.HASH_LOGIN));
                    data.put("device_id", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.DEVICE_ID));
                    data.put("ip_address", SharedPrefs.getString(AddStoryEdit_WebView_Activity.this, SharedPrefs.IP_ADDRESS));
                    data.put("last_news_id", last_news_id);
                    String response = Webservice.Send_data(data, last_news_id.equals("0") ? URLS.URLS_PROFILE_AUTHOR : URLS.URLS_PROFILE_AUTHOR_LOAD_MORE);
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("stories_list");
                    // The whole page is walked even after a match, so last_news_id ends on the
                    // page's last row. The while condition then stops the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        last_news_id = c.getString("news_id");
                        if (last_news_id.equals(Intent_news_id)) {
                            Stories_List story = new Stories_List();
                            story.setNews_id(last_news_id);
                            story.setTitle(c.getString("title"));
                            story.setDescription(c.getString("description"));
                            story.setCategory_id(c.getString("category_id"));
                            story.setImage(c.getString("image"));
                            Intent_story = story;
                        }
                    }
                    // Fewer than five rows means there is no further page, so the search stops
                    // without a match.
                    if (jsonArray.length() < 5) {
                        break;
                    }
                }
            } catch (Exception e) {
                // A network or parse failure ends the search. Intent_story stays null, and
                // onPostExecute reports the error.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (Intent_story == null) {
                new ShowToast(AddStoryEdit_WebView_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
            } else {
                edtAddnewsTitle.setText(Intent_story.getTitle());
                edtDescription.setText(Html.fromHtml(Intent_story.getDescription()));
                // The server picture is shown only when the story has one and the user has not
                // already picked a new file.
                if (!Intent_story.getImage().equals("") && Int_filePath.equals("no_image")) {
                    Picasso.with(AddStoryEdit_WebView_Activity.this).load(Intent_story.getImage()).into(imgAddImages);
                }
            }
        }
    }
}
