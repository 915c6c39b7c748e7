/*
 * Shows the home screen: a toolbar, a banner ad, a floating button, and a tab strip bound to a
 * ViewPager with one story page per news category. Categories come from JSON. A copy cached in
 * SharedPrefs under "Category_Json" is parsed at once, then Category_Asynctask fetches a fresh
 * list off the main thread and feeds it through the same JsonParsing. That method rebuilds
 * arrCategory and notifies ViewPagerAdapter, whose page count, titles and page arguments all read
 * arrCategory. BindView must run before any parse, because parsing uses Adapter_vpager and tabs.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.news.model.Category;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Main_Fragment extends Fragment {
    /**
     * Static, so it is shared across instances and reassigned on each onCreateView.
     */
    public static ImageView fab;
    /**
     * Backs every adapter call. It is empty until the first successful parse, which replaces the
     * whole list and puts a synthetic "All" entry at index 0.
     */
    ArrayList<Category> arrCategory = new ArrayList<>();
    ImageView imgSerch, toolbarlogin;
    ViewPager vpager;
    ViewPagerAdapter Adapter_vpager;
    TabLayout tabs;
    int Previous_position = 0;
    /**
     * Static index of the last selected page, written by the page change listener, so it outlives
     * any single fragment instance.
     */
    static int lastviewpostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_main_fragment, container, false);
        BindView(view);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored USER_ID means nobody is signed in, so the button leads to login
                // instead of adding a story.
                if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
                    startActivity(new Intent(getActivity(), AddStory_Activity.class).putExtra("from", "navi"));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


        final AdView mAdView = view.findViewById(R.id.mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad view is only made visible here, once an ad arrives; a failed load leaves
                // it as the layout set it.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        // Show cached categories first, then refresh from the server
        String categoryJson = SharedPrefs.getString(getActivity(), "Category_Json", "");
        // The cached parse also fills arrCategory, which keeps the progress dialog in onPreExecute
        // from showing.
        if (!categoryJson.equals("")) {
            JsonParsing(categoryJson, "yes");
        }
        // Started after the cache parse, so onPreExecute sees the list size that parse produced.
        new Category_Asynctask().execute();


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        firebaseAnalytics.setUserId(String.valueOf(1));
        firebaseAnalytics.setUserProperty("Food", "name");
        return view;
    }


    /**
     * Expects an object whose "error" string is "0" on success. Only then is the raw string saved
     * as the new cache, so a failed reply keeps the old cache. For example, a reply with three
     * categories yields four entries and four tabs, "All" first. A null string is only logged.
     */
    void JsonParsing(String jsonStr, String check) {
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String error = jsonObj.getString("error");
                if (error.equals("0")) {
                    SharedPrefs.save(getActivity(), "Category_Json", jsonStr);
                    // A new list is assigned instead of clearing the old one; the adapter reads
                    // the field on every call, so it picks up the new list.
                    arrCategory = new ArrayList<>();
                    // Entry with id "0" at position 0; getItem relies on that position to choose
                    // Home_Story_Fragment_All.
                    Category mAll = new Category();
                    mAll.setId("0");
                    mAll.setTitle("All");
                    mAll.setAdd_dt("add");
                    mAll.setImage("asas");
                    arrCategory.add(mAll);
                    JSONArray jsonArray = jsonObj.getJSONArray("categories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Category mCategory = new Category();
                        JSONObject cat = jsonArray.getJSONObject(i);
                        mCategory.setId(cat.getString("id"));
                        mCategory.setTitle(cat.getString("title"));
                        mCategory.setAdd_dt(cat.getString("add_dt"));
                        mCategory.setImage(cat.getString("image"));
                        // Only server categories get check "no"; the synthetic entry leaves it
                        // unset.
                        mCategory.setCheck("no");
                        arrCategory.add(mCategory);
                    }
                    // Makes the ViewPager re-query count and titles; because of
                    // setupWithViewPager, the tabs are rebuilt from those titles.
                    Adapter_vpager.notifyDataSetChanged();
                    tabs.setScrollX(0);
                    // Resets the strip to its start and selects the first tab, which exists
                    // because "All" is always added.
                    tabs.getTabAt(0).select();

                    // The same selection is posted again 50 ms later on the main thread queue, so
                    // it runs after work already queued by the refresh.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabs.getTabAt(0).select();
                        }
                    }, 50);
                } else {
                    jsonObj.getString("msg");
                }
            } catch (final JSONException e) {
                // Any JSON error stops the parse here. The adapter is then not notified, even if
                // arrCategory was already partly rebuilt.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Appending U_I_ID as the "v" query value changes the URL when that value changes, so
        // Picasso loads it as a new image.
        if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
            Picasso.with(getActivity()).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(getActivity(), SharedPrefs.U_I_ID)).placeholder(R.drawable.ic_default_profile_pic).into(toolbarlogin);
        }


        // Reattached on every resume. It checks connectivity first, then opens login or the user's
        // own profile depending on whether USER_ID is set.
        toolbarlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkManager.isInternetConnected(getActivity())) {
                    new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    return;
                }
                if (SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
                    Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intentlogin);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                } else {
                    Intent intentlogin = new Intent(getActivity(), Profile_Author_Activity_new_demo.class);
                    intentlogin.putExtra("from", "me");
                    startActivity(intentlogin);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                }
            }
        });
    }


    /**
     * Order matters: tabs and vpager must be found, and the adapter set, before setupWithViewPager
     * links them.
     */
    void BindView(View view) {
        imgSerch = view.findViewById(R.id.imgSerch);
        imgSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Home_Search_Activity.class));
            }
        });
        tabs = view.findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Drives the pager from a tapped tab.
                vpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        toolbarlogin = view.findViewById(R.id.toolbarlogin);

        vpager = view.findViewById(R.id.vpager);
        // Keeps the pager from restoring a saved page from the parent hierarchy, so after
        // recreation it follows only the adapter.
        vpager.setSaveFromParentEnabled(false);
        Adapter_vpager = new ViewPagerAdapter(getChildFragmentManager());
        vpager.setAdapter(Adapter_vpager);
        // Builds the tabs from the adapter's page titles and keeps tab and page selection in step.
        tabs.setupWithViewPager(vpager);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    selectTab(tab);
                }
            }

            private void selectTab(TabLayout.Tab tab) {
            }
        });
        ImageView toolbarMenu = view.findViewById(R.id.toolbarMenu);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer held statically by Naviga_Activity, from the start edge.
                Naviga_Activity.drawer.openDrawer(GravityCompat.START);
            }
        });

        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears every category's flag, then sets the current one. With five categories
                // and position 2, four end up "0" and one ends up "1". The position must be below
                // arrCategory.size().
                lastviewpostion = position;

                // Mark only the current page's category as selected
                for (int i = 0; i < arrCategory.size(); i++) {
                    Category category = arrCategory.get(i);
                    category.setSelected("0");
                    arrCategory.set(i, category);
                }
                Category category = arrCategory.get(position);
                category.setSelected("1");
                arrCategory.set(position, category);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Creates page fragments on demand from arrCategory, using the child fragment manager, so the
     * pages belong to this fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero until the first successful parse, so the pager shows no pages before then.
            return arrCategory.size();
        }

        @Override
        public Fragment getItem(int position) {

            // The synthetic "All" entry gets its own fragment class. Both classes receive the
            // Category under the key "category".
            if (position == 0) {
                Home_Story_Fragment_All mStoryFragment = new Home_Story_Fragment_All();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("category", arrCategory.get(position));
                mStoryFragment.setArguments(mBundle);
                return mStoryFragment;
            }

            Home_Story_Fragment mStoryFragment = new Home_Story_Fragment();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("category", arrCategory.get(position));
            mStoryFragment.setArguments(mBundle);
            return mStoryFragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come straight from the category titles.
            return arrCategory.get(position).getTitle();
        }
    }

    /**
     * Fetches the category list in the background, showing a full-screen progress dialog only on a
     * cold start, then hands the reply to JsonParsing on the main thread.
     */
    private class Category_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11";
        String message = "";
        String jsonStr;
        private JSONArray mJsonArray;
        Dialog ddProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress = new Dialog(getActivity());
            ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ddProgress.setContentView(R.layout.progress_bar);
            ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
            ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ddProgress.getWindow().setGravity(Gravity.CENTER);
            // The dialog is always built but shown only when no categories exist yet, so
            // onPostExecute can dismiss it without checking.
            if (arrCategory.size() == 0) {
                ddProgress.show();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> mPairs = new HashMap<>();
            // user_id is sent only when someone is signed in; otherwise the request carries no
            // parameters.
            if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID, "").equals("")) {
                mPairs.put("user_id", SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID));
            }
            // Runs off the main thread. The raw reply may be null, which JsonParsing logs.
            jsonStr = Webservice.Send_data(mPairs, URLS.URLS_CATEGORY);
            Log.e("Response: ", URLS.URLS_CATEGORY + "   > " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The home screen was left before the reply came: its window and activity are gone.
            if (!isAdded()) {
                return;
            }
            // Dismissed whether or not it was shown, before the response is parsed.
            ddProgress.dismiss();
            // The fresh reply takes the same path as the cached one and replaces the cache only on
            // success.
            JsonParsing(jsonStr, "no");
        }
    }
}
