/*
 * Checked exception that carries a message and the underlying cause.
 */
package app.core;

/**
 * A failure while talking to a service.
 */
public class ServiceException extends Exception {
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
