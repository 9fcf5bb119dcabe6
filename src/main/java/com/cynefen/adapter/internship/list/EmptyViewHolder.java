/*
 * Row shown when a list has nothing to show: the constructor caches the message TextView once, and
 * each setMessage call replaces its text.
 */
package com.cynefen.adapter.internship.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    TextView emptyMsgTv;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        emptyMsgTv = (TextView) itemView.findViewById(R.id.tv_empty_msg);
    }

    public void setMessage(String message) {
        this.emptyMsgTv.setText(message);
    }
}
