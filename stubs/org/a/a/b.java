// Stand-in for an outside settings library: a store of byte values, handed out as properties.
package org.a.a;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class b {

	private final Properties properties;

	b(Properties properties) {
		this.properties = properties;
	}

	public void a(String key, byte[] value) {
		this.properties.setProperty(key, new String(value, StandardCharsets.UTF_8));
	}

	public Properties d() {
		return this.properties;
	}
}
