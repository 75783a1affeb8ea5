/*
 * Stand-in for the host framework's settings (com.ctp.core.config.ApplicationContext). It reads
 * the settings file ctp-config.properties (UTF-8) from the class path; a key of a section is
 * written there as "section.key=value".
 */
package com.ctp.core.config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ApplicationContext {
    private static ApplicationContext context;
    private Properties props = new Properties();

    private ApplicationContext() {
        try {
            InputStream in = ApplicationContext.class.getClassLoader().getResourceAsStream("ctp-config.properties");
            if (in != null) {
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
