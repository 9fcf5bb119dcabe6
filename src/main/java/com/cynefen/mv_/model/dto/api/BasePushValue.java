package com.cynefen.mv_.model.dto.api;

/**
 * The common base of the values that come by push (PushMessageVO and the live comment values it
 * carries); fastjson fills the subclasses' own fields.
 */
public class BasePushValue {
}
