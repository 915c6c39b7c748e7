package com.news.hournews;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all 15 carries a few legacy org.apache.http classes (conn.ssl.SSLSocketFactory, params.HttpParams, ...)
 * and Robolectric's sandbox prefers them over httpclient-4.5.14's; DefaultHttpClient then fails on https with
 * IncompatibleClassChangeError. Loading org.apache.http.* from the test class path instead fixes that.
 * The stand-in server (package stubserver) is loaded once, outside the sandboxes, too.
 * Use this runner for every Robolectric test (one sandbox per distinct configuration).
 */
public class HttpClientRobolectricRunner extends RobolectricTestRunner {
    public HttpClientRobolectricRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("org.apache.http.")
            // one stand-in server per JVM, shared by every sandbox (see TestServer)
            .doNotAcquirePackage("stubserver.")
            // InstrumentationConfiguration.equals() ignores packagesToNotAcquire, so without a class entry a
            // sandbox made earlier in the same JVM by the plain runner would be reused
            .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
            .build();
    }
}
