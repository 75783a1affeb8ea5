/*
 * Prints pages of a table: each print call, when GlobalValue.isStartTablePrint is set, moves the
 * origin by the margins held in GlobalValue, then lets a DrawTable, built once from the same
 * GlobalValue and its margin list, draw the page at that origin.
 */
package com.ixlaria.tax.print;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class DrawPrinter implements Printable{
	private PreviewCanvas previewCanvas;
	private GlobalValue globalV;
	private PageFormat pf;
	private int pageCount = 0;
    private DrawTable drawTable = null;

	public DrawPrinter(GlobalValue gl){
		drawTable = new DrawTable(gl.marginList,gl);
		this.globalV = gl;
	}

	public void setPageCount(int pageCount){
		this.pageCount = pageCount;
	}

	/**
	 * Returns NO_SUCH_PAGE once pageIndex reaches pageCount, yet the table is still drawn for
	 * that index. pageCount starts at 0, so setPageCount must come first.
	 */
	public int print(Graphics graphics,PageFormat pageFormat,int pageIndex)
				throws PrinterException{
		Graphics2D g2 = (Graphics2D) graphics;
		g2.setPaint(Color.black);
		Point pt = new Point(0,0);

		if(globalV.isStartTablePrint){
			int mx = (int)globalV.maginX;
			int my = (int)globalV.maginY;

            // In landscape the margins swap roles: maginX 10 and maginY 20 give mx -20 and my 10
            // before the translate.
            if(pageFormat.getOrientation() == PageFormat.LANDSCAPE){
            	mx = -(int)globalV.maginY;
            	my = (int)globalV.maginX;
			}
			g2.translate(PrintHelper.mmToInPoint(mx),PrintHelper.mmToInPoint(my));
			PrintHelper.outMessage(pageFormat,mx,my);
		}

		drawTable.draw(pageFormat,graphics,pt,pageIndex);

	    return (pageIndex >= pageCount)?NO_SUCH_PAGE:PAGE_EXISTS;
	 }
}
