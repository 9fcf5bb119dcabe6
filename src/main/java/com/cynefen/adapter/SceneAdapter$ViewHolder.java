/*
 * Holds the views of one post card and creates its click handlers once per holder. Each handler is
 * attached to its view in the constructor, so recycling a card only refills the data inside the
 * handlers and never reattaches listeners. Name and subject taps are attached only when the
 * adapter is clickable; otherwise the subject text gets the disabled color. The Titanic built at
 * the end is started, stopped or finished by SceneAdapter on each bind.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.titanic.Titanic;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.ui.widget.CircleImageView;

class SceneAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView nameText;
    public CircleImageView avatar;
    public TextView timeText;
    public TextView subjectText;
    public TextView contentText;
    public TextView addressText;
    public LinearLayout imagesRowOne;
    public LinearLayout imagesRowTwo;
    public Button likeButton;
    public Titanic titanic;
    public TitanicImageView titanicImage;
    public RelativeLayout actionBar;
    public Button commentButton;
    public carbon.widget.Button detailButton;
    public SceneAdapter$OnLikeClick likeClick;
    public SceneAdapter$OnCommentClick commentClick;
    public SceneAdapter$OnSeeCenterClick avatarClick;
    public SceneAdapter$OnItemClick itemClick;
    public SceneAdapter$OnFilterClick filterClick;
    final SceneAdapter adapter;

    public SceneAdapter$ViewHolder(final SceneAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(R.id.container);
        nameText = (TextView) view.findViewById(R.id.name);
        avatar = (CircleImageView) view.findViewById(R.id.portrait_sdv);
        avatarClick = new SceneAdapter$OnSeeCenterClick(adapter);
        avatar.setOnClickListener(avatarClick);
        timeText = (TextView) view.findViewById(R.id.time_text_view);
        subjectText = (TextView) view.findViewById(R.id.subject_text_view);
        contentText = (TextView) view.findViewById(R.id.content);
        addressText = (TextView) view.findViewById(R.id.address_text);
        titanicImage = (TitanicImageView) view.findViewById(R.id.titanic_image);
        actionBar = (RelativeLayout) view.findViewById(R.id.action_bar);

        // 点击 #关键字 & 用户名
        filterClick = new SceneAdapter$OnFilterClick(adapter);
        // clickable is read only here, so changing it on the adapter later does not affect holders
        // already built.
        if (adapter.clickable) {
            nameText.setOnClickListener(filterClick);
            subjectText.setOnClickListener(filterClick);
        } else {
            subjectText.setTextColor(adapter.context.getResources().getColor(R.color.text_subject_disabled));
        }

        // 评论按钮
        commentButton = (Button) view.findViewById(R.id.comment_button);
        commentClick = new SceneAdapter$OnCommentClick(adapter);
        commentButton.setOnClickListener(commentClick);


        // 点赞(喜欢)按钮
        likeClick = new SceneAdapter$OnLikeClick(adapter);
        likeButton = (Button) view.findViewById(R.id.like_button);
        likeButton.setOnClickListener(likeClick);

        detailButton = (carbon.widget.Button) view.findViewById(R.id.detail_button);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each tap, so one set or cleared after construction
                // is honoured, and a null listener makes the button do nothing.
                if (SceneAdapter$ViewHolder.this.adapter.listener != null) {
                    // getPosition is read at tap time rather than captured here, because the
                    // holder is reused for other positions.
                    SceneAdapter$ViewHolder.this.adapter.listener.onCardClick(getPosition());
                }
            }
        });


        imagesRowOne = (LinearLayout) view.findViewById(R.id.images_row_one);
        imagesRowTwo = (LinearLayout) view.findViewById(R.id.images_row_two);

        // Item 的点击
        itemClick = new SceneAdapter$OnItemClick(adapter);
        container.setOnClickListener(itemClick);

        // Wraps titanicImage with a vertical duration value of 3000. SceneAdapter later picks its
        // direction and starts or stops it according to the post's liked and pending state.
        titanic = new Titanic(titanicImage).verticalDuration(3000);
    }
}
