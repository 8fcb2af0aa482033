package com.ixritia.cat;

/**
 * A scene the cat can be in that hands out reservations: a Placeable that also gets the
 * freeSlot callback.
 */
public interface Character extends SlotOwner, Placeable {
}
