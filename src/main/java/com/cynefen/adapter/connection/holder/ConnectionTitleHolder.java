/*
 * Holds a single title TextView for header rows in the connection list and sets its text on each
 * bind.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;

public class ConnectionTitleHolder extends RecyclerView.ViewHolder {

    private TextView titleText;

    public ConnectionTitleHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void bind(String text) {
        titleText.setText(text);
    }
}
