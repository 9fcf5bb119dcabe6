/*
 * Declares an empty final class with no fields or methods.
 */
package com.cynefen.module.job.exclusive;

public final class SwipeDirectionSwitchMap {
}
