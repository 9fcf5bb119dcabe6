/*
 * Common supertype for the RecyclerView holders of the career editing list. Implementing
 * ResultCallback<MyCareerData> supplies the bindData(MyCareerData) method that every subclass
 * overrides.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.view2.ResultCallback;

/**
 * Base holder of mycareer model
 */
public abstract class BaseCareerHolder extends RecyclerView.ViewHolder implements ResultCallback<MyCareerData> {

    public BaseCareerHolder(View itemView) {
        super(itemView);
    }
}
