/*
 * Observable boolean holder; its package-private value is carried by its Parcel wrapper.
 */
package com.cynefen.utils.databinding;

public class BindableBoolean extends BaseObservable {

    boolean value;

}
