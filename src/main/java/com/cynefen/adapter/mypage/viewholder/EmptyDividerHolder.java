/*
 * Holds a divider row; both the normal and large divider types use it, and bind changes nothing
 * because the layout is static.
 */
package com.cynefen.adapter.mypage.viewholder;

import android.view.View;

import com.cynefen.mv_.model.dto.mypage.MyPageData;

public class EmptyDividerHolder extends MyPageViewHolder {
    public EmptyDividerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MyPageData item) {
        // do nothing
    }
}
