/*
 * Keeps a process-wide registry of a primary service, a log factory and a pool in static fields.
 * getInstance creates a plain registry on first use unless setInstance installed another one
 * first. A missing primary service raises ServiceUnavailableException, while a missing pool or
 * factory is replaced by a default.
 */
package app.registry;

import app.log.DefaultLogFactory;
import app.log.LogFactory;
import app.pool.DefaultPool;
import app.pool.Pool;
import app.service.core.api.PrimaryService;

import org.base.log.DefaultLog;

public class ServiceRegistry {

	private static ServiceRegistry instance;

	private static PrimaryService primaryService;

	private static LogFactory factory;

	private static Pool pool;

	private static String message;
	// XOR-decoded message
	static {
		char[] chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 76;
				break;
			case 1:
				chars[i] ^= 48;
				break;
			case 2:
				chars[i] ^= 92;
				break;
			case 3:
				chars[i] ^= 19;
				break;
			default:
				chars[i] ^= 60;
			}
		}
		message = new String(chars).intern();
	}

	public static ServiceRegistry getInstance() {
		// Lazy creation: the first caller without a prior setInstance gets a new plain registry,
		// and a later setInstance replaces it.
		if (instance == null) {
			setInstance(new ServiceRegistry());
		}
		return instance;
	}

	public static void setInstance(ServiceRegistry instance) {
		ServiceRegistry.instance = instance;
	}

	public void setPrimaryService(PrimaryService primaryService) {
		ServiceRegistry.primaryService = primaryService;
	}

	public void setFactory(LogFactory factory) {
		ServiceRegistry.factory = factory;
	}

	public void setPool(Pool pool) {
		ServiceRegistry.pool = pool;
	}

	public PrimaryService getPrimaryService() throws ServiceUnavailableException {
		if (primaryService == null) {
			throw new ServiceUnavailableException(message);
		}
		return primaryService;
	}

	public Pool getPool() {
		if (pool != null) {
			return pool;
		}
		// While no pool is set, a new DefaultPool is built on each call, so callers do not share
		// it.
		return new DefaultPool(null);
	}

	public LogFactory getFactory() {
		if (factory != null) {
			return factory;
		}
		// As with the pool, each call without a stored factory builds a fresh DefaultLogFactory.
		return new DefaultLogFactory(new DefaultLog());
	}
}
