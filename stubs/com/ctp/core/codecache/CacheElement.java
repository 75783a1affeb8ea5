/*
 * Stand-in for the host framework's code-cache entry (com.ctp.core.codecache.CacheElement):
 * names one code table to be cached.
 */
package com.ctp.core.codecache;

public class CacheElement {
    private String sTableName;

    public CacheElement(String sTableName) {
        this.sTableName = sTableName;
    }

    public String getTableName() {
        return sTableName;
    }
}
