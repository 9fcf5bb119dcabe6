/*
 * Unchecked exception wrapping a BaseValue; its failureCause becomes the exception message, and a
 * null baseValue throws NullPointerException in the constructor.
 */
package com.cynefen.exception;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class ApiException extends RuntimeException {
    private BaseValue baseValue;

    public ApiException(BaseValue baseValue) {
        super(baseValue.failureCause);
        this.baseValue = baseValue;
    }

    public String getFailureCause() {
        return baseValue.failureCause;
    }

    public BaseValue getBaseValue(){
        return baseValue;
    }
}
