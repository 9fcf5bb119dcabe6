/*
 * Adapts a list of groups into checkable rows for choosing groups. getView inflates or reuses a
 * row, binds the group through GroupChooseViewHolder and records the position that the holder's
 * click listeners read later; those listeners toggle joining through the shared joinedGroupStore.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynefen.R;
import com.cynefen.mv_.group.view.ReplyInputView;
import com.cynefen.mv_.model.dto.group.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseAdapter extends BaseAdapter{
    private Context context;
    /**
     * Logo side length for each row; 0 keeps the layout's own size, and any positive value
     * overrides both width and height.
     */
    int logoSize=0;
    List<Group> groups=new ArrayList<>();
    ReplyInputView joinedGroupStore;

    public GroupChooseAdapter(Context context, ReplyInputView joinedGroupStore) {
        this.context = context;
        this.joinedGroupStore=joinedGroupStore;
    }

    public GroupChooseAdapter(Context context, ReplyInputView joinedGroupStore, int logoSize) {
        this(context,joinedGroupStore);
        this.logoSize=logoSize;
    }

    /**
     * Replaces the list only; the caller must call notifyDataSetChanged for the rows to refresh.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupChooseViewHolder holder;
        if(convertView==null){
            convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_choose_group,parent,false);
            holder=new GroupChooseViewHolder(GroupChooseAdapter.this,convertView);
            convertView.setTag(holder);
        }else{
            holder=(GroupChooseViewHolder)convertView.getTag();
        }
        holder.bind(groups.get(position));
        // Stored on every bind, for new and reused rows alike, so the check and logo listeners act
        // on the group now shown in this row.
        holder.position=position;
        return convertView;
    }
}
