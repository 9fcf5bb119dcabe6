package com.cynefen.mv_.model.dto.career

/**
 * Giving last searched id and sort_field_value.
 *
 * @property id The last searched id to be referenced for next batch search
 * @property sort_field_value The last searched sort_field_value to be referenced for next batch search
 * @property forward Requesting next batch or previous batch.
 */
class SearchCareerBatchData(var id: String?, var sort_field_value: String?) {

    /**
     * Defaults to true, so a new batch asks for the next page unless set to false.
     */
    var forward: Boolean? = true

}
