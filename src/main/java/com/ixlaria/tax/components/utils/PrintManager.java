/*
 * Holds one printer job and page format for the whole program. pageSetUp starts from the job's
 * default page and keeps each dialog result for the next call.
 */
package com.ixlaria.tax.components.utils;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * 提供打印机和打印页面属性设置界面对话框
 */
public class PrintManager  {
    private static PrinterJob job = PrinterJob.getPrinterJob();
    private static PageFormat pageformat;

    public static void pageSetUp() {
        if (pageformat == null)
            pageformat = job.defaultPage();
        pageformat = job.pageDialog(pageformat);
    }
    public static void printerSelect() {
       job.printDialog();
    }
}
