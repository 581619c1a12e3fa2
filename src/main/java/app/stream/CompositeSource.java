package app.stream;

/**
 * Source that reads from other sources.
 */
public interface CompositeSource extends ByteSource {
}
