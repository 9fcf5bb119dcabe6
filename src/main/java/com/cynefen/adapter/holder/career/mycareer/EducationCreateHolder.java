/*
 * Row offering to add an education entry: its label is the text_create_education string taken from
 * the application instance, and a click calls the listener's showCancel without using the bound
 * data.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for create education item
 */
public class EducationCreateHolder extends CreateItemHolder {
    public EducationCreateHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData data) {
        listener.showCancel();
    }

    @Override
    String createText(MyCareerData career) {
        return CynefenApplication.getInstance().getString(R.string.text_create_education);
    }
}
