/*
 * Fills a single-line row from a list of strings joined by spaces; clicks do nothing.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;

import java.util.List;

public class StringListHolder extends SingleLineCareerHolder {

    public StringListHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        // A plain string list has nothing to open.
    }

    @Override
    String getTitleText(CareerData data) {
        // The unchecked cast lets null through, so the null test after it still decides. Each item
        // is followed by a space, so ["a", "b"] gives "a b " with a trailing space.
        List<String> segment = (List<String>) data.getData();
        if (data.getData() != null) {
            final StringBuilder builder = new StringBuilder();
            for (String item : segment) {
                builder.append(item).append(" ");
            }
            return builder.toString();
        } else {
            return "";
        }
    }
}
