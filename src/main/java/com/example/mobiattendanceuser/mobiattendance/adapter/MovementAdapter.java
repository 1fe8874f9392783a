/*
 * Binds Location items to the five text views of row_movement_record. The first line joins the
 * reformatted creation date and the time with one space, the type is upper-cased, and the
 * coordinates appear as "latitude, longitude"; the location name and address are shown unchanged.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.Location;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.ArrayList;

/** Rows of the movement record: date and time, in or out, the office and the place with its coordinates. */
public class MovementAdapter extends RecyclerView.Adapter<MovementAdapter.MyViewHolder> {

    private final ArrayList<Location> list;
    private final Context context;

    public MovementAdapter(ArrayList<Location> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvType, tvLocation, tvAddress, tvLatLong;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvType = view.findViewById(R.id.tvType);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvLatLong = view.findViewById(R.id.tvLatLong);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_movement_record, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Location location = list.get(position);
        holder.tvDate.setText(Appconstant.changeDate(location.getCreatedate()) + " " + location.getTime());
        // toUpperCase uses the device's default locale; e.g. a type of "in" is shown as "IN".
        holder.tvType.setText(location.getType().toUpperCase());
        holder.tvLocation.setText(location.getLocation());
        holder.tvAddress.setText(location.getAddress());
        // For example, latitude "12.97" and longitude "77.59" are shown as "12.97, 77.59".
        holder.tvLatLong.setText(location.getLatitude() + ", " + location.getLongitude());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
