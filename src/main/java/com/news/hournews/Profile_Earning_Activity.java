/*
 * Shows a user's earnings screen: revenue and page-view totals above a list of rows, each with an
 * image, title, view count and amount earned. onCreate binds the views, renders the JSON response
 * cached in SharedPrefs, then starts a background task that posts the stored login values to the
 * earnings endpoint. The reply goes through the same JsonParsing path as the cached text. On
 * success JsonParsing caches the reply, replaces arrEarning and attaches a fresh adapter. The
 * adapter reads arrEarning directly, so that field is the state shared between parsing and
 * display.
 */
package com.news.hournews;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Earning_News;
import com.news.model.SharedPrefs;
import com.news.model.URLS;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Earning_Activity extends AppCompatActivity {

    /**
     * JsonParsing replaces this list as a whole rather than adding to it, and the adapter reads
     * the field on every call.
     */
    ArrayList<Earning_News> arrEarning = new ArrayList<>();
    /**
     * Set only by JsonParsing on each successful parse; the first adapter, from BindListner, is
     * kept in a local variable instead.
     */
    Profile_Earning_Adapter Adapter_Profile;
    TextView txtRevenue, txtPageView;
    ListView lstEarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_earning_layout);
        // BindView must run before BindListner, because lstEarning is assigned there and
        // BindListner calls setAdapter on it.
        BindView();
        BindListner();
        // Show the cached response first, then refresh from the server
        JsonParsing(SharedPrefs.getString(Profile_Earning_Activity.this,"Earning_activity"));
        // The request runs off the main thread, and onPostExecute parses the reply on the main
        // thread, where the views may be changed.
        new Earning_Asynctask().execute();
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // isEnd is true only for a finished swipe; a zero transition skips the exit
                // animation, since the swipe has already moved the view away.
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void BindView() {
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtPageView = findViewById(R.id.txtPageView);
        txtRevenue = findViewById(R.id.txtRevenue);
        lstEarning = findViewById(R.id.lstEarning);
    }

    /**
     * arrEarning is still empty here, so the list shows no rows until JsonParsing supplies data.
     */
    private void BindListner() {
        Profile_Earning_Adapter Adapter = new Profile_Earning_Adapter();
        lstEarning.setAdapter(Adapter);
        lstEarning.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    class Profile_Earning_Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows whichever list arrEarning points to now, so after JsonParsing swaps the
            // field the count matches the new rows.
            return arrEarning.size();
        }

        class Holder {
            TextView txtProfileName, txtProfileViews, txtProfileRevenue;
            ImageView imgProfile;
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
        public View getView(final int position, View v, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            Holder mViewHolder;
            // Inflates only when no recycled row is given; recycled rows bring their Holder back
            // through the view tag, which avoids repeated findViewById calls.
            if (v == null) {
                mViewHolder = new Holder();
                v = layoutInflater.inflate(R.layout.profile_earning_adapter, null);
                mViewHolder.txtProfileRevenue = v.findViewById(R.id.txtProfileRevenue);
                mViewHolder.txtProfileViews = v.findViewById(R.id.txtProfileViews);
                mViewHolder.txtProfileName = v.findViewById(R.id.txtProfileName);
                mViewHolder.imgProfile = v.findViewById(R.id.imgProfile);
                v.setTag(mViewHolder);
            } else {
                mViewHolder = (Holder) v.getTag();
            }



            // Picasso loads the image asynchronously and shows the grey placeholder until it
            // arrives.
            Picasso.with(Profile_Earning_Activity.this).load(arrEarning.get(position).getImage()).placeholder(R.color.grey).into(mViewHolder.imgProfile);
            mViewHolder.txtProfileName.setText(arrEarning.get(position).getTitle());
            // For example, views "120" shows as "120 views", and earning "3.50" shows as "$3.50
            // earned" on the next line.
            mViewHolder.txtProfileViews.setText(arrEarning.get(position).getViews() + " views");
            mViewHolder.txtProfileRevenue.setText("$" + arrEarning.get(position).getEarning() + " " + "earned");
            return v;
        }
    }
    /**
     * Used for both the cached text and the network reply; a null response is only logged and
     * leaves the screen as it is.
     */
    void JsonParsing(String response) {
        if (response != null) {
            try {
                JSONObject jsonobj = new JSONObject(response);
                // Any "error" value other than "0" returns early, so the response is neither
                // cached nor shown; a missing key throws and is caught below.
                if (!jsonobj.getString("error").equals("0")) {
                    jsonobj.getString("msg");
                    return;
                }
                // Caching happens before the rows are parsed, so a reply that passes the error
                // check is stored even if a later row fails to parse.
                SharedPrefs.save(Profile_Earning_Activity.this,"Earning_activity",response);
                // The rows are parsed into a new list, which replaces arrEarning only once every
                // row has parsed. The attached adapter reads the arrEarning field on every call,
                // so a row failing midway leaves it with the rows it already shows.
                ArrayList<Earning_News> arrParsed = new ArrayList<>();
                // A missing "news" array, or a row without one of the keys read below, throws
                // JSONException and ends in the catch block.
                JSONArray jsonNews = jsonobj.getJSONArray("news");
                for(int i=0;i<jsonNews.length();i++)
                {
                    Earning_News mEarningnews = new Earning_News();
                    JSONObject mjsonobj = jsonNews.getJSONObject(i);
                    mEarningnews.setDisplay_name(mjsonobj.getString("display_name"));
                    mEarningnews.setEarning(mjsonobj.getString("earning"));
                    mEarningnews.setHtml(mjsonobj.getString("html"));
                    mEarningnews.setImage(mjsonobj.getString("image"));
                    mEarningnews.setLink(mjsonobj.getString("link"));
                    mEarningnews.setNews_id(mjsonobj.getString("news_id"));
                    mEarningnews.setShare_link(mjsonobj.getString("share_link"));
                    mEarningnews.setTitle(mjsonobj.getString("title"));
                    mEarningnews.setUser_id(mjsonobj.getString("user_id"));
                    mEarningnews.setViews(mjsonobj.getString("views"));
                    arrParsed.add(mEarningnews);
                }
                arrEarning = arrParsed;
                // Shown with a "$ " prefix, so "12.40" appears as "$ 12.40".
                txtRevenue.setText("$ "+jsonobj.getString("total_earning"));
                // org.json returns the text "null" for a JSON null value, so a null total is shown
                // as "0" instead.
                if(jsonobj.getString("total_views").equals("null"))
                {
                    txtPageView.setText("0");
                }
                else
                txtPageView.setText(jsonobj.getString("total_views"));
                Log.e("notify", "notify data changes.........." + arrEarning.size());
                // A new adapter is attached on each successful parse, and notifyDataSetChanged
                // makes the list redraw from the swapped arrEarning.
                Adapter_Profile = new Profile_Earning_Adapter();
                lstEarning.setAdapter(Adapter_Profile);
                Adapter_Profile.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
    }


    /**
     * Sends the saved user_id, login_id, hash, device_id and ip_address to URLS_EARNING and hands
     * the raw reply to JsonParsing.
     */
    private class Earning_Asynctask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        String jsonStr;
        String error = "11", message = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", SharedPrefs.getString(Profile_Earning_Activity.this, SharedPrefs.USER_ID));
            params.put("login_id", SharedPrefs.getString(Profile_Earning_Activity.this, SharedPrefs.LOGIN_ID));
            params.put("hash", SharedPrefs.getString(Profile_Earning_Activity.this, SharedPrefs.HASH_LOGIN));
            params.put("device_id", SharedPrefs.getString(Profile_Earning_Activity.this, SharedPrefs.DEVICE_ID));
            params.put("ip_address", SharedPrefs.getString(Profile_Earning_Activity.this, SharedPrefs.IP_ADDRESS));
            jsonStr = Webservice.Send_data(params, URLS.URLS_EARNING);
            Log.e("Response: ",URLS.URLS_EARNING+"   > " + jsonStr);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns, so a null jsonStr reaches the
            // null branch in JsonParsing.
            JsonParsing(jsonStr);
        }
    }
}
