/*
 * Stand-in for the host framework's logger (com.ctp.core.log.LogWritter), which no registry
 * serves. It hands each call on to log4j 1.2.
 */
package com.ctp.core.log;

import org.apache.log4j.Logger;

public class LogWritter {
    private static final Logger logger = Logger.getLogger("com.ixlaria.tax");

    public static void sysDebug(String sMsg) {
        logger.debug(sMsg);
    }

    public static void sysInfo(String sMsg) {
        logger.info(sMsg);
    }

    public static void sysError(String sMsg) {
        logger.error(sMsg);
    }

    public static void sysError(String sMsg, Throwable t) {
        logger.error(sMsg, t);
    }
}
