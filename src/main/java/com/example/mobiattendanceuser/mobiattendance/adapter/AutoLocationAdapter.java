/*
 * Shows a list of ReportDetails in the row_team_report layout, which the team-report and
 * night-alarm lists also use. Each bind fills three lines from one item: the place name, the
 * reformatted date joined to the time, and the coordinates followed by the flaglocation and
 * flagtime values.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.ReportDetails;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;

/** One row per automatic location sample: place, date and time, coordinates and the two flags. */
public class AutoLocationAdapter extends RecyclerView.Adapter<AutoLocationAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<ReportDetails> list;

    public AutoLocationAdapter(Context context, ArrayList<ReportDetails> list) {
        this.context = context;
        this.list = list;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDate, tvDetail;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvDetail = view.findViewById(R.id.tvDetail);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_team_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReportDetails item = list.get(position);
        holder.tvName.setText(item.getLocationName());
        // The reformatted date and the time are joined with a single space.
        holder.tvDate.setText(Appconstant.changeDate(item.getDate()) + " " + item.getTime());
        // The coordinates join with ", " and the two flags follow, each after two spaces; e.g.
        // latitude "12.9", longitude "77.6" and flags "Y" and "N" give "12.9, 77.6  Y  N". A null
        // value appears as the text null, and no part is hidden when it is empty.
        holder.tvDetail.setText(item.getLatitude() + ", " + item.getLongitude() + "  "
                + item.getFlaglocation() + "  " + item.getFlagtime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
