package com.cynefen.mv_.model.dto.common

/**
 * The daily popup's content (PopupApiVO.content); its presence alone makes the screen show the popup.
 */
class PopupVO
