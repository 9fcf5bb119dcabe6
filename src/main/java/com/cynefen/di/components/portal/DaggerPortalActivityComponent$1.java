/*
 * Empty package-private class with no fields or methods.
 */
package com.cynefen.di.components.portal;

class DaggerPortalActivityComponent$1 {
}
