/*
 * Lets the user choose which news categories feed the home screen, shown as a grid of checkable
 * tiles with a synthetic "All" tile at position 0. On create it renders the category JSON cached
 * in shared preferences, then, when online, fetches a fresh copy in a background task whose reply
 * goes through the same JsonParsing method and is cached again. Selection state lives as
 * "yes"/"no" strings on each Category in the static arrcategory list, which the grid adapter reads
 * on every call. Submitting saves the chosen ids as a comma-separated string under
 * SAVE_HOME_CATEGORY, posts them to the server when a user id is stored, and opens the navigation
 * activity.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Category;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category_Activity extends AppCompatActivity {
    LinearLayout llViewSomeThingWrong, llNoInternet;
    TextView txtAddnewsSubmit;
    Category_Adapter Adapter_Category;
    /**
     * Static, so the list outlives this activity instance within the process and a later visit can
     * start non-empty; JsonParsing assigns a new list rather than clearing this one, and the
     * adapter reads the field on each call, so it always sees the current list.
     */
    public static ArrayList<Category> arrcategory = new ArrayList<>();
    GridView grdCategory;
    /**
     * Full-screen loading dialog, shown by the fetch task only while there is nothing in the grid.
     */
    Dialog ddProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_layout);

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BindView();
        BindListner();

        // Show the cached category list first, then refresh it from the server
        String strNewsCategory = SharedPrefs.getString(Category_Activity.this, "Category_Json", "");
        // An empty string means nothing was cached yet; "yes" tells JsonParsing that this is
        // cached data, so the saved selection is not overwritten from it.
        if (!strNewsCategory.equals("")) {
            JsonParsing(strNewsCategory, "yes");
        }

        // When offline with cached categories already listed, the grid stays visible and the
        // no-internet panel appears only if the list is empty.
        if (!NetworkManager.isInternetConnected(Category_Activity.this)) {
            if (arrcategory.size() == 0) {
                llNoInternet.setVisibility(View.VISIBLE);
                grdCategory.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);
            }
        } else {
            llNoInternet.setVisibility(View.GONE);
            grdCategory.setVisibility(View.VISIBLE);
            llViewSomeThingWrong.setVisibility(View.GONE);
            // The task must be started on the UI thread; its onPostExecute also runs there, so
            // JsonParsing can touch views directly.
            new Category_Asynctask().execute();
        }

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // isEnd is true only when the swipe completes; passing 0, 0 to
                // overridePendingTransition drops the exit animation so the swipe itself is the
                // transition.
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Must run before BindListner and before the cached JsonParsing call in onCreate, since both
     * use the grid, the adapter and the panels assigned here.
     */
    private void BindView() {
        llViewSomeThingWrong = findViewById(R.id.llViewSomeThingWrong);
        llNoInternet = findViewById(R.id.llNoInternet);
        txtAddnewsSubmit = findViewById(R.id.txtAddnewsSubmit);

        grdCategory = findViewById(R.id.grdCategory);
        Adapter_Category = new Category_Adapter();
        grdCategory.setAdapter(Adapter_Category);

        // Transparent, untitled dialog stretched to match the parent so the progress layout covers
        // the screen centered.
        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Wires the two retry buttons, the submit button and tile taps; each retry rechecks
     * connectivity and either shows the no-internet panel or starts a new fetch.
     */
    private void BindListner() {
        TextView txtRetry = findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkManager.isInternetConnected(Category_Activity.this)) {
                    llNoInternet.setVisibility(View.VISIBLE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                    grdCategory.setVisibility(View.GONE);
                } else {
                    llNoInternet.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                    grdCategory.setVisibility(View.VISIBLE);
                    new Category_Asynctask().execute();
                }
            }
        });

        // Same as txtRetry except that the something-went-wrong panel's visibility is left as it
        // is.
        TextView txtRetry2 = findViewById(R.id.txtRetry2);
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkManager.isInternetConnected(Category_Activity.this)) {
                    llNoInternet.setVisibility(View.VISIBLE);
                    grdCategory.setVisibility(View.GONE);
                } else {
                    llNoInternet.setVisibility(View.GONE);
                    grdCategory.setVisibility(View.VISIBLE);
                    new Category_Asynctask().execute();
                }
            }
        });

        txtAddnewsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user id the user is sent to login and nothing is saved.
                if (SharedPrefs.getString(Category_Activity.this, SharedPrefs.USER_ID).equals("")) {
                    startActivity(new Intent(Category_Activity.this, LoginActivity.class));
                } else {
                    // An empty list means categories were never loaded from cache or server, so
                    // the connection message is shown instead of saving.
                    if (arrcategory.size() == 0) {
                        String Internet_Connetion_Message = getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(Category_Activity.this, Internet_Connetion_Message, "error");
                    } else {
                        String categoryIds = "", noneChecked = "true";
                        // When "All" is checked, categoryIds stays empty; JsonParsing reads an
                        // empty SAVE_HOME_CATEGORY as "every category checked", so saving ""
                        // stands for all of them.
                        if (arrcategory.get(0).getCheck().equals("yes")) {
                            Log.e("set check", "all check");
                            noneChecked = "false";
                            categoryIds = "";
                        } else {
                            noneChecked = "true";
                            // The loop starts at 0, but in this branch the "All" tile is
                            // unchecked, so only real ids are added; e.g. All=no, id 3=yes, id
                            // 7=no, id 9=yes gives "3,9".
                            for (int i = 0; i < arrcategory.size(); i++) {
                                if (arrcategory.get(i).getCheck().equals("yes")) {
                                    noneChecked = "false";
                                    Log.e("set check", "all check from category");
                                    if (categoryIds.equals("")) {
                                        categoryIds = arrcategory.get(i).getId();
                                    } else {
                                        categoryIds = categoryIds + "," + arrcategory.get(i).getId();
                                    }
                                }
                            }
                        }

                        Log.e("set check", "all check " + noneChecked);

                        // noneChecked stays "true" only when nothing at all is checked. In that
                        // case nothing is saved and the user stays on this screen.
                        if (noneChecked.equals("false")) {

                            SharedPrefs.save(Category_Activity.this, SharedPrefs.SAVE_HOME_CATEGORY, categoryIds);

                            // The local save above must come first, because
                            // Category_Save_Asynctask reads the categories from preferences rather
                            // than from this method.
                            if (!SharedPrefs.getString(Category_Activity.this, SharedPrefs.USER_ID, "").equals("")) {
                                new Category_Save_Asynctask().execute();
                            }

                            // Static string flags on the home fragment class are set before the
                            // navigation activity is launched.
                            Home_Story_Fragment_All.reload = "true";
                            Home_Story_Fragment_All.FromCategory = "true";
                            startActivity(new Intent(Category_Activity.this, Naviga_Activity.class));
                            // Finishing removes this screen from the back stack, and the zero
                            // transition hides the switch animation.
                            finish();
                            overridePendingTransition(0, 0);
                        } else {
                            new ShowToast(Category_Activity.this, "Please select any category", "error");
                        }
                    }
                }
            }
        });

        grdCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A normal tile toggles itself and then the "All" tile is recomputed from the
                // rest.
                if (position != 0) {
                    if (arrcategory.get(position).getCheck().equals("no")) {
                        arrcategory.get(position).setCheck("yes");
                    } else {
                        arrcategory.get(position).setCheck("no");
                    }

                    // "All" (position 0) is checked only when every category is checked
                    String isAll = "true";
                    // Starts at 1 to skip the "All" tile; e.g. three categories all "yes" make All
                    // "yes", and turning any one off makes All "no".
                    for (int i = 1; i < arrcategory.size(); i++) {
                        if (arrcategory.get(i).getCheck().equals("no")) {
                            isAll = "false";
                            break;
                        }
                    }

                    if (isAll.equals("true")) {
                        arrcategory.get(0).setCheck("yes");
                    } else {
                        arrcategory.get(0).setCheck("no");
                    }

                    Adapter_Category.notifyDataSetChanged();
                } else {
                    // Tapping "All" sets every tile, All included, to the opposite of All's
                    // current state, so it acts as select-all or clear-all.
                    if (arrcategory.get(0).getCheck().equals("yes")) {
                        for (int i = 0; i < arrcategory.size(); i++) {
                            arrcategory.get(i).setCheck("no");
                        }
                    } else {
                        for (int i = 0; i < arrcategory.size(); i++) {
                            arrcategory.get(i).setCheck("yes");
                        }
                    }
                    Adapter_Category.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Renders arrcategory straight from the field; getItem and getItemId return fixed values, so
     * the click listener indexes arrcategory by position instead.
     */
    class Category_Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrcategory.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            final holder holder;
            final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled views keep their holder in the tag, so findViewById runs only when a tile
            // is first inflated.
            if (view == null) {
                holder = new holder();
                view = mInflater.inflate(R.layout.add_story_category_adapter, null);
                holder.txtAdapterTitle = view.findViewById(R.id.txtAdapterTitle);
                holder.imgCategoryChecked = view.findViewById(R.id.imgCategoryChecked);
                view.setTag(holder);
            } else {
                holder = (holder) view.getTag();
            }

            // Checked tiles are drawn at full opacity with the checked icon, unchecked ones at
            // half opacity with the unchecked icon.
            if (arrcategory.get(position).getCheck().equals("yes")) {
                holder.imgCategoryChecked.setImageResource(R.drawable.ic_category_checked);
                holder.imgCategoryChecked.setAlpha(1.0f);
                holder.txtAdapterTitle.setAlpha(1.0f);
            } else {
                holder.imgCategoryChecked.setImageResource(R.drawable.ic_category_uncheck);
                holder.imgCategoryChecked.setAlpha(0.50f);
                holder.txtAdapterTitle.setAlpha(0.50f);
            }

            holder.txtAdapterTitle.setText(arrcategory.get(position).getTitle());
            return view;
        }

        /**
         * Caches the two child views of a tile between getView calls.
         */
        class holder {
            TextView txtAdapterTitle;
            ImageView imgCategoryChecked;
        }
    }

    /**
     * Fetches the category list from URLS_CATEGORY on a worker thread and hands the raw reply to
     * JsonParsing on the UI thread.
     */
    private class Category_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr, error = "11", message = "";
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cached list already on screen is refreshed silently, without the progress dialog.
            if (arrcategory.size() == 0) {
                ddProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> postParam = new HashMap<String, String>();

            // Without a stored user id the request is sent with no parameters.
            if (!SharedPrefs.getString(Category_Activity.this, SharedPrefs.USER_ID, "").equals("")) {
                postParam.put("user_id", SharedPrefs.getString(Category_Activity.this, SharedPrefs.USER_ID));
            }

            // Runs off the UI thread; jsonStr may end up null, which JsonParsing turns into the
            // no-internet panel when the list is empty.
            jsonStr = Webservice.Send_data(postParam, URLS.URLS_CATEGORY);
            Log.e("Response: ", URLS.URLS_CATEGORY + "   > " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ddProgress.dismiss();
            // "no" marks this as a server reply, so its user_categories may replace the saved
            // selection.
            JsonParsing(jsonStr, "no");
        }
    }

    /**
     * Rebuilds arrcategory from a category reply: from is "yes" for the cached copy and "no" for a
     * server reply. Only error "0" changes the list, caching the JSON and adding the "All" entry
     * followed by each category, checked according to SAVE_HOME_CATEGORY. A parse failure or null
     * input switches panels only when the list is empty.
     */
    void JsonParsing(String jsonStr, String from) {
        if (jsonStr != null) {
            try {
                JSONObject jObject = new JSONObject(jsonStr);
                String error = jObject.getString("error");
                if (error.equals("0")) {

                    // Caching happens before the list is built, so the next onCreate can show this
                    // reply even when offline.
                    SharedPrefs.save(Category_Activity.this, "Category_Json", jsonStr);

                    arrcategory = new ArrayList<>();

                    String isAll = "false";

                    JSONArray jArray = null;

                    // Synthetic entry kept at index 0; its id "0" never reaches the saved ids,
                    // because submit skips the loop when All is checked and the loop passes over
                    // it when unchecked.
                    Category objAll = new Category();
                    objAll.setId("0");
                    objAll.setTitle("All");
                    objAll.setAdd_dt("add");
                    objAll.setImage("asas");

                    // Only a fresh server response updates the saved user selection
                    if (from.equals("no")) {
                        if (jObject.has("user_categories")) {
                            // A JSON null read through getString comes back as the text "null",
                            // which is saved as an empty selection, meaning all categories.
                            if (jObject.getString("user_categories").equals("null")) {
                                SharedPrefs.save(Category_Activity.this, SharedPrefs.SAVE_HOME_CATEGORY, "");
                            } else {
                                SharedPrefs.save(Category_Activity.this, SharedPrefs.SAVE_HOME_CATEGORY, jObject.getString("user_categories"));
                            }
                        }
                    }

                    // Empty saved selection means every category is checked, "All" included.
                    if (SharedPrefs.getString(this, SharedPrefs.SAVE_HOME_CATEGORY, "").equals("")) {
                        objAll.setCheck("yes");
                        isAll = "true";
                    } else {
                        objAll.setCheck("no");
                    }

                    String[] category;
                    // Saved ids split on commas, e.g. "3,9" becomes ["3", "9"]; only used below
                    // when isAll is "false".
                    category = SharedPrefs.getString(this, SharedPrefs.SAVE_HOME_CATEGORY, "").split(",");

                    arrcategory.add(objAll);

                    jArray = jObject.getJSONArray("categories");

                    for (int i = 0; i < jArray.length(); i++) {
                        Category objFeed = new Category();
                        JSONObject jobj = jArray.getJSONObject(i);
                        objFeed.setId(jobj.getString("id"));
                        objFeed.setTitle(jobj.getString("title"));
                        objFeed.setAdd_dt(jobj.getString("add_dt"));
                        objFeed.setImage(jobj.getString("image"));
                        if (isAll.equals("true")) {
                            objFeed.setCheck("yes");
                        } else {
                            objFeed.setCheck("no");
                            // Each category is checked if its id is among the saved ids, e.g.
                            // saved "3,9" with server ids 3, 5, 9 checks 3 and 9 and leaves 5
                            // unchecked.
                            for (int j = 0; j < category.length; j++) {
                                if (objFeed.getId().equals(category[j])) {
                                    objFeed.setCheck("yes");
                                }
                            }
                        }
                        arrcategory.add(objFeed);
                    }
                    // A good reply always shows the grid and hides both panels, even if an earlier
                    // attempt had shown one.
                    grdCategory.setVisibility(View.VISIBLE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.GONE);
                    Adapter_Category.notifyDataSetChanged();
                } else {
                    // With a nonzero error code the current list and panel visibility stay as they
                    // were.
                    jObject.getString("msg");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The something-went-wrong panel replaces the grid only when there is nothing to
                // show; a cached list stays on screen.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (arrcategory.size() == 0) {
                            grdCategory.setVisibility(View.GONE);
                            llViewSomeThingWrong.setVisibility(View.VISIBLE);
                            llNoInternet.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
            // No reply: with nothing listed, the no-internet panel offers a retry
            if (arrcategory.size() == 0) {
                grdCategory.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the saved selection to URLS_SAVE_CATEGORY for the logged-in user; the reply is only
     * logged and does not change the screen.
     */
    private class Category_Save_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr, error = "11", message = "";
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> postParam = new HashMap<String, String>();
            // Session fields are read from preferences along with the trimmed category string,
            // which is "" when "All" was chosen.
            postParam.put("user_id", SharedPrefs.getString(Category_Activity.this, SharedPrefs.USER_ID));
            postParam.put("login_id", SharedPrefs.getString(Category_Activity.this, SharedPrefs.LOGIN_ID));
            postParam.put("hash", SharedPrefs.getString(Category_Activity.this, SharedPrefs.HASH_LOGIN));
            postParam.put("device_id", SharedPrefs.getString(Category_Activity.this, SharedPrefs.DEVICE_ID));
            postParam.put("ip_address", SharedPrefs.getString(Category_Activity.this, SharedPrefs.IP_ADDRESS));
            postParam.put("categories", SharedPrefs.getString(Category_Activity.this, SharedPrefs.SAVE_HOME_CATEGORY).trim());
            jsonStr = Webservice.Send_data(postParam, URLS.URLS_SAVE_CATEGORY);
            Log.e("Response: ", URLS.URLS_SAVE_CATEGORY + "   > " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
