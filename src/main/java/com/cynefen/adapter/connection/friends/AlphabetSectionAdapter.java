/*
 * Renders the letter headings of the friend list as one delegate of the AdapterDelegates library.
 * isForViewType claims positions whose FriendListData type is 3, onCreateViewHolder inflates the
 * section row, and onBindViewHolder casts that item's payload to a String and shows it. The
 * delegate manager picks the delegate for each row, so type 3 must stay distinct from the 1, 5 and
 * 9 used by the other delegates of this list.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.FriendListData;

import java.util.List;

public class AlphabetSectionAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<FriendListData>> {

    /**
     * Taken from the activity once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public AlphabetSectionAdapter(Activity activity, int delegatesManagerId) {
        super(delegatesManagerId);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<FriendListData> dataList, int position) {
        // Only the type number decides; the payload is not checked here, so onBindViewHolder
        // relies on type 3 items carrying a String.
        return 3 == dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        return new AlphabetSectionHolder(inflater.inflate(R.layout.item_friend_alphabet_section, parent, false));
    }

    @Override
    public void onBindViewHolder(List<FriendListData> dataList, int position, RecyclerView.ViewHolder holder) {
        AlphabetSectionHolder alphabetSectionHolder = (AlphabetSectionHolder) holder;
        FriendListData friendListData = dataList.get(position);
        // A type 3 item carrying anything other than a String fails this cast with
        // ClassCastException.
        String character = (String) friendListData.getData();
        alphabetSectionHolder.bindCharacter(character);
    }

    /**
     * 通讯录首字母
     */
    public class AlphabetSectionHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so rebinding a recycled row only sets text.
         */
        private TextView characterView;

        public AlphabetSectionHolder(View itemView) {
            super(itemView);
            this.characterView = (TextView) itemView.findViewById(R.id.tv_character);
        }

        public void bindCharacter(String character) {
            this.characterView.setText(character);
        }
    }
}
