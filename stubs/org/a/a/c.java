// Stand-in for an outside settings library: reads a store from a plain properties stream.
// It decrypts nothing; the key is taken and left unused.
package org.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class c {

	public c(byte[] key) {
	}

	public b a(InputStream inputStream) throws IOException {
		Properties properties = new Properties();
		properties.load(inputStream);
		return new b(properties);
	}
}
