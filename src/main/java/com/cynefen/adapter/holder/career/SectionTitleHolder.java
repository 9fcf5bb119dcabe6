/*
 * Shows a section heading chosen from the CareerData item type; the holder is always read-only and
 * never reads data.getData().
 */
package com.cynefen.adapter.holder.career;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.CareerData;

public class SectionTitleHolder extends CareerViewHolder {

    private TextView textView;

    public SectionTitleHolder(View itemView) {
        super(itemView, true);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void bind(CareerData modelApi) {
        final int type = modelApi.getType();
        // Section title item types
        switch (type) {
            // Each of the eight listed type codes maps to one heading string. A type outside them
            // leaves the TextView unchanged, so a recycled holder keeps its previous heading.
            case 5100:
                textView.setText(R.string.text_educations);
                break;
            case 5200:
                textView.setText(R.string.text_experiences);
                break;
            case 5400:
                textView.setText(R.string.text_skills);
                break;
            case 5500:
                textView.setText(R.string.text_honors);
                break;
            case 5600:
                textView.setText(R.string.text_works);
                break;
            case 5700:
                textView.setText(R.string.text_issues);
                break;
            case 5800:
                textView.setText(R.string.text_hobbies);
                break;
            case 5900:
                textView.setText(R.string.text_others);
                break;
        }
    }
}
