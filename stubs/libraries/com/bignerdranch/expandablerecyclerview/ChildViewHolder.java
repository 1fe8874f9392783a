// Stand-in for com.bignerdranch.android:expandablerecyclerview 2.1.x (served, but built on the old
// support library, which this build cannot jetify): the child row holder, on androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
