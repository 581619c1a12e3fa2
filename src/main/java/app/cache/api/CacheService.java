package app.cache.api;

/**
 * Handed in by the caller of the registry.
 */
public interface CacheService {
}
