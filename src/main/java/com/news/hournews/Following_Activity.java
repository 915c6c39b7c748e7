/*
 * Shows the accounts a user follows, in pages, either for the signed-in account ("me") or for
 * another user whose id comes from the intent. Folloing_Asynctask posts the stored session values
 * plus the paging cursor Last_Follow_id to the followings endpoint, and JsonParsing turns the
 * reply into Followers_Following rows in arrFollowing, picks which of the five panels to show, and
 * refreshes Following_Adapter. Scrolling to the list's footer requests the next page, gated by
 * isLoding and isLoadmore. Tapping a follow control flips the row's follow01 at once, and
 * Following_Asynctask sends the toggle and writes the server's follow state back.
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

public class Following_Activity extends AppCompatActivity {

    /**
     * The adapter reads arrFollowing through this activity's field on each call, so a list that
     * JsonParsing replaces shows up after notifyDataSetChanged without handing anything to the
     * adapter.
     */
    Following_Adapter Adapter_Following;
    /**
     * A first page (cursor "0") replaces this list with a new one; later pages append to it.
     */
    ArrayList<Followers_Following> arrFollowing = new ArrayList<>();
    /**
     * Paging cursor: "0" asks for a first page; any other value is a follow_id of a loaded row.
     * JsonParsing leaves it at the last parsed row's follow_id.
     */
    String Last_Follow_id = "0";
    String TAG = Following_Activity.class.getSimpleName();
    /**
     * isLoding is 1 while a scroll-triggered page load runs and blocks another one; JsonParsing
     * resets it. isLoadmore becomes 1 once a page shorter than 10 rows arrives, and from then on
     * scrolling only hides the footer spinner.
     */
    int isLoding = 0, isLoadmore = 0;
    TextView txtRetry, txtRetry2;
    /**
     * Full-screen states: no internet, parse error, progress, empty list and the list itself. Each
     * branch that changes state sets these so that one of them shows.
     */
    LinearLayout llViewNoInterNet, llViewSomeThingWrong, llviewProgressbar, llViewEmpty, llviewData;
    Button btnSubmitStory;
    /**
     * Set to "1" when a reply fails to parse and back to "0" at the start of every request. While
     * it is "1", JsonParsing skips its panel update, the isLoding reset and the adapter refresh.
     */
    String ErrorConnection = "0";
    /**
     * Intent_from "me" selects the signed-in account; any other value means the list of the user
     * in the "user_id" extra.
     */
    String Intent_from, Intent_user_id;
    ProgressBar progress_bar;
    /**
     * Footer shown below the last row, holding the spinner seen while a further page loads.
     */
    private View view_progress;
    ListView lstView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.following_layout);

        // The "from" extra is compared with equals() right away, so the activity is expected to be
        // started with it set.
        Intent_from = getIntent().getStringExtra("from");
        if (!Intent_from.equals("me")) {
            Intent_user_id = getIntent().getStringExtra("user_id");
        }
        BindView();
        BindListner();
        // Adding this as a footer makes lstView.getCount() one more than the row count. The scroll
        // listener relies on that to detect that the footer came into view.
        view_progress = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        lstView.addFooterView(view_progress);
        if (!Intent_from.equals("me")) {
            Intent_user_id = getIntent().getStringExtra("user_id");
        } else {
            // show the cached list of the own account until the fresh one arrives
            String str = SharedPrefs.getString(Following_Activity.this, "Followingss_activity_own_back", "");
            // The empty-string default means nothing was cached. Parsing the cache while the
            // cursor is still "0" replaces the list, and it also moves the cursor to the cached
            // last follow_id.
            if (!str.equals("")) {
                JsonParsing(str);
            }
        }
        // Offline, only the no-internet panel shows, so even a list just parsed from the cache
        // stays hidden.
        if (!NetworkManager.isInternetConnected(Following_Activity.this)) {
            llViewNoInterNet.setVisibility(View.VISIBLE);
            llviewData.setVisibility(View.GONE);
            llViewEmpty.setVisibility(View.GONE);
            llviewProgressbar.setVisibility(View.GONE);
            llViewSomeThingWrong.setVisibility(View.GONE);
        } else {
            // Resetting is needed because parsing the cache above moved the cursor. With "0" the
            // fresh reply replaces the cached rows instead of being appended after them.
            Last_Follow_id = "0";
            new Folloing_Asynctask().execute();

        }
        // Swipe-back gesture: the activity closes only when the swipe completes (isEnd), and with
        // no exit animation.
        SwipeBackLayout swipeBackLayout = this.findViewById(R.id.swipeBackLayout);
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

    /**
     * The retry listeners below use panels that are looked up later in this method. That works
     * because they only run on a click, after every field is assigned.
     */
    private void BindView() {
        llviewProgressbar = findViewById(R.id.llviewProgressbar);
        txtRetry2 = findViewById(R.id.txtRetry2);
        // Both retry links do the same thing: if online, start again from a first page with the
        // cursor reset to "0".
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(Following_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);

                } else {
                    Last_Follow_id = "0";
                    new Folloing_Asynctask().execute();

                }
            }
        });
        llViewSomeThingWrong = findViewById(R.id.llViewSomeThingWrong);
        txtRetry = findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(Following_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);

                } else {
                    Last_Follow_id = "0";
                    new Folloing_Asynctask().execute();

                }
            }
        });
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
        // Finishing after starting Naviga_Activity keeps this list out of the back stack.
        btnSubmitStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Following_Activity.this, Naviga_Activity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Must run after BindView, because it uses lstView and llViewNoInterNet found there.
     */
    private void BindListner() {
        lstView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int count = lstView.getCount();
                Log.e("load more change", "load more");
                // Acts only when scrolling settles. Example: 10 rows plus the footer give count
                // 11. Once the last visible position reaches 10 (the footer) and no load is
                // running, a further page is requested.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("load more scroll", "load more");
                    if (lstView.getLastVisiblePosition() >= count - 1 && isLoding == 0) {
                        Log.e("load more", "load more");
                        if (isLoadmore == 0) {
                            // Set before the request starts so that repeated idle events cannot
                            // start a second load. JsonParsing puts it back to 0.
                            isLoding = 1;
                            if (!NetworkManager.isInternetConnected(Following_Activity.this)) {
                                llViewNoInterNet.setVisibility(View.VISIBLE);
                                llviewData.setVisibility(View.GONE);
                                llViewEmpty.setVisibility(View.GONE);
                                llviewProgressbar.setVisibility(View.GONE);
                                llViewSomeThingWrong.setVisibility(View.GONE);

                            } else {
                                // A non-"0" cursor makes onPreExecute show only the footer spinner
                                // and makes JsonParsing append to the list rather than replace it.
                                Last_Follow_id = arrFollowing.get(arrFollowing.size() - 1).getFollow_id();
                                new Folloing_Asynctask().execute();

                            }

                        } else {
                            progress_bar.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Tapping the no-internet panel itself retries a first page once a connection is back.
        llViewNoInterNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(Following_Activity.this)) {
                    llViewNoInterNet.setVisibility(View.VISIBLE);
                    llviewData.setVisibility(View.GONE);
                    llviewProgressbar.setVisibility(View.GONE);
                    llViewEmpty.setVisibility(View.GONE);
                } else {
                    Last_Follow_id = "0";
                    new Folloing_Asynctask().execute();
                }            }
        });
        // Created once. It renders whatever arrFollowing holds when the list asks for rows.
        Adapter_Following = new Following_Adapter();
        lstView.setAdapter(Adapter_Following);


    }

    /**
     * Loads one page of the followings list; the response string is handed from doInBackground to
     * onPostExecute through jsonStr.
     */
    private class Folloing_Asynctask extends AsyncTask<Void, Void, Void> {

        String error = "11", message = "";
        String jsonStr;

        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-"0" cursor means load more: only the footer spinner shows and the list stays
            // visible. A first page instead swaps the list for the full-screen progress panel.
            if (!Last_Follow_id.equals("0")) {
                progress_bar.setVisibility(View.VISIBLE);
            } else {
                llviewProgressbar.setVisibility(View.VISIBLE);
                llviewData.setVisibility(View.GONE);
                if (arrFollowing.size() == 0) {
                    progress_bar.setVisibility(View.GONE);
                }
            }
            // Cleared so that only this request's parse result can block the panel update in
            // JsonParsing.
            ErrorConnection = "0";
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Making a request to url and getting response
            HashMap<String, String> parametsUser = new HashMap<String, String>();
            // For "me", user_id and user_id2 both carry the signed-in id. For another user,
            // user_id is the viewed user and user_id2 is the signed-in id. Both requests send the
            // session values and the cursor as follow_id.
            if (Intent_from.equals("me")) {
                parametsUser.put("user_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID));
                parametsUser.put("login_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.LOGIN_ID));
                parametsUser.put("hash", SharedPrefs.getString(Following_Activity.this, SharedPrefs.HASH_LOGIN));
                parametsUser.put("device_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.DEVICE_ID) );
                parametsUser.put("ip_address",SharedPrefs.getString(Following_Activity.this, SharedPrefs.IP_ADDRESS));
                parametsUser.put("follow_id", "" + Last_Follow_id);
                parametsUser.put("user_id2", SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID));

            } else {
                parametsUser.put("user_id", "" + Intent_user_id);
                parametsUser.put("user_id2", SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID));
                parametsUser.put("login_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.LOGIN_ID));
                parametsUser.put("hash", SharedPrefs.getString(Following_Activity.this, SharedPrefs.HASH_LOGIN));
                parametsUser.put("device_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.DEVICE_ID) );
                parametsUser.put("ip_address",SharedPrefs.getString(Following_Activity.this, SharedPrefs.IP_ADDRESS));
                parametsUser.put("follow_id", "" + Last_Follow_id);
            }

            // Runs on the background thread. The reply string may be null, which JsonParsing
            // checks.
            jsonStr = Webservice.Send_data(parametsUser, URLS.URLS_FOLLOWINGS);
            Log.e("Response: ", URLS.URLS_FOLLOWINGS + "   > " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so JsonParsing can change views and shared
            // fields directly here.
            JsonParsing(jsonStr);
            llviewProgressbar.setVisibility(View.GONE);
            // Only rows are shown over the empty or error view that JsonParsing chose.
            if (arrFollowing.size() > 0) {
                llviewData.setVisibility(View.VISIBLE);
            }
            llviewProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a followings reply, taken from the cache in onCreate or from a fresh request. On
     * success (error "0") it fills or extends arrFollowing, then sets panels and paging flags. On
     * failure it shows the server's msg in a toast.
     */
    void JsonParsing(String jsonStr) {
        String message = "", error = "";
        // With a null string nothing is parsed and error and message stay empty, so the final
        // block takes its toast branch.
        if (jsonStr != null) {
            try {
                JSONObject json_obj = new JSONObject(jsonStr);
                // getString throws JSONException when the key is missing, which leads to the catch
                // block below.
                error = json_obj.getString("error");

                if (error.equals("0")) {
                    // Checked before the loop moves the cursor, so this decides between replace
                    // and append for the whole page.
                    if (Last_Follow_id.equals("0")) {
                        arrFollowing = new ArrayList<Followers_Following>();
                        isLoadmore = 0;
                        if (Intent_from.equals("me")) {
                            // Only the signed-in account's first page is cached; onCreate shows
                            // that copy on the next launch.
                            SharedPrefs.save(Following_Activity.this, "Followingss_activity_own_back", jsonStr);
                        }
                    }
                    // Each row needs all seven keys. A missing one throws, and the rows already
                    // added from this page stay in the list.
                    JSONArray jsonArray = json_obj.getJSONArray("following");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Followers_Following following = new Followers_Following();
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        following.setFollow_id(jsonObj.getString("follow_id"));
                        following.setFollowing_id(jsonObj.getString("following_id"));
                        following.setUsername(jsonObj.getString("username"));
                        following.setDisplay_name(jsonObj.getString("display_name"));
                        following.setU_i_id(jsonObj.getString("u_i_id"));
                        following.setVerified(jsonObj.getString("verified"));
                        following.setFollow01(jsonObj.getString("follow01"));
                        // After the loop this holds the last row's follow_id. Example: a first
                        // page of 10 replaces the list, leaves isLoadmore at 0 and sets the cursor
                        // to the tenth row's id. A following page of 4 appends, giving 14 rows,
                        // and sets isLoadmore to 1.
                        Last_Follow_id = jsonObj.getString("follow_id");
                        arrFollowing.add(following);
                    }
                    // A page shorter than 10 rows is taken as the last one. isLoadmore then stays
                    // 1 until a first page, which replaces the list, sets it back to 0. A page of
                    // exactly 10 still allows one more request.
                    if (jsonArray.length() < 10) {
                        isLoadmore = 1;
                    }
                } else {
                    message = json_obj.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JsonParsing runs on the UI thread in both callers, so runOnUiThread executes the
                // block at once. ErrorConnection is therefore "1" before the check further down.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ErrorConnection = "1";
                        // The error panel replaces the screen only when no rows exist. A list
                        // already on screen stays visible.
                        if (arrFollowing.size() == 0) {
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
        // Skipped after a parse failure, so the error panel chosen above is not overwritten with
        // the empty or list state.
        if (ErrorConnection.equals("0")) {
            if (arrFollowing.size() > 0) {
                llviewData.setVisibility(View.VISIBLE);
                llViewEmpty.setVisibility(View.GONE);
                llviewProgressbar.setVisibility(View.GONE);
                llViewNoInterNet.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);

            } else {
                llviewData.setVisibility(View.GONE);
                llviewProgressbar.setVisibility(View.GONE);
                llViewEmpty.setVisibility(View.VISIBLE);
                llViewNoInterNet.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);
            }

            // No further pages are expected, so the footer spinner is hidden for good until a
            // first page resets isLoadmore.
            if (isLoadmore == 1) {
                progress_bar.setVisibility(View.GONE);
            }
            // Lets the next idle scroll at the footer start another page load.
            isLoding = 0;
            if (error.equals("0")) {
                Adapter_Following.notifyDataSetChanged();
            } else {
                new ShowToast(Following_Activity.this, message, "error");
            }
        }
    }

    /**
     * Builds rows straight from arrFollowing by position; getItem and getItemId are not used by
     * the code here.
     */
    class Following_Adapter extends BaseAdapter {
        LayoutInflater mInflater;

        Following_Adapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrFollowing.size();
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
            Holder holder;
            // Recycles row views. The Holder kept in the view's tag avoids repeating findViewById
            // for each bind.
            if (view == null) {

                holder = new Holder();
                view = mInflater.inflate(R.layout.follower_following_adapter, null);
                holder.txtFollowName = view.findViewById(R.id.txtFollowName);
                holder.imgProfileVerified = view.findViewById(R.id.imgProfileVerified);
                holder.imgFollowPic = view.findViewById(R.id.imgFollowPic);
                holder.llUserClick = view.findViewById(R.id.llUserClick);
                holder.llViewFollowing = view.findViewById(R.id.llViewFollowing);
                holder.llViewFollowingDone = view.findViewById(R.id.llViewFollowingDone);
                view.setTag(holder);

            } else {
                holder = (Holder) view.getTag();
            }
            // Both branches are needed because a recycled view keeps the badge state of the row it
            // showed before.
            if (arrFollowing.get(position).getVerified().equals("1")) {
                holder.imgProfileVerified.setVisibility(View.VISIBLE);
            } else {
                holder.imgProfileVerified.setVisibility(View.GONE);
            }
            // Thumbnail path built from following_id, with u_i_id as the v query value. Example:
            // following_id "42" and u_i_id "7" load DOMAIN_IMAGE +
            // "/imgs/user/thumb/42-profile.jpg?v=7". The placeholder shows until the image
            // arrives.
            Picasso.with(Following_Activity.this)
                    .load(URLS.DOMAIN_IMAGE+"/imgs/user/thumb/" + arrFollowing.get(position).getFollowing_id() + "-profile.jpg?v=" + arrFollowing.get(position).getU_i_id())
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(holder.imgFollowPic);
            holder.txtFollowName.setText(arrFollowing.get(position).getDisplay_name());
            // The position lives in the view's tag and the listener reads it at click time. Each
            // bind of a recycled view resets it to the current row.
            holder.llViewFollowingDone.setTag(position);
            holder.llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    arrFollowing.get(pos).setFollow01("0");
                    Following_Adapter.this.notifyDataSetChanged();

                }
            });
            holder.llUserClick.setTag(position);
            holder.llUserClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Following_Activity.this)) {
                        int position = (int) view.getTag();
                        // A row for the signed-in account opens the own-profile screen. Any other
                        // row opens the other-user profile, passing a Users object built from the
                        // row's fields as the "User" extra.
                        if (arrFollowing.get(position).getFollowing_id().equals(SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID))) {
                            Intent intent = new Intent(Following_Activity.this, Profile_Author_Activity.class);
                            startActivity(intent);
                        } else {
                            Users users = new Users();
                            users.setDisplay_name(arrFollowing.get(position).getDisplay_name());
                            users.setFollow(arrFollowing.get(position).getFollow01());
                            users.setUsername(arrFollowing.get(position).getUsername());
                            users.setUser_id(arrFollowing.get(position).getFollowing_id());
                            users.setU_i_id(arrFollowing.get(position).getU_i_id());
                            Intent intent = new Intent(Following_Activity.this, Profile_Author_Others_Activity.class);
                            intent.putExtra("User", users);
                            startActivity(intent);
                        }
                    } else {
                        new ShowToast(Following_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }

                }
            });

            // follow01 "0" shows the follow control; any other value shows the already-following
            // control. Both are set each bind because views are recycled.
            if (arrFollowing.get(position).getFollow01().equals("0")) {
                holder.llViewFollowing.setVisibility(View.VISIBLE);
                holder.llViewFollowingDone.setVisibility(View.GONE);
            } else {
                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.VISIBLE);
            }
            holder.llViewFollowing.setTag(position);
            // The row flips at once and refreshes, then the toggle goes to the server with the
            // target id and the row position. With no stored user id, the login screen opens
            // instead.
            holder.llViewFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Following_Activity.this)) {
                        if (!SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID).equals("")) {
                            int pos = (int) view.getTag();
                            // The change is made in the model, not the view. notifyDataSetChanged
                            // then rebinds, and the visibility switch above shows the matching
                            // control.
                            if (arrFollowing.get(pos).getFollow01().equals("0")) {

                                arrFollowing.get(pos).setFollow01("1");
                            } else {
                                arrFollowing.get(pos).setFollow01("0");
                            }
                            Following_Adapter.this.notifyDataSetChanged();
                            new Following_Asynctask().execute(arrFollowing.get(pos).getFollowing_id(), "" + pos);
                        } else {
                            Intent intent = new Intent(Following_Activity.this, LoginActivity.class);
                            startActivity(intent);

                        }
                    } else {
                        new ShowToast(Following_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");

                    }

                }
            });
            holder.llViewFollowingDone.setTag(position);
            // Same toggle as the follow control. Tapping either control flips follow01 and sends
            // the same request.
            holder.llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Following_Activity.this)) {
                        if (!SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID).equals("")) {
                            int pos = (int) view.getTag();
                            if (arrFollowing.get(pos).getFollow01().equals("0")) {

                                arrFollowing.get(pos).setFollow01("1");
                            } else {
                                arrFollowing.get(pos).setFollow01("0");
                            }
                            Following_Adapter.this.notifyDataSetChanged();
                            new Following_Asynctask().execute(arrFollowing.get(pos).getFollowing_id(), "" + pos);
                        } else {
                            Intent intent = new Intent(Following_Activity.this, LoginActivity.class);
                            startActivity(intent);

                        }
                    } else {
                        new ShowToast(Following_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");

                    }

                }
            });
            return view;
        }

        /**
         * Views of one row, kept in the row view's tag.
         */
        class Holder {
            TextView txtFollowName;
            ImageView imgProfileVerified, imgFollowPic;
            LinearLayout llUserClick, llViewFollowing, llViewFollowingDone;
        }
    }

    // Sends the follow toggle for the user id in params[0]; params[1] is the list position
    private class Following_Asynctask extends AsyncTask<String, Void, Void> {
        /**
         * Carry the request and its parsed reply from doInBackground to onPostExecute. Follow
         * stays null when the reply is missing or does not parse.
         */
        String Error, Follow, jsonStr, position_follow, user_follow;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.e("parameter", params[0] + "  ................");
            position_follow = params[1];
            user_follow = params[0];
            HashMap<String, String> data = new HashMap<String, String>();
            // Here user_id2 is the account being followed or unfollowed, and user_id is the
            // signed-in account.
            data.put("user_id2", params[0]);
            data.put("user_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.USER_ID));
            data.put("login_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.LOGIN_ID));
            data.put("hash", SharedPrefs.getString(Following_Activity.this, SharedPrefs.HASH_LOGIN));
            data.put("device_id", SharedPrefs.getString(Following_Activity.this, SharedPrefs.DEVICE_ID) );
            data.put("ip_address",SharedPrefs.getString(Following_Activity.this, SharedPrefs.IP_ADDRESS));
            jsonStr = Webservice.Send_data(data, URLS.URLS_FOLLOW);
            Log.e(TAG, URLS.URLS_FOLLOW + "  =>   " + jsonStr);
            // A null reply, or a reply missing "error" or "follow", leaves Follow null; the
            // exception is caught here without a trace.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Error = jsonObject.getString("error");
                    Follow = jsonObject.getString("follow");
                    position_follow = params[1];

                } catch (Exception e) {

                }
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This overwrites the local flip with the server's state, on the UI thread and only
            // while that position still shows the same user. A failure in parsing leaves the
            // local flip as it is.
            int row = Integer.parseInt(position_follow);
            // Example: the user taps row 3 for following_id "42", and a refresh then puts another
            // user at row 3. The ids no longer match, so nothing is written. A shorter list fails
            // the size check the same way.
            if (Follow != null && row < arrFollowing.size() && arrFollowing.get(row).getFollowing_id().equals(user_follow)) {
                arrFollowing.get(row).setFollow01(Follow);
                Adapter_Following.notifyDataSetChanged();
            }
        }
    }
}
