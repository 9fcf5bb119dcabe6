/*
 * Caches an upload token per module in an OrmLite table. The module column is the primary key and
 * has a unique index, so the table keeps one row per module.
 */
package com.cynefen.mv_.model.dto.qiniu

import com.j256.ormlite.field.DatabaseField
import com.cynefen.mv_.model.dto.api.BaseValue

class QiniuToken : BaseValue() {
    @DatabaseField(id = true, unique = true, uniqueIndexName = "qiniutoken_module_idx")
    var module: String = ""
    @DatabaseField
    var token: String = ""
}
