/*
 * Lets a component be notified through onEvent with an integer event identifier.
 */
package com.ixritia;

public interface EventCallback {
    public void onEvent(int eventID);
}
