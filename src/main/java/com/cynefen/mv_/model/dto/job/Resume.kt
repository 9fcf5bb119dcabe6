/*
 * A resume entry with a required id and an optional name and update time.
 */
package com.cynefen.mv_.model.dto.job

class Resume {
    lateinit var id: String
    var name: String? = null
    var updateTime: Long? = null
}
