/*
 * Pulls the list of interested people out of the API response value, serving as the map step
 * between the result check and the thread switch in the adapter's fetch chain.
 */
package com.cynefen.adapter.connection;

import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;

import java.util.List;

import rx.functions.Func1;

class InterestedExtractor implements Func1<InterestedApiVO, List<Interested>> {

    final MaybeKnowAdapter adapter;

    InterestedExtractor(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<Interested> call(InterestedApiVO r) {
        return r.getInterested();
    }
}
