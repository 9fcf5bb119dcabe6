/*
 * API response wrapper extending BaseValue whose single field carries the Invitation returned by
 * getData, possibly null.
 */
package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

/**
 * @className: 邀请注册数据体
 */
public class InvitationApiVO extends BaseValue{

    private Invitation data;

    public Invitation getData() {
        return data;
    }

    public void setData(Invitation data) {
        this.data = data;
    }

}
