/*
 * ORMLite table whose only column, jid, is the primary key, so each id is stored once.
 */
package com.cynefen.mv_.model.dto.job

import com.j256.ormlite.field.DatabaseField

/**
 * 已浏览过的Job实体
 */
class ViewedJob {
    @DatabaseField(id = true, unique = true)
    var jid: String? = null
}
