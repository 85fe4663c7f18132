package com.brilavik;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner for tests whose app code reaches a server over HTTPS with DefaultHttpClient (MAT tracking).
 * Robolectric's android-all still carries some old org.apache.http classes, among them conn.ssl.SSLSocketFactory;
 * inside the sandbox they would take the place of httpclient 4.5's, and every https:// request would fail with an
 * IncompatibleClassChangeError. This runner leaves org.apache.http.* to the test class path, where httpclient is
 * (declared before android-all in the pom), as a device's own HTTP library would be.
 */
public class ApacheHttpRunner extends RobolectricTestRunner {
	public ApacheHttpRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				// a class entry as well: equal configurations share a sandbox, and equals() looks at classes, not
				// packages, so without it a cached sandbox of the stock runner could be reused
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
				.build();
	}
}
