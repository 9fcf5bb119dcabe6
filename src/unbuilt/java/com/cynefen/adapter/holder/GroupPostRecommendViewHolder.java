/*
 * Shows up to three recommended post subjects in a list row, each in its own slot that is revealed
 * only on first use. bind casts the data to the recommend type and stores it in recommendData.
 * Then, for each of the first three posts present, it reveals that slot once, caches its title
 * view and attaches a click listener. The listeners later read recommendData and presenter from
 * this holder to report the clicked post's pid.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.adapter.holder.group.GroupPostDataViewHolder;
import com.cynefen.mv_.group.view.GroupPostActionsView;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostRecommendData;

public class GroupPostRecommendViewHolder extends GroupPostDataViewHolder {

    /**
     * Read by the post click listeners at click time rather than copied into them.
     */
    GroupPostActionsView presenter;
    /**
     * Null until a bind first sees at least one post; it also marks slot 1 as set up, so the
     * reveal and the listener wiring happen once per holder.
     */
    private TextView postTitle1;
    private TextView postTitle2;
    private TextView postTitle3;
    /**
     * Replaced on every bind, so a listener attached during an earlier bind reports posts from the
     * latest data.
     */
    GroupPostRecommendData recommendData;

    public GroupPostRecommendViewHolder(View itemView, GroupPostActionsView presenter) {
        super(itemView);
        this.presenter = presenter;
    }

    @Override
    public void bind(GroupPostData data) {
        recommendData = (GroupPostRecommendData) data;

        // Slots are filled independently by count: with two posts, slots 1 and 2 get titles and
        // slot 3 is not touched.
        if (recommendData.getPosts().size() >= 1) {

            if (postTitle1 == null) {
                // The slot's title view is looked up only after this view is made visible.
                itemView.findViewById(R.id.viewstub_post_1).setVisibility(View.VISIBLE);
                postTitle1 = (TextView) itemView
                        .findViewById(R.id.fl_post_1)
                        .findViewById(R.id.tv_title);

                // The listener holds the holder, not a post, so it reports whatever post sits at
                // index 0 when clicked.
                itemView.findViewById(R.id.fl_post_1).setOnClickListener(new FirstPostClickListener(this));
            }
            postTitle1.setText(recommendData.getPosts().get(0).getSubject());
        }

        if (recommendData.getPosts().size() >= 2) {

            if (postTitle2 == null) {
                itemView.findViewById(R.id.viewstub_post_2).setVisibility(View.VISIBLE);
                postTitle2 = (TextView) itemView
                        .findViewById(R.id.fl_post_2)
                        .findViewById(R.id.tv_title);

                itemView.findViewById(R.id.fl_post_2).setOnClickListener(new SecondPostClickListener(this));
            }
            postTitle2.setText(recommendData.getPosts().get(1).getSubject());
        }


        if (recommendData.getPosts().size() >= 3) {

            if (postTitle3 == null) {
                itemView.findViewById(R.id.viewstub_post_3).setVisibility(View.VISIBLE);
                postTitle3 = (TextView) itemView
                        .findViewById(R.id.fl_post_3)
                        .findViewById(R.id.tv_title);

                itemView.findViewById(R.id.fl_post_3).setOnClickListener(new ThirdPostClickListener(this));
            }
            postTitle3.setText(recommendData.getPosts().get(2).getSubject());
        }

    }

    /**
     * Does nothing; the cached title views and listeners stay attached across rebinds.
     */
    @Override
    public void recycle() {

    }

}
