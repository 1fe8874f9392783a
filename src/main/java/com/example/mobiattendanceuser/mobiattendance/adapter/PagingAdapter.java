/*
 * Binds Employee items to rows with a check box whose state lives in EmployeeList.userList rather
 * than in the rows, so ticks survive scrolling and list swaps. Each tick or untick updates that
 * map and then calls activity.check with whether every row of the current list is ticked, so the
 * screen's select-all box follows along.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.EmployeeList;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;

import java.util.ArrayList;

/**
 * The staff rows of EmployeeList, each with a check box. A ticked row's userID is kept in
 * EmployeeList.userList (key and value both the userID); the select-all box of the screen follows
 * the rows through activity.check().
 */
public class PagingAdapter extends RecyclerView.Adapter<PagingAdapter.Holder> {
    private ArrayList<Employee> list;
    private final Context ctx;
    private final EmployeeList activity;

    public PagingAdapter(ArrayList<Employee> list, Context ctx, EmployeeList activity, boolean selectAll) {
        this.list = list;
        this.ctx = ctx;
        this.activity = activity;
        // With selectAll, every employee of the initial list enters the map before any row is
        // drawn, so every box binds ticked.
        if (selectAll) {
            for (Employee e : list) {
                EmployeeList.userList.put(e.getUserID(), e.getUserID());
            }
        }
    }

    /**
     * Entries from the old list stay in the map, and allTicked afterwards checks only the new
     * list.
     */
    public void setUser(ArrayList<Employee> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.row_paging_employee, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Employee employee = list.get(position);
        holder.tvName.setText(employee.getEmpName());
        // "paging" marks a row without a switch state.
        if ("paging".equalsIgnoreCase(employee.getStatus())) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(employee.getStatus());
        }
        // The box state is read again from the map on each bind because holders are reused.
        holder.checkBox.setChecked(EmployeeList.userList.containsKey(employee.getUserID()));
        // A click listener, unlike a checked-change listener, does not fire on the setChecked call
        // above, so binding never edits the map.
        holder.checkBox.setOnClickListener(v -> {
            // By the time onClick runs, the box has already toggled, so isChecked gives the new
            // state.
            if (holder.checkBox.isChecked()) {
                EmployeeList.userList.put(employee.getUserID(), employee.getUserID());
                activity.check(allTicked());
            } else {
                EmployeeList.userList.remove(employee.getUserID());
                // After an untick at least one row is unticked, so false is known without a scan.
                activity.check(false);
            }
        });
    }

    /**
     * Returns true only if every userID of the current list is in the map, and an empty list gives
     * true. For example, with rows A, B and C where A and B are ticked, ticking C puts all three
     * in the map and check(true) follows.
     */
    private boolean allTicked() {
        for (Employee e : list) {
            if (!EmployeeList.userList.containsKey(e.getUserID())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName, tvStatus;
        final CheckBox checkBox;

        Holder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvStatus = v.findViewById(R.id.tvStatus);
            checkBox = v.findViewById(R.id.cbEmployee);
        }
    }
}
