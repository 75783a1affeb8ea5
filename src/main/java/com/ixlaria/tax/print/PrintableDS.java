/*
 * Prints a set of FormatedDS pages: the page index picks one element, and draw writes each visible
 * text item at its own position and in its own font. Before drawing, print shifts the graphics by
 * an offset in tenths of a millimetre. In preview the offset comes from the GlobalValue margins;
 * in real printing it comes from the PrintSetFrame settings for the printer stored under
 * isGdltPrinter. Landscape swaps the two axes.
 */
package com.ixlaria.tax.print;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/*
 * PrintableDS将一组DataSource(数据源)转换为FormatedDS(格式化数据源)。
 * 如果想将自己的打印代码串入到框架中，只需要从这里派生
 */
public class PrintableDS implements Printable {
	protected FormatedDS[] DSArray;// 用于在绘制的时候保存绘制的内容对象

	protected DataSource[] dataSource;// 用于加载打印内容对象

	protected GlobalValue globalV;// 打印缩放所用的一下信息对象

	protected boolean isPreview = true;// 默认为打印预览（打印预览必须要调整偏移）,否则是正常打印

	/**
	 * Leaves dataSource and globalV null; while isPreview is true, setGlobalValue must be called
	 * before print.
	 */
	public PrintableDS(DataSource DS) throws Exception {
		DSArray = new FormatedDS[1];
		DSArray[0] = new FormatedDS(DS);
	}

	public PrintableDS(DataSource DS, GlobalValue globalV) throws Exception {
		DSArray = new FormatedDS[1];
		DSArray[0] = new FormatedDS(DS);
		this.globalV = globalV;
	}
	public void setGlobalValue(GlobalValue globalV){
		this.globalV = globalV;
	}
	public void setPreview(boolean isPreview){
		this.isPreview = isPreview;
	}

	public PrintableDS(DataSource[] DS) throws Exception {
		// 具有对多个panpabale接口实现存储的能力
		DSArray = new FormatedDS[DS.length];

		for (int i = 0; i < DS.length; i++) {

			DSArray[i] = new FormatedDS(DS[i]);// 打印组件对象中关于本绘制对象的数据转换（v-n的转换）
			// Assigned inside the loop, so an empty array leaves dataSource null.
			this.dataSource = DS;

		}
	}

	// 真正进行打印和绘图的地方
	// 具体的绘图信息在哪里呢--->DS

	public int print(Graphics g, PageFormat pf, int pageIndex)throws PrinterException {
		Graphics2D g2 = (Graphics2D) g;
		g2.scale(1, 1);
		g2.setColor(Color.black);
		int mx = 0;
		int my = 0;
		if (this.isPreview) {// 如果是打印预览的时候，必须要进行平移处理(主要是因为边距信息和实际打印重叠了)
			// 必须是从票种设置里面进入，这个时候globalValue才会有效值
			if (globalV.isStartTablePrint) {
				mx = (int) globalV.maginX;
				my = (int) globalV.maginY;
				if (GlobalValue.isLandscapePrint) {// 如果是横向打印格式-》则增加对打印对打的预览调整 ，
					// 由于是横向格式，且用户按照纵向格式对打印进行了调整，则对其进行横向的反向调整（x装y,y变负x）
					mx = -my;
					my = (int) globalV.maginX;
				}
				g2.translate(PrintHelper.mmToInPoint(mx), PrintHelper.mmToInPoint(my));
				PrintHelper.outMessage(pf, mx, my);// 在日志中打印出具体的信息

			}
		} else {
			// 正常打印时按配置的打印机偏移量进行平移
			String printername = (String) PrintSetFrame.printInfoHm
					.get("isGdltPrinter");

			mx = (int) PrintHelper.getPrintPlaceX(printername);
			my = (int) PrintHelper.getPrintPlaceY(printername);
			if (GlobalValue.isLandscapePrint) {
				mx = -my;
				my = (int) PrintHelper.getPrintPlaceX(printername);
			}
			g2.translate(PrintHelper.mmToInPoint(mx), PrintHelper.mmToInPoint(my));
			PrintHelper.outMessage(pf, mx,my);// 在日志中打印出具体的信息
		}
		// The offset is applied and logged even for an index past the last page.
		if (pageIndex < getPageCount()) {
			draw(g, pageIndex);
			return PAGE_EXISTS;
		} else {
			return NO_SUCH_PAGE;
		}
	}

	public int getPageCount() {
		return DSArray.length;
	}


	public void draw(Graphics g, int pageIndex) {

		// Rewinds the item cursor so each call draws the page from its first item; a null value is
		// drawn as empty text.
		DSArray[pageIndex].first();
		// 在该页中找到这个需要对应的绘制panpabale接口

		while (DSArray[pageIndex].next()) {// 关于一页中的DS代码内容的绘制指针

			String printValue = DSArray[pageIndex].getValue();
			g.setFont(DSArray[pageIndex].getFont());
			if (printValue == null)
				printValue = "";
			if (DSArray[pageIndex].getVisible())
				g.drawString(printValue, DSArray[pageIndex].getX(),
						DSArray[pageIndex].getY());
		}
	}

}
