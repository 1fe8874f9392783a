/*
 * Lists Employee items one per row, writing only what getName() returns into the row's single text
 * view.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;

import java.util.ArrayList;

/**
 * The receivers of a page in PagingDetails, one "name (designation)" per row. A null list shows
 * no rows.
 */
public class EmpListAdapter extends RecyclerView.Adapter<EmpListAdapter.Holder> {
    private final ArrayList<Employee> list;
    private final Context ctx;

    public EmpListAdapter(ArrayList<Employee> list, Context ctx) {
        // A null list is replaced by a new empty one, so getItemCount returns 0 and no later call
        // needs a null check. A non-null list is kept rather than copied, so the caller's changes
        // show after notifyDataSetChanged.
        this.list = list == null ? new ArrayList<>() : list;
        this.ctx = ctx;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.row_emp_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
