// Stand-in for com.bignerdranch.android:expandablerecyclerview 2.1.x (served, but built on the old
// support library, which this build cannot jetify): the parent item type, as the library declares it.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/** A parent row of an expandable list and the child rows it shows when expanded. */
public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
