/*
 * Template for text-only rows. Subclasses supply a title and a click action, and this class binds
 * the title and wires the row click.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.mypage.MyPageData;
import com.cynefen.mv_.career2.CareerView;

/**
 * @描述 无头像布局，纯文本布局Holder
 */
public abstract class MyPageItemHolder extends BaseMyPageHolder {

    /**
     * Protected so that each subclass can call its own navigation method from onClickItem.
     */
    protected CareerView navigator;
    private TextView titleView;

    public MyPageItemHolder(View itemView, CareerView navigator) {
        super(itemView);
        this.navigator = navigator;
        titleView = (TextView) itemView.findViewById(R.id.tv_text);
        // The listener covers the whole row view, not just the title.
        itemView.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public void onResult(MyPageData myPageData) {
        // Subclasses that override onResult must call super, or the title stays unset.
        titleView.setText(getTitle());
    }

    abstract String getTitle();

    abstract void onClickItem();

}
