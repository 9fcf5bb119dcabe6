/*
 * Renders a career row whose title lists the tags and whose click does nothing.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;

import java.util.List;

public class TagsViewHolder extends CareerItemHolder {

    public TagsViewHolder(View itemView, boolean isMy, CareerEditView callback) {
        super(itemView, isMy, callback);
    }

    @Override
    void onItemClick(CareerData data) {

    }

    @Override
    String getTitle(CareerData data) {

        String title = "";
        if (data.getData() != null) {

            StringBuilder stringBuilder = new StringBuilder();
            // The unchecked cast requires a list of strings; each tag is followed by a space, so
            // ["a","b"] yields "a b ", and a null payload yields an empty title.
            List<String> tags = (List<String>) data.getData();
            for (String tag : tags) {
                stringBuilder.append(tag).append(" ");
            }

            title = stringBuilder.toString();
        }

        return title;
    }

}
