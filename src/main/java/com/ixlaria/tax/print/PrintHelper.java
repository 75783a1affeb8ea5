/*
 * Static helpers for print offsets: per-printer X and Y offsets in tenths of a millimetre are read
 * from PrintSetFrame.printInfoHm under the printer name plus "_X" or "_Y", converted to points by
 * mmToInPoint and used by PrintableDS to shift its drawing. Other helpers open the offset dialog,
 * build a PageFormat that follows GlobalValue.isLandscapePrint, find the flagged printer in an XML
 * file, pick a PrinterJob by service name and release the data of a PrintableDS.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.utils.TAXUtil;
import com.ctp.core.log.LogWritter;

import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.List;

import javax.print.PrintService;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class PrintHelper {
	/**
	 * 弹出打印位置调整对话框
	 * @param winParent
	 */
	public static void createAjustPrintDialog(Window winParent) {
		// 创建具备父窗体的模态对话框
		JDialog dialog = null;
		// Only a JFrame or JDialog parent gets a dialog; any other window, or null, shows nothing.
		// The dialog is modal, so setVisible blocks until it closes.
		if (winParent instanceof JFrame) {
			dialog = new JDialog((JFrame) winParent, "打印偏移量调整", true);
		} else if (winParent instanceof JDialog) {
			dialog = new JDialog((JDialog) winParent, "打印偏移量调整", true);
		} else {
			return;
		}

		PrintSetFrame base = new PrintSetFrame();
		dialog.getContentPane().add(base);
		base.layoutPanel();
		dialog.setSize(600, 400);
		// 居中
		TAXUtil.setWindowCenter(dialog);
		dialog.setVisible(true);
	}

	/**
	 * 预览调到实际打印位置
	 * @param globalValue
	 * @param printerName
	 */
	public static void setPrintPlaceToRealPrint(GlobalValue globalValue, String printerName) {
		// A null name becomes empty, so the lookups use the bare keys _X and _Y; a missing or
		// blank value sets the offset to 0, and a non-numeric one throws NumberFormatException.
		if (printerName == null) {
			printerName = "";
		}
		String marginX = (String) PrintSetFrame.printInfoHm.get(printerName + "_X");
		String marginY = (String) PrintSetFrame.printInfoHm.get(printerName + "_Y");

		if (marginX != null && !marginX.trim().equals("")) {
			globalValue.maginX = Double.parseDouble(marginX);
		} else {
			globalValue.maginX = 0;
		}
		if (marginY != null && !marginY.trim().equals("")) {
			globalValue.maginY = Double.parseDouble(marginY);
		} else {
			globalValue.maginY = 0;
		}
	}


	/**
	 * 获取打印偏移量
	 * @param printerName
	 * @return
	 */
	public static double getPrintPlaceX(String printerName) {
		double X = 0;
		// Unlike setPrintPlaceToRealPrint, a null name returns 0 without any lookup.
		if (printerName != null) {
			String marginX = (String) PrintSetFrame.printInfoHm.get(printerName + "_X");
			if (marginX != null && !marginX.trim().equals("")) {
				X = Double.parseDouble(marginX);
			} else {
				X = 0;
			}
		}
		return X;
	}

	/**
	 *  获取打印偏移量
	 * @param printerName
	 * @return
	 */
	public static double getPrintPlaceY(String printerName) {
		double Y = 0;
		if (printerName != null) {
			String marginY = (String) PrintSetFrame.printInfoHm.get(printerName + "_Y");
			if (marginY != null && !marginY.trim().equals("")) {
				Y = Double.parseDouble(marginY);
			} else {
				Y = 0;
			}
		}
		return Y;
	}
	/**
	 * 0.1毫米转换为点(1/72英寸)
	 * @param mm 0.1毫米
	 * @return 点
	 */
	public static double mmToInPoint(int mm) {
		// Converts tenths of a millimetre to points: 100, which is 10 mm, gives 72 * 10 / 25.4 ≈
		// 28.35.
		return (72.0 * mm * 0.1) / 25.4;
	}

	/**
	 * 清除资源
	 * @param printable
	 */
	protected static void clear(PrintableDS printable) {
		if (printable==null) {
			return;
		}
		// clear is called on each element and its slot set to null, while the printable keeps the
		// emptied arrays; every element must be non-null, so a second call on the same printable
		// throws NullPointerException.
		DataSource[]ds=printable.dataSource;
		FormatedDS[]fd=printable.DSArray;
		if (ds != null) {
			for (int i = 0; i < ds.length; i++) {
				ds[i].clear();
				ds[i] = null;
			}
			ds = null;
		}
		if (fd != null) {
			for (int f = 0; f < fd.length; f++) {
				fd[f].clear();
				fd[f] = null;
			}
			fd = null;
		}
	}
	
	public static PageFormat createPageFormat(PageFormat oldPf,double width,double height){
		// An existing format whose orientation already matches isLandscapePrint is returned as it
		// is, and width and height are ignored.
		if(oldPf!=null){
		boolean isLP=false;
		if(oldPf.getOrientation()==PageFormat.LANDSCAPE){
			isLP=true;
		}else{
			isLP=false;
		}
			if(isLP==GlobalValue.isLandscapePrint){
				return oldPf;
			}
		}
		PageFormat pf=new PageFormat();
		Paper paper=pf.getPaper();
		if(GlobalValue.isLandscapePrint){//说明打印格式为横向
			//重新设置可绘制区域，就是从整张纸张 剪掉不可绘制的周边后的一个矩形
			double maxDight=Math.max(width, height);
			double minDight=Math.min(width, height);
			//纵向--反做 
			paper.setImageableArea(0,0,minDight, maxDight );
			paper.setSize(minDight, maxDight );
			pf.setPaper(paper);
			pf.setOrientation(PageFormat.LANDSCAPE);
		}else{
			paper.setImageableArea(0,0,width,height);
			paper.setSize(width, height);
			pf.setPaper(paper);
			pf.setOrientation(PageFormat.PORTRAIT);
		}
		return pf;
	}
	public static void outMessage(PageFormat pf,int mx,int my){
		String isHD="纵向";
		if(pf.getOrientation()==PageFormat.LANDSCAPE){
			isHD="横向";
		}
		LogWritter.sysDebug("当前套打为 "+isHD+"打印"+"，打印位置调整偏移量为：marginX = "+mx+"(0.1mm) , "+"marginY = "+my+"(0.1mm"+")");
	}
	
	/**
	 * 获取gdlt打印机名称
	 * @return
	 */
	public static String getGDLTprinter(String printFile) {
		boolean isHaveDefault = false;
		File fil = new File(printFile);
		// Returns null when the file is missing, when no child matches, or when parsing fails.
		if (!fil.exists()) {
			LogWritter.sysDebug("在路径"+printFile+" ,当前没有打印位置调整信息文件，可以通过工具生成，精确打印位置!");
			return null;
		}
		String printerName=null;
		//读取属性文件
		try {
			SAXBuilder builder = new SAXBuilder(); 
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	Document doc = builder.build(new File(printFile));
	        Element root = doc.getRootElement();
	        List list = root.getChildren();
	        if(list==null){
	        	return null;
	        }
	        Element printInfo = null;
	        int i  = 0;
	        // The first child that has a name attribute and a gdlt attribute equal to Y in any
	        // case wins.
	        for(i=0;i<list.size();i++){
	        	printInfo = (Element) list.get(i);
	        	Attribute attr = printInfo.getAttribute("name");
	        	if(attr!=null && printInfo.getAttribute("gdlt")!=null && "Y".equalsIgnoreCase(printInfo.getAttribute("gdlt").getValue()))
	        	{
	        		printerName=attr.getValue();
	        		return printerName;
	        	}
	        }
	        // Reached only when no child matched, so i always equals the list size here.
	        if(i==list.size()){
	        	LogWritter.sysInfo("目前没有针对gdlt打印机,打印偏移量调整信息，可以利用菜单中\"文件\\打印偏移量\"激活工具来指定x,y偏移量，以便更精确的打印。");
	        }
	        return null;
		} catch (Exception e4) {
			LogWritter.sysInfo("解析指定打印的偏移量 的xml文件 "+printFile+",出现异常错误");
			return null;
		}
	}

	/**
	 * 按打印机名称获取打印任务
	 * @param printerName
	 * @return
	 */
	public static PrinterJob getThePrintServiceJob(String printerName){
	PrinterJob job = PrinterJob.getPrinterJob();
	// A null name keeps the default service; otherwise every service with exactly that name is set
	// in turn, so the last match wins, and with no match the default stays.
	if(printerName==null){//默认返回当前系统默认打印机
		return job;
	}
	PrintService[] printers = PrinterJob.lookupPrintServices();
	if (printers != null) {//自己按名字找到指定打印机来渲染
		try {
			for (int index = 0; index < printers.length; ++index) {
				if (printers[index] != null) {
					
					if(printers[index].getName().equals(printerName)){
						job.setPrintService(printers[index]);
					}
				}
			}
		} catch (Exception e) {
			LogWritter.sysDebug("指定打印服务出现错误!");
		}
	}else{
		return null;
	}
	return job;
	}
}
