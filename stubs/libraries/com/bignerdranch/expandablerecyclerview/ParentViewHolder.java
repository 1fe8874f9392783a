// Stand-in for com.bignerdranch.android:expandablerecyclerview 2.1.x (served, but built on the old
// support library, which this build cannot jetify): the parent row holder, on androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the expanded state; a tap on the row toggles it. As in the library, onExpansionToggled
 * receives the state before the toggle.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told by the holder when its row is expanded or collapsed (the adapter). */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener listener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public void setMainItemClickToExpand() {
        itemView.setOnClickListener(this);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void onExpansionToggled(boolean expanded) {
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    protected void expandView() {
        setExpanded(true);
        onExpansionToggled(false);
        if (listener != null) listener.onParentListItemExpanded(getAdapterPosition());
    }

    protected void collapseView() {
        setExpanded(false);
        onExpansionToggled(true);
        if (listener != null) listener.onParentListItemCollapsed(getAdapterPosition());
    }
}
