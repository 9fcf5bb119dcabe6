/*
 * List adapter that renders each Relation's name in item_maybe_know_menu rows. Each row view is
 * inflated once and tagged with a MaybeKnowViewHolder that caches its label and its
 * MaybeKnowItemClickListener; recycled rows only get new text and a new position on that listener.
 * A tap then hands the relation at that position to the activity's presenter, and setRelations
 * swaps the backing list and refreshes the list view.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.Relation;

import java.util.ArrayList;
import java.util.List;

class MaybeKnowAdapter extends BaseAdapter {

    final MaybeKnowActivity activity;
    /**
     * Starts empty so getCount is 0 before setRelations runs; afterwards it is the caller's own
     * list object, not a copy.
     */
    private List<Relation> mRelations = new ArrayList<Relation>();

    MaybeKnowAdapter(MaybeKnowActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return mRelations.size();
    }

    public Relation getRelation(int position){
        return mRelations.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRelation(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaybeKnowViewHolder holder = null;
        // A non-null convertView was built by the else branch below, so its tag already holds a
        // MaybeKnowViewHolder.
        if (convertView != null){
            holder = (MaybeKnowViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(parent.getContext(), R.layout.item_maybe_know_menu, null);
            holder = new MaybeKnowViewHolder(this);
            holder.mLabel = (TextView) convertView.findViewById(R.id.tv_label);
            convertView.setTag(holder);
            // One listener per inflated row, kept in the holder so later reuse can retarget it
            // instead of creating another.
            MaybeKnowItemClickListener clickListener = new MaybeKnowItemClickListener(this);
            convertView.setOnClickListener(clickListener);
            holder.mClickListener = clickListener;
        }

        holder.mLabel.setText(getRelation(position).getName());
        // Recycled rows reuse the listener, so point it at the current position
        holder.mClickListener.setPosition(position);
        return convertView;
    }

    public void setRelations(List<Relation> relations) {
        // Passing null here would make the next getCount throw a NullPointerException, so an empty
        // list is the way to clear rows.
        mRelations = relations;
        notifyDataSetChanged();
    }
}
