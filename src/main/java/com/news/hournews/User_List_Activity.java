/*
 * Shows a paged, searchable list of users fetched from the server, with a follow toggle on each
 * row and a banner ad on every tenth row. onCreate shows the cached first page, then starts
 * Get_Users_Asynctask, which posts the page number and keyword and passes the JSON reply to
 * JsonParsing on the UI thread. JsonParsing replaces the static arrUsers on page 1, appends on
 * later pages and switches between the data, empty, no-internet and error containers. The text
 * watcher, the search buttons, the scroll listener and the tasks all share Page, keyword, isLoding
 * and isLoadmore. Following_Asynctask posts a follow change and writes the server's follow value
 * back into the row it was started for.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_List_Activity extends AppCompatActivity {

    /**
     * Log tag for the follow task's request and failure logs.
     */
    String TAG = User_List_Activity.class.getSimpleName();

    /**
     * Footer row added under the list in onCreate; it holds progress_bar, which spins while
     * another page is loading.
     */
    private View view_progress;
    /**
     * progress_bar is the footer spinner; progress_search takes the place of the close icon in the
     * search box while a keyword request is running.
     */
    ProgressBar progress_bar, progress_search;
    /**
     * One-based page number sent as "page". Every new search resets it to 1 and only the scroll
     * listener raises it; JsonParsing replaces the list when it is 1 and appends otherwise.
     */
    int Page = 1;
    ListView lstView;
    LinearLayout llViewNoInterNet, llviewData, llViewEmpty;
    /**
     * 1 while a list request is pending. The scroll listener asks for the next page only when it
     * is 0, and JsonParsing sets it back to 0 when a reply is handled.
     */
    int isLoding = 0;
    /**
     * Set to 1 when a reply brings fewer than 10 users, so the scroll listener stops asking for
     * pages; each new search resets it to 0.
     */
    int isLoadmore = 0;

    /**
     * Static, so the list outlives this activity instance. Page 1 assigns a new list rather than
     * clearing this one, and the adapter reads the field on every call, so it always sees the
     * current list.
     */
    public static ArrayList<Users> arrUsers = new ArrayList<Users>();
    Following_Adapter Adapter_Following;

    Dialog ddProgress;
    TextView txtRetry, txtRetry2;
    EditText edtSearchUser;
    ImageView imgSearchClose;
    LinearLayout llViewSomeThingWrong;
    /**
     * Search text sent with each request. Empty means the unfiltered list, which is the only
     * result cached and the only first load that shows the full-screen dialog.
     */
    String keyword = "";
    /**
     * Most recent list request; the text watcher cancels it before starting a new search, so the
     * old reply never reaches onPostExecute.
     */
    Get_Users_Asynctask Asynctask_Users;
    Button btnSubmitStory;

    String Intent_from;
    String Intent_user_id;

    /**
     * Views and listeners are bound first, the footer is added, the cached reply is shown, and
     * only then is a fresh first page requested when the device is online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_layout);

        //------ Intent Value -------------------

        Intent_from = getIntent().getStringExtra("from");

        // BindView must run before BindListner, which attaches listeners to the views BindView
        // looks up and creates the adapter on lstView.
        BindView();
        BindListner();


        // The footer has to exist before the cached reply is parsed, because JsonParsing sets
        // progress_bar's visibility.
        view_progress = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        lstView.addFooterView(view_progress);


        //------- Bind Cache Value -----------------------------------

        String response = SharedPrefs.getString(User_List_Activity.this, "User_List_Activity", "");
        // The cache holds the raw JSON of the last unfiltered first page. Page and keyword still
        // have their start values here, so parsing replaces arrUsers and writes the same text back
        // to the cache.
        if (!response.equals("")) {
            JsonParsing(response);
        }

        //--- check Internet Connection ------------------------

        if (NetworkManager.isInternetConnected(User_List_Activity.this)) {
            // Page is reset so the fresh reply replaces the cached rows rather than being appended
            // after them.
            Page = 1;
            Asynctask_Users = new Get_Users_Asynctask();
            Asynctask_Users.execute();
        } else {

            // When the device is offline and cached rows exist, they stay on screen; only an empty
            // list switches to the no-internet view.
            if (arrUsers.size() == 0) {

                llViewNoInterNet.setVisibility(View.VISIBLE);
                llviewData.setVisibility(View.GONE);
                llViewEmpty.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);


            }

        }


        // A finished swipe closes the screen; overridePendingTransition(0, 0) turns off the
        // default exit animation because the swipe has already moved the view away.
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {

                    User_List_Activity.this.finish();

                    overridePendingTransition(0, 0);
                }
            }
        });
    }


    /**
     * Rows are redrawn from arrUsers each time the screen returns to the foreground; the list is
     * static, so changes made to it while this screen was paused show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Adapter_Following.notifyDataSetChanged();
    }


    /**
     * The progress dialog fills the screen over a transparent background; Get_Users_Asynctask
     * shows it only for an unfiltered first load while the list is empty.
     */
    private void BindView() {

        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar); // your custom view.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

        edtSearchUser = findViewById(R.id.edtSearchUser);
        imgSearchClose = findViewById(R.id.imgSearchClose);
        progress_search = findViewById(R.id.progress_search);

        // Both retry links behave the same way. Offline, they show the no-internet view; online,
        // they repeat the request with the current Page and keyword, neither of which is reset.
        txtRetry2 = findViewById(R.id.txtRetry2);
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkManager.isInternetConnected(User_List_Activity.this)) {

                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);

                } else {

                    Asynctask_Users = new Get_Users_Asynctask();
                    Asynctask_Users.execute();

                }

            }
        });

        txtRetry = findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkManager.isInternetConnected(User_List_Activity.this)) {

                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);

                } else {

                    Asynctask_Users = new Get_Users_Asynctask();
                    Asynctask_Users.execute();

                }

            }
        });


        llViewSomeThingWrong = findViewById(R.id.llViewSomeThingWrong);


        // ---    Header  ----------------------------

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User_List_Activity.this.finish();
            }
        });

        // ----  // Container Data  ------------------------

        llViewNoInterNet = findViewById(R.id.llViewNoInterNet);
        llViewEmpty = findViewById(R.id.llViewEmpty);
        llviewData = findViewById(R.id.llviewData);

        lstView = findViewById(R.id.lstView);

        // This button only closes the screen.
        btnSubmitStory = findViewById(R.id.btnSubmitStory);
        btnSubmitStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User_List_Activity.this.finish();
            }
        });

    }


    /**
     * Wires the search inputs, the no-internet retry, the adapter, row clicks and paging on
     * scroll.
     */
    private void BindListner() {


        edtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text that is longer than one character after trimming starts a new search from page
            // 1, and an empty box goes back to the unfiltered list. For example, typing "ab"
            // searches "ab", deleting back to "a" sends nothing, and clearing the box reloads all
            // users.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //-------- Call Webservice -----------------------------

                if (NetworkManager.isInternetConnected(User_List_Activity.this)) {


                    //---- Search --------------------------------------

                    if (s.toString().trim().length() > 1) {

                        if (!edtSearchUser.getText().toString().trim().equals("")) {

                            if (Asynctask_Users != null) {

                                // cancel(true) interrupts the pending request, and a cancelled
                                // AsyncTask skips onPostExecute, so an older reply cannot
                                // overwrite the results for the new keyword.
                                Asynctask_Users.cancel(true);
                                isLoding = 0;
                                isLoadmore = 0;
                                Log.e("cancel", "cancel task");
                            }


                            // The untrimmed text is sent as the keyword.
                            keyword = edtSearchUser.getText().toString();
                            Page = 1;
                            isLoding = 1;
                            isLoadmore = 0;
                            Asynctask_Users = new Get_Users_Asynctask();
                            Asynctask_Users.execute();

                        }

                        //---- Search Back -----------------------------
                    } else if (edtSearchUser.getText().toString().trim().equals("")) {

                        if (Asynctask_Users != null) {

                            Asynctask_Users.cancel(true);
                            Log.e("cancel", "cancel task");
                        }

                        // With an empty keyword the next first page is cached again and shown
                        // unfiltered.
                        keyword = "";
                        Page = 1;
                        isLoding = 1;
                        isLoadmore = 0;
                        Asynctask_Users = new Get_Users_Asynctask();
                        Asynctask_Users.execute();

                    }

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The keyboard's search action starts a search from page 1 without cancelling a pending
        // request. The action is reported as handled whether or not a request starts; other
        // actions return false so they get their default handling.
        edtSearchUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    if (NetworkManager.isInternetConnected(User_List_Activity.this)) {

                        if (!edtSearchUser.getText().toString().trim().equals("")) {

                            keyword = edtSearchUser.getText().toString();
                            Page = 1;
                            isLoding = 1;
                            isLoadmore = 0;
                            Asynctask_Users = new Get_Users_Asynctask();
                            Asynctask_Users.execute();

                        }

                    }


                    return true;
                }
                return false;
            }
        });


        // Tapping the close icon repeats the search for the current text from page 1; nothing
        // happens when the box is empty.
        imgSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!edtSearchUser.getText().toString().trim().equals("")) {

                    keyword = edtSearchUser.getText().toString();
                    Page = 1;
                    isLoding = 1;
                    isLoadmore = 0;
                    Asynctask_Users = new Get_Users_Asynctask();
                    Asynctask_Users.execute();

                }


            }
        });


        // Tapping the no-internet panel retries the request like the retry links, but does not
        // touch llViewSomeThingWrong.
        llViewNoInterNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkManager.isInternetConnected(User_List_Activity.this)) {

                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);


                } else {

                    Asynctask_Users = new Get_Users_Asynctask();
                    Asynctask_Users.execute();

                }


            }
        });


        // The adapter reads arrUsers on every call, so after JsonParsing swaps or extends the
        // list, only notifyDataSetChanged is needed.
        Adapter_Following = new Following_Adapter();
        lstView.setAdapter(Adapter_Following);


        // Tapping your own row opens the profile screen with "from" set to "me". Any other row
        // passes the Users object, its position as a string and "from" set to "userlist"; putExtra
        // with an object needs it to be Serializable or Parcelable.
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                if (NetworkManager.isInternetConnected(User_List_Activity.this)) {


                    if (arrUsers.get(pos).getUser_id().equals(SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID))) {


                        Intent intent = new Intent(User_List_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("from", "me");
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(User_List_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("User", arrUsers.get(pos)).putExtra("position", "" + pos).putExtra("from", "userlist");
                        startActivity(intent);

                    }

                } else {

                    new ShowToast(User_List_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                }

            }
        });


        // The next page is fetched once scrolling stops with the last row in view. For example, 20
        // user rows plus the footer give a count of 21; with threshold 1 the request fires when
        // getLastVisiblePosition() is at least 20, which means the footer is on screen.
        lstView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

                int threshold = 1;
                int count = lstView.getCount();

                Log.e("load more change", "load more");

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    Log.e("load more scroll", "load more");

                    if (lstView.getLastVisiblePosition() >= count - threshold) {


                        if (isLoding == 0) {

                            Log.e("load more", "load more");

                            if (isLoadmore == 0) {

                                // isLoding is set before the connectivity check and reset when
                                // offline, so two scroll events in a row cannot both start a
                                // request.
                                isLoding = 1;

                                if (!NetworkManager.isInternetConnected(User_List_Activity.this)) {

                                    // No request starts, so the next scroll to the end may try again.
                                    isLoding = 0;

                                    if (arrUsers.size() == 0) {

                                        llViewNoInterNet.setVisibility(View.VISIBLE);
                                        llviewData.setVisibility(View.GONE);
                                        llViewEmpty.setVisibility(View.GONE);
                                        llViewSomeThingWrong.setVisibility(View.GONE);

                                    } else {

                                        new ShowToast(User_List_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");

                                    }


                                } else {


                                    // The next page uses whatever text is in the search box as its
                                    // keyword, so its results follow the search currently shown.
                                    Page = Page + 1;
                                    keyword = edtSearchUser.getText().toString();
                                    isLoding = 1;
                                    isLoadmore = 0;
                                    Asynctask_Users = new Get_Users_Asynctask();
                                    Asynctask_Users.execute();

                                }


                            } else {

                                // After the last page has loaded, the footer spinner is hidden
                                // instead of a request being made.
                                progress_bar.setVisibility(View.GONE);

                            }

                        }

                    }


                }

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }

        });

    }


    /**
     * Called on the UI thread, from onCreate with the cached reply and from
     * Get_Users_Asynctask.onPostExecute. On success the reply is {"error":"0","users":[...]}; any
     * other error value comes with a "msg". After parsing, the loading flags and spinners are
     * reset and the container matching the result is shown.
     */
    void JsonParsing(String jsonStr) {

        String msg = "";
        String error = "";

        // A null reply leaves error at "", so neither final branch runs; only the spinners and
        // isLoding are reset.
        if (jsonStr != null) {

            try {

                JSONObject jsonObj = new JSONObject(jsonStr);

                // getString throws JSONException when the key is missing, which leads to the error
                // view below.
                error = jsonObj.getString("error");

                if (!error.equals("0")) {

                    msg = jsonObj.getString("msg");


                } else {

                    if (Page == 1) {

                        // A new list is assigned rather than the old one cleared; this works
                        // because the adapter reads the static field every time.
                        arrUsers = new ArrayList<Users>();

                        // only the unfiltered first page is cached
                        if (keyword.equals("")) {

                            SharedPrefs.save(User_List_Activity.this, "User_List_Activity", jsonStr);
                        }

                    }

                    JSONArray jsonUsers = jsonObj.getJSONArray("users");


                    // Each of the six keys must be present. A missing key throws and ends the
                    // loop, and the users parsed before it stay in arrUsers.
                    for (int i = 0; i < jsonUsers.length(); i++) {

                        Users user = new Users();

                        JSONObject jsonUser = jsonUsers.getJSONObject(i);

                        user.setDisplay_name(jsonUser.getString("display_name"));
                        user.setUsername(jsonUser.getString("username"));
                        user.setUser_id(jsonUser.getString("user_id"));
                        user.setU_i_id(jsonUser.getString("u_i_id"));
                        user.setFollow(jsonUser.getString("follow"));
                        user.setVerified(jsonUser.getString("verified"));

                        arrUsers.add(user);
                    }


                    // a short page means there is nothing more to load
                    if (jsonUsers.length() < 10) {

                        isLoadmore = 1;
                    }

                    Log.e("arr", jsonUsers.length() + "   ");

                }

            } catch (final JSONException e) {

                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llViewSomeThingWrong.setVisibility(View.VISIBLE);
                        llviewData.setVisibility(View.GONE);
                        llViewEmpty.setVisibility(View.GONE);
                        llViewNoInterNet.setVisibility(View.GONE);
                    }
                });


            }

        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }


        // These are reset whatever the outcome, so the search icon comes back and the scroll
        // listener can request again.
        imgSearchClose.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        progress_search.setVisibility(View.GONE);
        isLoding = 0;

        // A successful reply shows the data view when at least one user exists and the empty view
        // otherwise, hides the footer spinner once no more pages remain, and redraws the list.
        if (error.equals("0")) {

            if (arrUsers.size() > 0) {

                llviewData.setVisibility(View.VISIBLE);
                llViewEmpty.setVisibility(View.GONE);
                llViewNoInterNet.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);

            } else {

                llviewData.setVisibility(View.GONE);
                llViewEmpty.setVisibility(View.VISIBLE);
                llViewNoInterNet.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);

            }


            if (isLoadmore == 1) progress_bar.setVisibility(View.GONE);


            Adapter_Following.notifyDataSetChanged();


        } else if (!error.equals("")) {

            // The server answered with an error: its message is shown.
            new ShowToast(this, msg, "error");
        }


    }


    //-------- Follow Unfollow ------------------------

    private class Following_Asynctask extends AsyncTask<String, Void, Void> {

        /**
         * Error and Follow come from the reply. Follow stays null when the request or parsing
         * fails, and the row then keeps the value set when it was tapped.
         */
        String Error;
        String Follow;
        String jsonStr;
        String position_follow, user_follow;
        String ErrorConnection = "0";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ErrorConnection = "0";

        }

        /**
         * params[0] is the other user's id and params[1] is the row position as a decimal string.
         * The server's "follow" value is written back into that row of arrUsers in onPostExecute,
         * on the UI thread and only while that row still shows that user, replacing the value set
         * when the button was tapped, and the list is redrawn.
         */
        @Override
        protected Void doInBackground(String... params) {


            Log.e("parameter", params[0] + "  ................");

            // The position and user id are kept in fields so that onPostExecute can check that the
            // row still belongs to the same user.
            position_follow = params[1];
            user_follow = params[0];


            HashMap<String, String> postDataParams = new HashMap<String, String>();

            // user_id2 is the user to follow or unfollow; the other fields carry the logged-in
            // user's id and session values.
            postDataParams.put("user_id2", params[0]);
            postDataParams.put("user_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID));
            postDataParams.put("login_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.LOGIN_ID));
            postDataParams.put("hash", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.HASH_LOGIN));
            postDataParams.put("device_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.DEVICE_ID));
            postDataParams.put("ip_address", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.IP_ADDRESS));


            // Send_data can return null, in which case Follow stays null.
            jsonStr = Webservice.Send_data(postDataParams, URLS.URLS_FOLLOW);


            Log.e(TAG, URLS.URLS_FOLLOW + "  =>   " + jsonStr);


            if (jsonStr != null) {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);

                    Error = jsonObj.getString("error");
                    Follow = jsonObj.getString("follow");

                    position_follow = params[1];


                } catch (Exception e) {
                }


            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The reply is applied only if the row still holds the same user. For example, if the
            // button was tapped on row 3 for user "42" and a new search then replaced arrUsers, so
            // that row 3 now holds someone else or no longer exists, the server value is dropped.
            int row = Integer.parseInt(position_follow);
            if (Follow != null && row < arrUsers.size() && arrUsers.get(row).getUser_id().equals(user_follow)) {
                arrUsers.get(row).setFollow(Follow);
                Adapter_Following.notifyDataSetChanged();
            }
        }


    }

    // ------- Adapter ----------------------------------------------------

    class Following_Adapter extends BaseAdapter {

        /**
         * The inflater is taken when the adapter is built in BindListner, after setContentView.
         */
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        /**
         * getItem and getItemId are not used by the click handlers, which read arrUsers by
         * position.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public int getCount() {
            return arrUsers.size();
        }


        /**
         * Uses the view-holder pattern: a recycled row carries its Holder as its tag, and every
         * view state is set again on each call because a recycled row keeps the previous row's
         * settings.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder;

            if (convertView == null) {


                holder = new Holder();
                convertView = mInflater.inflate(R.layout.follower_following_adapter, null);


                holder.imgProfileVerified = convertView.findViewById(R.id.imgProfileVerified);
                holder.txtFollowName = convertView.findViewById(R.id.txtFollowName);
                holder.imgFollowPic = convertView.findViewById(R.id.imgFollowPic);


                holder.llUserClick = convertView.findViewById(R.id.llUserClick);
                holder.llFollowFollowingClick = convertView.findViewById(R.id.llFollowFollowingClick);
                holder.llViewFollowing = convertView.findViewById(R.id.llViewFollowing);
                holder.llViewFollowingDone = convertView.findViewById(R.id.llViewFollowingDone);

                holder.mAdView = convertView.findViewById(R.id.mAdView);


                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // The thumbnail URL is built from the user id, with u_i_id as the v parameter, so a
            // new u_i_id gives a new URL and Picasso loads the image again rather than reusing the
            // cached one. The placeholder is shown until the image arrives.
            Picasso.with(User_List_Activity.this).load(
                    URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrUsers.get(position).getUser_id() + "-profile.jpg?v=" + arrUsers.get(position).getU_i_id()).
                    placeholder(R.drawable.ic_default_profile_pic).into(holder.imgFollowPic);
            holder.txtFollowName.setText(arrUsers.get(position).getDisplay_name());


            // The verified badge appears only when verified is exactly "1".
            if (arrUsers.get(position).getVerified().equals("1")) {

                holder.imgProfileVerified.setVisibility(View.VISIBLE);

            } else {

                holder.imgProfileVerified.setVisibility(View.GONE);
            }

            //---------------------------------------------------------------------------------------------

            Log.e("position", (position % 9) + "   :  " + position);


            // Zero-based positions 9, 19, 29 and so on are the 10th, 20th and 30th rows; each time
            // such a row is bound, a new ad request is made.
            if ((position + 1) % 10 == 0) {// show an ad on every 10th row
                holder.mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.mAdView.loadAd(adRequest);

            } else {
                holder.mAdView.setVisibility(View.GONE);
            }


            // The tag is updated on every bind because a recycled row may now show a different
            // position, and the listener reads its position from the tag.
            holder.llViewFollowingDone.setTag(position);
            // The unfollow button sets the row to "0" straight away, with no connectivity or login
            // check, and then sends the request.
            holder.llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = (int) view.getTag();

                    // The row shows unfollowed at once; the request makes the server unfollow too.
                    arrUsers.get(pos).setFollow("0");
                    notifyDataSetChanged();
                    new Following_Asynctask().execute(arrUsers.get(pos).getUser_id(), "" + pos);

                }
            });




            // Your own row hides both buttons. A follow value of "0" shows llViewFollowing, and
            // any other value shows llViewFollowingDone.
            if (arrUsers.get(position).getUser_id().equals(SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID))) {

                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.GONE);

            } else if (arrUsers.get(position).getFollow().equals("0")) {

                holder.llViewFollowing.setVisibility(View.VISIBLE);
                holder.llViewFollowingDone.setVisibility(View.GONE);

            } else {

                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.VISIBLE);
            }


            // This toggle switches "0" to "1" and any other value to "0", redraws at once and then
            // sends the request, whose follow value later replaces the local guess. A user who is
            // not logged in is sent to LoginActivity instead.
            holder.llFollowFollowingClick.setTag(position);
            holder.llFollowFollowingClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (NetworkManager.isInternetConnected(User_List_Activity.this)) {

                        //--- Following requires a logged-in user ------------------

                        if (!SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID).equals("")) {

                            int pos = (int) view.getTag();

                            if (arrUsers.get(pos).getFollow().equals("0")) {

                                arrUsers.get(pos).setFollow("1");

                            } else {

                                arrUsers.get(pos).setFollow("0");
                            }

                            notifyDataSetChanged();


                            new Following_Asynctask().execute(arrUsers.get(pos).getUser_id(), "" + pos);

                        } else {

                            Intent i = new Intent(User_List_Activity.this, LoginActivity.class);
                            startActivity(i);

                        }


                    } else {

                        new ShowToast(User_List_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }


                }
            });


            // Tapping the name and picture area opens the same profile screens as a row click.
            holder.llUserClick.setTag(position);
            holder.llUserClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (NetworkManager.isInternetConnected(User_List_Activity.this)) {

                        if (NetworkManager.isInternetConnected(User_List_Activity.this)) {


                            int pos = (int) view.getTag();


                            if (arrUsers.get(pos).getUser_id().equals(SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID))) {


                                Intent intent = new Intent(User_List_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("from", "me");
                                startActivity(intent);

                            } else {

                                Intent intent = new Intent(User_List_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("User", arrUsers.get(pos)).putExtra("position", "" + pos).putExtra("from", "userlist");
                                startActivity(intent);

                            }

                        } else {

                            new ShowToast(User_List_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                        }


                    } else {

                        new ShowToast(User_List_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }


                }
            });

            return convertView;
        }


        class Holder {

            TextView txtFollowName;
            ImageView imgFollowPic, imgProfileVerified;
            LinearLayout llViewFollowing, llViewFollowingDone, llFollowFollowingClick, llUserClick;

            AdView mAdView;

        }


    }


    /**
     * Fetches one page of users for the current Page and keyword and hands the reply to
     * JsonParsing.
     */
    private class Get_Users_Asynctask extends AsyncTask<Void, Void, Void> {

        private JSONArray mJsonArray;

        String error = "11";
        String message = "";
        String ErrorConnection = "0";

        String jsonStr = "";


        /**
         * Shows the footer spinner, and during a keyword search puts the search spinner in place
         * of the close icon. A first page with an empty list hides the footer, and for unfiltered
         * loads it shows the full-screen dialog instead; on first launch with no cache, only the
         * dialog is visible.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progress_bar.setVisibility(View.VISIBLE);

            ErrorConnection = "0";

            if (!keyword.equals("")) {

                imgSearchClose.setVisibility(View.GONE);
                progress_search.setVisibility(View.VISIBLE);

            }

            if (Page != 1) {


                if (arrUsers.size() > 5) {

                    progress_bar.setVisibility(View.VISIBLE);
                }


            } else {

                if (arrUsers.size() == 0) {

                    progress_bar.setVisibility(View.GONE);


                    if (keyword.equals("")) {


                        ddProgress.show();
                    }

                }

            }


        }

        /**
         * A logged-in user sends the user id and session values; otherwise only the device id and
         * IP address are sent. Both cases send page, and send keyword when it is not empty.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            HashMap<String, String> postDataParams = new HashMap<String, String>();


            if (!SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID).equals("")) {

                postDataParams.put("user_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.USER_ID));
                postDataParams.put("login_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.LOGIN_ID));
                postDataParams.put("hash", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.HASH_LOGIN));
                postDataParams.put("device_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.DEVICE_ID));
                postDataParams.put("ip_address", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.IP_ADDRESS));

                postDataParams.put("page", "" + Page);

                if (!keyword.equals("")) {

                    postDataParams.put("keyword", keyword);
                }

            } else {

                postDataParams.put("device_id", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.DEVICE_ID));
                postDataParams.put("ip_address", SharedPrefs.getString(User_List_Activity.this, SharedPrefs.IP_ADDRESS));


                postDataParams.put("page", "" + Page);

                if (!keyword.equals("")) {

                    postDataParams.put("keyword", keyword);

                }
            }
                // Send_data can return null, which JsonParsing handles by skipping parsing.
                jsonStr = Webservice.Send_data(postDataParams, URLS.URLS_GET_ALL_USERS);
            Log.e("Response: ", URLS.URLS_GET_ALL_USERS + "   > " + jsonStr);

            return null;
        }


        /**
         * Runs on the UI thread. After parsing, the footer spinner is hidden, replacing the
         * VISIBLE that JsonParsing set, so it stays hidden until the next request's onPreExecute;
         * the dialog is dismissed even if it was never shown.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            JsonParsing(jsonStr);

            imgSearchClose.setVisibility(View.VISIBLE);

            // hide progress bar
            progress_bar.setVisibility(View.GONE);
            ddProgress.dismiss();

        }

    }


}
