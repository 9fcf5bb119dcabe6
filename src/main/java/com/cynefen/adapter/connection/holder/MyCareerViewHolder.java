/*
 * Static row whose only behaviour is a tap that calls CareerNavigationView.toMyCareer; it has no
 * bind step, so recycling needs no refresh.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.connection.view.CareerNavigationView;

public class MyCareerViewHolder extends RecyclerView.ViewHolder {

    public MyCareerViewHolder(View itemView, final CareerNavigationView navigationView) {
        super(itemView);
        itemView.setOnClickListener(view -> navigationView.toMyCareer());
    }
}
