package event;

import garbage.GarbageEvent;

/**
 * Posted when a clean finishes; GarbageEvent subscribers get it too.
 */
public class GarbageSizeEvent extends GarbageEvent {
}
