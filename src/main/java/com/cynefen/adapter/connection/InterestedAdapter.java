/*
 * Builds a RecyclerView with four kinds of rows, keyed by view types 7001 to 7004: a header, a
 * section title, a career prompt and interested-person rows. Navigation actions go through a
 * `NavigationDelegate` wrapped around this adapter, which implements `ProfileNavigator`. Loading,
 * refresh and row clicks are forwarded to a `ContactListView` listener, so `setListener` must be
 * called first. The item count is fixed at 1, so only position 0 is shown, as the 7001 header.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.adapter.connection.holder.ContactChannelViewHolder;
import com.cynefen.adapter.connection.holder.MyCareerViewHolder;
import com.cynefen.adapter.connection.holder.SimpleViewHolder;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.connection.view.CareerNavigationView;
import com.cynefen.mv_.connection.view.ContactListView;
import com.cynefen.mv_.chat.presenter.NavigationDelegate;
import com.cynefen.mv_.connection.ui.ProfileNavigator;
import com.cynefen.text.JsonArrays;
import com.cynefen.ui.activity.career.MyCareerActivity;

import java.util.ArrayList;
import java.util.List;

public class InterestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProfileNavigator {

    /**
     * Rows of type 7004 read from this list with an offset of two positions.
     */
    private List<Interested> interestedList = new ArrayList<>();
    private ContactListView listener;
    private CareerNavigationView actions;
    private Context context;

    public InterestedAdapter(Context context) {
        // The delegate wraps this adapter and is handed to the header and career holders as their
        // actions. `toMyCareer` below starts the career screen.
        actions = new NavigationDelegate(this);
        this.context = context;
    }

    /**
     * Must be called before `showLoading`, `hideLoading`, `refresh` or a row click; each of these
     * calls the listener directly, so a null listener throws.
     */
    public void setListener(ContactListView listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unrecognised view type leaves the holder null, and null is returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 7001:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_add_friends_head, parent, false);
                holder = new ContactChannelViewHolder(headerView, actions);
                break;
            case 7002:
                View sectionTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_visit_friend_list_title, parent, false);
                holder = new SimpleViewHolder(sectionTitle);
                break;
            case 7003:
                View myCareerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_add_friend_empty, parent, false);
                holder = new MyCareerViewHolder(myCareerView, actions);
                break;
            case 7004:
                View interested = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interested_person, parent, false);
                holder = new InterestedHolder(interested);
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 7004:{
                InterestedHolder interestedHolder = (InterestedHolder) holder;
                // The offset skips the two rows above the people, so position 2 reads index 0 and
                // position 5 reads index 3.
                Interested interested = interestedList.get(position - 2);
                interestedHolder.bindInterested(interested);
            }
            break;
        }

    }

    @Override
    public int getItemCount() {
        // With a count of 1, only position 0 is ever created and bound.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 7001 and every other position maps to 7003, so 7002 and 7004 are
        // never returned here.
        if (position == 0) {
            return 7001;
        }
        return 7003;
    }

    @Override
    public void showLoading() {
        listener.onContactInvited();
    }

    @Override
    public void hideLoading() {
        listener.onContactRemoved();
    }

    @Override
    public void refresh() {
        listener.onContactUpdated();
    }

    @Override
    public void toMyCareer() {
        // Starts the activity from the context given to the constructor.
        Intent intent = new Intent(context, MyCareerActivity.class);
        context.startActivity(intent);
    }

    /**
     * This is an inner class so that its click handler can reach the adapter's `listener`.
     */
    private class InterestedHolder extends ConnectionSimpleHolder {

        private Interested interested;

        InterestedHolder(View itemView) {
            super(itemView);
            // The click listener is set once at construction and reads the `interested` field at
            // click time. After the holder is rebound, a click reports the uid of the newly bound
            // person.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showContactError(interested.getUid());
                }
            });
        }

        public void bindInterested(Interested interested) {
            this.interested = interested;
            String relationDescription = JsonArrays.firstThreeLines(interested.getRelationDescription());
            // The photo, avatar resource and name all come from the first segment of the person's
            // career profiles. The extra argument is always an empty Optional.
            bind(interested.getCareer().getProfiles().getFirstSegment().getPhoto(),
                    interested.getCareer().getProfiles().getFirstSegment().getAvatarRes(),
                    interested.getCareer().getProfiles().getFirstSegment().getName(),
                    relationDescription, com.annimon.stream.Optional.empty());
        }
    }
}
