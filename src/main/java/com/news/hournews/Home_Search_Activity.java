/*
 * Shows a searchable list of news stories with a strip of matching users above it, loaded page by
 * page from the search web service. Typing two or more non-space characters, or pressing the
 * keyboard's search action, cancels any running Home1_Asycntask and starts a new one for page 1.
 * Clearing the box reloads with an empty keyword, and reaching the bottom of the scroll view asks
 * for the next page. Each response goes through JsonParsing, which replaces or extends
 * arrIndiaStories and arruserList, saves each successful page-one response in SharedPrefs for
 * onCreate to parse before its first request, and switches between the list, empty and no-internet
 * panels. The fields last_news_id, isLoding and isLoadmore carry the paging state between the
 * listeners, the task and the parser.
 */
package com.news.hournews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.adapter.InteractiveScrollView;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_Search_Activity extends AppCompatActivity {

    home2_adapter AdapterHome2;
    ImageView imgSearchBtn;
    /**
     * Stories bound to lstHome2. The adapter reads this field on each call, so JsonParsing can
     * swap in a new list on page 1 and a notifyDataSetChanged is enough to show it.
     */
    ArrayList<Topstory> arrIndiaStories = new ArrayList<>();
    ArrayList<String> arrTrending = new ArrayList<>();

    /**
     * Users from the page-one response, drawn into llUserList by AddViews rather than through an
     * adapter.
     */
    ArrayList<Users> arruserList = new ArrayList<>();
    EditText edtSearch;
    LinearLayout llNoInternet, llViewEmptyNews, llUserList;
    /**
     * Page number sent as the page parameter, kept as a string and parsed with Integer.parseInt
     * when stepped. "1" marks a fresh search, which makes JsonParsing replace the lists instead of
     * appending to them.
     */
    String last_news_id = "1";
    /**
     * The single running request, kept so a new search can cancel it before starting another.
     */
    Home1_Asycntask Asynctask_Home_Search;
    ListView lstHome2;
    int User_Page = 1;
    /**
     * isLoding is 1 from the start of a request until parsing ends, and makes onBottomReached
     * return early. isLoadmore becomes 1 after a page with fewer than 15 stories and stops further
     * page requests until a new search sets it back to 0. position_update is the row whose detail
     * screen is open.
     */
    int isLoding = 0, isLoadmore = 0, position_update = 0, position_viewpager = 0;
    ProgressBar progress_bar;
    private View view_progress;
    InteractiveScrollView scrollViewBottom;
    /**
     * Search text sent with each request. It is taken from the box without trimming, and set to
     * the empty string when the box is cleared.
     */
    String keyword="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_layout);
        BindView();
        BindListner();
        // The footer holds the progress bar that onPreExecute and JsonParsing show and hide. It is
        // inflated without a parent, so its layout params and 100-pixel bottom margin are set here
        // in code.
        view_progress = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 100);
        progress_bar.setLayoutParams(params);
        lstHome2.addFooterView(view_progress);

        // When offline with nothing loaded, only the no-internet panel is shown and no request is
        // made.
        if (!NetworkManager.isInternetConnected(Home_Search_Activity.this)) {
            if (arrIndiaStories.size() == 0) {
                lstHome2.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
                llViewEmptyNews.setVisibility(View.GONE);
            }
        } else {
            llNoInternet.setVisibility(View.GONE);
            llViewEmptyNews.setVisibility(View.GONE);
            // Resets the paging state so the cached parse and the first request both count as page
            // 1.
            last_news_id = "1";
            isLoding = 1;
            User_Page = 1;
            isLoadmore=0;
            // show the cached result first, then refresh from the server
            String cachedJson = SharedPrefs.getString(Home_Search_Activity.this, "Home_Search_Activity", "");
            // The cached JSON goes through the same parser as a live response. With last_news_id
            // "1" it replaces the lists and is saved again.
            if (!cachedJson.equals("")) {
                JsonParsing(cachedJson);
            }
            // A successful live response then replaces the cached lists, since it is also parsed
            // as page 1.
            if (NetworkManager.isInternetConnected(Home_Search_Activity.this)) {
                last_news_id = "1";
                Asynctask_Home_Search = new Home1_Asycntask();
                Asynctask_Home_Search.execute();
            } else if (arrIndiaStories.size() == 0) {
            }
        }

        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Finishing a swipe to the edge acts like the back button; position changes during the
        // swipe are ignored.
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View view, float v, float v1) {

            }
            @Override
            public void onViewSwipeFinished(View v, boolean isEnd) {
                if (isEnd){
                    onBackPressed();
                }
            }
        });
    }


    /**
     * Must run before BindListner, which sets listeners on the views found here. The adapter is
     * created here too, so its constructor's getSystemService call comes after super.onCreate.
     */
    void BindView() {
        scrollViewBottom = findViewById(R.id.scrollViewBottom);
        imgSearchBtn = findViewById(R.id.imgSearchBtn);
        llUserList = findViewById(R.id.llUserList);
        llNoInternet = findViewById(R.id.llNoInternet);
        llViewEmptyNews = findViewById(R.id.llViewEmptyNews);
        lstHome2 = findViewById(R.id.lstHome2);
        AdapterHome2 = new home2_adapter();
        lstHome2.setAdapter(AdapterHome2);
        edtSearch = findViewById(R.id.edtSearch);

        ImageView imgBack=findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 is the one used when a story row is tapped. The returned story replaces
        // the one at position_update, the row that was opened, so the list shows the returned copy
        // without a reload.
        if (requestCode == 111 && data != null && data.hasExtra("model")) {
            arrIndiaStories.set(position_update, (Topstory) data.getSerializableExtra("model"));
            AdapterHome2.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rebuilds the user strip from arruserList. Old rows are cleared first so a new search does
     * not stack its users on the previous one's.
     */
    void AddViews() {
        llUserList.removeAllViews();
        for (int i = 0; i < arruserList.size(); i++) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.home_search_adapter_user, null);
            TextView txtAdapterText = v.findViewById(R.id.txtAdapterText);
            txtAdapterText.setText(arruserList.get(i).getDisplay_name());

            ImageView imgUser = v.findViewById(R.id.imgAdapterr);


            // The avatar URL is built from user_id, with u_i_id as the v query value, so the URL
            // changes whenever u_i_id does. The default profile drawable shows until the image
            // loads.
            Picasso.with(Home_Search_Activity.this).load(URLS.DOMAIN_IMAGE+"/imgs/user/thumb/" +
                    arruserList.get(i).getUser_id()+"-profile.jpg?v=" +arruserList.get(i).getU_i_id()).
                    placeholder(R.drawable.ic_default_profile_pic).into(imgUser)
            ;

            // The index is stored as the tag so the shared click handler knows which user was
            // tapped.
            v.setTag(i);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();

                    if (NetworkManager.isInternetConnected(Home_Search_Activity.this)) {
                        // Tapping the signed-in user, matched on the stored USER_ID, opens the
                        // profile screen with from "me" and no user object. Any other user is
                        // passed along with its index.
                        if (arruserList.get(pos).getUser_id().equals(SharedPrefs.getString(Home_Search_Activity.this,SharedPrefs.USER_ID))){
                            startActivity(new Intent(Home_Search_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("from","me"));
                        }else {
                            Intent inAuthorScreen = new Intent(Home_Search_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("User", arruserList.get(pos));
                            inAuthorScreen.putExtra("position", "" + pos);
                            inAuthorScreen.putExtra("from", "userlist");
                            startActivity(inAuthorScreen);
                        }
                    } else {
                        new ShowToast(Home_Search_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            llUserList.addView(v);
        }
    }


    /**
     * Wires the clear button, the keyboard search action, per-keystroke search and
     * bottom-of-scroll paging. Each search path cancels the running task, resets paging to page 1
     * and starts a fresh Home1_Asycntask.
     */
    void BindListner() {
        imgSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // button and reloads with an empty keyword.
                edtSearch.setText("");
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other actions return false so
                // the default handling applies. When offline, the action is still consumed and
                // nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = edtSearch.getText().toString();
                    if (NetworkManager.isInternetConnected(Home_Search_Activity.this)) {

                        // More than one non-space character is needed. For example, "a" or " a "
                        // is ignored, "ab" searches, and an empty box reloads with no keyword.
                        if (name.trim().length() > 1) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                            if (!edtSearch.getText().toString().trim().equals("")) {
                                // A cancelled AsyncTask does not run onPostExecute, so a slow
                                // earlier response cannot overwrite this search's results.
                                if (Asynctask_Home_Search != null) {
                                    Asynctask_Home_Search.cancel(true);
                                    isLoding = 0;
                                    isLoadmore = 0;
                                    Log.e("cancel", "cancel task");
                                }
                                // This is the same search that typing triggers in onTextChanged,
                                // so pressing search after typing sends the same keyword again.
                                keyword = edtSearch.getText().toString();
                                last_news_id = "1";
                                isLoding = 1;
                                isLoadmore = 0;
                                Asynctask_Home_Search = new Home1_Asycntask();
                                Asynctask_Home_Search.execute();
                            }
                        } else if (edtSearch.getText().toString().trim().equals("")) {
                            if (Asynctask_Home_Search != null) {
                                Asynctask_Home_Search.cancel(true);
                                Log.e("cancel", "cancel task");
                            }
                            keyword ="";
                            last_news_id = "1";
                            isLoding = 1;
                            isLoadmore = 0;
                            Asynctask_Home_Search = new Home1_Asycntask();
                            Asynctask_Home_Search.execute();
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box has non-space text.
                if (s.toString().trim().length() == 0) {
                    imgSearchBtn.setVisibility(View.GONE);
                } else {
                    imgSearchBtn.setVisibility(View.VISIBLE);
                }

                if (NetworkManager.isInternetConnected(Home_Search_Activity.this)) {

                    // Each keystroke that leaves two or more non-space characters starts a new
                    // page-1 search and cancels the previous one. Typing "abc" one letter at a
                    // time sends nothing for "a", then "ab", then "abc".
                    if (s.toString().trim().length() > 1) {
                        if (!edtSearch.getText().toString().trim().equals("")) {
                            if (Asynctask_Home_Search != null) {
                                Asynctask_Home_Search.cancel(true);
                                isLoding = 0;
                                isLoadmore = 0;
                                Log.e("cancel", "cancel task");
                            }
                            keyword = edtSearch.getText().toString();
                            last_news_id = "1";
                            isLoding = 1;
                            isLoadmore = 0;
                            Asynctask_Home_Search = new Home1_Asycntask();
                            Asynctask_Home_Search.execute();
                        }
                    } else if (edtSearch.getText().toString().trim().equals("")) {
                        if (Asynctask_Home_Search != null) {
                            Asynctask_Home_Search.cancel(true);
                            Log.e("cancel", "cancel task");
                        }
                        keyword ="";
                        last_news_id = "1";
                        isLoding = 1;
                        isLoadmore = 0;
                        Asynctask_Home_Search = new Home1_Asycntask();
                        Asynctask_Home_Search.execute();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Paging is driven by the scroll view reaching its bottom, not by the ListView.
        scrollViewBottom.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {

            @Override
            public void onBottomReached() {
                Log.e("loading ", "on scorlllreach bottom");
                if (!NetworkManager.isInternetConnected(Home_Search_Activity.this)) {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewEmptyNews.setVisibility(View.GONE);
                    }


                } else {
                    Log.e("loading ", "load more load more 0  " + isLoadmore);
                    // A request or parse still running blocks a second one, so reaching the bottom
                    // twice quickly asks for one page only.
                    if (isLoding == 1) {
                        return;
                    }
                    // For example, after page 1 returned 15 stories, last_news_id goes from "1" to
                    // "2" and that page is requested. Once a page had fewer than 15 stories,
                    // isLoadmore is 1 and only the footer spinner is hidden.
                    if (isLoadmore == 0) {
                        Log.e("loading ", "load more");
                        isLoding = 1;
                        User_Page = 1;
                        last_news_id = "" + (Integer.parseInt(last_news_id) + 1);
                        Log.e("page increase", "" + last_news_id);
                        Asynctask_Home_Search = new Home1_Asycntask();
                        Asynctask_Home_Search.execute();
                    } else {
                        progress_bar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Runs one search request. It reads last_news_id, keyword and User_Page from the activity when
     * doInBackground runs, not when the task is created. It then hands the raw response to
     * JsonParsing on the main thread.
     */
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        String jsonStr;
        String error = "11";
        String message = "";

        @Override
        protected void onPreExecute() {
            // The footer spinner shows for a first load with nothing on screen and for any later
            // page. A page-1 refresh over existing results leaves it as it is.
            if (arrIndiaStories.size() == 0) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            if (!last_news_id.equals("1")) {
                progress_bar.setVisibility(View.VISIBLE);
            }

            // Set before the network call so onBottomReached cannot start an overlapping page
            // request.
            isLoding = 1;


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Request form fields are the stored session values, page and user_page as
                // strings, and the current keyword.
                HashMap<String, String> arrValues = new HashMap<String, String>();
                if (SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.DEVICE_ID).equals(null)) {
                    arrValues.put("device_id", "1234");
                } else {
                    arrValues.put("device_id", SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.DEVICE_ID));
                }
                arrValues.put("user_id", SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.USER_ID));
                arrValues.put("login_id", SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.LOGIN_ID));
                arrValues.put("hash", SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.HASH_LOGIN));

                arrValues.put("ip_address", SharedPrefs.getString(Home_Search_Activity.this, SharedPrefs.IP_ADDRESS));
                arrValues.put("page", "" + last_news_id);
                arrValues.put("keyword", "" +keyword);
                arrValues.put("user_page", "" + User_Page);
                // Network errors are caught here, and both paging flags are cleared so later
                // bottom scrolls can load again.
                try {
                    jsonStr = Webservice.Send_data(arrValues, URLS.URLS_GET_SEARCH_STORIES);
                    Log.e("Response: ", URLS.URLS_GET_SEARCH_STORIES);
                    Log.e("Response: ", jsonStr);
                } catch (Exception e) {
                    isLoding = 0;
                    isLoadmore = 0;

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // a failed request leaves jsonStr null; JsonParsing shows the no-internet state for it
            JsonParsing(jsonStr == null ? null : jsonStr.trim());
            // JsonParsing already sets this to 0 at its end; either way, the next bottom scroll
            // may load again.
            isLoding = 0;
        }

    }

    /**
     * Parses a search response, or the cached copy, into arrIndiaStories and arruserList and then
     * sets which of the list, empty panel and no-internet panel is visible. A null or empty input
     * is treated as a failed request. A failed or refused next page steps the page number back, so
     * the next bottom scroll asks for it again.
     */
    private void JsonParsing(String jsonStr) {
        // Null or "" skips the parse and falls to the else branch below.
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                // Held at 1 while parsing so no bottom scroll starts a request midway.
                isLoding = 1;
                JSONObject jsonObj = new JSONObject(jsonStr);

                String error = jsonObj.getString("error");
                // Only error "0" counts as success; other values leave the shown lists unchanged.
                if (error.equals("0"))
                {
                    // Page 1 replaces both lists with new objects rather than clearing them. Only
                    // this response is written to the cache, whatever keyword produced it.
                    if (last_news_id.equals("1")) {
                        arrIndiaStories = new ArrayList<Topstory>();
                        arruserList = new ArrayList<>();
                        SharedPrefs.save(Home_Search_Activity.this, "Home_Search_Activity", jsonStr);
                    }


                    // Users arrive only with page 1 and are redrawn at once; later pages add news
                    // only.
                    if (last_news_id.equals("1")) {
                        JSONArray trendingauthor = jsonObj.getJSONArray("users");

                        for (int ii = 0; ii < trendingauthor.length(); ii++) {
                            Users users = new Users();

                            JSONObject trendingobj = trendingauthor.getJSONObject(ii);


                            users.setDisplay_name(trendingobj.getString("display_name"));
                            users.setUsername(trendingobj.getString("username"));
                            users.setUser_id(trendingobj.getString("user_id"));
                            users.setU_i_id(trendingobj.getString("u_i_id"));
                            users.setFollow(trendingobj.getString("follow"));
                            users.setVerified(trendingobj.getString("verified"));

                            arruserList.add(users);

                        }
                        AddViews();


                    }


                    // Each story is appended. getString throws for a missing key, which jumps to
                    // the catch with the stories parsed so far already in the list.
                    JSONArray m_jArry = jsonObj.getJSONArray("news");
                    for (int i = 0; i < m_jArry.length(); i++) {
                        Topstory topstory = new Topstory();


                        JSONObject jo_inside = m_jArry.getJSONObject(i);


                        topstory.setTitle(jo_inside.getString("title"));
                        topstory.setUser_id(jo_inside.getString("user_id"));
                        topstory.setU_i_id(jo_inside.getString("u_i_id"));
                        topstory.setDescription(jo_inside.getString("description"));
                        topstory.setLink(jo_inside.getString("link"));
                        topstory.setCategories(jo_inside.getString("categories"));
                        topstory.setNews_id(jo_inside.getString("news_id"));
                        topstory.setPubDate(jo_inside.getString("pubDate"));
                        topstory.setShare_link(jo_inside.getString("share_link"));
                        topstory.setImage(jo_inside.getString("image"));
                        topstory.setOriginal_image(jo_inside.getString("original_image"));
                        topstory.setDisplay_name(jo_inside.getString("display_name"));
                        topstory.setComment_counts(jo_inside.getString("comment_counts"));
                        topstory.setLike_counts(jo_inside.getString("like_counts"));
                        topstory.setUser_liked(jo_inside.getString("user_liked"));
                        topstory.setViews(jo_inside.getString("views"));
                        topstory.setHtml(jo_inside.getString("html"));
                        topstory.setMedia_type(jo_inside.getString("media_type"));
                        topstory.setVideo_type(jo_inside.getString("video_type"));
                        // video_url is the only story field read as optional; a story without it
                        // keeps the Topstory default.
                        if (jo_inside.has("video_url")) {
                            topstory.setVideo_url(jo_inside.getString("video_url"));
                        }
                        // The author image URL is built from user_id; unlike the user strip, it
                        // has no version query.
                        topstory.setUser_image_link(URLS.DOMAIN_IMAGE+"/imgs/user/thumb/"+jo_inside.getString("user_id")+"-profile.jpg");


                        JSONArray mjArrycomments = jo_inside.getJSONArray("comments");

                        ArrayList<Comments> arrcomm = new ArrayList<Comments>();

                        for (int ii = 0; ii < mjArrycomments.length(); ii++) {
                            JSONObject jsonobj = mjArrycomments.getJSONObject(ii);

                            Comments comments = new Comments();

                            comments.setComment_id(jsonobj.getString("comment_id"));
                            comments.setName(jsonobj.getString("name"));
                            comments.setUser_id(jsonobj.getString("user_id"));
                            comments.setComment(jsonobj.getString("comment"));
                            comments.setComment_dt(jsonobj.getString("comment_dt"));
                            comments.setDisplay_name(jsonobj.getString("display_name"));
                            comments.setU_i_id(jsonobj.getString("u_i_id"));
                            comments.setTotal_reply(jsonobj.getString("total_comment"));
                            comments.setFake_id("0");
                            arrcomm.add(comments);
                        }
                        // A story with an ad object gets isads "1" and its ad fields; others get
                        // "0".
                        if (jo_inside.has("ad")) {
                            topstory.setIsads("1");
                            JSONObject obj_ads = jo_inside.getJSONObject("ad");

                            topstory.setAds_popup_image(obj_ads.getString("popup_image"));
                            topstory.setAds_image(obj_ads.getString("image"));
                            topstory.setAds_height(obj_ads.getString("height"));
                            topstory.setAds_ad_type(obj_ads.getString("ad_type"));
                            topstory.setAds_width(obj_ads.getString("width"));
                            topstory.setAds_link(obj_ads.getString("link"));

                        } else {
                            topstory.setIsads("0");
                        }

                        topstory.setArrcomm(arrcomm);
                        arrIndiaStories.add(topstory);
                    }

                    // a short page means there is nothing more to load
                    if (m_jArry.length() < 15) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }
                    // The list stays disabled while its panels and data change and is enabled
                    // again after.
                    lstHome2.setEnabled(false);
                    // The empty panel shows only when both stories and users are empty. A search
                    // that matches users but no stories still takes the list branch.
                    if (arrIndiaStories.size() == 0 && arruserList.size() == 0) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {
                        AdapterHome2.notifyDataSetChanged();

                        llViewEmptyNews.setVisibility(View.GONE);
                        lstHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        isLoding = 0;

                    }

                    lstHome2.setEnabled(true);
                } else if (!last_news_id.equals("1")) {
                    last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // the lists may have been replaced or partly filled before the throw
                AdapterHome2.notifyDataSetChanged();

                // With nothing loaded, all three areas are hidden after a parse error, so neither
                // the empty nor the no-internet panel shows.
                if (arrIndiaStories.size() == 0) {
                    lstHome2.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.GONE);
                    llViewEmptyNews.setVisibility(View.GONE);
                }
                isLoding = 0;
            }
        } else {
            if (!last_news_id.equals("1")) {
                last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
            }
            // Existing results stay visible when a request fails. The no-internet panel replaces
            // the list only when there is nothing to show.
            if (arrIndiaStories.size() == 0) {
                lstHome2.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
                llViewEmptyNews.setVisibility(View.GONE);

            } else {
                lstHome2.setVisibility(View.VISIBLE);
                llNoInternet.setVisibility(View.GONE);
                llViewEmptyNews.setVisibility(View.GONE);
                lstHome2.setEnabled(true);
            }

        }


        // Reached on every path, so a failed or refused response does not leave paging blocked.
        isLoding = 0;


    }

    /**
     * Binds arrIndiaStories to lstHome2. Each row shows a title, description, image and video
     * badge, and opens the detail screen on tap.
     */
    class home2_adapter extends BaseAdapter {

        LayoutInflater mInflater;
        Holder h = null;

        public home2_adapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrIndiaStories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // h is a field shared by every getView call, so it is reset and reassigned on each
            // call.
            h = null;
            // A new row inflates the layout and caches its views in a Holder on the tag; a
            // recycled row reuses that Holder.
            if (convertView == null) {
                h = new Holder();

                convertView = mInflater.inflate(R.layout.home_search_adapter, null);
                h.llViewAll = convertView.findViewById(R.id.llViewAll);
                h.vvSpace =  convertView.findViewById(R.id.vvSpace);
                h.llProfileAdapter1 = convertView.findViewById(R.id.llProfileAdapter1);
                h.llProfileAdapter2 = convertView.findViewById(R.id.llProfileAdapter2);
                h.llProfileAdapter3 = convertView.findViewById(R.id.llProfileAdapter3);
                h.llProfileAdapter4 = convertView.findViewById(R.id.llProfileAdapter4);
                h.lstmainclick = convertView.findViewById(R.id.lstmainclick);
                h.imgProfileAdapter1 = convertView.findViewById(R.id.imgProfileAdapter1);
                h.imgProfileAdapter2 = convertView.findViewById(R.id.imgProfileAdapter2);
                h.imgProfileAdapter3 = convertView.findViewById(R.id.imgProfileAdapter3);
                h.imgProfileAdapter4 = convertView.findViewById(R.id.imgProfileAdapter4);
                h.txtProfileName1 = convertView.findViewById(R.id.txtProfileName1);
                h.txtProfileName2 = convertView.findViewById(R.id.txtProfileName2);
                h.txtProfileName3 = convertView.findViewById(R.id.txtProfileName3);
                h.txtProfileName4 = convertView.findViewById(R.id.txtProfileName4);
                h.llGoogleAds = convertView.findViewById(R.id.llGoogleAds);
                h.llCustomAds = convertView.findViewById(R.id.llCustomAds);
                h.llViewAdView = convertView.findViewById(R.id.llViewAdView);
                h.mAdView = convertView.findViewById(R.id.mAdView);
                h.imgProfileVerified1 = convertView.findViewById(R.id.imgProfileVerified1);
                h.imgProfileVerified2 = convertView.findViewById(R.id.imgProfileVerified2);
                h.imgProfileVerified3 = convertView.findViewById(R.id.imgProfileVerified3);
                h.imgProfileVerified4 = convertView.findViewById(R.id.imgProfileVerified4);


                h.txtHome1AdTitleDesc = convertView.findViewById(R.id.txtHome1AdTitleDesc);
                h.txtHome1AdTitle = convertView.findViewById(R.id.txtHome1AdTitle);
                h.txtHome1AdLink = convertView.findViewById(R.id.txtHome1AdLink);
                h.imgHome1AdPic = convertView.findViewById(R.id.imgHome1AdPic);
                h.llViewVideo = convertView.findViewById(R.id.llViewVideo);
                h.llTrending = convertView.findViewById(R.id.llTrending);
                h.llData = convertView.findViewById(R.id.llData);
                h.llpending = convertView.findViewById(R.id.llpending);
                h.llviewhori = convertView.findViewById(R.id.llviewhori);
                h.llviewPager = convertView.findViewById(R.id.llviewPager);
                h.llViewAutor = convertView.findViewById(R.id.llViewAutor);
                h.imgVideoAdapter1 = convertView.findViewById(R.id.imgVideoAdapter1);
                h.imgCustomAds = convertView.findViewById(R.id.imgCustomAds);
                h.inkPageIndicator = convertView. findViewById(R.id.indicator);

                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }


            // The spacer shows under the last story only. With 5 stories, position 4 shows it and
            // positions 0 to 3 hide it.
            if (position >= arrIndiaStories.size()-1) {
                h.vvSpace.setVisibility(View.VISIBLE);
            } else {
                h.vvSpace.setVisibility(View.GONE);
            }


            // Visibility is set on every call because recycled rows carry the state of the story
            // they last showed.
            h.llViewVideo.setVisibility(View.GONE);

            try {
                h.llViewAutor.setVisibility(View.GONE);
                h.llviewhori.setVisibility(View.VISIBLE);
                h.llviewPager.setVisibility(View.GONE);
                h.llViewAdView.setVisibility(View.GONE);
                h.llpending.setVisibility(View.GONE);
                // The title and description are rendered as HTML with Html.fromHtml.
                h.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                h.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));

                Picasso.with(Home_Search_Activity.this).
                        load(arrIndiaStories.get(position).getImage()).
                        placeholder(R.color.grey).into(h.imgHome1AdPic);


                // Media type "i" hides the video badge; any other value, including an empty one,
                // shows it.
                if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                    h.imgVideoAdapter1.setVisibility(View.GONE);
                } else {
                    h.imgVideoAdapter1.setVisibility(View.VISIBLE);
                    h.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position is stored on the view because recycled rows get new positions; the
            // handler reads the tag, not the captured position.
            h.lstmainclick.setTag(position);
            h.lstmainclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View vv) {
                    if (NetworkManager.isInternetConnected(Home_Search_Activity.this)) {
                        final int pos = Integer.valueOf(vv.getTag().toString());

                        // block double taps for a moment
                        vv.setEnabled(false);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vv.setEnabled(true);
                            }
                        }, 100);
                        {
                            // position_update lets onActivityResult put the returned story back in
                            // this row, and 111 is the request code it checks.
                            position_update = pos;
                                position_viewpager = 0;
                            Intent inTopStory = new Intent(Home_Search_Activity.this, Home_Description_Activity.class);
                            inTopStory.putExtra("model", arrIndiaStories.get(pos));


                                startActivityForResult(inTopStory, 111);
                        }
                    } else {
                    new ShowToast(Home_Search_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });


            return convertView;
        }

        /**
         * Views of one inflated row, looked up once and kept on its tag so recycled rows skip
         * findViewById.
         */
        class Holder {
            LinearLayout llCustomAds, lstmainclick, llGoogleAds, llViewAutor, llviewPager,llpending,
                    llViewAdView, llProfileAdapter1, llProfileAdapter2, llProfileAdapter3,
                    llData, llProfileAdapter4, llTrending, llViewVideo,llViewAll, llviewhori;
            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4, imgProfileVerified1, imgProfileVerified2, imgProfileVerified3, imgProfileVerified4, imgHome1AdPic, imgVideoAdapter1, imgCustomAds;
            AdView mAdView;
            TextView txtHome1AdTitle, txtHome1AdTitleDesc, txtHome1AdName,
                    txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4, txtHome1AdLink;

            View vvSpace;
            InkPageIndicator inkPageIndicator;
        }
    }
}
