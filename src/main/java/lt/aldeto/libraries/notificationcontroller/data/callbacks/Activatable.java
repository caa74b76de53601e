/*
 * Callback contract for switching a notification model's active and silent state and resetting it.
 */
package lt.aldeto.libraries.notificationcontroller.data.callbacks;

public interface Activatable {
  boolean isActive();

  boolean setActive(boolean active);

  void setSilent(boolean silent);

  void reset();
}
