/*
 * Pairs a remote link with a local path; complete starts false.
 */
package com.cynefen.mv_.model.dto.live

data class SlideContent(val link: String,val localPath: String,var complete :Boolean = false)
