package com.cynefen.mv_.model.dto.job

/**
 * A job kind filter option: its label and the Job.KIND_ value sent with a search (null: any).
 */
class Kind(var name: String?, var value: Int?)
