/*
 * A Printable that draws the same fixed text on each of four pages. setDataSource prints those
 * pages as a Book on a square page format through the default printer job, and main runs it.
 */
package com.ixlaria.tax.print;

import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class TestLDprint implements Printable{
  /**
   * This is both the limit print checks and the page count appended to the book, so the two stay
   * in step.
   */
  int pageCount = 4;
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)  
                          throws PrinterException {
    // Page indexes 0 to 3 draw the text at (100, 100) and report PAGE_EXISTS; index 4 or higher
    // returns NO_SUCH_PAGE and ends the job.
    if (pageIndex < pageCount) {
        g.drawString(".ABC-----",100,100);
              return PAGE_EXISTS;
    }else return NO_SUCH_PAGE;
  }
  
  public void setDataSource() {
        Book book = null;
        PrinterJob printJob = null;


        //纸张宽和长，进而获得PageFormat
        double pW = 198.4251968;
        // Width and height are equal, so the page is square.
        double pH = 198.4251968;



        PageFormat pf = PrintHelper.createPageFormat(null, pW, pH);

        //建立可打印对象
        TestLDprint ds = null;
        try {
           ds = new TestLDprint ();
        }
        catch(Exception e) {
            e.printStackTrace(System.out);
        }

        book = new Book();
        // The book asks the new instance for pages 0 to pageCount - 1, each of which its print
        // method reports as present.
        book.append(ds, pf, pageCount);

        // No print dialog is shown; the job goes straight to the default print service.
        printJob = PrinterJob.getPrinterJob();
        printJob.setPageable(book);
        try {
            printJob.print();
        } catch (Exception e) {
            e.printStackTrace(System.out);
                      }
    }

   

  public static void main(String[] args) {
        
        TestLDprint tld = new TestLDprint();
        tld.setDataSource();
  }
}
