package com.news.hournews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "Story sent" screen, opened by AddStory_Activity after the category screen has posted the
 * story; AddStory finishes itself. Done or back goes where the "from" extra says: "navi" (the
 * home button) back to the home screen, "profile" or none back to the screen that opened
 * AddStory, which is the one below.
 */
public class Add_Finish_Activity extends AppCompatActivity {

    String Intent_from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstory_finish_layout);
        Intent_from = getIntent().getStringExtra("from");
        findViewById(R.id.txtFinishDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if ("navi".equals(Intent_from)) {
            startActivity(new Intent(Add_Finish_Activity.this, Naviga_Activity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
