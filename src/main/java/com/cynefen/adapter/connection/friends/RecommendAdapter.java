/*
 * Shows suggested people, the items of type "recommend" in the IncomingFriendship list, each with
 * name, reason, an add button or applied label and an avatar. bind fills these from the inner
 * recommendation and picks a gender-based default picture for the image loader. The listeners are
 * set once per holder and read the item last bound, so they act on the row's current content. They
 * pass the recommendation's uid to the FriendshipView callbacks.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.connection.view.FriendshipView;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.g.version.ImageLoader;

import java.util.List;

/**
 * 猜你认识的人适配器
 */
public class RecommendAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<IncomingFriendship>> {

    /**
     * Only the inflater is kept from the activity; bind here needs no resources or drawables from
     * it.
     */
    private LayoutInflater inflater;
    /**
     * Receives every action from these rows.
     */
    private FriendshipView actions;

    public RecommendAdapter(Activity activity, int delegateManagerId, FriendshipView actions) {
        super(delegateManagerId);
        this.actions = actions;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<IncomingFriendship> dataList, int position) {
        String type = dataList.get(position).getType();
        // The constant-first comparison means an item with a null type is not claimed rather than
        // throwing.
        return "recommend".equals(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecommendHolder(inflater.inflate(R.layout.item_recommend_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(List<IncomingFriendship> dataList, int position, RecyclerView.ViewHolder holder) {
        RecommendHolder recommendHolder = (RecommendHolder) holder;
        recommendHolder.bind(dataList.get(position));
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView reasonView;
        private ImageView avatarView;
        private Button addButton;
        private TextView appliedView;
        /**
         * Last bound item; the three listeners read it and depend on bind having run first.
         */
        private IncomingFriendship recommend;

        public RecommendHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            reasonView = (TextView) itemView.findViewById(R.id.tv_reason);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            addButton = (Button) itemView.findViewById(R.id.btn_add_friend);
            appliedView = (TextView) itemView.findViewById(R.id.tv_applied);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap passes the item and the uid of its recommendation to
                    // showFriendshipMessage.
                    actions.showFriendshipMessage(recommend, recommend.getRecommend().getUid());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    actions.onFriendshipAccepted(recommend);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button sends only the uid of the recommended person.
                    actions.showFriendshipError(recommend.getRecommend().getUid());
                }
            });
        }

        public void bind(IncomingFriendship recommend) {
            this.recommend = recommend;
            nameView.setText(recommend.getRecommend().getCareer().getProfiles().getFirstSegment().getName());
            reasonView.setText(recommend.getRecommend().getReason());
            // Exactly one of add button and applied label is shown; both are set each time because
            // recycled rows keep the previous visibility.
            if (recommend.getRecommend().isApplied()) {
                addButton.setVisibility(View.GONE);
                appliedView.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                appliedView.setVisibility(View.GONE);
            }
            String g_ender = recommend.getRecommend().getCareer().getProfiles().getFirstSegment().getGenderOp().orElse("");
            // Gender "女" picks the female default, "男" the male one, and an absent or other value
            // the neutral one; the result is both placeholder and error image.
            int avatarRes;
            switch (g_ender) {
                case "女":
                    avatarRes = R.drawable.pic_default_avatar_female;
                    break;
                case "男":
                    avatarRes = R.drawable.pic_default_avatar_male;
                    break;
                default:
                    avatarRes = R.drawable.pic_default_avatar;
                    break;
            }
            Uri uri = Uri.EMPTY;
            Image image = recommend.getRecommend().getCareer().getProfiles().getFirstSegment().getPhoto();
            // Without a small photo the URI stays Uri.EMPTY and the row relies on the default
            // drawable given to the loader.
            if (image != null && image.getSmall() != null) {
                uri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            }
            ImageLoader.loadUri(uri).error(avatarRes).placeholder(avatarRes).into(avatarView);
        }
    }
}
