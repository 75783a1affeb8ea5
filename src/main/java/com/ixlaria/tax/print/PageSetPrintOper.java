/*
 * Drives the page-setup dialog and the printing of the preview canvas's pages, reading and
 * updating page settings held in a shared GlobalValue. setGlobal and setPreviewCanvas must be
 * called first, since both operations use those references without checks. getOperateType chooses
 * between a dialog-based branch using the cursor page format and a direct branch that prints to a
 * named print service.
 */
package com.ixlaria.tax.print;

import com.ctp.core.log.LogWritter;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

public class PageSetPrintOper {
	private GlobalValue globalValue ;  
	private PreviewCanvas previewCan;  
	  
	/**
	 * Null until setPageSetupT first runs, so the margin setup there happens only on the first
	 * call.
	 */
	private PageFormat pageFormat;//用于存放PageFormat对象 
	 
	public void setGlobal(GlobalValue g){
	    this.globalValue = g; 
	}
	 
	public void setPreviewCanvas(PreviewCanvas p){
		this.previewCan = p;  
	}
	 
	/**
	 * 本方法主要用于设置页面属性
	 * */
	public void setPageSetupT() {
	   Paper A4Paper = null;
	   // Both orientations get margins of 20 points at the sides and 25 at top and bottom;
	   // setPaper writes the Paper back because PageFormat.getPaper returns a copy.
	   if(this.pageFormat==null){ 
	       if(globalValue.getOperateType()){
	            if(globalValue.getPfForCurse().getOrientation()==PageFormat.LANDSCAPE){ // 设置横版
	            	A4Paper = globalValue.getPfForCurse().getPaper();
	            	A4Paper.setImageableArea(20, 25, A4Paper.getWidth()-40, A4Paper.getHeight()-50);
	            	globalValue.getPfForCurse().setPaper(A4Paper);
	            } else { // 设置竖版
	            	A4Paper = globalValue.getPfForCurse().getPaper();
	            	A4Paper.setImageableArea(20, 25, A4Paper.getWidth()-40, A4Paper.getHeight()-50);
	            	globalValue.getPfForCurse().setPaper(A4Paper);
	            }
	       }  
	    }  
		PrinterJob job = PrinterJob.getPrinterJob();
		pageFormat = job.pageDialog(globalValue.getPfForCurse());
		// pageDialog returns the original format on cancel, so an equal result leaves scale and
		// shrink settings untouched.
		if (pageFormat.equals(globalValue.getPfForCurse())) {
		   return;
		}
		globalValue.setPfForCurse(pageFormat);  
		globalValue.setShrinkCount(1); 
		globalValue.setScale(1.0d);
	    previewCan.setIsChangeFormat(true);
	}   

	/**
	 * 本方法主要是打印
	 * */  
	public void setPrintT() {
		PrinterJob job =null;
	    globalValue.setIsStartTablePrint(true);
		PageFormat pf = null;
		if(globalValue.getOperateType()){
			pf = globalValue.getPfForCurse();
			job = PrinterJob.getPrinterJob();
		} else {
			pf = globalValue.getPf(); 
			if(globalValue.isPreview){//动态调整预读和打印的指定纸张，使其相同！  
				globalValue.setPf(PrintHelper.createPageFormat(pf,globalValue.pageWidth, globalValue.pageHeight));
			}
            String printername1 = (String)PrintSetFrame.printInfoHm.get("isGdltPrinter");  
			job=PrintHelper.getThePrintServiceJob(printername1);
		}

	 	//创建book类，把page传入book
		Book book = previewCan.makeBook(); 
		 // Without a Book nothing is sent to the printer.
		 if (book == null){  
		    LogWritter.sysInfo("在打印的时候没有进行建立 封装打印任务的Book! ");
		    return;
		 }
		//把book传入printjob对象
      	job.setPageable(book);
  
		// Prints straight to the named service with no dialog; any exception, including printer
		// errors, is only logged.
		if(!globalValue.getOperateType()){//系统程序的打印分支
			try{
    	         String printername = (String)PrintSetFrame.printInfoHm.get("isGdltPrinter");  
    	         PrintHelper.setPrintPlaceToRealPrint(globalValue,printername);
                 job.print();//开始打印
			}catch (Exception e){
			     LogWritter.sysInfo("在系统的打印中出现错误,或者没有定制打印任务，可能打印机没有正确连接！");  
		    }
		}else{//试用版本的打印分支
			// Printing happens only if the user confirms the dialog, with GlobalValue margins
			// zeroed first.
			if(job.printDialog()){//显示打印设置对话框
				try{
					globalValue.maginX = 0.0d;
					globalValue.maginY = 0.0d;
				    job.print();//开始打印
		        }catch (Exception ee){//打印失败时捕获异常处理 
			        LogWritter.sysInfo("在系统的打印中出现错误,或者没有定制打印任务，可能打印机没有正确连接！");  
		          }
		    }
		}
	}
	
	//设置一些预处理
	 int pageType=-1;
	 int pageW=-1;
	 int pageH=-1;
	 int orient=-1;

	public boolean setPrinterDefaultPage(GlobalValue globalValue) { 
 	     return true;
	}

	public void setBeforePrinterPage(){

    }
}
