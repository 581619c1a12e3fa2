package app.service.core.api;

/**
 * Handed in by the caller of the registry.
 */
public interface PrimaryService {
}
