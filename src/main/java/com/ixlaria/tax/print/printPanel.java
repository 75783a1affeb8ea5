/*
 * Swing panel that previews one page at a time, wrapping each given data source in a FormatedDS
 * when it is built and drawing the current page's visible values at their own X and Y in their own
 * font. nextPage and prePage move the shared page index within the array bounds, and setScaledSize
 * stores a scale factor and repaints.
 */
package com.ixlaria.tax.print;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.JPanel;

class printPanel extends JPanel{
	private FormatedDS[] DSArray;
	private int pageIndex=0;
	private int pageCount=0;
	double scalenum=1;
	public printPanel(DataSource [] DS) throws Exception
	{
		setSize(10,10);
		DSArray=new FormatedDS[DS.length];
		for(int i=0;i<DS.length;i++)
		{
			DSArray[i]=new FormatedDS(DS[i]);
		}
		pageIndex=0;
		pageCount=DS.length;
	}
	public void nextPage(){
		if(pageIndex<pageCount-1){
			pageIndex++;
		} else{
			pageIndex=pageCount-1;
		}
	}
	public void prePage(){
		if(pageIndex>0){
			pageIndex--;
		} else{
			pageIndex=0;
		}
	}

	public  void paintComponent(Graphics g) {
		super.paintComponent(g);
		PageFormat pg=new PageFormat();
		Graphics2D g2 = (Graphics2D) g;
		double px,py,sx,sy,scale,xoff,yoff;
		px = pg.getWidth();
		py = pg.getHeight();
		sx = getWidth() - 1;
		sy = getHeight() - 1;
		scale = sy/py;
		xoff = 0.5*(sx-scale*px*scalenum);
		yoff = 0;
		Paper paper=new Paper();
		pg.setPaper(paper);
		g2.setColor(Color.black);
		g2.scale(scalenum, scalenum);

		//重点-数据打印
		
		DSArray[pageIndex].first();
		// first() is called before the loop on every repaint, and a null value is drawn as a
		// single space.
		while(DSArray[pageIndex].next()){
			String printValue=DSArray[pageIndex].getValue();
			g.setFont(DSArray[pageIndex].getFont());
			if(printValue==null) printValue=" " ;
			if(DSArray[pageIndex].getVisible()) g.drawString(printValue, DSArray[pageIndex].getX(), DSArray[pageIndex].getY());
		}
	}
	public void setScaledSize(double bilv){
		this.scalenum=bilv;
		repaint();
	}
	public static void main(String[] args) {
	}
}
