/*
 * Shows the comments on one news item, loads older comments a page at a time, lets the signed-in
 * user post comments and delete their own, and hands the updated list and count back before
 * finishing. onResume starts Camment_Asynctask with LoadMore_Comment_ID set to "0" for a full
 * reload. JsonParsing then either replaces or prepends to the static arrComment, which
 * CommentAdapter reads for every row. A send adds a placeholder row with a fake id, and
 * AddComment_Asyntask later fills it from the server reply or removes it. A delete removes the row
 * first and then sends Camment_Delete_Asynctask, and onBackPressed reverses arrComment and stores
 * it with CommentCount on a static object chosen by the "from" extra.
 */
package com.news.hournews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter and the async tasks are inner classes that read and write this activity's fields
 * directly. arrComment is changed only on the UI thread: in click handlers, in JsonParsing (called
 * from onPostExecute) and in a runOnUiThread block. Only the network calls run in the background.
 */
public class Comment_new_Activity extends Activity {
    ListView lstCommentMainList;
    EditText edtCommentMainReplay;

    LinearLayout llCommentMainSend;
    ProgressBar progress_bar;
    ImageView imgDeleteCom;
    ImageView imgBack;
    LinearLayout llNoInternet;
    RelativeLayout RlCommentDelete;
    TextView txtRetry2;
    Dialog ddProgress;
    LinearLayout llview;
    LinearLayout llCancel;
    CommentAdapter AdapterComment;
    /**
     * Holds the "error" value of the last parsed reply. JsonParsing and Camment_Delete_Asynctask
     * both write it, while AddComment_Asyntask has its own field of the same name.
     */
    String Error;
    JSONArray mJsonArray;
    /**
     * Replaced in BindView by the "news_id" extra and sent with every list and add request.
     */
    String Extra_News_id = "0";
    String Extra_Category_id = "0";
    /**
     * Header row of the list, holding the paging progress bar and the load-more text. Because it
     * is a header, list positions run one ahead of adapter positions.
     */
    View view_progress;
    /**
     * Built by a full-reload parse and then made arrComment itself, so after the first full load
     * both fields point to the same list.
     */
    ArrayList<Comments> arrtemp = new ArrayList<>();
    /**
     * "0" asks for a full reload. Any other value is the id of the top row and is sent as
     * comment_id to fetch an earlier page. JsonParsing reads it again to choose between replacing
     * and prepending.
     */
    private String LoadMore_Comment_ID = "0";
    /**
     * Gate for load-more: 0 allows a request and 1 blocks it. It is set to 1 while a request runs
     * and reset to 0 at the start of JsonParsing. It stays at 1 after a short first page or an
     * empty later page, so paging stops until the next full reload.
     */
    int is_loading_data = 0;
    String strComment;
    PopupWindow popUp;
    public static int fakeIdCounter = 1;
    TextView txtCommentMainSend;
    LinearLayout llnocomment;
    TextView txtClickLoadmore;
    private EditText mCommentNameEditText;
    /**
     * Rows in display order, top to bottom. It is static so onBackPressed can hand it to another
     * screen, and BindView resets it for each new instance.
     */
    public static ArrayList<Comments> arrComment = new ArrayList<>();
    private ImageView mSendImageView;
    /**
     * Index of the row picked for deletion. It is taken from the tapped view's tag and looked up
     * again by comment id just before removal.
     */
    int Position_delete;
    private Dialog dd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        // Counts "list is at the top" reports in onScroll. Starting at 1 means the first two
        // reports, which come from the list's first layout, do not trigger a load-more.
        FirCalling = 1;
        // Clears the day that getView stores for row 0.
        SharedPrefs.save(Comment_new_Activity.this, SharedPrefs.TEMPDATE, "");
        // BindView must run first because BindLisner attaches listeners to views and to
        // txtClickLoadmore found there. Reversing the calls would dereference null fields.
        BindView();
        BindLisner();

        // CommentCount stays "0" without this extra. The delete handler parses it with
        // Integer.parseInt, so it must hold a decimal integer.
        if (getIntent().hasExtra("commentcount")) {
            CommentCount = getIntent().getStringExtra("commentcount");
        }

        // A completed swipe goes through onBackPressed, so the list and count are handed back
        // exactly as they are with the back button.
        SwipeBackLayout mLayout = findViewById(R.id.swipeBackLayout);
        mLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd)
                    onBackPressed();
            }
        });

    }

    /**
     * Hides the soft keyboard for the window that owns the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Finds the views, reads the extras and builds the reply watcher, the list header, the delete
     * dialog, the popup and the progress dialog. getExtras() requires the intent to carry extras,
     * and the call must follow setContentView.
     */
    private void BindView() {
        RlCommentDelete = findViewById(R.id.RlCommentDelete);
        imgDeleteCom = findViewById(R.id.imgDeleteCom);
        llCancel = findViewById(R.id.llCancel);
        // Drops comments left in the static list by an earlier instance, so nothing stale is drawn
        // before the first load returns.
        arrComment = new ArrayList<>();
        txtRetry2 = findViewById(R.id.txtRetry2);
        llNoInternet = findViewById(R.id.llNoInternet);
        llview = findViewById(R.id.llview);
        mSendImageView = findViewById(R.id.imgsend);
        mCommentNameEditText = findViewById(R.id.edtname);
        imgBack = findViewById(R.id.imgback);
        txtCommentMainSend = findViewById(R.id.txtCommentMainSend);
        llnocomment = findViewById(R.id.llnocomment);


        Extra_News_id = getIntent().getExtras().getString("news_id");
        Extra_Category_id = getIntent().getExtras().getString("category_id");

        lstCommentMainList = findViewById(R.id.lstCommentMainList);

        llCommentMainSend = findViewById(R.id.llCommentMainSend);
        edtCommentMainReplay = findViewById(R.id.edtCommentMainReplay);

        // The keyboard is hidden whenever the reply field loses focus.
        edtCommentMainReplay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        /**
         * add text change listener to check if enter empty text or not
         */
        edtCommentMainReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // For example, "   " trims to "", so the send row is greyed and dimmed to 0.6
                // alpha. The click handler checks the trimmed text again, so the dimming is only a
                // visual cue.
                if (s.toString().trim().equals("")) {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.grey_color_code));
                    llCommentMainSend.setAlpha(0.6f);
                } else {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.tw__composer_black));
                    llCommentMainSend.setAlpha(1);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Both children start hidden. Camment_Asynctask shows the progress bar after each reply,
        // and JsonParsing hides it again when the reply's error is "0".
        view_progress = getLayoutInflater().inflate(R.layout.progressbar, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        txtClickLoadmore = view_progress.findViewById(R.id.txtClickLoadmore);
        txtClickLoadmore.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        lstCommentMainList.addHeaderView(view_progress);

        // The confirm dialog is built once here and reused for every delete.
        dd = new Dialog(Comment_new_Activity.this);
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setContentView(R.layout.dialog_delete_comment);
        dd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dd.getWindow().setGravity(Gravity.CENTER);
        dd.setCanceledOnTouchOutside(true);
        dd.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        TextView txtDelete = dd.findViewById(R.id.txtDelete);
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.dismiss();
                // The row is removed and the count is lowered before the server request. Rows
                // may have been added or prepended since the delete bar opened, so the row is
                // found again by Position_delete_comment_id, the id the request sends.
                for (int k = 0; k < arrComment.size(); k++) {
                    if (arrComment.get(k).getComment_id().equals(Position_delete_comment_id)) {
                        Position_delete = k;
                    }
                }
                // If no row has the saved id, Position_delete keeps the index taken from the tap.
                arrComment.remove(Position_delete);
                lstCommentMainList.setVisibility(View.VISIBLE);
                Log.e("delete", arrComment.size() + "   sizeeeee");
                // For example, a CommentCount of "5" becomes "4" before the server has answered.
                int count = Integer.parseInt(CommentCount);
                CommentCount = "" + (count - 1);
                RlCommentDelete.setVisibility(View.GONE);
                AdapterComment.notifyDataSetChanged();
                if (arrComment.size() == 0) {
                    llnocomment.setVisibility(View.VISIBLE);
                    lstCommentMainList.setVisibility(View.GONE);
                } else {
                    llnocomment.setVisibility(View.GONE);
                    lstCommentMainList.setVisibility(View.VISIBLE);
                }
                // Runs after the list is already updated. Nothing in the task puts the row back.
                new Camment_Delete_Asynctask().execute();
            }
        });

        // The trash icon in the delete bar opens the confirm dialog and does not delete by itself.
        imgDeleteCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.show();

            }
        });

        TextView txtCancel = dd.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.dismiss();
            }
        });

        View popUpView;
        LayoutInflater layoutInflater
                = (LayoutInflater) Comment_new_Activity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup is inflated once here and is focusable, so it closes on a touch outside it.
        popUpView = layoutInflater.inflate(R.layout.dialog_delete_comment_edit, null, false);
        popUp = new PopupWindow(
                popUpView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);

        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);

        // A full-screen dialog with a transparent background. Camment_Asynctask shows it only for
        // a full reload and dismisses it when the reply arrives.
        ddProgress = new Dialog(Comment_new_Activity.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);


    }

    /**
     * Wires the cancel, retry, list touch, back, scroll, send and load-more handlers, and attaches
     * the adapter. It uses views found in BindView.
     */
    private void BindLisner() {
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing the rows clears the blue highlight, because getView resets each row's
                // background to transparent.
                RlCommentDelete.setVisibility(View.GONE);
                AdapterComment.notifyDataSetChanged();
            }
        });
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branch as onResume. With a connection, it resets to a full reload; without
                // one, it shows only the no-internet panel.
                if (NetworkManager.isInternetConnected(Comment_new_Activity.this)) {
                    LoadMore_Comment_ID = "0";
                    new Camment_Asynctask().execute();
                    lstCommentMainList.setVisibility(View.VISIBLE);
                    llNoInternet.setVisibility(View.GONE);
                    llnocomment.setVisibility(View.GONE);
                } else {
                    lstCommentMainList.setVisibility(View.GONE);
                    llnocomment.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        lstCommentMainList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("hide keyvboard", "hide keyborad");
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtCommentMainReplay.getWindowToken(), 0);
                // Returning false lets the list go on scrolling and handling taps after the
                // keyboard is hidden.
                return false;
            }
        });



        /**
         * close activity on clicking close button
         */
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter reads the static arrComment on every call, so when JsonParsing assigns a new
        // list, a notifyDataSetChanged is enough to show it.
        AdapterComment = new CommentAdapter();
        lstCommentMainList.setAdapter(AdapterComment);

        lstCommentMainList.setOnScrollListener(new AbsListView.OnScrollListener() {

            int mPosition = 0, mOffset = 0;


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The checks in onScrollStateChanged only log. Paging is driven by onScroll.
                if (scrollState == SCROLL_STATE_IDLE
                        && lstCommentMainList.getLastVisiblePosition() - lstCommentMainList.getHeaderViewsCount() -
                        lstCommentMainList.getFooterViewsCount() >= AdapterComment.getCount() - 1) {
                    Log.e("reach", "reach at Bottttommmmmmm");
                }

                int position = lstCommentMainList.getFirstVisiblePosition();
                final int offset = (view == null) ? 0 : view.getTop();

                if (mPosition < position || (mPosition == position && mOffset < offset)) {

                    Log.e("reach", "reach at top Scoolllllllll......");
                }

                if (lstCommentMainList.getChildCount() == 0) {
                    Log.e("reach", "reach at top");
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // at the top of the list, load older comments once the initial scrolls are past
                if (firstVisibleItem == 0) {
                    View firstVisibleView = lstCommentMainList.getChildAt(0);
                    final int top = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

                    if (top == 0) {
                        Log.e("reach", "reach at top calling api " + FirCalling);
                        // For example, the first top report sees 1, the second sees 2 and the
                        // third sees 3, which triggers load-more. The counter is never reset, so
                        // every later top report triggers it too, and is_loading_data keeps the
                        // requests from overlapping.
                        if (FirCalling > 2) {
                            txtClickLoadmore.performClick();
                        }
                        FirCalling++;
                    }
                }
            }
        });
        // Posted to the list, so the selection happens after the first layout.
        scrollMyListViewToBottom();
        /**
         * send code on edittext replay and showing user just added comment
         */
        llCommentMainSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(Comment_new_Activity.this)) {
                    strComment = edtCommentMainReplay.getText().toString();

                    if (!(strComment.trim().equals(""))) {

                        // An empty stored user id counts as not signed in. The login screen opens
                        // and the typed text stays in the field.
                        if (SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID).equals("")) {
                            startActivity(new Intent(Comment_new_Activity.this, LoginActivity.class));
                        } else {
                            hideKeyboard(edtCommentMainReplay);
                            // fakeIdCounter is static and is incremented before use, so every
                            // optimistic comment in the process gets a distinct fake id. The
                            // server echoes it back to match the reply to the row.
                            fakeIdCounter++;

                            Log.e("sent comment", strComment);
                            // The field is cleared at once. The text still reaches the request
                            // through strComment, which is passed to the task.
                            edtCommentMainReplay.setText("");
                            Comments comment = new Comments();
                            // "temp" stands in for the id until AddComment_Asyntask copies in the
                            // id returned by the server.
                            comment.setComment_id("temp");
                            comment.setName(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USERNAME));
                            comment.setFake_id("" + fakeIdCounter);
                            comment.setUser_id(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID));
                            comment.setComment(strComment);
                            Calendar c = Calendar.getInstance();
                            Date d = c.getTime();
                            // Stamped with sdfCommentDate, so getView parses local rows and server
                            // rows the same way.
                            String formattedDate = sdfCommentDate.format(d).toString();
                            comment.setComment_dt(formattedDate);
                            // Last_date is the date of the row above, which getView compares to
                            // decide whether to show a day header. On an empty list the row uses
                            // its own date.
                            if (arrComment.size() > 0) {
                                comment.setLast_date(arrComment.get(arrComment.size() - 1).getComment_dt());
                            } else {
                                comment.setLast_date(formattedDate);
                            }
                            comment.setTotal_reply("0");
                            comment.setDisplay_name(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.DISPLAY_NAME));
                            comment.setU_i_id(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.U_I_ID));
                            arrComment.add(comment);
                            AdapterComment.notifyDataSetChanged();
                            lstCommentMainList.setSelection(AdapterComment.getCount() - 1);
                            // The argument order (user id, display name, text, fake id) must match
                            // params[0] to params[3] in AddComment_Asyntask.doInBackground.
                            new AddComment_Asyntask().execute(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID),
                                    SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.DISPLAY_NAME), strComment, "" + fakeIdCounter);
                        }
                    }

                } else {
                    String Message = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Comment_new_Activity.this, Message, "error");
                }
            }
        });

        is_loading_data = 0;
        txtClickLoadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(Comment_new_Activity.this)) {
                    if (is_loading_data == 0) {
                        is_loading_data = 1;
                        Log.e("kkk gg", "laksld first");
                        // With an empty list no request is made, and the flag stays at 1 until
                        // JsonParsing runs again.
                        if (arrComment.size() > 0) {
                            try {
                                // Earlier pages are inserted at index 0, so the first row's id
                                // marks where the next page should end.
                                LoadMore_Comment_ID = arrComment.get(0).getComment_id();
                                Log.e("load more comment", LoadMore_Comment_ID);
                                new Camment_Asynctask().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("problem", "laksld first");
                                is_loading_data = 0;
                            }
                        }
                    } else {
                        Log.e("kkk gg", "not zero");
                    }
                } else {
                    String Message = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Comment_new_Activity.this, Message, "error");
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Every branch reverses arrComment in place before storing it. For example, rows [A, B, C]
        // top to bottom are handed on as [C, B, A]. A "from" value other than the three checked
        // stores nothing.
        Log.e("counttt", CommentCount + "    " + "");
        if (getIntent().hasExtra("from")) {
            if (getIntent().getStringExtra("from").equals("otherprofileNottii")) {
                // The reverse happens in place on arrComment, the list that is handed to the
                // calling screen.
                Collections.reverse(arrComment);
                Home_Description_Notification_Activity.Intent_Data.setComment_counts(CommentCount);
                Home_Description_Notification_Activity.Intent_Data.setArrcomm(arrComment);
            } else if (getIntent().getStringExtra("from").equals("otherprofile")) {
                Collections.reverse(arrComment);
                HomeDetail_Profile_Activity.Intent_Stories.setComment_counts(CommentCount);
                HomeDetail_Profile_Activity.Intent_Stories.setArrcomm(arrComment);
            } else if (getIntent().getStringExtra("from").equals("otherprofileown")) {
                Collections.reverse(arrComment);
                Home_Own_Description_Activity.Intent_Data.setComment_counts(CommentCount);
                Home_Own_Description_Activity.Intent_Data.setArrcomm(arrComment);
            }
        } else {
            Collections.reverse(arrComment);
            Home_Description_Activity.Intent_Data.setComment_counts(CommentCount);
            Home_Description_Activity.Intent_Data.setArrcomm(arrComment);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Applies a comment list reply. A full reload builds a new list, while a page load inserts
     * rows at the top. Both then recompute Last_date for every row, refresh the adapter and switch
     * between the list and the empty panel. A malformed reply is caught and logged, and the list
     * keeps whatever state it had reached.
     */
    void JsonParsing(String jsonParser) {
        JSONObject jsonObj;
        try {
            lstCommentMainList.setVisibility(View.VISIBLE);
            // Resetting the gate first means any reply allows load-more again, unless a short or
            // empty page sets it back to 1 below.
            is_loading_data = 0;
            jsonObj = new JSONObject(jsonParser);
            Error = jsonObj.getString("error");
            // With any other error value, nothing below runs and the rows stay as they were.
            if (Error.equals("0")) {
                mJsonArray = jsonObj.getJSONArray("comments");
                if (LoadMore_Comment_ID.equals("0")) {
                    int index = 0;
                    Log.e(TAG, "URLS_COMMENTS=> " + LoadMore_Comment_ID + "     " + jsonParser);
                    // After an earlier full load, arrtemp and arrComment are the same list, so
                    // clear() also empties the shown rows until arrComment is assigned below.
                    arrtemp.clear();
                    arrtemp = new ArrayList<>();
                    for (int k = 0; k < mJsonArray.length(); k++) {
                        Comments comment = new Comments();
                        JSONObject jsonComment = mJsonArray.getJSONObject(k);
                        comment.setComment_id(jsonComment.getString("comment_id"));
                        comment.setName(jsonComment.getString("name"));
                        comment.setUser_id(jsonComment.getString("user_id"));
                        comment.setComment(jsonComment.getString("comment"));
                        comment.setComment_dt(jsonComment.getString("comment_dt"));
                        comment.setDisplay_name(jsonComment.getString("display_name"));
                        comment.setU_i_id(jsonComment.getString("u_i_id"));
                        comment.setTotal_reply(jsonComment.getString("total_reply"));
                        comment.setFake_id("0");
                        comment.setArrCommentReplay(new ArrayList<>());
                        // index never changes, so each row goes to the front. Server order [c1,
                        // c2, c3] becomes [c3, c2, c1].
                        arrtemp.add(index, comment);
                    }
                    arrComment = arrtemp;

                    Log.e("update", "array update");

                    // A first page with fewer than 10 rows is taken as the whole thread, so
                    // load-more is switched off.
                    if (arrComment.size() < 10) {
                        is_loading_data = 1;
                        txtClickLoadmore.setVisibility(View.GONE);
                        progress_bar.setVisibility(View.GONE);
                    }

                    // Each row gets the date of the row above it. For example, with rows on days
                    // X, X and Y, row 1 gets X (the same day, so no header) and row 2 gets X (a
                    // new day, so a header). Row 0 gets its own date and always shows a header.
                    for(int k = 0 ; k < arrComment.size(); k++){
                        Comments comments = arrComment.get(k);
                        if(k != 0){
                            comments.setLast_date(arrComment.get(k-1).getComment_dt());
                        }else{
                            comments.setLast_date(arrComment.get(k).getComment_dt());
                        }
                        arrComment.set(k,comments);
                        Log.e("last date", arrComment.get(k).getLast_date());
                    }

                    AdapterComment.notifyDataSetChanged();
                    lstCommentMainList.setSelection(AdapterComment.getCount());
                    scrollMyListViewToBottom();
                } else {
                    int index = 0;
                    // The last visible list position is taken before the new rows are inserted and
                    // passed to setSelection below.
                    int last = lstCommentMainList.getLastVisiblePosition();
                    Log.e(TAG, " Load More URLS_COMMENTS=> " + LoadMore_Comment_ID + "     " + jsonParser);
                    Log.e("size", arrComment.size() + "   size ");
                    for (int k = 0; k < mJsonArray.length(); k++) {
                        Comments comment = new Comments();
                        JSONObject jsonComment = mJsonArray.getJSONObject(k);
                        comment.setComment_id(jsonComment.getString("comment_id"));
                        comment.setName(jsonComment.getString("name"));
                        comment.setUser_id(jsonComment.getString("user_id"));
                        comment.setComment(jsonComment.getString("comment"));
                        comment.setComment_dt(jsonComment.getString("comment_dt"));
                        comment.setDisplay_name(jsonComment.getString("display_name"));
                        comment.setU_i_id(jsonComment.getString("u_i_id"));
                        comment.setTotal_reply(jsonComment.getString("total_reply"));

                        //set last date in to object
                        comment.setLast_date(jsonComment.getString("comment_dt"));
                        comment.setFake_id("0");
                        comment.setArrCommentReplay(new ArrayList<>());
                        arrComment.add(index, comment);
                    }
                    for(int k = 0 ; k < arrComment.size(); k++){
                        Comments comments = arrComment.get(k);
                        if(k != 0){
                            comments.setLast_date(arrComment.get(k-1).getComment_dt());
                        }else{
                            comments.setLast_date(arrComment.get(k).getComment_dt());
                        }
                        arrComment.set(k,comments);
                        Log.e("last date", arrComment.get(k).getLast_date());
                    }

                    // An empty later page ends paging: the gate stays at 1 and both header views
                    // are hidden.
                    if (mJsonArray.length() == 0) {
                        is_loading_data = 1;
                        txtClickLoadmore.setVisibility(View.GONE);
                        progress_bar.setVisibility(View.GONE);
                    }

                    AdapterComment.notifyDataSetChanged();
                    lstCommentMainList.setSelection(last);
                }
                Log.e("size", arrComment.size() + "   size ");
                progress_bar.setVisibility(View.GONE);
                Log.e("call", "webservice");

                if (arrComment.size() == 0) {
                    llnocomment.setVisibility(View.VISIBLE);
                    lstCommentMainList.setVisibility(View.GONE);
                } else {
                    llnocomment.setVisibility(View.GONE);
                    lstCommentMainList.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches one page of comments. It reads LoadMore_Comment_ID on the worker thread and hands
     * the raw reply to JsonParsing on the UI thread.
     */
    private class Camment_Asynctask extends AsyncTask<Void, Void, Void> {
        String response = "";
        String error = "11";
        String message = "";
        String sLikecount = "043";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a full reload hides the list behind the progress dialog. A page load keeps the
            // list on screen.
            if (LoadMore_Comment_ID.equals("0")) {
                lstCommentMainList.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                ddProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> dataset = new HashMap<>();

            dataset.put("news_id", Extra_News_id);
            dataset.put("comment_id", LoadMore_Comment_ID);

            response = Webservice.Send_data(dataset, URLS.URLS_COMMENTS);
            Log.d("Response", "doInBackground: " + response);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress bar is shown here, and JsonParsing hides it again only when the reply's
            // error is "0".
            txtClickLoadmore.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            ddProgress.dismiss();
            JsonParsing(response);
        }
    }

    private String TAG = Comment_new_Activity.class.getSimpleName();
    /**
     * Kept separate from the counter that onCreate also sets to 1. onScroll reads it before and
     * after every top report.
     */
    int FirCalling = 1;

    /**
     * Each resume, for example a return from the login or a profile screen, hides the delete bar
     * and reloads the whole thread from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RlCommentDelete.setVisibility(View.GONE);
        if (NetworkManager.isInternetConnected(Comment_new_Activity.this)) {
            LoadMore_Comment_ID = "0";
            new Camment_Asynctask().execute();
            lstCommentMainList.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            llnocomment.setVisibility(View.GONE);
        } else {
            lstCommentMainList.setVisibility(View.GONE);
            llnocomment.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept as a string. It is decremented by the delete handler, replaced by total_comments from
     * the add reply, and handed on in onBackPressed.
     */
    String CommentCount = "0";
    /**
     * A time of 14:05 formats as "02:05 PM" in sdfCommentDate. sdfTime gives "2:05" and sdfAmPm
     * gives "PM", which getView lowercases to "2:05 pm".
     */
    SimpleDateFormat sdfCommentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm", Locale.ENGLISH);
    SimpleDateFormat sdfDay = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    SimpleDateFormat sdfAmPm = new SimpleDateFormat("a", Locale.ENGLISH);

    /**
     * adaper to show past comments and user just added comments
     */
    public class CommentAdapter extends BaseAdapter {
        /**
         * Fetched once in the constructor and reused to inflate every new row.
         */
        LayoutInflater mInflater;

        CommentAdapter() {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The number of items in the list is determined by the number of comments
         * in our array.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        @Override
        public int getCount() {
            // Counts only comments. The load-more header is not part of this count.
            return arrComment.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView and the click handlers read rows
            // straight from arrComment by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Binds one row from arrComment. A recycled view is reused through the holder stored
            // in its tag, so every view state set below must be set again on each call.
            holder Holder;

            if (convertView == null) {

                Holder = new holder();

                // Inflate a new view from the layout resource
                convertView = mInflater.inflate(R.layout.comment_adapter_new, null);

                Holder.mCommentDateHideShowLinearLayout = convertView
                        .findViewById(R.id.lncommentview);

                Holder.mCommentDateTextView = convertView
                        .findViewById(R.id.txtcommentdate);

                Holder.mCommentsAdapter = convertView
                        .findViewById(R.id.lncommentsadapter);
                Holder.imgCommentProfilePic
                        = convertView.findViewById(R.id.imgCommentProfilePic);
                Holder.txtCommentTitle = convertView.findViewById(R.id.txtCommentTitle);
                Holder.txtCommentCommt = convertView.findViewById(R.id.txtCommentCommt);
                Holder.txtCommentTime = convertView.findViewById(R.id.txtCommentTime);

                convertView.setTag(Holder);

            } else {

                Holder = (holder) convertView.getTag();
            }

            Log.e("adapter", "adapter nnnn     " + arrComment.get(position).getTotal_reply());

            Holder.txtCommentCommt.setText(arrComment.get(position).getComment());
            Holder.txtCommentTitle.setText(arrComment.get(position).getDisplay_name());

            String date = arrComment.get(position).getComment_dt().toString().trim();
            Log.e("last date", arrComment.get(position).getLast_date().toString().trim());
            String lastdate = arrComment.get(position).getLast_date().toString().trim();
            // A recycled row may still carry the blue delete highlight, so the background is reset
            // on each bind.
            Holder.mCommentsAdapter.setBackgroundColor(getResources().getColor(R.color.transparant));

            // Only rows whose user id equals the stored user id get a tap handler. Other rows
            // clear it, because a recycled view may still hold one.
            if (arrComment.get(position).getUser_id().equals(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID))) {

                // The tag carries the adapter position into the shared click handler, since a
                // recycled view's position changes.
                Holder.mCommentsAdapter.setTag(position);
                Holder.mCommentsAdapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Position_delete = (Integer) v.getTag();
                        // A tap while the delete bar is already open acts as cancel.
                        if (RlCommentDelete.getVisibility() == View.GONE) {
                            // The comment id is saved at tap time, so the confirm handler can find
                            // the row again by id and the delete request sends that id.
                            Position_delete_comment_id = arrComment.get(Position_delete).getComment_id();
                            RlCommentDelete.setVisibility(View.VISIBLE);
                            v.setBackgroundColor(getResources().getColor(R.color.transparant_blue));
                        } else {
                            llCancel.performClick();
                        }
                    }
                });

            } else Holder.mCommentsAdapter.setOnClickListener(null);

            Date com_date = null;
            try {
                // comment_dt must match sdfCommentDate ("dd/MM/yyyy hh:mm a", English). Server
                // dates and locally stamped dates both go through this parse.
                com_date = sdfCommentDate.parse(date);
                String checktimefirst = sdfTime.format(com_date).toString();
                // Builds the time shown on the row, such as "2:05 pm". If the date does not parse,
                // the recycled row keeps the previous text.
                String checktime = sdfAmPm.format(com_date).toString().replace("AM", "am").replace("PM", "pm");
                Holder.txtCommentTime.setText(checktimefirst + " " + checktime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formatteddate = "", formattedlastdate = "";
            try {
                Date mdate = sdfCommentDate.parse(date);
                formatteddate = sdfDay.format(mdate).toString();
                Date mlastdate = sdfCommentDate.parse(lastdate);
                formattedlastdate = sdfDay.format(mlastdate).toString();
                Log.e("date", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.TEMPDATE) + " ....." + formatteddate);

                // show the date header only on the first row and where the day changes
                if (position == 0) {
                    // Stores the day of row 0 in the shared preferences. getView only logs that
                    // stored value.
                    SharedPrefs.save(Comment_new_Activity.this, SharedPrefs.TEMPDATE, formatteddate);
                    Holder.mCommentDateHideShowLinearLayout.setVisibility(View.VISIBLE);
                    Holder.mCommentDateTextView.setText(formatteddate);
                } else if (formattedlastdate.equals(formatteddate)) {
                    Holder.mCommentDateHideShowLinearLayout.setVisibility(View.GONE);
                    Holder.mCommentDateTextView.setText(formatteddate);
                } else {
                    Holder.mCommentDateHideShowLinearLayout.setVisibility(View.VISIBLE);
                    Holder.mCommentDateTextView.setText(formatteddate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "getView: " + URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrComment.get(position).getUser_id() + "-profile.jpg?v=" + arrComment.get(position).getU_i_id());
            // A row whose user id and u_i_id are both "0" shows the signed-in user's picture from
            // stored preferences. Any other row builds its URL from its own user id, with u_i_id
            // as the v parameter.
            if (arrComment.get(position).getU_i_id().equals("0") &&
                    arrComment.get(position).getUser_id().equals("0")) {
                Picasso
                        .with(Comment_new_Activity.this)
                        .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.U_I_ID))
                        .placeholder(R.drawable.ic_default_profile_pic)
                        .into(Holder.imgCommentProfilePic);
            } else {
                Picasso
                        .with(Comment_new_Activity.this)
                        .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrComment.get(position).getUser_id() + "-profile.jpg?v=" + arrComment.get(position).getU_i_id())
                        .placeholder(R.drawable.ic_default_profile_pic)
                        .into(Holder.imgCommentProfilePic);
            }

            Holder.imgCommentProfilePic.setTag(position);
            // Opens the author profile. The signed-in user's own rows open it with "from" set to
            // "me"; any other row passes a Users object built from the row.
            Holder.imgCommentProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    Users user = new Users();
                    user.setU_i_id(arrComment.get(pos).getU_i_id());
                    user.setUser_id(arrComment.get(pos).getUser_id());
                    user.setUsername(arrComment.get(pos).getDisplay_name());
                    user.setDisplay_name(arrComment.get(pos).getDisplay_name());
                    user.setProfession("");
                    if (user.getUser_id().equals(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID))) {
                        startActivity(new Intent(Comment_new_Activity.this, Profile_Author_Activity_new_demo.class)
                                .putExtra("from", "me"));
                    } else {
                        startActivity(new Intent(Comment_new_Activity.this, Profile_Author_Activity_new_demo.class)
                                .putExtra("User", user).putExtra("position", "" + pos).putExtra("from", "userlist"));
                    }

                }
            });

            Holder.txtCommentTitle.setTag(position);
            // Same profile navigation as the picture tap, attached to the name.
            Holder.txtCommentTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    Users user = new Users();
                    user.setU_i_id(arrComment.get(pos).getU_i_id());
                    user.setUser_id(arrComment.get(pos).getUser_id());
                    user.setUsername(arrComment.get(pos).getDisplay_name());
                    user.setDisplay_name(arrComment.get(pos).getDisplay_name());
                    user.setProfession("");
                    if (user.getUser_id().equals(SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID))) {
                        startActivity(new Intent(Comment_new_Activity.this, Profile_Author_Activity_new_demo.class)
                                .putExtra("from", "me"));
                    } else {
                        startActivity(new Intent(Comment_new_Activity.this, Profile_Author_Activity_new_demo.class)
                                .putExtra("User", user).putExtra("position", "" + pos).putExtra("from", "userlist"));
                    }
                }
            });


            return convertView;
        }

        /**
         * Holds the views looked up once per inflated row and stored as that row's tag.
         */
        public class holder {
            CircleImageView imgCommentProfilePic;
            TextView txtCommentTitle;
            TextView txtCommentTime;
            TextView txtCommentCommt;
            TextView txtCommentAddReplay;
            TextView txtCommentAddReplayCount;
            LinearLayout lnReplyLinearLayout;
            private LinearLayout mCommentDateHideShowLinearLayout, mCommentsAdapter;

            private TextView mCommentDateTextView;
        }

    }

    /**
     * Sends the delete for Position_delete_comment_id together with the stored login id and hash.
     * The row has already been removed, and the reply is parsed without changing the list or the
     * count.
     */
    private class Camment_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String response = "";
        String error = "11";
        String message = "";
        String sLikecount = "043";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            HashMap<String, String> dataset = new HashMap<>();
            dataset.put("comment_id", Position_delete_comment_id);
            dataset.put("user_id", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.USER_ID));
            dataset.put("login_id", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.LOGIN_ID));
            dataset.put("hash", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.HASH_LOGIN));

            response = Webservice.Send_data(dataset, URLS.URLS_COMMENTS_DELETE);
            Log.d("Response", "doInBackground: " + response);
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(response);
                // Writes the activity-wide Error field from the worker thread.
                Error = jsonObj.getString("error");
                if (!Error.equals("")) {
                    if (Error.equals("0")) {
                        // the comment was already removed from the list before the request
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }


    /**
     * Asynctask for add comment.
     */

    class AddComment_Asyntask extends AsyncTask<String, Integer, Long> {
        /**
         * Posts one comment with its fake id. The reply is parsed on the UI thread, either filling
         * in the matching placeholder row or removing it.
         */
        String user_id;
        String jsonStr;
        String commentername;
        /**
         * Shadows the activity's field of the same name. It stays null if the reply cannot be
         * parsed, which the check after the parse treats as a failure.
         */
        String Error;
        String fake_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Long doInBackground(String... params) {
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();
            HashMap<String, String> loaded_sections = new HashMap<String, String>();
            commentername = params[1];
            user_id = params[0];
            fake_id = params[3];
            nameValuePairs.put("news_id", Extra_News_id);
            // The text and fake id come with the task, as they were when the send was tapped, so
            // a later send does not change what this one posts.
            nameValuePairs.put("fake_id", fake_id);
            nameValuePairs.put("comment", params[2]);
            nameValuePairs.put("user_id", user_id);
            nameValuePairs.put("name", commentername);
            nameValuePairs.put("login_id", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.LOGIN_ID));
            nameValuePairs.put("hash", SharedPrefs.getString(Comment_new_Activity.this, SharedPrefs.HASH_LOGIN));
            // Besides the text and ids, the request carries the stored login id and hash.
            jsonStr = Webservice.Send_data(nameValuePairs, URLS.URLS_COMMENTS_ADD);

            Log.e(TAG, URLS.URLS_COMMENTS_ADD + "  =>   " + jsonStr);
            if (jsonStr == null) {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            Log.e(TAG, "URLS_COMMENTS Add => " + URLS.URLS_COMMENTS_ADD);

            if (Comment_new_Activity.this != null) {
                // Posted before doInBackground returns, so it runs on the UI thread ahead of
                // onPostExecute, which then refreshes the adapter.
                Comment_new_Activity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        JSONObject jsonObj;

                        try {
                            jsonObj = new JSONObject(jsonStr);
                            Error = jsonObj.getString("error");
                            if (Error.equals("0")) {

                                Log.e(TAG, "URLS_COMMENTS from addcomment=> " + LoadMore_Comment_ID + "     " + jsonStr);

                                JSONObject jsonComment = jsonObj.getJSONObject("comment");

                                // replace the temporary comment with the one stored on the server
                                for (int k = 0; k < arrComment.size(); k++) {
                                    // Matched by the fake id the server echoes back. For example,
                                    // placeholder "3" takes the server's comment_id, text, date
                                    // and display name.
                                    if (arrComment.get(k).getFake_id().equals(jsonObj.getString("fake_id"))) {
                                        arrComment.get(k).setComment_id(jsonComment.getString("comment_id"));
                                        arrComment.get(k).setComment(jsonComment.getString("comment"));
                                        arrComment.get(k).setComment_dt(jsonComment.getString("comment_dt"));
                                        arrComment.get(k).setDisplay_name(jsonComment.getString("display_name"));
                                        Log.e("done", "done");
                                    }
                                }

                            }
                            // Read after the error check. If total_comments is missing, the
                            // JSONException is caught and CommentCount keeps its old value.
                            CommentCount = jsonObj.getString("total_comments");

                            scrollMyListViewToBottom();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No reply, or one that is not "0": the comment was not posted, so its
                        // placeholder row goes and the user is told.
                        if (!"0".equals(Error)) {
                            // Walks backwards, so removing a row does not shift a row that has not
                            // been checked yet. It matches this task's own fake_id.
                            for (int k = arrComment.size() - 1; k >= 0; k--) {
                                if (arrComment.get(k).getFake_id().equals(fake_id)) {
                                    arrComment.remove(k);
                                }
                            }
                            new ShowToast(Comment_new_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                        }


                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long v) {
            super.onPostExecute(v);

            llnocomment.setVisibility(View.GONE);
            lstCommentMainList.setVisibility(View.VISIBLE);
            AdapterComment.notifyDataSetChanged();
            // Selects the list row one before the last, because list positions include the header.
            lstCommentMainList.setSelection(AdapterComment.getCount()-1);
        }
    }

    /**
     * Id of the comment chosen in the delete bar. Both the confirm handler and
     * Camment_Delete_Asynctask read it.
     */
    String Position_delete_comment_id = "";


    /**
     * Posted to the list so the selection runs after the pending layout. With 5 comments, list
     * positions run 0 to 5 with the header at 0, so getCount() (5) is the bottom comment.
     */
    private void scrollMyListViewToBottom() {
        Log.e("last row", "last row");
        lstCommentMainList.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                lstCommentMainList.setSelection(AdapterComment.getCount());
            }
        });
    }
}
