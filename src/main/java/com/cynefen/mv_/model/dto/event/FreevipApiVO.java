package com.cynefen.mv_.model.dto.event;

import com.cynefen.mv_.model.dto.api.BaseValue;

/**
 * The free VIP event's answer; the claim only needs its result code.
 */
public class FreevipApiVO extends BaseValue {
}
