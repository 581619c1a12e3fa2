package app.logging.api;

/**
 * Handed in by the caller of the registry.
 */
public interface LogService {
}
