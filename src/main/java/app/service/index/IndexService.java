package app.service.index;

/**
 * Handed in by the caller of the registry.
 */
public interface IndexService {
}
