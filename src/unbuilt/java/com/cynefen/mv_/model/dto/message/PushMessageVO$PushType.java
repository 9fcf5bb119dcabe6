/*
 * Declares an empty annotation visible only in source code, not at run time.
 */
package com.cynefen.mv_.model.dto.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PushMessageVO$PushType {

}
