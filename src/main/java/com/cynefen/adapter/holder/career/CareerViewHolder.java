/*
 * Base for career list holders: a RecyclerView holder that takes CareerData through the
 * CareerDetailView callback and carries a readOnly flag for subclasses to consult.
 */
package com.cynefen.adapter.holder.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.view.career.CareerDetailView;

public abstract class CareerViewHolder extends RecyclerView.ViewHolder implements CareerDetailView.Callback<CareerData> {

    protected boolean readOnly = true;

    public CareerViewHolder(View itemView, boolean readOnly) {
        super(itemView);
        this.readOnly = readOnly;
    }

}
