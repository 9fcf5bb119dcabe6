package com.cynefen.event;

/**
 * Tells the friends list that its friends changed and must be loaded again.
 */
public class FriendUpdateEvent {
}
