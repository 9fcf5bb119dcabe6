/*
 * Single-field contract: set a value, check its validity, show an error message.
 */
package com.cynefen.mv_.career;

public interface FieldValidator {

    void showFieldError(String message);

    boolean isValid();

    void setFieldValue(String fieldValue);
}
