package com.cynefen.adapter.connection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.mv_.model.api.connection.FriendsListApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendsListApi;
import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.presenter.connection.FilterCallback;
import com.cynefen.mv_.connection.ui.RelationListView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.text.JsonArrays;

import java.util.ArrayList;
import java.util.List;

/**
 * Only visibleInterested backs the RecyclerView, so positions and counts always refer to the
 * filtered list. allInterested keeps the full fetched list so that filters can be switched without
 * fetching again.
 */
public class InterestedAdapter extends RecyclerView.Adapter<InterestedAdapter.InterestedViewHolder> implements FilterCallback {

    private final List<Interested> allInterested;
    private final List<Interested> visibleInterested;
    private RelationListView relationListView;
    private com.m.a.b_2 lifecycleProvider;
    private FriendsListApi friendsListApi;
    private Context context;

    public InterestedAdapter(RelationListView relationListView, com.m.a.b_2 lifecycleProvider, Context context) {
        this.relationListView = relationListView;
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.allInterested = new ArrayList<>();
        this.visibleInterested = new ArrayList<>();
        this.friendsListApi = new RetrofitFriendsListApi();
    }

    @Override
    public InterestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maybe_know_person, parent, false);
        return new InterestedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InterestedViewHolder holder, int position) {
        holder.bindInterested(visibleInterested.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleInterested.size();
    }

    /**
     * An empty result leaves both lists and the relation filter unchanged and asks the view to
     * refresh instead.
     */
    @Override
    public void refreshRelation() {
        friendsListApi.getInterested().a(new ResultCheckTransformer()).d(new rx.c.e_2<InterestedApiVO, List<Interested>>() {
            @Override
            public List<Interested> a(InterestedApiVO interestedApiVO) {
                return interestedApiVO.getInterested();
            }
        }).a(IoMainSchedulers.ioMainTransformer())
                .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                .a(new rx.c.b_2<List<Interested>>() {
                    @Override
                    public void call(List<Interested> interestList) {
                        if (interestList.size() > 0) {
                            allInterested.clear();
                            allInterested.addAll(interestList);
                            visibleInterested.addAll(interestList);
                            List<Relation> relationList = new ArrayList<>();
                            // "全部" 项的值为 null，用于显示全部
                            relationList.add(new Relation("全部", null));
                            // A relation is offered only when it has both a value and a name.
                            // contains() relies on Relation.equals to drop repeats, so each
                            // relation appears once after the leading all entry.
                            for (Interested interested : interestList) {
                                if (interested.getRelation() != null && interested.getRelation().getValue() != null && interested.getRelation().getName() != null && !relationList.contains(interested.getRelation())) {
                                    relationList.add(interested.getRelation());
                                }
                            }
                            relationListView.showRelations(relationList);
                            notifyDataSetChanged();
                        } else {
                            relationListView.refresh();
                        }
                    }
                }, new rx.c.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        relationListView.showErrorMessage(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * A null value means all. Otherwise items are matched with Relation.equals, so items without a
     * relation appear only under all.
     */
    @Override
    public void showRelation(Relation relation) {
        visibleInterested.clear();
        if (relation.getValue() == null) {
            visibleInterested.addAll(allInterested);
        } else {
            for (Interested interested : allInterested) {
                if (interested.getRelation() != null && interested.getRelation().equals(relation)) {
                    visibleInterested.add(interested);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class InterestedViewHolder extends ConnectionSimpleHolder {

        private Interested interested;

        public InterestedViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relationListView.showMessage(interested.getUid());
                }
            });
        }

        /**
         * Avatar, avatar resource and name come from the first profile segment. Career, profiles
         * and that segment are dereferenced with no null checks.
         */
        public void bindInterested(Interested interested) {
            this.interested = interested;
            // Only the first three lines of the relation description are shown.
            String description = JsonArrays.firstThreeLines(interested.getRelationDescription());
            bind(interested.getCareer().getProfiles().getFirstSegment().getPhoto(), interested.getCareer().getProfiles().getFirstSegment().getAvatarRes(), interested.getCareer().getProfiles().getFirstSegment().getName(), description, com.b.a.e_2.a());
        }
    }


}
