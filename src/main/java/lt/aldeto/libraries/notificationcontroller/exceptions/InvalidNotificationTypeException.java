package lt.aldeto.libraries.notificationcontroller.exceptions;

/**
 * A notification model's type does not name a kind of notification that can be shown.
 */
public class InvalidNotificationTypeException extends Exception {

    public InvalidNotificationTypeException(String message) {
        super(message);
    }
}
