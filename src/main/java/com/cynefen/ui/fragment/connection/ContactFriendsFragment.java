package com.cynefen.ui.fragment.connection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.PhoneFriendsAdapter;
import com.cynefen.mv_.chat.presenter.PhoneFriendsPresenter;
import com.cynefen.mv_.connection.ui.InterestedPhoneView;
import com.cynefen.mv_.model.dto.connection.InterestedPhone;
import com.cynefen.ui.fragment.RecyclerFragment;

/**
 * The phone friends matched from the uploaded contacts (PhoneFriendsActivity shows it once the
 * upload is done): registered ones to add, not registered ones to invite.
 */
public class ContactFriendsFragment extends RecyclerFragment implements InterestedPhoneView {

    private PhoneFriendsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new PhoneFriendsPresenter(this, this, this, getActivity());
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        presenter.loadInterested(true);
    }

    @Override
    public void showInterestedPhone(InterestedPhone interestedPhone) {
        PhoneFriendsAdapter adapter = new PhoneFriendsAdapter(getActivity(), interestedPhone);
        adapter.setListener(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateProgress(int progress, int total) {
        recyclerView.getAdapter().notifyItemRangeInserted(progress, total);
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }
}
