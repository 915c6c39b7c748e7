/*
 * Shows a short custom toast with the given text at the bottom of the screen, stretched to full
 * width. Creating the object is what displays it, and each new one first cancels the one still
 * held in the shared static field.
 */
package com.news.model;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.news.hournews.R;

public class ShowToast {

    /**
     * Shared by all instances, so the next constructor call can cancel the toast still on screen
     * before showing its own.
     */
    static Toast toast;

    public ShowToast(Context mContext, String txtmsg, String msgtype){
        if (toast!=null)
        toast.cancel();

        LayoutInflater inflater;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        inflater= ((Activity) mContext).getLayoutInflater();
        View layout=inflater.inflate(R.layout.custom_toast, ((Activity)mContext).findViewById(R.id.toast_layout_root));
        ImageView image=layout.findViewById(R.id.image);

        TextView text=layout.findViewById(R.id.text);
        text.setText(txtmsg);


        toast=new Toast(mContext.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


    }
}
