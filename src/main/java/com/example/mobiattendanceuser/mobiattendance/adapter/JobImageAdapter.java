/*
 * Binds Photo items to rows whose text fields are filled at once, while the picture is fetched
 * over the network through one Volley queue that the adapter owns. loadImage is shared with
 * OutdoorRecordAdapter: it tags the target view with the URL it is loading, so a response that
 * arrives after the view was rebound is dropped.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.Photo;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;

/** Rows of the photo report: the job photo (loaded from its URL) with date, time, place, remark and coordinates. */
public class JobImageAdapter extends RecyclerView.Adapter<JobImageAdapter.MyViewHolder> {

    private final ArrayList<Photo> list;
    private final Context context;
    private final RequestQueue queue;

    public JobImageAdapter(ArrayList<Photo> list, Context context) {
        this.list = list;
        this.context = context;
        // One queue per adapter, built from the given context; every image request for this
        // adapter's rows goes through it.
        queue = Volley.newRequestQueue(context);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgJob;
        TextView tvDate, tvLocation, tvRemark, tvLatLong;

        public MyViewHolder(View view) {
            super(view);
            imgJob = view.findViewById(R.id.imgJob);
            tvDate = view.findViewById(R.id.tvDate);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvRemark = view.findViewById(R.id.tvRemark);
            tvLatLong = view.findViewById(R.id.tvLatLong);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_job_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Photo photo = list.get(position);
        holder.tvDate.setText(Appconstant.changeDate(photo.getDate()) + " " + photo.getTime());
        holder.tvLocation.setText(photo.getLocationName());
        holder.tvRemark.setText(photo.getRemark());
        holder.tvLatLong.setText(photo.getLatitude() + ", " + photo.getLongitude());
        // A recycled row can still show the picture of its previous item; clearing it keeps the
        // row blank until this item's image arrives.
        holder.imgJob.setImageDrawable(null);
        // photo.getImage() is used as the complete URL, whereas OutdoorRecordAdapter puts
        // Appconstant.baseURL in front of its links.
        loadImage(queue, photo.getImage(), holder.imgJob);
    }

    /** Loads the picture at url into the view; a failed load leaves it empty. */
    static void loadImage(RequestQueue queue, String url, ImageView view) {
        // The tag records the latest URL requested for this view. For example, a row bound to A
        // and then rebound to B carries tag B, so when A's bitmap arrives late it fails the check
        // and is not shown.
        view.setTag(url);
        // A maximum width and height of 0 ask Volley for the image at its full decoded size, and
        // RGB_565 stores two bytes per pixel with no alpha channel.
        queue.add(new ImageRequest(url, bitmap -> {
            if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, error -> { }));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
