/*
 * A pool that keeps the owner it is built with; RegistryTest builds one with a null owner.
 */
package app.pool;

public class DefaultPool implements Pool {

	private Object owner;

	public DefaultPool(Object owner) {
		this.owner = owner;
	}
}
