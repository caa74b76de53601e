package lt.aldeto.libraries.notificationcontroller.exceptions;

/**
 * A notification model could not be filled from the data it was given.
 */
public class NotificationPopulationException extends Exception {

    public NotificationPopulationException(String message) {
        super(message);
    }
}
