/*
 * Callback receiving the adapter position of a tapped applied-job row.
 */
package com.cynefen.adapter;

public interface AppliedJobListAdapter$OnItemClickListener {
    public void onItemClick(int position);
}
