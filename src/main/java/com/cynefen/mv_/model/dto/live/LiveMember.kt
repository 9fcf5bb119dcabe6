/*
 * Pairs a member's career with their account, and either one may be null.
 */
package com.cynefen.mv_.model.dto.live

import com.cynefen.mv_.model.dto.career.Career

class LiveMember {
    /**
     * 职业信息
     */
    var career: Career? = null
    /**
     * 用户信息
     */
    var account: Commenter? = null
}
