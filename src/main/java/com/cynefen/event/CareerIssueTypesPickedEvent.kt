package com.cynefen.event

import com.cynefen.mv_.model.dto.career.IssueSubCategory
import com.cynefen.mv_.model.dto.career.IssueType

/**
 * 职业问题被选择后的事件
 *
 */
data class CareerIssueTypesPickedEvent(
        /**
         * 被选中的比较大的问题类型
         */
        val issueType: IssueType,
        /**
         * 被选中的比较小的问题类型
         */
        val subCategory: IssueSubCategory
)
