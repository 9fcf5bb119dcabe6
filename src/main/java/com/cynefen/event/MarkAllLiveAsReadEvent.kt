/*
 * Declares only a top-level read-only string, eventName, with no class, visible across the
 * package.
 */
package com.cynefen.event

val eventName = "mark_all_live_as_read_event"
