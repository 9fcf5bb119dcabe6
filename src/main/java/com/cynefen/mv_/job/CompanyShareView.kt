/*
 * Screen contract for sharing a company, with loading state, dismissal and resource-id messages.
 */
package com.cynefen.mv_.job

import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.Company

interface CompanyShareView : LoadingView {

    fun shareCompany(company: Company)

    fun setLoading(loading: Boolean)

    fun dismiss()

    fun showMessage(messageId: Int)
}
