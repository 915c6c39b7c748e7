/*
 * Lets the user pick categories for a story whose title, description, media paths, language and
 * tags arrive as intent extras, then posts everything as one multipart upload. The category list
 * starts as AddStory_Activity's static arrcategory and is fetched from the server by
 * Category_Asynctask only when that list is empty and the device is online. Grid taps flip each
 * Category's check flag between "yes" and "no", and the adapter redraws straight from arrCategory.
 * Submit joins the checked ids and runs Addstory_Asycntact, which shows the progress dialog,
 * uploads on a background thread and finishes with result code 12222; back, swipe and the back
 * image finish with done "0", a successful upload with done "1".
 */
package com.news.hournews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Category;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.AndroidMultiPartEntity;
import com.news.webservice.Webservice;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_Stroy_Category_Activity extends Activity {
    GridView lstCategory;
    Add_Story_category Adapter_Category;
    /**
     * The empty list made here is replaced in onCreate by the list from AddStory_Activity, so it
     * is never shown; the field then keeps that same object until a successful fetch assigns a new
     * one.
     */
    ArrayList<Category> arrCategory = new ArrayList<Category>();
    LinearLayout llViewNoInterNet, llData;
    TextView txtRetry2;
    Dialog ddProgress;
    TextView txtAddnewsSubmit;
    /**
     * Filled from the intent in BindView; an empty Intent_File_Path makes uploadFile leave out the
     * thumb, video, video_type and media_type parts.
     */
    String Intent_title, Intent_Desc, Intent_File_Path;
    /**
     * Comma-joined ids of the checked categories, rebuilt on every submit tap just before the
     * upload task starts.
     */
    String category_array;
    String Int_video_path;
    String Int_media_type;
    String Int_video_type;
    String Intent_languae;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_story_category_layout_2);
        Log.e("tagss array", getIntent().getStringExtra("tagss"));
        // The list object is shared, so check marks set here are also seen through
        // AddStory_Activity.arrcategory until a fetch puts a new list in this field.
        arrCategory=AddStory_Activity.arrcategory;
        Log.e("Category ..... category",arrCategory.size()+"    ..................");
        Intent_languae = getIntent().getStringExtra("lang");

        Int_video_type = getIntent().getStringExtra("video_type");
        Int_video_path = getIntent().getStringExtra("video_path");
        Int_media_type = getIntent().getStringExtra("media_type");

        // BindView must run first, because BindListner and the visibility code below use the views
        // and the dialog it looks up.
        BindView();
        BindListner();

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout
                .setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
                    @Override
                    public void onViewPositionChanged(View fractionAnchor,
                                                      float fractionAnchorValue,
                                                      float fractionScreen) {
                    }

                    @Override
                    public void onViewSwipeFinished(View mView, boolean isEnd) {
                        if (isEnd) {
                            Intent intent = new Intent();
                            intent.putExtra("done", "0");
                            // Result 12222 with done "0" tells the caller no story was posted; the
                            // back image and onBackPressed send the same result.
                            setResult(12222, intent);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                });

        // A fetch happens only when no categories were handed over; offline, the no-internet panel
        // is shown instead and Retry can start the fetch later.
        if (arrCategory.size() == 0) {
            if (!NetworkManager.isInternetConnected(Add_Stroy_Category_Activity.this)) {
                if (arrCategory.size() == 0) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                } else {
                    llViewNoInterNet.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                }
            } else {
                llViewNoInterNet.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                new Category_Asynctask().execute();
            }
        }
    }

    private void BindView() {
        ddProgress = new Dialog(Add_Stroy_Category_Activity.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        // The dialog fills the whole window on a transparent background, so only the progress
        // layout is visible while it blocks touches on the screen behind it.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);
        txtRetry2 = findViewById(R.id.txtRetry2);
        llData = findViewById(R.id.llData);
        llViewNoInterNet = findViewById(R.id.llViewNoInterNet);
        Intent_title = getIntent().getStringExtra("title");
        Intent_Desc = getIntent().getStringExtra("desc");
        Intent_File_Path = getIntent().getStringExtra("file");
        txtAddnewsSubmit = findViewById(R.id.txtAddnewsSubmit);

        ImageView img = findViewById(R.id.imgback);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("done", "0");
                setResult(12222, intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        lstCategory = findViewById(R.id.lstCategory);
        Adapter_Category = new Add_Story_category();
        Log.e("Category", arrCategory.size() + "  sizeeeeee");
        lstCategory.setAdapter(Adapter_Category);
        // The data panel is shown by default; onCreate switches to the no-internet panel
        // afterwards when the list is empty and the device is offline.
        llViewNoInterNet.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
    }

    private void BindListner() {

        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts the fetch without checking connectivity; when no valid response
                // arrives the task keeps the current list and only refreshes the panels.
                new Category_Asynctask().execute();
            }
        });

        txtAddnewsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkManager.isInternetConnected(Add_Stroy_Category_Activity.this)) {
                    // Example: with the categories of id "3" and "7" checked, in list order, the
                    // loop yields "3,7"; with none checked the empty string is sent as the
                    // category part.
                    category_array = "";
                    for (int i = 0; i < arrCategory.size(); i++) {
                        if (arrCategory.get(i).getCheck().equals("yes")) {
                            if (category_array.equals("")) {
                                category_array = arrCategory.get(i).getId();

                            } else {
                                category_array = category_array + "," + arrCategory.get(i).getId();
                            }
                        }
                    }

                    new Addstory_Asycntact().execute();
                } else {
                    new ShowToast(Add_Stroy_Category_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                }

            }
        });

        lstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any flag other than "no" counts as checked, so such an item is switched to "no".
                if (arrCategory.get(position).getCheck().equals("no")) {
                    // This is the object already in the list, so setCheck changes it in place.
                    arrCategory.get(position).setCheck("yes");
                } else {
                    arrCategory.get(position).setCheck("no");
                }
                Adapter_Category.notifyDataSetChanged();
                if (arrCategory.size() == 0) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                } else {
                    llViewNoInterNet.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Loads categories from the server into arrCategory, each starting unchecked.
     */
    private class Category_Asynctask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        /**
         * Holds the server's error flag; only "0" leads to parsing categories, and msg is read for
         * any other value.
         */
        String error = "11";
        String message = "";
        ArrayList<Category> arrFetched;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<String, String>();
            // The category request sends an empty parameter map.
            String response = Webservice.Send_data(param, URLS.URLS_CATEGORY);
            Log.e("Response: ", URLS.URLS_CATEGORY + "   > " + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    error = jsonObject.getString("error");
                    if (!error.equals("0")) {
                        message = jsonObject.getString("msg");
                    } else {
                        // A new list is built here, off the UI thread, and onPostExecute puts it
                        // in place of the field rather than clearing the shared one; the adapter
                        // reads arrCategory on every call, so its notifyDataSetChanged picks it up.
                        arrFetched = new ArrayList<Category>();
                        // The raw response is saved before the categories are parsed, so the
                        // stored copy is kept even if a later entry fails to parse.
                        SharedPrefs.save(Add_Stroy_Category_Activity.this, "Category_story", response);
                        mJsonArray = jsonObject.getJSONArray("categories");
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            Category mCategory = new Category();
                            JSONObject c = mJsonArray.getJSONObject(i);
                            mCategory.setId(c.getString("id"));
                            mCategory.setTitle(c.getString("title"));
                            mCategory.setAdd_dt(c.getString("add_dt"));
                            mCategory.setImage(c.getString("image"));
                            mCategory.setCheck("no");
                            arrFetched.add(mCategory);
                        }
                    }
                } catch (JSONException e) {
                    // If parsing stops partway through the loop, arrFetched already holds the
                    // entries read so far and onPostExecute installs them.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ShowToast(Add_Stroy_Category_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "internet");
                        }
                    });
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // arrFetched stays null when the response was null or its error was not "0", so the
            // current list and its check marks are kept.
            if (arrFetched != null) {
                arrCategory = arrFetched;
            }
            Adapter_Category.notifyDataSetChanged();
            if (arrCategory.size() == 0) {
                llViewNoInterNet.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            } else {
                llViewNoInterNet.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            }
        }
    }

    class Add_Story_category extends BaseAdapter {

        @Override
        public int getCount() {
            // getView and the item click listener index arrCategory directly rather than calling
            // getItem, so the count must come from the same field.
            return arrCategory.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            holder mHolder;
            // A new row is inflated only when no recycled view is offered; the holder stored as
            // the tag saves the findViewById lookups on reuse.
            if (convertView == null) {
                mHolder = new holder();
                LayoutInflater mInflater = LayoutInflater.from(Add_Stroy_Category_Activity.this);
                convertView = mInflater.inflate(R.layout.add_story_category_adapter, parent, false);
                mHolder.txtAdapterTitle = convertView.findViewById(R.id.txtAdapterTitle);
                mHolder.imgCategoryChecked = convertView.findViewById(R.id.imgCategoryChecked);
                convertView.setTag(mHolder);
            } else {
                mHolder = (holder) convertView.getTag();
            }

            // Both branches set the image and both alphas, because a recycled row may still show
            // another category's state.
            if (arrCategory.get(position).getCheck().equals("yes")) {
                mHolder.imgCategoryChecked.setImageResource(R.drawable.ic_category_checked);
                mHolder.imgCategoryChecked.setAlpha(1.0f);
                mHolder.txtAdapterTitle.setAlpha(1.0f);
            } else {
                mHolder.imgCategoryChecked.setImageResource(R.drawable.ic_category_uncheck);
                mHolder.imgCategoryChecked.setAlpha(0.65f);
                mHolder.txtAdapterTitle.setAlpha(0.65f);
            }
            mHolder.txtAdapterTitle.setText(arrCategory.get(position).getTitle());
            return convertView;
        }

        class holder {
            ImageView imgCategoryChecked;
            TextView txtAdapterTitle;
        }
    }

    class Addstory_Asycntact extends AsyncTask {
        /**
         * Stays empty unless the upload reply parses as JSON with an error key, so failed or
         * non-JSON replies fall through to the error toast.
         */
        String error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and dismissed at the start of onPostExecute, whatever the outcome.
            ddProgress.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String response = uploadFile();
            Log.e("response string", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                error = jsonObject.getString("error");

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ddProgress.dismiss();
            if (error.equals("0")) {
                // After a successful post the saved story image path, title and description are
                // cleared, so the next story does not start from them.
                SharedPrefs.save(Add_Stroy_Category_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH, "");
                SharedPrefs.save(Add_Stroy_Category_Activity.this, SharedPrefs.STORY_TITLE, "");
                SharedPrefs.save(Add_Stroy_Category_Activity.this, SharedPrefs.STORY_DESCRIPTION, "");
                Log.e("complete", "complete............. not done");


                Intent intent = new Intent();
                intent.putExtra("done", "1");
                setResult(12222, intent);
                finish();
                overridePendingTransition(0, 0);
            } else {
                new ShowToast(Add_Stroy_Category_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
            }
            Log.e("complete", "complete.............");
        }

        private String uploadFile() {
            String responseString = null;
            // The File is built even for an empty path, but it is only added to the request when
            // the path is not empty.
            File sourceFile = new File(Intent_File_Path);
            Log.e("url", URLS.URLS_STORIES_WITHVICEO);
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URLS.URLS_STORIES_WITHVICEO);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {

                    @Override
                    public void transferred(long num) {

                    }
                });
                // Media type "i" sends the file only as thumb; any other type sends it as thumb
                // plus the file at Int_video_path and its video_type.
                if (!Intent_File_Path.equals("")) {
                    if (Int_media_type.equals("i")) {
                        Log.e("thumb", Intent_File_Path);
                        entity.addPart("thumb", new FileBody(sourceFile));
                    } else {
                        Log.e("thumb", Intent_File_Path + " file path");
                       entity.addPart("thumb", new FileBody(sourceFile));

                        File sourceFile_video = new File(Int_video_path);
                        Log.e("video", Int_video_path);
                        entity.addPart("video", new FileBody(sourceFile_video));

                        entity.addPart("video_type", new StringBody(Int_video_type));
                        Log.e("video_type", Int_video_type);
                    }
                }

                // media_type goes out under the same condition as the media parts, so the server
                // receives it only with a file.
                if (!Intent_File_Path.equals("")) {
                    entity.addPart("media_type", new StringBody(Int_media_type));
                    Log.e("media_type", Int_media_type);
                }

                entity.addPart("description", new StringBody(Intent_Desc, Charset.forName(HTTP.UTF_8)));
                Log.e("description", Intent_Desc);

                entity.addPart("news_lang", new StringBody(Intent_languae));
                Log.e("news_lang", Intent_languae);

                // Tags are read from the intent again here rather than from a field.
                entity.addPart("tags", new StringBody(getIntent().getStringExtra("tagss"), Charset.forName(HTTP.UTF_8)));
                Log.e("tags", getIntent().getStringExtra("tagss"));

                entity.addPart("category", new StringBody(category_array));
                Log.e("category", category_array);

                // The texts a user writes (title, description, tags) are sent as UTF-8; the other
                // parts are ASCII ids and codes and use the library's default charset.
                entity.addPart("title", new StringBody(Intent_title, Charset.forName(HTTP.UTF_8)));
                Log.e("title", Intent_title);


                entity.addPart("user_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.USER_ID)));
                Log.e("user_id", SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.USER_ID));

                entity.addPart("login_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.LOGIN_ID)));
                Log.e("login_id", SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.LOGIN_ID));

                entity.addPart("ip_address", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.IP_ADDRESS)));
                Log.e("ip_address", SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.IP_ADDRESS));

                entity.addPart("hash", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.HASH_LOGIN)));

                entity.addPart("device_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.DEVICE_ID)));
                Log.e("device_id", SharedPrefs.getString(Add_Stroy_Category_Activity.this, SharedPrefs.DEVICE_ID));

                httppost.setEntity(entity);
                // Runs on the AsyncTask worker thread and blocks until the server replies or the
                // call throws.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 reply returns the body; other codes and caught exceptions return text
                // that is not JSON, which doInBackground fails to parse, leaving error empty.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
                Log.e("Result", responseString);
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            // The connection manager is shut down after success and after either caught exception,
            // since both catch blocks fall through to here.
            httpclient.getConnectionManager().shutdown();
            return responseString;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("done", "0");
        setResult(12222, intent);
        finish();
        overridePendingTransition(0, 0);
    }

}
