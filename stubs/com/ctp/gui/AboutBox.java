/*
 * Stand-in for the host framework's about box (com.ctp.gui.AboutBox): only the program's
 * title and version texts that the splash window and StandardParameter read.
 */
package com.ctp.gui;

public class AboutBox {
    public static String sTitle = "税收征管系统";
    public static String version = "版本 1.0";
    public static String copyright = "Copyright (c) ixlaria";
    public static String comments = "税收征管客户端";
}
