/*
 * Wraps the cause of a failed ServerResponse parse in a ServiceException with a fixed message.
 */
package app.core;

public final class ServerResponseParseException extends ServiceException {

	public ServerResponseParseException(Throwable cause) {
        super("unable to parse ServerResponse", cause);
		
	}
}
