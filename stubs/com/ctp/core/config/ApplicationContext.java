/*
 * Stand-in for the host framework's settings (com.ctp.core.config.ApplicationContext). It reads
 * every settings file ctp-config.properties (UTF-8) on the class path, so tests can add their own
 * keys; a key of a section is written there as "section.key=value".
 */
package com.ctp.core.config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class ApplicationContext {
    private static ApplicationContext context;
    private Properties props = new Properties();

    private ApplicationContext() {
        try {
            Enumeration urls = ApplicationContext.class.getClassLoader().getResources("ctp-config.properties");
            while (urls.hasMoreElements()) {
                InputStream in = ((URL) urls.nextElement()).openStream();
                props.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("ctp-config.properties: " + e.getMessage());
        }
    }

    public static synchronized ApplicationContext singleton() {
        if (context == null) {
            context = new ApplicationContext();
        }
        return context;
    }

    public String getValueAsString(String sSection, String sKey) {
        return props.getProperty(sSection + "." + sKey);
    }
}
