package app.registry;

/**
 * Thrown when a service is asked for before it has been set.
 */
public class ServiceUnavailableException extends Exception {

	/**
	 * Getters throw this for a service that has not been set.
	 */
	public ServiceUnavailableException(String message) {
		super(message);
	}
}
