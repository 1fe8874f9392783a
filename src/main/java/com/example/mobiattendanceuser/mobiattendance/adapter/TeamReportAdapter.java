/*
 * Binds TeamReport items to the three text lines of row_team_report. The holder's bind does the
 * work, so any holder built over that layout can fill itself from a TeamReport. Each line is
 * hidden when its text is null or empty and shown otherwise.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import java.util.ArrayList;

/** Rows of the team reports and circulars: name, date line and detail line (an empty line is hidden). */
public class TeamReportAdapter extends RecyclerView.Adapter<TeamReportAdapter.MyViewHolder> {

    private final ArrayList<TeamReport> list;
    private final Context context;

    public TeamReportAdapter(ArrayList<TeamReport> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDate, tvDetail;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvDetail = view.findViewById(R.id.tvDetail);
        }

        /** Also used by the night-alarm list's child rows. */
        public void bind(TeamReport item) {
            show(tvName, item.getName());
            show(tvDate, item.getDate());
            show(tvDetail, item.getDetail());
        }

        /**
         * Visibility is set on every call in both directions, since a reused holder may have a
         * line hidden for an earlier item. For example, an item with an empty detail hides
         * tvDetail, and the next item that has a detail shows it again.
         */
        private static void show(TextView view, String text) {
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_team_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
