/*
 * Holds three integer scores, all zero until set or read from a parcel.
 */
package com.cynefen.mv_.model.dto.career

class CompetitiveStrength {
    //可靠性
    var reliability: Int = 0
    //完善性
    var completeness: Int = 0
    //活跃度
    var activeness: Int = 0
}
