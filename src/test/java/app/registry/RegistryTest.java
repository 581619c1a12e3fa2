/*
 * Checks the two registry singletons. Services throw ServiceUnavailableException until they are
 * set and then return the very object that was set. The log factory and the pool fall back to
 * defaults until they are set. Each registry is shared, so every test sets values inside try and
 * sets them back to null in finally, which restores the unset state other tests start by checking.
 */
package app.registry;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cache.api.CacheService;
import app.log.DefaultLogFactory;
import app.log.LogFactory;
import app.logging.api.LogService;
import app.pool.DefaultPool;
import app.pool.Pool;
import app.service.core.api.PrimaryService;
import app.service.index.IndexService;

import java.util.concurrent.Callable;

import org.base.log.DefaultLog;
import org.junit.Test;

public class RegistryTest {

	/**
	 * Passes only when the call throws ServiceUnavailableException; returning normally fails, and
	 * any other exception propagates out of the test.
	 */
	private static void assertUnavailable(Callable<?> getter) throws Exception {
		try {
			getter.call();
			fail("expected ServiceUnavailableException");
		} catch (ServiceUnavailableException expected) {
		}
	}

	@Test
	public void primaryServiceIsUnavailableUntilSet() throws Exception {
		ServiceRegistry registry = ServiceRegistry.getInstance();
		// This is checked before anything is set, so it relies on no other test leaving the
		// service set.
		assertUnavailable(registry::getPrimaryService);
		PrimaryService service = new PrimaryService() {
		};
		registry.setPrimaryService(service);
		try {
			assertSame(service, registry.getPrimaryService());
		} finally {
			registry.setPrimaryService(null);
		}
	}

	@Test
	public void factoryAndPoolAreDefaultsUntilSet() {
		ServiceRegistry registry = ServiceRegistry.getInstance();
		assertTrue(registry.getFactory() instanceof DefaultLogFactory);
		// The default factory gives a DefaultLog whatever name is asked for.
		assertTrue(registry.getFactory().getLog("any") instanceof DefaultLog);
		assertTrue(registry.getPool() instanceof DefaultPool);

		LogFactory factory = new DefaultLogFactory(new DefaultLog());
		// The owner plays no part in this check, so null is passed.
		Pool pool = new DefaultPool(null);
		registry.setFactory(factory);
		registry.setPool(pool);
		try {
			assertSame(factory, registry.getFactory());
			assertSame(pool, registry.getPool());
		} finally {
			registry.setFactory(null);
			registry.setPool(null);
		}
	}

	@Test
	public void eachServiceIsUnavailableUntilSet() throws Exception {
		// These three services come from a second singleton, DefaultServiceRegistry, not from
		// ServiceRegistry.
		DefaultServiceRegistry registry = DefaultServiceRegistry.getInstance();
		// Each getter is checked on its own, so every service has to be unavailable, not just the
		// first one.
		assertUnavailable(registry::getCacheService);
		assertUnavailable(registry::getLogService);
		assertUnavailable(registry::getIndexService);

		CacheService cache = new CacheService() {
		};
		LogService log = new LogService() {
		};
		IndexService index = new IndexService() {
		};
		registry.setCacheService(cache);
		registry.setLogService(log);
		registry.setIndexService(index);
		try {
			// assertSame requires the exact objects that were set, not copies of them.
			assertSame(cache, registry.getCacheService());
			assertSame(log, registry.getLogService());
			assertSame(index, registry.getIndexService());
		} finally {
			registry.setCacheService(null);
			registry.setLogService(null);
			registry.setIndexService(null);
		}
	}
}
