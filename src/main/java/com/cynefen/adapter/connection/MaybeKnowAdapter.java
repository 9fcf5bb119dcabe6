/*
 * RecyclerView adapter for people the user may know, with filtering by relation. refreshRelation
 * runs the fetch chain, and its callbacks fill allInterested with the full result and
 * visibleInterested with what is drawn. showRelation later rebuilds visibleInterested from
 * allInterested. Both lists are package-visible so the callback classes can change them, and the
 * presenter receives warnings, relation options and click messages.
 */
package com.cynefen.adapter.connection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.R;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.FriendsListApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendsListApi;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.connection.view.RelationView;
import com.cynefen.mv_.connection.ui.RelationListView;

import java.util.ArrayList;
import java.util.List;

public class MaybeKnowAdapter extends RecyclerView.Adapter<MaybeKnowViewHolder> implements RelationView {

    private Context context;
    /**
     * API接口
     */
    private FriendsListApi friendsApi;
    private ActivityLifecycleProvider lifecycleProvider;
    //原始数据
    final List<Interested> allInterested;
    //用于展示的数据
    final List<Interested> visibleInterested;

    /**
     * Shared with the callbacks, holders and click listener, which reach the screen through it.
     */
    RelationListView presenter;

    public MaybeKnowAdapter(RelationListView presenter, ActivityLifecycleProvider lifecycleProvider, Context context) {
        this.presenter = presenter;
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.allInterested = new ArrayList<>();
        this.visibleInterested = new ArrayList<>();
        friendsApi = new RetrofitFriendsListApi();
    }

    @Override
    public MaybeKnowViewHolder onCreateViewHolder(ViewGroup vg, int pos) {
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_maybe_know_person, vg, false);
        return new MaybeKnowViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(MaybeKnowViewHolder h, int pos) {
        // pos indexes the filtered list, so positions shift whenever showRelation or a new fetch
        // replaces visibleInterested.
        h.bind(visibleInterested.get(pos));
    }

    @Override
    public int getItemCount() {
        // Counts only filtered entries, so a relation matching nobody shows no rows.
        return visibleInterested.size();
    }

    /**
     * The subscription is dropped once the activity is destroyed, so a late response does not
     * reach the adapter.
     */
    @Override
    public void refreshRelation() {
        // Fetches the list when the screen asks for its relations. The callbacks change the adapter
        // lists and notify, so results must arrive on the main thread.
        friendsApi.getInterested()
                .lift(new ResultCheckTransformer())
                .map(new InterestedExtractor(this))
                .compose(IoMainSchedulers.<List<Interested>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new InterestedListCallback(this), new InterestedErrorCallback(this));

    }

    @Override
    public void showRelation(Relation r) {
        visibleInterested.clear();
        // A null value, as in the first option built by InterestedListCallback, restores every
        // fetched entry.
        if (r.getValue() == null) {
            visibleInterested.addAll(allInterested);
        } else {
            for (Interested i: allInterested) {
                // Matching uses Relation.equals, the same test used to deduplicate the options;
                // people with no relation appear only under a null-value option.
                if (i.getRelation() != null && i.getRelation().equals(r)) {
                    visibleInterested.add(i);
                }
            }
        }
        // A full redraw is used because entries may change at any position.
        notifyDataSetChanged();
    }
}
