/*
 * Hobby row built directly on BaseCareerHolder. It shows the first hobby entry in dark grey, with
 * an ellipsis when there are more, or a light grey prompt to add one when there are none. The
 * whole row sends the bound segment to the listener's showHobby.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for hobby
 */
public class HobbyHolder extends BaseCareerHolder {


    @Override
    public void bindData(MyCareerData career) {
        this.career = career;
        Hobbies.Segment hobby = (Hobbies.Segment) career.getData();
        // A null segment, a null list and an empty list all take the prompt branch below.
        if (hobby != null && hobby.getContent() != null && hobby.getContent().size() != 0) {
            StringBuilder content = new StringBuilder(hobby.getContent().get(0));
            // Only the first entry is shown: content ["a", "b", "c"] displays as "a…", while ["a"]
            // displays as "a".
            if (hobby.getContent().size() > 1) {
                content.append("…");
            }
            textView.setText(content.toString());
            // The colour is set in both branches because a recycled TextView keeps whatever colour
            // the previous row gave it.
            textView.setTextColor(CynefenApplication.getInstance().getResources().getColor(R.color.text_dark_grey));
        } else {
            textView.setText(CynefenApplication.getInstance().getString(R.string.text_create_hobby));
            textView.setTextColor(CynefenApplication.getInstance().getResources().getColor(R.color.text_light_grey));
        }
    }

    public HobbyHolder(View itemView, CareerEditView listener) {
        super(itemView);
        this.listener = listener;
        textView = (TextView) itemView.findViewById(R.id.tv_text);

        // 点击编辑
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // career is the field from the latest bindData, read at click time.
                        HobbyHolder.this.listener.showHobby((Hobbies.Segment) career.getData());
                    }
                }
        );
    }

    protected CareerEditView listener;
    private TextView textView;
    private MyCareerData career;
}
