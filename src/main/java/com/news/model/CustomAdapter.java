/*
 * Shows a list of cast members in a RecyclerView, one row per add_video_cast entry with the name
 * and a picture from a local URI. The adapter keeps the caller's list rather than a copy, so the
 * caller changes that list and then notifies the adapter to refresh the rows.
 */
package com.news.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.hournews.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    public ArrayList<add_video_cast> arraycast;
    public Context mcontext;

    /**
     * Stores the given list by reference; getItemCount and onBindViewHolder read it directly, so a
     * null list fails on the first layout pass.
     */
    public CustomAdapter(Context cntx, ArrayList<add_video_cast> arrayData) {
        arraycast = arrayData;
        mcontext = cntx;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtVideoAdaptercastname, txtCastDelete;
        ImageView imgAddVideoAdapterCast;

        public MyViewHolder(View view) {
            super(view);
            txtVideoAdaptercastname = view.
                    findViewById(R.id.txtVideoAdaptercastname);
            imgAddVideoAdapterCast = view.findViewById(R.id.imgAddVideoAdapterCast);
            txtCastDelete = view.findViewById(R.id.txtCastDelete);
            txtCastDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take its layout params from the RecyclerView
        // while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.add_video_adapter_cast, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomAdapter.MyViewHolder holder, final int position) {

        holder.txtVideoAdaptercastname.setText(arraycast.get(position).getName());
        // Loads the picture from a content or file URI instead of a resource, so the image comes
        // from media chosen on the device.
        holder.imgAddVideoAdapterCast.setImageURI(arraycast.get(position).getImage_uri());
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list, which must not change between
        // notifications to the adapter.
        return arraycast.size();
    }
}
