// Stand-in for com.bignerdranch.android:expandablerecyclerview 2.1.x (served, but built on the old
// support library, which this build cannot jetify): the adapter, on androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each parent item followed, while it is expanded, by its children. Subclasses create and
 * bind the two kinds of holders.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** The rows shown: a parent's row holds its ParentListItem, a child's row its child object. */
    private final List<Object> items = new ArrayList<>();
    private final List<Boolean> parentRow = new ArrayList<>();
    /**
     * Expanded parents are matched with equals, so parents that compare equal share one expanded
     * state in this stub, while the library keeps the state on a wrapper made for each parent
     * entry.
     */
    private final List<ParentListItem> expanded = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        for (ParentListItem parent : parentItemList) {
            items.add(parent);
            parentRow.add(true);
            if (parent.isInitiallyExpanded()) {
                expanded.add(parent);
                for (Object child : parent.getChildItemList()) {
                    items.add(child);
                    parentRow.add(false);
                }
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public int getItemViewType(int position) {
        return parentRow.get(position) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (parentRow.get(position)) {
            PVH parentHolder = (PVH) holder;
            ParentListItem parent = (ParentListItem) items.get(position);
            if (parentHolder.shouldItemViewClickToggleExpansion()) parentHolder.setMainItemClickToExpand();
            parentHolder.setExpanded(expanded.contains(parent));
            onBindParentViewHolder(parentHolder, position, parent);
        } else {
            onBindChildViewHolder((CVH) holder, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onParentListItemExpanded(int position) {
        ParentListItem parent = (ParentListItem) items.get(position);
        if (expanded.contains(parent)) return;
        expanded.add(parent);
        List<?> children = parent.getChildItemList();
        for (int i = 0; i < children.size(); i++) {
            items.add(position + 1 + i, children.get(i));
            parentRow.add(position + 1 + i, false);
        }
        notifyItemRangeInserted(position + 1, children.size());
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentListItem parent = (ParentListItem) items.get(position);
        if (!expanded.remove(parent)) return;
        int count = parent.getChildItemList().size();
        for (int i = 0; i < count; i++) {
            items.remove(position + 1);
            parentRow.remove(position + 1);
        }
        notifyItemRangeRemoved(position + 1, count);
    }
}
