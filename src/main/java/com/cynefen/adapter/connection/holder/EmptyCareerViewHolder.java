/*
 * Career row with no views to fill: bind ignores its data, so the item shows whatever its layout
 * holds.
 */
package com.cynefen.adapter.connection.holder;

import android.view.View;

import com.cynefen.adapter.holder.career.CareerViewHolder;
import com.cynefen.mv_.model.dto.career.CareerData;

public class EmptyCareerViewHolder extends CareerViewHolder {

    public EmptyCareerViewHolder(View itemView) {
        super(itemView, true);
    }

    @Override
    public void bind(CareerData careerData) {

    }
}
