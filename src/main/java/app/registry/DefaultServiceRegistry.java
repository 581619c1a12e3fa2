/*
 * Holds the cache, log and index services in static fields next to those inherited from
 * ServiceRegistry, so a value set through any instance is seen by every instance. Callers set each
 * service first and later fetch it through a getter that throws ServiceUnavailableException with
 * the class's decoded message while that service is still unset.
 */
package app.registry;

import app.cache.api.CacheService;
import app.logging.api.LogService;
import app.service.index.IndexService;

/**
 * ServiceRegistry that also holds the cache, log and index services.
 */
public class DefaultServiceRegistry extends ServiceRegistry {

	private static CacheService cacheService;

	private static LogService logService;

	private static IndexService indexService;

	private static String message;

	/**
	 * Created eagerly when the class loads; this static getInstance hides the parent's, and the
	 * object is not registered through ServiceRegistry.setInstance.
	 */
	private static DefaultServiceRegistry instance = new DefaultServiceRegistry();

	// XOR-decoded message
	static {
		char[] chars = "".toCharArray();
		// Each character is XORed with one of five keys, chosen by its index modulo 5.
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 82;
				break;
			case 1:
				chars[i] ^= 59;
				break;
			case 2:
				chars[i] ^= 44;
				break;
			case 3:
				chars[i] ^= 110;
				break;
			default:
				chars[i] ^= 111;
			}
		}
		message = new String(chars).intern();
	}

	public DefaultServiceRegistry() {
		super();
	}

	public void setCacheService(CacheService cacheService) {
		DefaultServiceRegistry.cacheService = cacheService;
	}

	public void setLogService(LogService logService) {
		DefaultServiceRegistry.logService = logService;
	}

	public void setIndexService(IndexService indexService) {
		DefaultServiceRegistry.indexService = indexService;
	}

	public static DefaultServiceRegistry getInstance() {
		return instance;
	}

	public CacheService getCacheService() throws ServiceUnavailableException {
		if (cacheService == null) {
			throw new ServiceUnavailableException(message);
		}
		return cacheService;
	}

	public LogService getLogService() throws ServiceUnavailableException {
		if (logService == null) {
			throw new ServiceUnavailableException(message);
		}
		return logService;
	}

	public IndexService getIndexService() throws ServiceUnavailableException {
		if (indexService == null) {
			throw new ServiceUnavailableException(message);
		}
		return indexService;
	}
}
