/*
 * Shows a list of people the user may know, with a toolbar drop-down for picking a relation.
 * onCreate binds views and builds the toolbar menu and its popup. It then creates
 * MaybeKnowAdapter, which serves both as the RecyclerView adapter and as the RelationView
 * presenter, and asks it to refreshRelation. Through RelationListView, showRelations fills the
 * popup list, showMessage opens CareerActivity for a user id, and refresh shows the empty view.
 * Tapping a popup row passes that Relation to presenter.showRelation and closes the popup.
 */
package com.cynefen.ui.activity.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.connection.MaybeKnowAdapter;
import com.cynefen.mv_.connection.ui.RelationListView;
import com.cynefen.mv_.connection.view.RelationView;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 可能认识
 */
public class MaybeKnowActivity extends BaseActivity implements RelationListView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_empty)
    View mEmptyView;

    /**
     * Set in setupRecyclerView to the same object that serves as the RecyclerView adapter; it is
     * null until then, so refreshRelation in onCreate depends on that setup running first.
     */
    private RelationView presenter;
    private ListPopupWindow popupWindow;
    /**
     * Created in setupToolbar and filled by showRelations, so setupToolbar must run before any
     * showRelations call arrives.
     */
    private RelationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maybe_know);
        setToolbarTitleRes(R.string.text_maybe_know);
        // Binding must come after setContentView and before the two setup methods, which read
        // mToolbar and mRecyclerView.
        ButterKnife.bind(this);
        setupToolbar();
        setupRecyclerView();

        presenter.refreshRelation();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_maybe_know);
    }


    public void setupToolbar() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the root is cast to LinearLayout below, so a layout with any
        // other root type would throw ClassCastException there.
        View customNav = inflater.inflate(R.layout.toolbar_custom_view_container, null);
        ToolbarMenu menu = new ToolbarMenu(this);
        menu.setImageResource(R.drawable.ic_toolbar_menu);
        popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(menu);
        adapter = new RelationAdapter();
        popupWindow.setAdapter(adapter);
        // The dimension resource resolves to pixels as a float and is truncated to int, for
        // example 180.75 becomes 180.
        popupWindow.setContentWidth((int) getResources().getDimension(R.dimen.group_top_menu_width));

        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.show();
            }
        });

        ((LinearLayout) customNav).addView(menu);

        // WRAP_CONTENT in both directions with Gravity.RIGHT places the menu container at the
        // right end of the toolbar.
        Toolbar.LayoutParams layoutParams = new Toolbar
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);

        mToolbar.addView(customNav, layoutParams);
    }

    private void setupRecyclerView() {
        presenter = new MaybeKnowAdapter(this, this, this);
        // This cast relies on presenter being the MaybeKnowAdapter created on the line above; any
        // other RelationView implementation would fail here.
        mRecyclerView.setAdapter((MaybeKnowAdapter) presenter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,R.drawable.pic_group_divider_light_grey, 1,false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showMessage(String message) {
        // The string is not displayed. It is passed on as the EXTRA_USER_ID of a new
        // CareerActivity.
        Intent intent = new Intent(this, CareerActivity.class);
        intent.putExtra("EXTRA_USER_ID", message);
        startActivity(intent);
    }

    @Override
    public void showRelations(List<Relation> relations) {
        adapter.setRelations(relations);
    }

    @Override
    public void refresh() {
        // Only shows the empty view; nothing in this class hides it again.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void toMyCareer(View v) {
        Intent intent = new Intent(this, MyCareerActivity.class);
        startActivity(intent);
    }

    /**
     * Backs the toolbar popup list. Each row shows one Relation's name, and a tap hands that
     * relation to the presenter.
     */
    private class RelationAdapter extends BaseAdapter {

        private List<Relation> relations = new ArrayList<>();

        public Object getItem(int position) {
            return getRelation(position);
        }

        public int getCount() {
            return relations.size();
        }


        public Relation getRelation(int position) {
            return relations.get(position);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps the holder and the click listener stored in its tag; only a new
            // row inflates its layout and gets a listener.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_maybe_know_menu, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
                ItemClickListener listener = new ItemClickListener();
                convertView.setOnClickListener(listener);
                holder.listener = listener;
            }

            holder.label.setText(getRelation(position).getName());
            // The listener travels with the recycled row view, so its position must be reset on
            // every bind, or a tap would report the row's previous position.
            holder.listener.setPosition(position);

            return convertView;
        }


        public void setRelations(List<Relation> relations) {
            // The list reference is stored as given; a null list would make getCount throw
            // NullPointerException.
            this.relations = relations;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView label;
            ItemClickListener listener;
        }

        class ItemClickListener implements View.OnClickListener {

            int position;

            public void onClick(View v) {
                // Reads the position at tap time, forwards that relation, and then closes the
                // popup.
                presenter.showRelation(getRelation(position));
                popupWindow.dismiss();
            }

            public void setPosition(int pos) {
                position = pos;
            }
        }
    }
}
