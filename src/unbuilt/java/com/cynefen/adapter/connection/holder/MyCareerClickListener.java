/*
 * Click handler for the my-career view holder; on click it calls toMyCareer on the MainNavigator
 * given at construction.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;

import com.cynefen.mv_.conversation.MainNavigator;

class MyCareerClickListener implements View.OnClickListener {

    final MyCareerViewHolder holder;
    final MainNavigator listener;

    MyCareerClickListener(MyCareerViewHolder holder, MainNavigator listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.toMyCareer();
    }
}
