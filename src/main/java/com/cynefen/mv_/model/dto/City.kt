/*
 * City is a node for multilevel data: name() gives name, value() gives code and children() gives
 * districts. Only the @DatabaseField columns go to the database, with code as the primary key. The
 * districts list and the header and locating flags are not stored there.
 */
package com.cynefen.mv_.model.dto

import com.j256.ormlite.field.DatabaseField
import com.cynefen.mv_.model.dto.common.MultilevelData
import java.io.Serializable

class City : MultilevelData, Serializable {
    override fun name(): String? {
        return name
    }

    override fun value(): String? {
        return code
    }

    @Suppress("UNCHECKED_CAST")
    override fun children(): List<MultilevelData>? {
        // The unchecked cast holds because every City is a MultilevelData. Null districts returns
        // null.
        return districts as MutableList<MultilevelData>?
    }

    @DatabaseField
    var level: Int = 0
    @DatabaseField(id = true)
    var code: String? = null
    @DatabaseField
    var name: String? = null
    @DatabaseField
    var index: String? = null
    @DatabaseField
    var pinyin: String? = null
    @DatabaseField
    var hot: Int = 0
    @DatabaseField
    var locate: Int = 0
    @DatabaseField
    var sort: Int = -1
    var districts: List<City>? = null

    var isHeader: Boolean = false

    //for gps locate
    var isLocating: Boolean = false
    var isGPSLocatedContent: Boolean = false
    var isGPSHeader: Boolean = false

    companion object {
        private val serialVersionUID = 5328493250284550275L
    }


}
