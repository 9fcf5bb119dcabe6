/*
 * Renders the phone contacts in `InterestedPhone` as up to two sections: registered users, then
 * contacts not yet registered. Each section that has entries starts with a title row.
 * `getItemCount` reloads the `registered` and `notRegistered` lists from `phone` each time it is
 * called. `getItemViewType` and `onBindViewHolder` index into those cached lists, so they depend
 * on `getItemCount` having run first. Button and row clicks are passed to the `NotRegisteredView`
 * set through `setListener`.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionInviteHolder;
import com.cynefen.adapter.connection.holder.ConnectionTitleHolder;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.InterestedPhone;
import com.cynefen.mv_.model.dto.connection.NotRegistered;
import com.cynefen.mv_.connection.view.NotRegisteredView;

import java.util.List;

public class PhoneFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These four values are the only view types `onCreateViewHolder` handles. For any other type,
     * including the `0` that `getItemViewType` returns past the end of every section, it returns
     * null.
     */
    public static final int ITEM_TYPE_REGISTERED = 7001;
    public static final int ITEM_TYPE_REGISTERED_TITLE = 7002;
    public static final int ITEM_TYPE_NOT_REGISTERED_TITLE = 7003;
    public static final int ITEM_TYPE_NOT_REGISTERED = 7004;

    private NotRegisteredView listener;
    /**
     * Package-visible caches of `phone`'s lists, reassigned on every `getItemCount` call.
     */
    List<Interested> registered;
    List<NotRegistered> notRegistered;
    private InterestedPhone phone;

    private Context context;

    /**
     * `listener` is not set here. The holders read it only when clicked, after `setListener` has
     * supplied it.
     */
    public PhoneFriendsAdapter(Context context, InterestedPhone phone) {
        this.phone = phone;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_REGISTERED:
                holder = new InterestedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_friend, parent, false));
                break;

            case ITEM_TYPE_REGISTERED_TITLE:
                holder = new ConnectionTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_friend_registered_title, parent, false));
                break;

            case ITEM_TYPE_NOT_REGISTERED_TITLE:
                // Both title types use the same layout; only the text bound in `onBindViewHolder`
                // differs.
                holder = new ConnectionTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_friend_registered_title, parent, false));
                break;

            case ITEM_TYPE_NOT_REGISTERED:
                holder = new NotRegisteredHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_friend, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_REGISTERED:
                ((InterestedHolder) holder).bind(registered.get(position - 1));
                break;

            case ITEM_TYPE_REGISTERED_TITLE:
                ((ConnectionTitleHolder) holder).bind(String.format(context.getResources().getString(R.string.text_connection_phone_registered_title), registered.size()));
                break;

            case ITEM_TYPE_NOT_REGISTERED_TITLE:
                ((ConnectionTitleHolder) holder).bind(context.getResources().getString(R.string.text_connection_phone_not_registered_title));
                break;

            case ITEM_TYPE_NOT_REGISTERED:
                // skip both title rows and the registered items
                int realPosition;
                if (!registered.isEmpty()) {
                    // With 3 registered contacts, positions 0–4 hold the registered title, three
                    // registered rows and the not-registered title. Position 5 therefore maps to 5
                    // - (3 + 1 + 1) = 0. Without registered contacts, only the one title precedes
                    // these rows.
                    realPosition = position - (registered.size() + 1 + 1);
                } else {
                    realPosition = position - 1;
                }
                ((NotRegisteredHolder) holder).bind(notRegistered.get(realPosition));
        }
    }

    @Override
    public int getItemCount() {
        // With 3 registered and 2 unregistered contacts this returns 3 + 2 + 2 = 7 (two titles).
        // With only one non-empty section, it returns that section's size plus its single title.
        // With both empty it returns 0, so no types are requested.
        registered = phone.getRegistered();
        notRegistered = phone.getNotRegistered();

        if (!registered.isEmpty() && !notRegistered.isEmpty()) {
            return registered.size() + notRegistered.size() + 2;
        } else if (!registered.isEmpty()) {
            return registered.size() + 1;
        } else if (!notRegistered.isEmpty()) {
            return notRegistered.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout for 3 registered and 2 unregistered contacts: 0 is the registered title, 1–3 are
        // registered rows, 4 is the not-registered title and 5–6 are unregistered rows. When there
        // are no registered contacts, the not-registered title moves to position 0.
        if (!registered.isEmpty()) {
            if (position == 0) {
                return ITEM_TYPE_REGISTERED_TITLE;
            } else if (position <= registered.size()) {
                return ITEM_TYPE_REGISTERED;
            } else if (position > registered.size() && !notRegistered.isEmpty()) {
                if (position == registered.size() + 1) {
                    return ITEM_TYPE_NOT_REGISTERED_TITLE;
                } else {
                    return ITEM_TYPE_NOT_REGISTERED;
                }
            }
        } else if (!notRegistered.isEmpty()) {
            if (position == 0) {
                return ITEM_TYPE_NOT_REGISTERED_TITLE;
            } else {
                return ITEM_TYPE_NOT_REGISTERED;
            }
        }
        return 0;
    }

    class InterestedHolder extends ConnectionInviteHolder {

        Interested interested;

        public InterestedHolder(View view) {
            super(view);
            // The pass button asks the listener to show an invitation for this user's uid; a tap
            // on the rest of the row calls `showInviteError` with the same uid.
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showInvitation(interested.getUid());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showInviteError(interested.getUid());
                }
            });
        }

        public void bind(Interested interested) {
            this.interested = interested;
            // The photo and name come from the career's first profile segment.
            // `pic_default_avatar` is passed as the fallback drawable, and the relation
            // description is the second line.
            Profiles.Segment profile = this.interested.getCareer().getProfiles().getFirstSegment();
            bind(profile.getPhoto(), R.drawable.pic_default_avatar, profile.getName(),
                    interested.getRelationDescription());
        }
    }

    class NotRegisteredHolder extends ConnectionInviteHolder {

        NotRegistered notRegistered;

        public NotRegisteredHolder(View view) {
            super(view);
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole `NotRegistered` contact, not just an id, to the listener.
                    listener.showNotRegistered(notRegistered);
                }
            });
        }

        public void bind(NotRegistered notRegistered) {
            this.notRegistered = notRegistered;
            // Unregistered contacts have no photo, so the default avatar is given both as the
            // image and as its fallback, and the second text line is null.
            bind(new Image(R.drawable.pic_default_avatar), R.drawable.pic_default_avatar, notRegistered.getName(), null);
        }
    }

    public void setListener(NotRegisteredView listener) {
        this.listener = listener;
    }
}
