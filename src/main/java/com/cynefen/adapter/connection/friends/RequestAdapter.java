/*
 * Shows incoming friend requests, the items of type "request", with name, relation text, the
 * request message, an accept button or applied label and an avatar. The holder's listeners are set
 * once and read the item stored by the last bind, so they always act on what the recycled row
 * shows. bind repaints the background by read state, sets every view and loads the avatar with a
 * gender-based default. ChangeRelationAdapter inflates the same row layout; this holder also fills
 * the message view.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.drawable.ripple.RippleDrawable;
import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.connection.view.FriendshipView;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.g.version.ImageLoader;

import java.util.List;

/**
 * 好友请求适配器
 */
public class RequestAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<IncomingFriendship>> {

    /**
     * Needed for resources, strings and drawables in bind.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Receives every user action from these rows.
     */
    private FriendshipView listener;

    public RequestAdapter(Activity activity, int delegatesManagerId, FriendshipView listener) {
        super(delegatesManagerId);
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<IncomingFriendship> requestList, int position) {
        String type = requestList.get(position).getType();
        // Constant-first comparison: an item with a null type is not claimed.
        return "request".equals(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RequestHolder(inflater.inflate(R.layout.item_friend_request, parent, false));
    }

    @Override
    public void onBindViewHolder(List<IncomingFriendship> requestList, int position, RecyclerView.ViewHolder holder) {
        RequestHolder requestHolder = (RequestHolder) holder;
        requestHolder.bind(requestList.get(position));
    }

    public class RequestHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView descriptionView;
        private TextView messageView;
        private ImageView avatarView;
        private Button passButton;
        private TextView passedView;
        /**
         * Set by bind and read by all three listeners; null until the first bind.
         */
        private IncomingFriendship request;

        public RequestHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            passButton = (Button) itemView.findViewById(R.id.btn_pass);
            passedView = (TextView)itemView.findViewById(R.id.tv_passed);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap passes the item and the uid and id of its inner request to
                    // showFriendshipDetail.
                    listener.showFriendshipDetail(request, request.getRequest().getUid(), request.getRequest().getId());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.showIncomingFriendship(request);
                    // Returning true consumes the long press so no click fires afterwards.
                    return true;
                }
            });
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button hands over only the inner request, not the wrapping item.
                    listener.showFriendRequest(request.getRequest());
                }
            });

        }

        public void bind(IncomingFriendship request){
            this.request = request;
            // Unread and read items differ only in the background drawable, each wrapped in a
            // Carbon ripple for touch feedback. The background is set on every bind because a
            // recycled row may have shown an item of the other read state.
            if(!request.isRead()){
                RippleDrawable background = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(activity.getResources().getColor(R.color.carbon_ripple_light)), RippleDrawable.Style.Background, itemView, ContextCompat.getDrawable(activity, R.drawable.unread_incoming_friendship_item_bg), false, 0);
                itemView.setBackgroundDrawable(background.asDrawable());

            } else {
                RippleDrawable background = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(activity.getResources().getColor(R.color.carbon_ripple_light)), RippleDrawable.Style.Background, itemView, ContextCompat.getDrawable(activity, R.drawable.incoming_friendship_item_bg), false, 0);
                itemView.setBackgroundDrawable(background.asDrawable());
            }
            // Name, gender and photo come from the first profile segment of the requester's
            // career; the chain assumes each level is present.
            nameView.setText(request.getRequest().getCareer().getProfiles().getFirstSegment().getName());
            // The relation name fills the placeholder of the becoming-friends text resource.
            descriptionView.setText(activity.getString(R.string.text_request_becoming_friends, request.getRequest().getRelation().getName()));
            // The free-text message of the request goes to the third text line.
            messageView.setText(request.getRequest().getMessage());
            // Exactly one of button and applied label is visible, set both ways so recycled rows
            // do not keep the old state.
            if(request.getRequest().isApplied()){
                passButton.setVisibility(View.GONE);
                passedView.setVisibility(View.VISIBLE);
            } else {
                passButton.setVisibility(View.VISIBLE);
                passedView.setVisibility(View.GONE);
            }
            //pick default avatar by gender
            String g_ender =  request.getRequest().getCareer().getProfiles().getFirstSegment().getGenderOp().orElse("");
            // The gender, or an empty string when absent, picks the default: "女" female, "男" male,
            // anything else neutral. It serves as both placeholder and error image.
            int avatarRes;
            switch (g_ender){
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
            //set avatar
            Uri uri = Uri.EMPTY;
            Image image = request.getRequest().getCareer().getProfiles().getFirstSegment().getPhoto();
            // Without a small photo the URI stays Uri.EMPTY and the row relies on the default
            // drawable.
            if(image!=null && image.getSmall()!=null){
                // The small image reference is resolved to a full URL by ImageUrls first.
                uri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            }
            ImageLoader.loadUri(uri).error(avatarRes).placeholder(avatarRes).into(avatarView);
        }
    }
}
