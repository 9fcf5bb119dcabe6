/*
 * Wraps a single UpdateInfo in a BaseValue subtype; the update stays null until setUpdate is
 * called.
 */
package com.cynefen.mv_.model.dto.update;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class UpdateInfoApiVO extends BaseValue {

    private UpdateInfo update;

    public UpdateInfo getUpdate() {
        return update;
    }

    public void setUpdate(UpdateInfo update) {
        this.update = update;
    }
}
