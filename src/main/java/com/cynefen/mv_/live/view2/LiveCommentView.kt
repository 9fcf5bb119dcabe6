/*
 * Declares comment list operations: appending, clearing and scrolling, plus toggling the comment
 * input and showing an error.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.view.MessageView

interface LiveCommentView : MessageView {
    fun scrollToBottom()
    fun clearComments()
    fun showCommentError(text: String)

    fun hideCommentInput()

    fun appendComment(content: String)

    fun showCommentInput()

}
