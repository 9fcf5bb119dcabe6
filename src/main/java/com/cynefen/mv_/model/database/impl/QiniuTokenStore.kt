/*
 * Stores one token string per module name and reads it back by querying the module column.
 */
package com.cynefen.mv_.model.database.impl

import com.cynefen.mv_.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.qiniu.QiniuToken
import timber.log.Timber
import java.sql.SQLException

class QiniuTokenStore : DatabaseModel(), com.cynefen.mv_.model.database.QiniuTokenStore {

    override fun getToken(module: String): String? {
        // Takes the first row whose module column equals the argument. With no match the result is
        // null.
        val forFirst = helper.qiniuTokenDao.queryBuilder().where().eq("module", module).queryForFirst() as QiniuToken?
        if (forFirst != null) {
            return forFirst.token
        }
        return null
    }

    override fun saveToken(module: String, token: String) {
        try {
            val dao = helper.qiniuTokenDao
            val qiniuToken = QiniuToken()
            qiniuToken.module = module
            qiniuToken.token = token
            // createOrUpdate inserts or updates depending on whether the entity's id already
            // exists. SQLExceptions are logged and dropped.
            dao.createOrUpdate(qiniuToken)
        } catch (e: SQLException) {
            Timber.e(e, "error in saveTokenByModule")
        }
    }

}
