/*
 * Declares one boolean method, interceptBackKey, for implementing classes to provide.
 */
package com.cynefen.fragment;

public interface BackKeyPressedInterceptor {

    public boolean interceptBackKey();

}
