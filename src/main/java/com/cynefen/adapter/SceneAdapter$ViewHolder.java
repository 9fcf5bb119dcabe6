package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynefen.titanic.Titanic;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.ui.widget.CircleImageView;

/**
 * Looks up the card's views once and creates one handler of each kind. bindSceneViewHolder then
 * points those handlers at each post.
 */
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
        container = view.findViewById(2131820720);
        nameText = (TextView) view.findViewById(2131820871);
        avatar = (CircleImageView) view.findViewById(2131820733);
        avatarClick = new SceneAdapter$OnSeeCenterClick(adapter);
        avatar.setOnClickListener(avatarClick);
        timeText = (TextView) view.findViewById(2131820872);
        subjectText = (TextView) view.findViewById(2131821067);
        contentText = (TextView) view.findViewById(2131820884);
        addressText = (TextView) view.findViewById(2131821070);
        titanicImage = (TitanicImageView) view.findViewById(2131821132);
        actionBar = (RelativeLayout) view.findViewById(2131821131);

        // 点击 #关键字 & 用户名
        filterClick = new SceneAdapter$OnFilterClick(adapter);
        // When the adapter is not clickable, the name and subject get no listener and the subject
        // takes another text color.
        if (adapter.clickable) {
            nameText.setOnClickListener(filterClick);
            subjectText.setOnClickListener(filterClick);
        } else {
            subjectText.setTextColor(adapter.context.getResources().getColor(2131755146));
        }

        // 评论按钮
        commentButton = (Button) view.findViewById(2131821130);
        commentClick = new SceneAdapter$OnCommentClick(adapter);
        commentButton.setOnClickListener(commentClick);


        // 点赞(喜欢)按钮
        likeClick = new SceneAdapter$OnLikeClick(adapter);
        likeButton = (Button) view.findViewById(2131821133);
        likeButton.setOnClickListener(likeClick);

        detailButton = (carbon.widget.Button) view.findViewById(2131821134);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped while the adapter has no listener.
                if (SceneAdapter$ViewHolder.this.adapter.listener != null) {
                    SceneAdapter$ViewHolder.this.adapter.listener.onCardClick(getPosition());
                }
            }
        });


        imagesRowOne = (LinearLayout) view.findViewById(2131821068);
        imagesRowTwo = (LinearLayout) view.findViewById(2131821069);

        // Item 的点击
        itemClick = new SceneAdapter$OnItemClick(adapter);
        // Taps on the name, subject, avatar and buttons go to their own handlers, and the rest of
        // the card goes to onItemClick.
        container.setOnClickListener(itemClick);

        // Built once per holder and reused across binds. Its state is driven from
        // bindSceneViewHolder.
        titanic = new Titanic(titanicImage).verticalDuration(3000);
    }
}
