package com.cynefen.adapter.connection;

import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;

import java.util.List;

import rx.c.g_2;

class InterestedExtractor implements g_2<InterestedApiVO, List<Interested>> {

    final MaybeKnowAdapter adapter;

    InterestedExtractor(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<Interested> a(InterestedApiVO r) {
        return r.getInterested();
    }
}
