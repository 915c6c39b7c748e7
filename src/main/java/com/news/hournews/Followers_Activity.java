/*
 * Shows a paged list of followers, either of the signed-in user (extra "from" equals "me") or of
 * the user named by the "user_id" extra. onCreate binds the views, shows any cached first page at
 * once, then starts Get_Followers_Asynctask, which posts the request off the UI thread and hands
 * the raw reply to JsonParsing. JsonParsing replaces or extends arrFollowers, moves the
 * Last_Follow_id cursor and picks which state layout is visible. Scrolling to the footer requests
 * the next page from the last row's follow_id. Row taps toggle follow state locally and confirm it
 * through Following_Asynctask, which writes back only if the row still holds the same user.
 */
package com.news.hournews;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Followers_Following;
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

public class Followers_Activity extends AppCompatActivity {
    /**
     * Screen states: no internet, empty, rows, full-screen loader, and an error view with retry;
     * the handlers below switch between them by visibility.
     */
    LinearLayout llViewNoInterNet, llViewEmpty, llviewData, llviewProgressbar, llViewSomeThingWrong;
    /**
     * Paging cursor sent as "follow_id". While it is "0", JsonParsing replaces the list instead of
     * appending, and onPreExecute uses the full-screen loader instead of the footer spinner. After
     * a parse it holds the follow_id of the last row received.
     */
    String Last_Follow_id = "0";
    ListView lstView;
    ArrayList<Followers_Following> arrFollowers = new ArrayList<>();
    ProgressBar progress_bar;
    String TAG = Followers_Activity.class.getSimpleName();
    /**
     * Set to 1 by the scroll listener while a next-page request runs, so further scroll stops
     * don't start another; JsonParsing sets it back to 0 for every outcome.
     */
    int isLoding = 0;
    /**
     * Becomes 1 when a page comes back with fewer than 10 rows. Scrolling then only hides the
     * footer spinner. A first page, which replaces the list, sets it back to 0.
     */
    int isLoadmore = 0;
    Followers_Adapter Adapter_Followers;
    /**
     * Intent_user_id is read only when the list is not the signed-in user's own.
     */
    String Intent_from, Intent_user_id;
    Button btnSubmitStory;
    /**
     * "1" after a JSON parse failure, which keeps the error view from being replaced by the empty
     * view; Get_Followers_Asynctask resets it before each request.
     */
    String ErrorConnection = "0";
    TextView txtRetry2;
    TextView txtRetry;
    private View view_progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers_layout);

        // BindView must come first, since BindListner attaches listeners to lstView and
        // llViewNoInterNet. BindListner must run before any JsonParsing call, because JsonParsing
        // notifies Adapter_Followers, which BindListner creates.
        BindView();
        BindListner();
        // Footer spinner shown for later pages and hidden once isLoadmore reports the last page.
        view_progress = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        lstView.addFooterView(view_progress);

        // The "from" extra is required: it is compared without a null check here and in BindView.
        Intent_from = getIntent().getStringExtra("from");

        if (Intent_from.equals("me")) {
            // The last first page of the user's own list, saved by JsonParsing, is rendered before
            // the network reply so rows appear at once.
            String json = SharedPrefs.getString(this, "Followers_activity_own_back", "");
            if (!json.equals(""))
                JsonParsing(json);

        }
        if (!NetworkManager.isInternetConnected(this)) {

            llViewNoInterNet.setVisibility(View.VISIBLE);
            llviewData.setVisibility(View.GONE);
            llViewEmpty.setVisibility(View.GONE);
            llViewSomeThingWrong.setVisibility(View.GONE);
        } else {
            // Parsing the cache leaves the cursor at the last cached row's follow_id; resetting it
            // makes this request fetch a fresh first page that replaces the list rather than
            // appending to it.
            Last_Follow_id = "0";
            new Get_Followers_Asynctask().execute();
        }
        // A swipe that ends at the edge closes the screen with no exit animation.
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {

            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void BindView() {
        llviewProgressbar = findViewById(R.id.llviewProgressbar);
        txtRetry2 = findViewById(R.id.txtRetry2);
        // Both retry views reload from the first page when online, or show the no-internet view.
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(Followers_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                } else {
                    Last_Follow_id = "0";
                    new Get_Followers_Asynctask().execute();
                }
            }
        });
        txtRetry = findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(Followers_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                } else {
                    Last_Follow_id = "0";
                    new Get_Followers_Asynctask().execute();
                }
            }
        });
        Intent_from = getIntent().getStringExtra("from");
        if (!Intent_from.equals("me"))
            Intent_user_id = getIntent().getStringExtra("user_id");
        llViewSomeThingWrong = findViewById(R.id.llViewSomeThingWrong);
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llViewNoInterNet = findViewById(R.id.llViewNoInterNet);
        llViewEmpty = findViewById(R.id.llViewEmpty);
        llviewData = findViewById(R.id.llviewData);
        lstView = findViewById(R.id.lstView);

        btnSubmitStory = findViewById(R.id.btnSubmitStory);
        btnSubmitStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Followers_Activity.this, AddStory_Activity.class));
            }
        });

    }

    private void BindListner() {

        // On an idle stop, the next page loads when the last visible position reaches the last
        // adapter position. Example: 10 rows plus the footer give a count of 11, so a last visible
        // position of 10 triggers it.
        lstView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // getCount includes the footer view, so the footer becoming visible is what counts
                // as the bottom.
                int lastInScreen = lstView.getCount();
                Log.e("load more change", "load more");
                // A load is checked only when scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("load more scroll", "load more");
                    if ((lstView.getLastVisiblePosition() >= lastInScreen - 1) && isLoding == 0) {
                        Log.e("load more", "load more");
                        if (isLoadmore == 0) {
                            if (!NetworkManager.isInternetConnected(Followers_Activity.this)) {
                                llViewNoInterNet.setVisibility(View.VISIBLE);
                                llviewData.setVisibility(View.GONE);
                                llViewEmpty.setVisibility(View.GONE);
                                llviewProgressbar.setVisibility(View.GONE);
                                llViewSomeThingWrong.setVisibility(View.GONE);
                            } else {
                                isLoding = 1;
                                // Each next page is requested after the follow_id of the last row
                                // now shown.
                                Last_Follow_id = arrFollowers.get(arrFollowers.size() - 1).getFollow_id();
                                new Get_Followers_Asynctask().execute();
                            }
                        } else {
                            // The server reported the final page, so only the spinner is removed.
                            progress_bar.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Unlike the retry views, this keeps the current cursor, so after a later-page failure the
        // reload continues from the last row and appends.
        llViewNoInterNet.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                if (!NetworkManager.isInternetConnected(Followers_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                } else {

                    new Get_Followers_Asynctask().execute();
                }
            }
        });

        Adapter_Followers = new Followers_Adapter();
        lstView.setAdapter(Adapter_Followers);
    }


    /**
     * Collects the request fields, posts them on a background thread, and hands the reply to
     * JsonParsing on the UI thread.
     */
    private class Get_Followers_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error = "11", message = "";
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared so a parse failure from an earlier request doesn't suppress the empty view
            // this time.
            ErrorConnection = "0";

            // A later page shows the footer spinner. A first page shows the full-screen loader
            // only when no rows are on screen, so cached rows stay visible during a refresh.
            if (!Last_Follow_id.equals("0"))
                progress_bar.setVisibility(View.VISIBLE);
            else {
                if (arrFollowers.size() == 0) {
                    llviewProgressbar.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> data = new HashMap();

            // For the own list, user_id and user_id2 are both the signed-in id; for another user,
            // user_id is the viewed user and user_id2 the signed-in viewer. Both send the session
            // fields and the cursor.
            if (Intent_from.equals("me")) {
                data.put("user_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID));
                data.put("login_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.LOGIN_ID));
                data.put("hash", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.HASH_LOGIN));
                data.put("device_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.DEVICE_ID));
                data.put("ip_address", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.IP_ADDRESS));
                data.put("follow_id", "" + Last_Follow_id);

                data.put("user_id2", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID));

            } else {
                data.put("user_id", "" + Intent_user_id);
                data.put("user_id2", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID));

                data.put("login_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.LOGIN_ID));
                data.put("hash", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.HASH_LOGIN));
                data.put("device_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.DEVICE_ID));
                data.put("ip_address", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.IP_ADDRESS));
                data.put("follow_id", "" + Last_Follow_id);
            }
            // Blocking network call; a null result reaches JsonParsing, which only logs it and
            // keeps any rows already shown.
            jsonStr = Webservice.Send_data(data, URLS.URLS_FOLLOWERS);
            Log.e("Response: ", URLS.URLS_FOLLOWERS + "   > " + jsonStr);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, as JsonParsing changes views directly.
            JsonParsing(jsonStr);
            llviewProgressbar.setVisibility(View.GONE);
            // Only rows are shown over the view that JsonParsing chose.
            if (arrFollowers.size() > 0)
                llviewData.setVisibility(View.VISIBLE);
            llviewProgressbar.setVisibility(View.GONE);
        }
    }

  /**
   * Parses a reply carrying "error", "msg" and a "follower" array. With error "0", rows are read;
   * a first page (cursor "0") replaces the list and clears isLoadmore, and for the own list the
   * raw JSON is cached for the next onCreate. Each row moves the cursor to its follow_id, so after
   * the loop it holds the last one. Any other error value shows msg as a toast.
   */
  void   JsonParsing(String jsonStr) {
        String error = "", message = "";
        if (jsonStr != null) {
            try {
                JSONObject jObj = new JSONObject(jsonStr);
                error = jObj.getString("error");
                if (!error.equals("0")) {
                    message = jObj.getString("msg");
                } else {
                    if (Last_Follow_id.equals("0")) {

                        // A new list object rather than a clear; the adapter reads the field on
                        // each call, so it sees the replacement at the next notify.
                        arrFollowers = new ArrayList<>();
                        isLoadmore = 0;
                        if (Intent_from.equals("me")) {
                            SharedPrefs.save(Followers_Activity.this, "Followers_activity_own_back", jsonStr);
                        }
                    }
                    // Each row's follower_id is stored as following id; that id builds the picture
                    // URL, detects the signed-in user's own row and is sent in follow requests.
                    JSONArray jsonFollowers = jObj.getJSONArray("follower");
                    for (int i = 0; i < jsonFollowers.length(); i++) {
                        Followers_Following following = new Followers_Following();
                        JSONObject jsonObj = jsonFollowers.getJSONObject(i);
                        following.setFollow_id(jsonObj.getString("follow_id"));
                        following.setFollowing_id(jsonObj.getString("follower_id"));
                        following.setUsername(jsonObj.getString("username"));
                        following.setDisplay_name(jsonObj.getString("display_name"));
                        following.setU_i_id(jsonObj.getString("u_i_id"));
                        following.setVerified(jsonObj.getString("verified"));
                        following.setFollow01(jsonObj.getString("follow01"));
                        Last_Follow_id = jsonObj.getString("follow_id");
                        arrFollowers.add(following);
                    }
                    // Ten rows per page: a page of 10 leaves more to load, while a page of 7 sets
                    // isLoadmore to 1 and later scroll stops only hide the spinner.
                    if (jsonFollowers.length() < 10) {
                        isLoadmore = 1;
                    }

                }
            } catch (final JSONException e) {
                e.printStackTrace();
                // Called on the UI thread, runOnUiThread runs this at once, so ErrorConnection is
                // already "1" when the view choice below reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ErrorConnection = "1";

                        // The error view appears only with no rows; rows already shown stay after
                        // a failed page.
                        if (arrFollowers.size() == 0) {
                            llViewSomeThingWrong.setVisibility(View.VISIBLE);
                            llviewData.setVisibility(View.GONE);

                            llViewEmpty.setVisibility(View.GONE);
                            llviewProgressbar.setVisibility(View.GONE);

                            llViewNoInterNet.setVisibility(View.GONE);
                        }

                    }
                });
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        // Rows on screen select the data view. With no rows and no parse failure, including a null
        // reply or a server error, the empty view is shown.
        if (arrFollowers.size() > 0) {

            llviewData.setVisibility(View.VISIBLE);
            llviewProgressbar.setVisibility(View.GONE);
            llviewProgressbar.setVisibility(View.GONE);
            llViewEmpty.setVisibility(View.GONE);
            llViewNoInterNet.setVisibility(View.GONE);
            llViewSomeThingWrong.setVisibility(View.GONE);
        } else if (ErrorConnection.equals("0")) {
            // After a parse failure the retry view chosen above stays.
            llviewProgressbar.setVisibility(View.GONE);

            llviewData.setVisibility(View.GONE);
            llviewProgressbar.setVisibility(View.GONE);
            llViewEmpty.setVisibility(View.VISIBLE);
            llViewNoInterNet.setVisibility(View.GONE);
            llViewSomeThingWrong.setVisibility(View.GONE);
        }
        // Cleared on success and failure alike, so a failed page can be requested again by
        // scrolling.
        isLoding = 0;
        if (isLoadmore == 1)
            progress_bar.setVisibility(View.GONE);
        // Success refreshes the adapter; any other outcome shows message in a toast, which holds
        // the server's msg when one was read.
        if (error.equals("0"))
            Adapter_Followers.notifyDataSetChanged();
        else {
            new ShowToast(Followers_Activity.this, message, "error");
        }
    }


    /**
     * Sends a follow or unfollow request. params[0] is the target user id and params[1] is the
     * row's list position as a string. On the UI thread, the server's "follow" value overwrites
     * that row's follow01 while the row still shows that user, and the list is redrawn. A reply
     * without it undoes the tap's local toggle.
     */
    private class Following_Asynctask extends AsyncTask<String, Void, Void> {
        String jsonStr, Error, Follow;
        String position_follow, user_follow;
        /**
         * Shadows the activity's field of the same name.
         */
        String ErrorConnection = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ErrorConnection = "0";

        }

        @Override
        protected Void doInBackground(String... params) {
            Log.e("parameter", params[0] + "  ................");
            // The row position travels as a string and is parsed back in onPostExecute.
            position_follow = params[1];
            user_follow = params[0];

            HashMap<String, String> data = new HashMap();
            data.put("user_id2", params[0]);
            data.put("user_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID));
            data.put("login_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.LOGIN_ID));
            data.put("hash", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.HASH_LOGIN));
            data.put("device_id", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.DEVICE_ID));
            data.put("ip_address", SharedPrefs.getString(Followers_Activity.this, SharedPrefs.IP_ADDRESS));

            jsonStr = Webservice.Send_data(data, URLS.URLS_FOLLOW);
            Log.e(TAG, URLS.URLS_FOLLOW + "  =>   " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jObj = new JSONObject(jsonStr);


                    Error = jObj.getString("error");
                    // A reply without "follow" throws here, leaving Follow null, which
                    // onPostExecute treats as a failed request.
                    Follow = jObj.getString("follow");
                    position_follow = params[1];

                } catch (Exception e) {
                }


            } else {
                Log.e(TAG, "ServiceHandler" + " " + "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list may have been replaced or extended while the request ran, so the write
            // happens only when the position is in range and still holds the same user. Example:
            // tapping row 3, then a refresh that puts another user at row 3, drops the reply.
            int row = Integer.parseInt(position_follow);
            if (row < arrFollowers.size() && arrFollowers.get(row).getFollowing_id().equals(user_follow)) {
                if (Follow == null)
                    Follow = arrFollowers.get(row).getFollow01().equals("0") ? "1" : "0";
                arrFollowers.get(row).setFollow01(Follow);
                Adapter_Followers.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds arrFollowers rows. getCount reads the field directly, so a list replaced by
     * JsonParsing is picked up on the next notify.
     */
    class Followers_Adapter extends BaseAdapter {

        LayoutInflater mInflater;

        /**
         * The inflater comes from the activity's context and is used for every new row view.
         */
        Followers_Adapter() {

            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return arrFollowers.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {


            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = mInflater.inflate(R.layout.follower_following_adapter, null);
                holder.llUserClick = view.findViewById(R.id.llUserClick);
                holder.txtFollowName = view.findViewById(R.id.txtFollowName);
                holder.imgFollowPic = view.findViewById(R.id.imgFollowPic);
                holder.llFollowFollowingClick = view.findViewById(R.id.llFollowFollowingClick);
                holder.imgProfileVerified = view.findViewById(R.id.imgProfileVerified);
                holder.llViewFollowing = view.findViewById(R.id.llViewFollowing);
                holder.llViewFollowingDone = view.findViewById(R.id.llViewFollowingDone);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            // Only "1" in verified shows the badge.
            if (arrFollowers.get(position).getVerified().equals("1"))
                holder.imgProfileVerified.setVisibility(View.VISIBLE);
            else
                holder.imgProfileVerified.setVisibility(View.GONE);

            // The picture URL is built from the row's following id, with u_i_id as the v query
            // value, so a new u_i_id gives a new URL.
            Picasso.with(Followers_Activity.this)
                    .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrFollowers.get(position).getFollowing_id() + "-profile.jpg?v=" + arrFollowers.get(position).getU_i_id())
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(holder.imgFollowPic);
            holder.txtFollowName.setText(arrFollowers.get(position).getDisplay_name());

            // The position is kept in the tag because the view is recycled; the listener reads it
            // at click time, not from the captured position.
            holder.llUserClick.setTag(position);
            holder.llUserClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Followers_Activity.this)) {
                        int posi = (Integer) view.getTag();
                        // A tap on the signed-in user's own row opens the own-profile screen; any
                        // other row passes its name, follow state and ids in a Users extra.
                        if (arrFollowers.get(posi).getFollowing_id().equals(SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID))) {
                            startActivity(new Intent(Followers_Activity.this, Profile_Author_Activity.class));
                        } else {
                            Users users = new Users();
                            users.setDisplay_name(arrFollowers.get(posi).getDisplay_name());
                            users.setFollow(arrFollowers.get(posi).getFollow01());
                            users.setUsername(arrFollowers.get(posi).getUsername());
                            users.setUser_id(arrFollowers.get(posi).getFollowing_id());
                            users.setU_i_id(arrFollowers.get(posi).getU_i_id());
                            startActivity(new Intent(Followers_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", users));
                        }
                    } else {
                        new ShowToast(Followers_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            // Follow buttons are hidden on the signed-in user's own row; otherwise follow01 "0"
            // shows the follow button and any other value shows the following state.
            if (arrFollowers.get(position).getFollowing_id().equals(SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID))) {
                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.GONE);

            } else if (arrFollowers.get(position).getFollow01().equals("0")) {
                holder.llViewFollowing.setVisibility(View.VISIBLE);
                holder.llViewFollowingDone.setVisibility(View.GONE);
            } else {
                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.VISIBLE);
            }
            holder.llFollowFollowingClick.setTag(position);
            holder.llFollowFollowingClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (NetworkManager.isInternetConnected(Followers_Activity.this)) {
                        // With an empty stored user id the tap opens LoginActivity instead of
                        // sending a request.
                        if (!SharedPrefs.getString(Followers_Activity.this, SharedPrefs.USER_ID).equals("")) {
                            Log.e("click", "click follow");
                            int position = (Integer) v.getTag();
                            // Toggle locally first, then sync with the server
                            if (arrFollowers.get(position).getFollow01().equals("0"))
                                arrFollowers.get(position).setFollow01("1");
                            else
                                arrFollowers.get(position).setFollow01("0");
                            // The row redraws with the new state before the server answers.
                            Followers_Adapter.this.notifyDataSetChanged();
                            // Sends the user id and the position; Following_Asynctask checks both
                            // before writing the server's value back.
                            new Following_Asynctask().execute(arrFollowers.get(position).getFollowing_id(), "" + position);
                        } else {
                            startActivity(new Intent(Followers_Activity.this, LoginActivity.class));
                        }
                    } else {
                        new ShowToast(Followers_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });

            return view;
        }

        /**
         * Holds a row's child views so a recycled view skips the findViewById lookups.
         */
        class Holder {
            LinearLayout llViewFollowing, llViewFollowingDone, llFollowFollowingClick, llUserClick;
            TextView txtFollowName;
            ImageView imgFollowPic, imgProfileVerified;
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("back press", "backpressssss");
        super.onBackPressed();
    }
}
