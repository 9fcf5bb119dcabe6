package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.common.MultilevelData

/**
 * A job kind filter option: its label and the Job.KIND_ value sent with a search (null: any).
 * It is a one-level entry of the kind menu (MultilevelData). The defaults give the no-argument
 * constructor that fastjson needs to read a saved condition (LocalCondition.kind) back.
 */
class Kind(var name: String? = null, var value: Int? = null) : MultilevelData {

    override fun name() = name

    override fun value() = value

    override fun children(): List<MultilevelData>? = null
}
