/*
 * Tag strings that tell the two Scheduler bindings apart in Kodein lookups.
 */
package com.cynefen.di

const val SCHEDULER_IO = "scheduler_io"

const val SCHEDULER_MAIN = "scheduler_main"
