/*
 * Lets the user pick categories for a story being edited, then sends the story update to the
 * server. onCreate reads the story from the intent, wires up the views and listeners, and starts
 * Category_Asynctask. ShowCategoryData turns the server's category list into arrCategory and ticks
 * each category that appears in the story's comma-separated category ids. The grid adapter draws
 * from arrCategory, and taps flip the ticks in place. Submit joins the ticked ids into
 * category_array and runs Addstory_Asycntact, which sends either a multipart request with an image
 * or a plain form post, and moves on when the server reports error "0".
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
import com.news.model.Stories_List;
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

public class Add_Stroy_Category_Activity_edit extends Activity {
    /**
     * Full-screen progress dialog, shown only while Addstory_Asycntact runs.
     */
    Dialog ddProgress;
    GridView lstCategory;
    Add_Story_category Adapter_Category;
    /**
     * Shared by the grid adapter, the tap handler and the submit handler. ShowCategoryData
     * replaces this list with a new one instead of clearing it, so any reference to the old list
     * kept elsewhere goes stale.
     */
    ArrayList<Category> arrCategory = new ArrayList<Category>();
    /**
     * BindView fills this from the "file" extra. The value "no_image" makes the update go out as a
     * form post; any other value is opened as a file and uploaded.
     */
    String Intent_File_Path;
    String Intent_title;
    String Intent_Desc;
    Stories_List Intent_story;
    TextView txtRetry2;
    LinearLayout llData;
    LinearLayout llViewNoInterNet;
    /**
     * Rebuilt on every submit tap before the upload task starts, and read from the background
     * thread by both request paths.
     */
    String category_array;
    TextView txtAddnewsSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_story_category_layout_2);

        // A finished swipe closes the activity with no exit animation and sets no result, unlike
        // onBackPressed.
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View view, float v, float v1) {
            }

            @Override
            public void onViewSwipeFinished(View view, boolean finished) {
                if (finished) {//when swipe back is finished, destroy this activity
                    Add_Stroy_Category_Activity_edit.this.finish();
                    overridePendingTransition(0, 0);
                }
            }


        });
        // Must be read before the code below, which splits its category ids. ShowCategoryData
        // splits them again on every fetch.
        Intent_story = (Stories_List) getIntent().getSerializableExtra("story");

        BindView();
        BindListner();

        // arrCategory has no entries yet at this point, since only ShowCategoryData fills it. This
        // loop therefore does nothing on first show; the fetch at the end of onCreate loads the
        // categories with the story's ticks, and txtRetry2 loads them again.
        String[] storyCategoryIds = Intent_story.getCategory_id().split(",");
        for (int i = 0; i < arrCategory.size(); i++) {
            arrCategory.get(i).setCheck("no");
            for (int j = 0; j < storyCategoryIds.length; j++) {
                if (storyCategoryIds[j].equals(arrCategory.get(i).getId())) {
                    arrCategory.get(i).setCheck("yes");
                }
            }

        }
        // Adapter_Category only exists after BindListner, so BindListner has to run before this
        // call.
        Adapter_Category.notifyDataSetChanged();

        // arrCategory is still empty here, so this always shows llViewNoInterNet and hides llData.
        // ShowCategoryData switches them back once categories arrive.
        if (arrCategory.size() == 0) {
            llViewNoInterNet.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        } else {
            llViewNoInterNet.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
        new Category_Asynctask().execute();
    }

    /**
     * Has to run before BindListner, which attaches listeners to txtRetry2, txtAddnewsSubmit and
     * lstCategory found here. It also copies the title, description and file path extras that the
     * upload task sends.
     */
    private void BindView() {

        ddProgress = new Dialog(Add_Stroy_Category_Activity_edit.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        // A transparent background and a match-parent window make the progress layout cover the
        // whole screen with its content centred.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);


        txtRetry2 = findViewById(R.id.txtRetry2);
        llData = findViewById(R.id.llData);
        llViewNoInterNet = findViewById(R.id.llViewNoInterNet);

        Intent_title = getIntent().getStringExtra("title");
        Intent_Desc = getIntent().getStringExtra("desc");
        Intent_File_Path = getIntent().getStringExtra("file");

        txtAddnewsSubmit = findViewById(R.id.txtAddnewsSubmit);

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lstCategory = findViewById(R.id.lstCategory);
    }

    /**
     * Sets up retry and submit, and creates the grid adapter. onCreate relies on the adapter
     * existing once this returns.
     */
    private void BindListner() {
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new fetch. On success the fetch rebuilds arrCategory from the
                // story's ids, so ticks the user has changed are reset.
                new Category_Asynctask().execute();
            }
        });
        txtAddnewsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so no list is built and no request is made while
                // offline.
                if (NetworkManager.isInternetConnected(Add_Stroy_Category_Activity_edit.this)) {
                    // Joins the ticked ids in arrCategory order, with no trailing comma. For
                    // example, if categories with ids 3, 5 and 7 exist and 3 and 7 are ticked, the
                    // result is "3,7".
                    category_array = "";
                    String NoSelect = "true";
                    for (int i = 0; i < arrCategory.size(); i++) {
                        if (arrCategory.get(i).getCheck().equals("yes")) {
                            NoSelect = "false";
                            if (category_array.equals("")) {
                                category_array = arrCategory.get(i).getId();
                            } else {
                                category_array = category_array + "," + arrCategory.get(i).getId();
                            }
                        }
                    }

                    // A submit with nothing ticked only shows a toast, and the update is never
                    // sent.
                    if (NoSelect.equals("true")) {
                        new ShowToast(Add_Stroy_Category_Activity_edit.this, "Please Select Category", "error");
                    } else {
                        new Addstory_Asycntact().execute();
                    }
                } else {
                    String string = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Add_Stroy_Category_Activity_edit.this, string, "error");
                }

            }
        });

        // The adapter keeps no list of its own and reads arrCategory on every call, so changing or
        // replacing that field and then notifying is enough to redraw.
        Adapter_Category = new Add_Story_category();
        lstCategory.setAdapter(Adapter_Category);
        lstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the tapped entry between "yes" and "no" and redraws the grid. The entry is
                // changed in place in arrCategory.
                if (arrCategory.get(i).getCheck().equals("no")) {
                    arrCategory.get(i).setCheck("yes");
                } else {
                    arrCategory.get(i).setCheck("no");
                }
                Adapter_Category.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns result code 2 with an empty "category" extra. The back arrow and the swipe gesture
     * call finish without setting a result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("category", "");
        setResult(2, intent);
        finish();
    }

    /**
     * Runs the category request off the main thread, then hands the raw response to
     * ShowCategoryData on the main thread.
     */
    private class Category_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        private JSONArray mJsonArray;
        String error = "11";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // An empty map is passed, so the category request carries no parameters. A null result
            // is handled by ShowCategoryData.
            jsonStr = Webservice.Send_data(new HashMap<String, String>(), URLS.URLS_CATEGORY);

            return null;

        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so ShowCategoryData can change views
            // directly.
            ShowCategoryData(jsonStr);
        }
    }


    /**
     * When "error" is "0", builds a new list from "categories" and ticks each id found in the
     * story's ids. For example, story ids "2,5" and server ids 1, 2 and 5 give ticks on 2 and 5
     * only. The match is exact string equality, so " 5" with a leading space would not match.
     */
    void ShowCategoryData(String jsonStr) {
        Log.e("Response: ", URLS.URLS_CATEGORY + "   > " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String error = jsonObject.getString("error");
                // For any error value other than "0", the message is read but not shown, and the
                // grid and panels are left as they were.
                if (!error.equals("0")) {
                    String msg = jsonObject.getString("msg");
                } else {
                    // The adapter reads the arrCategory field on every call, so swapping in a new
                    // list is picked up by the notifyDataSetChanged below.
                    arrCategory = new ArrayList<Category>();
                    JSONArray jsonArray = jsonObject.getJSONArray("categories");
                    String[] storyCategoryIds = Intent_story.getCategory_id().split(",");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Category category = new Category();
                        JSONObject jsonCategory = jsonArray.getJSONObject(i);
                        category.setId(jsonCategory.getString("id"));
                        category.setTitle(jsonCategory.getString("title"));
                        category.setAdd_dt(jsonCategory.getString("add_dt"));
                        category.setImage(jsonCategory.getString("image"));
                        category.setCheck("no");
                        for (int j = 0; j < storyCategoryIds.length; j++) {
                            if (storyCategoryIds[j].equals(category.getId())) {
                                category.setCheck("yes");
                            }
                        }
                        Log.e("add", "add to cart");
                        arrCategory.add(category);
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

            } catch (JSONException e) {
                e.printStackTrace();
                // Reached for malformed JSON or a missing key, which includes a category lacking
                // id, title, add_dt or image. The list may then be partly rebuilt but is not
                // redrawn here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String string = getResources().getString(R.string.Somethingwentwronge);
                        new ShowToast(Add_Stroy_Category_Activity_edit.this, string, "error");
                    }
                });
            }
        } else {
            // A null response is only logged, so the screen keeps whatever panel it was showing.
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
    }

    /**
     * getItem returns null and getItemId returns 0, so callers must index arrCategory directly, as
     * onItemClick does.
     */
    class Add_Story_category extends BaseAdapter {
        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final holder mholder;
            if (convertView == null) {
                mholder = new holder();
                convertView = LayoutInflater.from(Add_Stroy_Category_Activity_edit.this).inflate(R.layout.add_story_category_adapter, parent, false);
                mholder.txtAdapterTitle = convertView.findViewById(R.id.txtAdapterTitle);
                mholder.imgCategoryChecked = convertView.findViewById(R.id.imgCategoryChecked);
                convertView.setTag(mholder);
            } else {
                mholder = (holder) convertView.getTag();
            }

            // A ticked row is drawn at full opacity with the checked icon. An unticked row is
            // drawn at 0.65 opacity with the unchecked icon.
            if (arrCategory.get(position).getCheck().equals("yes")) {
                mholder.imgCategoryChecked.setImageResource(R.drawable.ic_category_checked);
                mholder.imgCategoryChecked.setAlpha(1.0f);
                mholder.txtAdapterTitle.setAlpha(1.0f);
            } else {
                mholder.imgCategoryChecked.setImageResource(R.drawable.ic_category_uncheck);
                mholder.imgCategoryChecked.setAlpha(0.65f);
                mholder.txtAdapterTitle.setAlpha(0.65f);
            }
            mholder.txtAdapterTitle.setText(arrCategory.get(position).getTitle());
            return convertView;
        }

        class holder {
            TextView txtAdapterTitle;
            ImageView imgCategoryChecked;
        }
    }

    /**
     * Sends the story update. onPreExecute shows the progress dialog, doInBackground picks
     * multipart or form post and reads "error" from the reply, and onPostExecute dismisses the
     * dialog and either moves on or shows a toast.
     */
    class Addstory_Asycntact extends AsyncTask {
        String error = "";
        String responseString = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            Log.e("file path", Intent_File_Path + "   ");
            // The "no_image" sentinel chooses a plain form post to the same update URL, carrying
            // the same fields except the image.
            if (!Intent_File_Path.equals("no_image")) {
                responseString = uploadFile();
            } else {
                HashMap<String, String> MyData = new HashMap<String, String>();
                MyData.put("ip_address", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.IP_ADDRESS));
                MyData.put("login_id", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.LOGIN_ID));
                MyData.put("hash", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.HASH_LOGIN));
                MyData.put("device_id", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.DEVICE_ID));
                // Prefixing with "" turns the stored value into a string, so a null value from
                // SharedPrefs becomes the text "null".
                MyData.put("user_id", "" + SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.USER_ID));
                MyData.put("story_id", "" + Intent_story.getNews_id());
                MyData.put("title", Intent_title);
                MyData.put("description", Intent_Desc);
                MyData.put("category", category_array);
                responseString = Webservice.Send_data(MyData, URLS.URLS_UPDATE_STORIES);
            }
            Log.e("response string", responseString);
            // Any failure here leaves error at "" and is swallowed. This covers the non-JSON text
            // that uploadFile returns for a non-200 status or an exception, and a reply without an
            // "error" key. In each of those cases onPostExecute shows the generic error toast.
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                error = jsonObject.getString("error");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            ddProgress.dismiss();
            // Only the exact string "0" counts as success. This screen is then finished, so going
            // back from the finish screen does not return here.
            if (error.equals("0")) {
                startActivity(new Intent(Add_Stroy_Category_Activity_edit.this, Add_Finish_Activity_edit.class));

                finish();
            } else {
                String string = getResources().getString(R.string.Somethingwentwronge);
                new ShowToast(Add_Stroy_Category_Activity_edit.this, string, "error");
            }
            Log.e("complete", "complete.............");
        }

        /**
         * Builds a multipart POST to the update URL, with the image file under "thumb". Returns
         * the body for status 200, and otherwise returns a readable message with the status code
         * or the exception text. Neither of those parses as JSON, so the caller treats them as
         * failures.
         */
        private String uploadFile() {
            String responseString = "";
            final File sourceFile = new File(Intent_File_Path);

            Log.e("url", URLS.URLS_UPDATE_STORIES);
            Log.e("thumb", Intent_File_Path);
            String site = URLS.URLS_UPDATE_STORIES;

            FileBody bin = new FileBody(sourceFile);
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(site);
            try {
                // The progress listener does nothing, so the upload reports no progress to the
                // screen.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {

                            }
                        });

                // Sends the same fields as the form post, plus the image under "thumb"; the title
                // and description are sent as UTF-8. The hash value is sent but not logged.
                entity.addPart("thumb", bin);
                Log.e("thumb", Intent_File_Path);
                entity.addPart("description", new StringBody(Intent_Desc, Charset.forName(HTTP.UTF_8)));
                Log.e("description", Intent_Desc);
                entity.addPart("category", new StringBody(category_array));
                Log.e("category", category_array);
                entity.addPart("title", new StringBody(Intent_title, Charset.forName(HTTP.UTF_8)));
                Log.e("title", Intent_title);
                entity.addPart("user_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.USER_ID)));
                Log.e("user_id", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.USER_ID));
                entity.addPart("login_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.LOGIN_ID)));
                Log.e("login_id", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.LOGIN_ID));
                entity.addPart("ip_address", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.IP_ADDRESS)));
                Log.e("ip_address", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.IP_ADDRESS));
                entity.addPart("hash", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.HASH_LOGIN)));
                entity.addPart("story_id", new StringBody(Intent_story.getNews_id()));
                Log.e("story_id", Intent_story.getNews_id());
                entity.addPart("device_id", new StringBody(SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.DEVICE_ID)));
                Log.e("device_id", SharedPrefs.getString(Add_Stroy_Category_Activity_edit.this, SharedPrefs.DEVICE_ID));
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // A body is read only for status 200. For any other status the response entity is
                // never consumed.
                if (statusCode == 200) {
                    // server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
                Log.e("Result", responseString);
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            // Shutdown is placed after the try, and both catch blocks return normally, so the
            // connection manager is closed on success and on failure alike.
            httpclient.getConnectionManager().shutdown();
            return responseString;
        }
    }
}
