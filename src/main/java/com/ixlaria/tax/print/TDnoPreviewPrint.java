/*
 * Prints an array of DataSource objects directly, without a preview. It first checks that a
 * default printer exists and that no source is null. It then takes the paper size from the first
 * source's table and wraps all sources in one PrintableDS. That object is appended to a Book with
 * one page per source and sent to the print job that PrintHelper picks from the user's print
 * settings. GlobalValue.isLandscapePrint is set back to false on each early return and after
 * printing.
 */
package com.ixlaria.tax.print;

import com.ctp.core.log.LogWritter;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.print.PrintService;

public class TDnoPreviewPrint {
    
    /**
     *Summary
     *接收数据源，不预览直接打印
     * */
    public void setDataSource(DataSource[] dataSource) {
        Book book = null;
        PrinterJob printJob = null;

        int pageNum = 0;

        // The early returns and the finally block set GlobalValue.isLandscapePrint back to false.
        if( !isHavaDefaultPrinter() ) {
             GlobalValue.isLandscapePrint = false;
             return;
         }
             
         if( isHaveNullToSource(dataSource) ) {
             GlobalValue.isLandscapePrint = false;
             LogWritter.sysDebug("定制任务的 dataSource[] 含有 null值！");
             return;
         }
         
         //整理预览打印文档
         PrinterFrame.parsePrintFile();
         PrintableDS ds = null;
         // There is one page per data source: the same PrintableDS is appended this many times, so
         // three sources give pages 0, 1 and 2.
         pageNum = dataSource.length;

         //通过dataSource 获得纸棒宽和长，进而获得PageFormat
         double pW = 0;
         double pH = 0;
         // Only the first source sets the paper, so every page shares its table width and height.
         DataSource tempBook = dataSource[0];     
         pW = tempBook.getTableWidth();
         pH = tempBook.getTableHeight();   
         PageFormat pf = PrintHelper.createPageFormat(null, pW, pH);    
         //建立PrintableDS对象
         try {
            ds = new PrintableDS(dataSource);
         }
         catch(Exception e) {
             e.printStackTrace(System.out);
        }
        // ds is still null here when the PrintableDS constructor threw; that exception was already
        // printed above.
        if( ds == null ) {
              LogWritter.sysDebug("打印数据封装非法，比如 整数出现空格，或者逻辑上出现错误( \"行数>1 必有行字数> 0\" )");
              GlobalValue.isLandscapePrint = false;
              return;
        }
        
        book = new Book();
        book.append(ds, pf, pageNum);
        
        ds.setPreview(false);
        
        // The printer name is read from the shared print-settings map under the key isGdltPrinter
        // and is passed to PrintHelper to choose the print job.
        String printername=(String)PrintSetFrame.printInfoHm.get("isGdltPrinter"); //如果用户在“打印”设置界面选中了某选项，则用用户的
        printJob=PrintHelper.getThePrintServiceJob(printername);    	     

        printJob.setPageable(book);
        try {
            printJob.print();
        } catch (Exception e) {
            LogWritter.sysDebug("打印失败，看看是否进行了正确连接!");
        }
        finally {
        	// Clearing the printable and resetting the landscape flag happen whether print
        	// succeeded or threw.
        	PrintHelper.clear(ds);
        	GlobalValue.isLandscapePrint = false;
        }
    }

    /**
     *Summary
     *检查预览文档各项是否合法(各元素是否为null)
     * */
    public boolean isHaveNullToSource(DataSource[] dataSource) {
        // A null array, or any null element in it, gives true; an empty array gives false.
        if( dataSource != null ) {
             for(int s=0; s<dataSource.length; s++) {
                 if( dataSource[s] == null ) {
                     return true;
                 }
            }
        }else {
             return true;
        }
       return false;
    }

    /**
     *Summary
     *验证默认打印机是否存在
     * */
    public boolean isHavaDefaultPrinter(){

        // A fresh PrinterJob is bound to the platform's default print service, and getPrintService
        // returns null when no default printer is set up.
        PrinterJob printJob = PrinterJob.getPrinterJob();
        PrintService pservice = printJob.getPrintService();

        if(pservice==null) {
            LogWritter.sysDebug("当前没有默认打印机!");
            return false;
         }

        return true;
   }

}
