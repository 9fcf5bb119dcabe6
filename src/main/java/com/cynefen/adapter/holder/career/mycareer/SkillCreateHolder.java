/*
 * Row offering to add a skill entry: its label is the text_create_skill string from the
 * application instance, and a click calls the listener's showDone, ignoring the bound data.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for create skill item
 */
public class SkillCreateHolder extends CreateItemHolder {
    public SkillCreateHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData data) {
        listener.showDone();
    }

    @Override
    String createText(MyCareerData career) {
        return CynefenApplication.getInstance().getString(R.string.text_create_skill);
    }
}
