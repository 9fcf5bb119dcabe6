/*
 * Shared base for the tappable title rows: the constructor wires a click on the whole row to
 * onItemClick, and bind writes getTitle into the title view. Subclasses supply both hooks and call
 * super.bind before adding their own views.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

public abstract class BaseMyPageHolder extends MyPageViewHolder {

    /**
     * Held from construction; subclasses call it in onItemClick.
     */
    protected CareerView presenter;
    private TextView titleText;

    public BaseMyPageHolder(View itemView, CareerView presenter) {
        super(itemView);
        this.presenter = presenter;
        this.titleText = (TextView) itemView.findViewById(R.id.tv_text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    @Override
    public void bind(MyPageData item) {
        titleText.setText(getTitle());
    }

    abstract void onItemClick();
    abstract String getTitle();
}
