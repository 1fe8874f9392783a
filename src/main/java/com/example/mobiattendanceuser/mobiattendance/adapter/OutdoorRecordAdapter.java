/*
 * Binds OutdoorReports to rows with six text lines and a strip of thumbnails. The text comes
 * straight from the report. Each image link is appended to Appconstant.baseURL and loaded through
 * the adapter's own Volley queue via JobImageAdapter.loadImage, into ImageViews created during the
 * bind.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.OutdoorReports;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;

/** Rows of the field report: the job, its start and end (time, place), remark, kilometres and photos. */
public class OutdoorRecordAdapter extends RecyclerView.Adapter<OutdoorRecordAdapter.MyViewHolder> {

    private final ArrayList<OutdoorReports> list;
    private final Context context;
    private final RequestQueue queue;

    public OutdoorRecordAdapter(ArrayList<OutdoorReports> list, Context context) {
        this.list = list;
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOffice, tvDate, tvStart, tvEnd, tvRemark, tvKm;
        LinearLayout layImages;

        public MyViewHolder(View view) {
            super(view);
            tvOffice = view.findViewById(R.id.tvOffice);
            tvDate = view.findViewById(R.id.tvDate);
            tvStart = view.findViewById(R.id.tvStart);
            tvEnd = view.findViewById(R.id.tvEnd);
            tvRemark = view.findViewById(R.id.tvRemark);
            tvKm = view.findViewById(R.id.tvKm);
            layImages = view.findViewById(R.id.layImages);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_outdoor_report, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OutdoorReports report = list.get(position);
        holder.tvOffice.setText(report.getLocationName());
        // The date is shown as received, without the Appconstant.changeDate reformatting that the
        // other lists apply.
        holder.tvDate.setText(report.getDate());
        holder.tvStart.setText("Start: " + report.getStartTime() + ", " + report.getStartLocationName());
        // An empty end time means the job has not ended yet, so "Not ended" takes the place of the
        // end line.
        holder.tvEnd.setText(report.getEndTime().isEmpty() ? "Not ended"
                : "End: " + report.getEndTime() + ", " + report.getEndLocationName());
        holder.tvRemark.setText("Remark: " + report.getRemark());
        holder.tvKm.setText(report.getKilometers() + " km");
        // A reused holder may still carry the thumbnails of an earlier report; removing them first
        // leaves the row with exactly one view per link of its own report.
        holder.layImages.removeAllViews();
        // This is 64 dp converted to pixels and truncated: a density of 2.0 gives 128 px, and 1.5
        // gives 96 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Each link gets a new square ImageView, and an empty link list leaves the strip empty.
        for (Object link : report.getImageLinks()) {
            ImageView image = new ImageView(context);
            holder.layImages.addView(image, new LinearLayout.LayoutParams(size, size));
            JobImageAdapter.loadImage(queue, Appconstant.baseURL + link, image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
