/*
 * Row offering to add an honor entry: its label is the text_create_honor string from the
 * application instance, and a click calls the listener's showAdd, ignoring the bound data.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for create honor item
 */
public class HonorCreateHolder extends CreateItemHolder {
    public HonorCreateHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData data) {
        listener.showAdd();
    }

    @Override
    String createText(MyCareerData career) {
        return CynefenApplication.getInstance().getString(R.string.text_create_honor);
    }
}
