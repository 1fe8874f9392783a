/*
 * Turns a list of Count items into rows: each bind reads one Count by position and writes its
 * reformatted date and its count into the row's two text views. The adapter keeps the list it was
 * given, not a copy, so the caller's later changes show once the caller notifies the adapter.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.Count;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;

/** Rows of the attendance count: the date (dd/MM/yyyy) and how many came in. */
public class AttendanceCountAdapter extends RecyclerView.Adapter<AttendanceCountAdapter.MyViewHolder> {

    private final ArrayList<Count> list;
    private final Context context;

    public AttendanceCountAdapter(ArrayList<Count> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvCount;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvCount = view.findViewById(R.id.tvCount);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still applies the layout's own size parameters.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_attendance_count, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Count count = list.get(position);
        // The date goes through Appconstant.changeDate before display, while the count is written
        // exactly as getCount returns it.
        holder.tvDate.setText(Appconstant.changeDate(count.getDate()));
        holder.tvCount.setText(count.getCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
