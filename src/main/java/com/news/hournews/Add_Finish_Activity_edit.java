package com.news.hournews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "Story updated" screen, opened by Add_Stroy_Category_Activity_edit after a successful update;
 * Done or back returns to the story or profile the edit started from.
 */
public class Add_Finish_Activity_edit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstory_finish_layout);
        ((TextView) findViewById(R.id.txtFinishMessage)).setText(R.string.story_updated);
        findViewById(R.id.txtFinishDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
