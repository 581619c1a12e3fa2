package app.pool;

/**
 * A pool type with no members; the registry hands out a default pool until one is set.
 */
public interface Pool {
}
