/*
 * Binds Message items to rows and wires two actions on each row. The delete button reports the
 * message's pagingID to the Messageistner given at construction, and a tap on the row starts
 * PagingDetails with the pagingID and the adapter's type string as extras. The adapter never
 * removes rows itself; any removal after a delete happens outside it.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.PagingDetails;
import com.example.mobiattendanceuser.mobiattendance.model.Message;

import java.util.ArrayList;

/**
 * The rows of pagingList: date, text and a delete button. A tap on a row opens the page in
 * PagingDetails with the list's TYPE; the delete button goes to the listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    /**
     * Callback for the delete button; mid receives the pagingID of the row's message.
     */
    public interface Messageistner {
        void onDelete(String mid);
    }

    private final Context ctx;
    private final ArrayList<Message> list;
    private final String type;
    private final Messageistner listener;

    public MessageAdapter(Context ctx, ArrayList<Message> list, String type, Messageistner listener) {
        this.ctx = ctx;
        this.list = list;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.row_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Message message = list.get(position);
        holder.tvDate.setText(message.getDate());
        holder.tvMessage.setText(message.getMessage());
        // flag "YES": the page has been answered.
        holder.tvReplied.setVisibility("YES".equalsIgnoreCase(message.getFlag()) ? View.VISIBLE : View.GONE);
        // Both listeners are set again on each bind because holders are reused. Each lambda
        // captures the message of this bind, so a click acts on the item now shown and not on the
        // one the holder showed before.
        holder.btnDelete.setOnClickListener(v -> listener.onDelete(message.getPagingID()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(ctx, PagingDetails.class);
            // The extra keys are plain strings; whatever reads them must use exactly "pagingID"
            // and "TYPE".
            intent.putExtra("pagingID", message.getPagingID());
            intent.putExtra("TYPE", type);
            ctx.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvMessage;
        final TextView tvReplied;
        final ImageButton btnDelete;

        Holder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvReplied = view.findViewById(R.id.tvReplied);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }
}
