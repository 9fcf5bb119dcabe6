/*
 * Extends BaseValue with a list of members that starts empty rather than null.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.api.BaseValue

class LiveMemberApiVO: BaseValue() {
    var members: List<LiveMember> = ArrayList<LiveMember>(0)
}
