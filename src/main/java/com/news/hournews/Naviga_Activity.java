/*
 * Builds a side drawer around the home fragment and sends taps on its seven menu entries to other
 * screens. onCreate keeps the drawer in a static field that other code can reach, wires every
 * entry to onClick and adds the home fragment only on a fresh start. onClick closes the drawer,
 * maps the tapped id to a screen, swaps three account screens for the login screen when no user id
 * is stored, and starts the result with an extra and a custom transition. Back closes an open
 * drawer before leaving.
 */
package com.news.hournews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.news.model.SharedPrefs;

/**
 * The launcher: a drawer around the home screen (Home_Main_Fragment), whose menu opens the
 * screens that nothing else starts.
 */
public class Naviga_Activity extends AppCompatActivity implements View.OnClickListener {

    /** Home_Main_Fragment and the feed fragments open the menu through this. */
    public static DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naviga_layout);
        // Each new instance overwrites this static field, so it always points at the drawer of the
        // most recently created activity.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        int[] menu = {R.id.txtNaviHome, R.id.txtNaviProfile, R.id.txtNaviCategory, R.id.txtNaviUsers,
                R.id.txtNaviEarning, R.id.txtNaviPayment, R.id.txtNaviSupport};
        for (int id : menu) {
            ((TextView) findViewById(id)).setOnClickListener(this);
        }
        // After a recreation the fragment manager restores the existing fragment, so replacing it
        // again here would throw away its state.
        if (savedInstanceState == null) {
            // HOME: show Home_Main_Fragment here
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Home_Main_Fragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        drawer.closeDrawer(GravityCompat.START);
        // Stays null when the tapped id matches no branch, which is the case for the home entry.
        Class<?> screen = null;
        Intent intent;
        int id = view.getId();
        if (id == R.id.txtNaviProfile) {
            screen = Profile_Author_Activity_new_demo.class;
        } else if (id == R.id.txtNaviCategory) {
            screen = Category_Activity.class;
        } else if (id == R.id.txtNaviUsers) {
            screen = User_List_Activity.class;
        } else if (id == R.id.txtNaviEarning) {
            screen = Profile_Earning_Activity.class;
        } else if (id == R.id.txtNaviPayment) {
            screen = Payment_Method_Activity.class;
        } else if (id == R.id.txtNaviSupport) {
            screen = Support_Activity.class;
        }
        // A home tap ends here, having only closed the drawer.
        if (screen == null) {
            return;
        }
        // the user's own screens need a login first (the others handle a missing login themselves)
        if ((screen == Profile_Author_Activity_new_demo.class || screen == Profile_Earning_Activity.class
                || screen == Payment_Method_Activity.class) && SharedPrefs.getString(this, SharedPrefs.USER_ID).equals("")) {
            // For example, tapping Payment while the stored user id is empty opens LoginActivity
            // instead.
            screen = LoginActivity.class;
        }
        intent = new Intent(this, screen);
        intent.putExtra("from", "me");
        startActivity(intent);
        overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
