/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.cynefen.di.components.account;

class DaggerRegistActivityComponent$1 {}
