/*
 * Stand-in for the host framework's print entry (com.ctp.gui.ApplicationHelper.print). With
 * preview it shows the data in the project's own modal PrinterFrame; without, it hands the data
 * to TDnoPreviewPrint, which sends the pages to the printer.
 */
package com.ctp.gui;

import com.ixlaria.tax.components.utils.TAXUtil;
import com.ixlaria.tax.print.DataSource;
import com.ixlaria.tax.print.PrinterFrame;
import com.ixlaria.tax.print.TDnoPreviewPrint;

import javax.swing.JFrame;

public class ApplicationHelper {

    public static void print(DataSource[] ds, boolean bPreview) {
        if (!bPreview) {
            new TDnoPreviewPrint().setDataSource(ds);
            return;
        }
        PrinterFrame frame = new PrinterFrame((JFrame) null, "打印预览", true);
        if (frame.setDataSource(ds)) {
            frame.setSize(800, 600);
            TAXUtil.setWindowCenter(frame);
            frame.setVisible(true);
        }
        frame.dispose();
    }
}
