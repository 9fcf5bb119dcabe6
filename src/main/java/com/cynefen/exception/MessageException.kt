package com.cynefen.exception

/**
 * An error whose message is already the text to show (rx/ErrorMessages.toErrorException makes it
 * from a sharing client's failure; toErrorMessage hands the message back as it is).
 */
class MessageException(message: String) : Exception(message)
