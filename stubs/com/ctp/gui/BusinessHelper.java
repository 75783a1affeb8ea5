/*
 * Stand-in for the client's code-table cache (com.ctp.gui.BusinessHelper), which the tax server
 * fills. Here the code tables live in an H2 database: the JDBC address is the system property
 * tax.jdbc.url, by default an in-memory database created from codetables.sql on the class path.
 * getSwjgInfo() stands in for the sign-in: the user's tax office is the system property
 * tax.swjgdm.
 */
package com.ctp.gui;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import com.ctp.core.codecache.CacheElement;

import sun.jdbc.rowset.CachedRowSet;

public class BusinessHelper {
    private static final String DEFAULT_URL =
        "jdbc:h2:mem:tax;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/codetables.sql'";
    private static Connection conn;

    private static synchronized Connection getConnection() throws SQLException {
        if (conn == null || conn.isClosed()) {
            conn = DriverManager.getConnection(System.getProperty("tax.jdbc.url", DEFAULT_URL));
        }
        return conn;
    }

    /**
     * 取代码表中符合条件的记录；数据库中没有该表时返回null
     */
    public static synchronized CachedRowSet getCachedCode(String sTable, String sFilter) {
        try {
            Connection con = getConnection();
            ResultSet rsTable = con.getMetaData().getTables(null, null, sTable.toUpperCase(), null);
            boolean bExist = rsTable.next();
            rsTable.close();
            if (!bExist) {
                return null;
            }
            String sSql = "select * from " + sTable;
            if (sFilter != null && sFilter.trim().length() > 0) {
                sSql += " where " + sFilter;
            }
            Statement st = con.createStatement();
            ResultSet rs = st.executeQuery(sSql);
            CachedRowSet rowset = new CachedRowSet(rs);
            st.close();
            return rowset;
        } catch (SQLException e) {
            throw new IllegalStateException(sTable + ": " + e.getMessage());
        }
    }

    /**
     * 登记要缓存的代码表；表都在数据库中，不需再做什么
     */
    public static void cacheRegister(CacheElement[] elements) {
    }

    /**
     * 当前用户的税务机关
     */
    public static Map getSwjgInfo() {
        Map hmInfo = new HashMap();
        hmInfo.put("swjgdm", System.getProperty("tax.swjgdm", "14400000000"));
        return hmInfo;
    }
}
