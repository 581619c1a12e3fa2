package app.core.model.descriptor;

/**
 * Hands out descriptors of each kind.
 */
public interface DescriptorFactory {

	Primary getPrimary();

	Secondary getSecondary();

	Tertiary getTertiary();

	/**
	 * getWrapped returns a Wrapped, which is also a record Header.
	 */
	Wrapped getWrapped();

	Channel getChannel();

	Sequence getSequence();
}
