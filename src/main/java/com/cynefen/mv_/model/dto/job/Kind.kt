package com.cynefen.mv_.model.dto.job

import com.cynefen.mv_.model.dto.common.MultilevelData

/**
 * A job kind filter option: its label and the Job.KIND_ value sent with a search (null: any).
 * It is a one-level entry of the kind menu (MultilevelData).
 */
class Kind(var name: String?, var value: Int?) : MultilevelData {

    override fun name() = name

    override fun value() = value

    override fun children(): List<MultilevelData>? = null
}
