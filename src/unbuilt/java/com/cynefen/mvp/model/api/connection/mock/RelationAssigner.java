/*
 * Rx mapping function that gives each entry of the response's interested list a new Relation,
 * numbered by the entry's index, and returns the same response object it was given.
 */
package com.cynefen.mvp.model.api.connection.mock;

import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.mv_.model.dto.connection.Relation;

import rx.functions.Func1;

/**
 * RelationAssigner
 */
class RelationAssigner implements Func1<InterestedApiVO, InterestedApiVO> {
    final MockRetrofitFriendsListApi api;

    RelationAssigner(MockRetrofitFriendsListApi api) {
        this.api = api;
    }

    @Override
    public InterestedApiVO call(InterestedApiVO interestedApiVO) {
        // Entry 2 gets the name "朋友2" and the value "2"; an empty list passes through unchanged.
        for (int i = 0; i < interestedApiVO.getInterested().size(); ++i) {
            Relation relation = new Relation();
            interestedApiVO.getInterested().get(i).setRelation(relation);
            interestedApiVO.getInterested().get(i).getRelation().setName("朋友" + i);
            interestedApiVO.getInterested().get(i).getRelation().setValue(i + "");
        }
        return interestedApiVO;
    }
}
