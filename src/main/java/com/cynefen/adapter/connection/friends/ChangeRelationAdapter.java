/*
 * Shows incoming friendship items of type "change", which ask to change the relation with a
 * friend, as rows in the AdapterDelegates list of IncomingFriendship. onCreateViewHolder inflates
 * the same friend request layout that RequestAdapter uses. bind paints the read or unread
 * background, fills name and relation text, shows either the accept button or the applied label,
 * and loads the avatar. Each holder keeps the item it last bound, and the click, long-click and
 * button listeners set once in its constructor read that field, so they act on whatever item the
 * recycled row now shows and assume bind has run.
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

public class ChangeRelationAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<IncomingFriendship>> {

    /**
     * Needed beyond the inflater for resources, strings and drawables in bind.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Receives every user action from these rows, with the bound item or ids taken from its change
     * request.
     */
    private FriendshipView listener;

    public ChangeRelationAdapter(Activity activity, int delegatesManagerId, FriendshipView listener) {
        super(delegatesManagerId);
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }


    @Override
    public boolean isForViewType(List<IncomingFriendship> requestList, int position) {
        // The comparison puts the constant first, so an item with a null type is simply not
        // claimed instead of throwing.
        String type = requestList.get(position).getType();
        return "change".equals(type);
    }
    public class ChangeRelationHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView descriptionView;
        private ImageView avatarView;
        private Button passButton;
        private TextView passedView;
        /**
         * Set by bind and read by all three listeners; null until the first bind.
         */
        private IncomingFriendship request;

        public ChangeRelationHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            passButton = (Button) itemView.findViewById(R.id.btn_pass);
            passedView = (TextView)itemView.findViewById(R.id.tv_passed);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain tap passes the whole item plus the uid and id of its inner change
                    // request to onFriendshipRejected.
                    listener.onFriendshipRejected(request, request.getChangeRelationRequest().getUid(), request.getChangeRelationRequest().getId());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onFriendshipBlocked(request);
                    // Returning true consumes the long press so no ordinary click fires after it.
                    return true;
                }
            });
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button hands over only the inner change request, not the wrapping
                    // IncomingFriendship.
                    listener.onFriendRequestAccepted(request.getChangeRelationRequest());
                }
            });

        }

        public void bind(IncomingFriendship request){
            this.request = request;
            // Unread and read items differ only in the background drawable; both are wrapped in a
            // Carbon ripple with the light ripple colour so the row keeps touch feedback. The
            // background is set on every bind because a recycled row may have shown an item of the
            // other read state.
            if(!request.isRead()){
                RippleDrawable background = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(activity.getResources().getColor(R.color.carbon_ripple_light)), RippleDrawable.Style.Background, itemView, ContextCompat.getDrawable(activity, R.drawable.unread_incoming_friendship_item_bg), false, 0);
                itemView.setBackgroundDrawable(background.asDrawable());

            } else {
                RippleDrawable background = carbon.Carbon.createRippleDrawable(ColorStateList.valueOf(activity.getResources().getColor(R.color.carbon_ripple_light)), RippleDrawable.Style.Background, itemView, ContextCompat.getDrawable(activity, R.drawable.incoming_friendship_item_bg), false, 0);
                itemView.setBackgroundDrawable(background.asDrawable());
            }
            // Name, gender and photo all come from the first profile segment of the requester's
            // career; the chain assumes each level is present.
            nameView.setText(request.getChangeRelationRequest().getCareer().getProfiles().getFirstSegment().getName());
            // The relation name fills the placeholder of the change-relation text resource.
            descriptionView.setText(activity.getString(R.string.text_request_changing_friend_relation, request.getChangeRelationRequest().getRelation().getName()));
            // Exactly one of the button and the applied label is visible; both are set each time
            // so a recycled row does not keep the previous item's state.
            if(request.getChangeRelationRequest().isApplied()){
                passButton.setVisibility(View.GONE);
                passedView.setVisibility(View.VISIBLE);
            } else {
                passButton.setVisibility(View.VISIBLE);
                passedView.setVisibility(View.GONE);
            }
            //pick default avatar by gender
            String g_ender =  request.getChangeRelationRequest().getCareer().getProfiles().getFirstSegment().getGenderOp().orElse("");
            // The profile gender, or an empty string when absent, picks the default picture: "女"
            // gives the female drawable, "男" the male one, anything else the neutral one. The same
            // resource serves as placeholder and error image.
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
            Image image = request.getChangeRelationRequest().getCareer().getProfiles().getFirstSegment().getPhoto();
            // Without a small photo the URI stays Uri.EMPTY and the row relies on the default
            // drawable passed to the loader.
            if(image!=null && image.getSmall()!=null){
                // The small image reference is resolved to a full URL by ImageUrls before it is
                // parsed.
                uri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            }
            ImageLoader.loadUri(uri).error(avatarRes).placeholder(avatarRes).into(avatarView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Shares the friend request layout, so the view ids looked up in the holder must exist
        // there.
        return new ChangeRelationHolder(inflater.inflate(R.layout.item_friend_request, parent, false));
    }

    @Override
    public void onBindViewHolder(List<IncomingFriendship> requestList, int position, RecyclerView.ViewHolder holder) {
        ChangeRelationHolder changeRelationHolder = (ChangeRelationHolder) holder;
        // The cast holds because the delegate manager hands this delegate only holders it created
        // for its own view type.
        changeRelationHolder.bind(requestList.get(position));
    }
}
