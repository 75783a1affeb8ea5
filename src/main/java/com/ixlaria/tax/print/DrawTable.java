/*
 * Draws one printed page of a table report onto a Graphics2D: header and footer strings, bill
 * header items, a grouped column header, wrapped body rows and bill tail items. draw is the entry
 * point for each page. It reads that page's settings from a map in the global "pages" list and
 * sets the shared cursor p, the column unit colWith and the scaling origin rimageX. It then calls
 * drawPageBrow, drawBillHeader, printTableHeader, drawTableBody and drawBillTail in that order.
 * getRealW scales x coordinates by global.scale around rimageX, so the cell-drawing methods depend
 * on draw having set it first. Layout items come from lists read by index: 0 is an alignment, row
 * key or x, 1 a kind, position or y, 2 the text, 3 the section and 4 a font key.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.ColumnGroup;
import com.ixlaria.tax.components.GroupableTableHeader;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.utils.CssTableColumn;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JPasswordField;

public class DrawTable {
    /**
     * Supplies font metrics by key name, the print column ids, the data rows, the horizontal scale
     * and the property and part-page maps that every drawing method reads.
     */
    private GlobalValue global;
    /**
     * Each entry is itself a list read by index 0 to 4; index 3 names the section ("yeMei",
     * "yeJiao", "top" or "bot") that the entry belongs to.
     */
    private ArrayList marginList=new ArrayList();
    /**
     * Shared drawing cursor. draw points it at the caller's Point, so moving p.x or p.y here also
     * moves the Point the caller passed in.
     */
    private Point p;

    /**
     * One tenth of the imageable width, set in draw; a "colN" position means N of these units,
     * e.g. width 500 gives 50, so col3 starts at 150.
     */
    int colWith;
    /**
     * Imageable width of the current page, used to centre or right-align single-item rows in
     * printRowString.
     */
    double iw = 0.0;

    /**
     * Keeps the given list itself as marginList rather than a copy.
     */
    public DrawTable(ArrayList margin,GlobalValue g){
        this.marginList=margin;
        global=g;
    }

    public Component getTableHeaderRenfer(TAXTable taxtable) {
        GroupableTableHeader tableHeader = taxtable.getGroupableTableHeader();
        tableHeader.getColGroups();
        tableHeader.getColumnGroup();
        tableHeader.getColumnGroups(new CssTableColumn());

        return null;
    }

    /**
     * Walks the print columns left to right, mutating cellRect as it goes. For each column it
     * first paints every enclosing ColumnGroup not yet painted, moving cellRect down by each
     * group's height and shrinking its height so the leaf header fills what remains. For example,
     * a header 40 high under one group 20 high paints the leaf at y+20 with height 20. cellRect.x
     * stays in unscaled units, and on return it sits at the table's right edge.
     */
    public void printTableHeader(Graphics2D g,GroupableTableHeader header, Rectangle cellRect,TAXTable taxtable){
        int headerWidth = cellRect.width;
        int headerHeigh=cellRect.height;
        int y=cellRect.y;
        CssTableColumn column = null;


        // A group spanning several columns is returned again for each of them; this list makes
        // sure it is painted only once, at the width reported by getSize so that it spans all its
        // columns.
        ArrayList printedColAl=new ArrayList();
        for (int p = 0; p < this.global.printColIds.size(); p++) {
             // Restores the top and full height for each column, because the group loop of the
             // previous column pushed them down.
             cellRect.y=y;
             cellRect.height=headerHeigh;
             column = taxtable.getColumn((String) this.global.printColIds.
                                             get(p));

             Enumeration cGroups = header.getColumnGroups(column);
             if (cGroups != null) {
                 int groupHeight = 0;
                 Rectangle groupRect = null;
                 while (cGroups.hasMoreElements()) {
                     ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
                     Dimension d = cGroup.getSize(header.getTable());
                     if (!printedColAl.contains(cGroup)) {
                         groupRect = new Rectangle(cellRect);
                         groupRect.width = d.width;
                         groupRect.height = d.height;
                         printedColAl.add(cGroup);
                         paintCell(g,groupRect,cGroup.getHeaderValue().toString(),p);
                     }
                     // The cell moves down past the group even when that group was already
                     // painted, so the leaf header lands below every level of grouping.
                     cellRect.y+=d.height;
                     cellRect.height = headerHeigh - (cellRect.y - y);
                 }
             }

             // The leaf width is the column's unscaled preferred width; paintCell applies the
             // scale when it draws.
             cellRect.width=column.getPreferredWidth();
             paintCell(g,cellRect,column.getHeaderValue().toString(),p);
             cellRect.x+=cellRect.width;
         }
         // Draws the table's closing right border at the scaled right edge, from the header top to
         // the bottom of the last leaf cell.
         g.drawLine((int)this.getRealW(cellRect.x),y,(int)this.getRealW(cellRect.x),cellRect.y + cellRect.height);

     }


    /**
     * Writes a cell rectangle to standard output as x:y:width:height, with the title's newlines
     * removed so each one takes a single line.
     */
    public void outRectAngle(String title,Rectangle cellRect){
        System.out.println(title.replaceAll("\n","")+" -->  "+cellRect.x+":"+cellRect.y+":"+cellRect.width+":"+cellRect.height);
    }

    /**
     * Scratch list for the lines of the cell being drawn. paintCell and drawTableBody both clear
     * it before use, so it never carries lines from one cell to the next.
     */
    ArrayList layTexts=new ArrayList();
    /**
     * Draws the top and left borders of one header cell, splits the text at newlines and centres
     * each piece in an equal horizontal band using the headerContext font. colNo decides whether x
     * is scaled; the right and bottom borders come from the next cell or from the closing line in
     * printTableHeader.
     */
    public void paintCell(Graphics2D g,Rectangle cellRect,String value,int colNo){
       Font tablineFont = ( (FontMetrics) global.getFontMetricsHm().get(
               "defaultFont")).getFont();
       Font tabHeadWordFont=((FontMetrics) global.getFontMetricsHm().get(
               "headerContext")).getFont();

       g.setFont(tablineFont);

       int imageX=(int)global.getPfForCurse().getImageableX();
       // Column 0's left edge is at rimageX, where getRealW returns x unchanged, so raw x is used
       // for it; the far end of the top line is still scaled.
       if(colNo==0){
          g.drawLine(cellRect.x,cellRect.y,(int)this.getRealW(cellRect.x+cellRect.width),cellRect.y);
          g.drawLine(cellRect.x,cellRect.y,cellRect.x,cellRect.y+cellRect.height);
       }else{
          g.drawLine((int)this.getRealW(cellRect.x),cellRect.y,(int)this.getRealW(cellRect.x+cellRect.width),cellRect.y);
          g.drawLine((int)this.getRealW(cellRect.x),cellRect.y,(int)this.getRealW(cellRect.x),cellRect.y+cellRect.height);
       }
       layTexts.clear();
       // getLayText always yields at least one line, so the height divided below is never divided
       // by zero.
       getLayText(value,layTexts);
       //根据换行符，实际的布局高度
       int layHeigh=cellRect.height/layTexts.size();
       g.setFont(tabHeadWordFont);
       FontMetrics thFm = (FontMetrics) global.getFontMetricsHm().get(
           "headerContext");
       // With height 40 and two lines, each band is 20 high and the second starts at y+20.
       for(int lay=0;lay<layTexts.size();lay++){

         this.printString(g, thFm,(String)layTexts.get(lay), "center", cellRect.x,
                         cellRect.y + lay * layHeigh, cellRect.width, layHeigh,colNo);
       }

    }
    /**
     * Scales a horizontal position around rimageX: with rimageX 72 and scale 0.8, 172 becomes
     * (172-72)*0.8+72 = 152. Only x values pass through here; y values and row heights are never
     * scaled.
     */
    public double getRealW(double oldW){

      return (oldW-this.rimageX)*global.scale+this.rimageX;
    }
    /**
     * Fills texts with the pieces of value between newlines. StringTokenizer skips empty pieces,
     * so "a\n\nb" gives two lines. When there is no piece at all (an empty string or newlines
     * only), value itself is added, so the list is never empty.
     */
    public void getLayText(String value,ArrayList texts){
       texts.clear();
       StringTokenizer st=new StringTokenizer(value,"\n");
       int i=-1;
       while(st.hasMoreElements()){
         i++;
         texts.add(st.nextElement().toString());
       }
       if(i==-1){
         texts.add(value);
       }
    }
    /**
     * Draws one line of text inside a band that starts at x,y and is with wide and layHeigh high.
     * The baseline is y + layHeigh/2 + strHeigh/2 - 4: a band of 20 with a font height of 12 gives
     * y+12. Any alignment other than left or right is treated as center.
     */
    public void printString(Graphics2D g,FontMetrics fm,String text,String aligmType,int x,int y,int with,int layHeigh,int colNo){
      FontMetrics fontMetric=fm;
      //获取字符串的宽度和高度
      int strWidth = fontMetric.stringWidth(text);
      int strHeigh = fontMetric.getHeight();
      //根据布局区域的高度，计算得到显示字符串的高度位置
      int strY = y + layHeigh / 2 + strHeigh / 2 - 4;
      double strX = 0.0;
      double cellX=0.0;
      // Column 0 starts at rimageX, which scaling leaves unchanged, so only the other columns go
      // through getRealW.
      if(colNo==0){
        cellX=x;
      }else{
        cellX=this.getRealW((float)x);
      }
      // Left text starts 1 unit inside the scaled cell edge; right text ends 1 unit before the
      // scaled right edge.
      if(aligmType.equalsIgnoreCase("left")){
        strX = cellX + 1;
      }else if(aligmType.equalsIgnoreCase("right")){
        strX = ((int)this.getRealW(x + with) -strWidth -1);
      }else{
        // Centres within the scaled width: cellX 100, width 50, scale 0.8 and text width 20 give
        // 100 + (40-20)/2 = 110.
        strX = cellX + (with*global.scale - strWidth) / 2;
      }

      g.drawString(text, (int)strX,strY);
    }

    /**
     * Draws a page header item. The text at index 2 is aligned by index 0, 20 units in from the
     * imageable sides, with its baseline one font height below the imageable top. Centring uses
     * the full paper width, not the imageable width. The rule 3 units below the baseline spans the
     * imageable width and is drawn even when the alignment matches none of the three.
     */
    public void drawYeMei(Graphics2D g2,PageFormat pf,ArrayList marginper){
        int x = (int) pf.getImageableX();
        int y = (int) pf.getImageableY();
        int w = (int) pf.getImageableWidth();
        int h = (int) pf.getImageableHeight();


        FontMetrics fm = (FontMetrics) global.getFontMetricsHm().get("yeMei");
        g2.setFont(fm.getFont());
        int strWith = fm.stringWidth((String) marginper.get(2));
        int strHeigh = fm.getHeight();
        if ("left".equalsIgnoreCase((String) marginper.get(0))) {
            g2.drawString( (String) marginper.get(2), x + 20, y + strHeigh);
        } else if ("center".equalsIgnoreCase((String) marginper.get(0))) {
            int center = (int) (pf.getWidth() - strWith) / 2;
            g2.drawString( (String) marginper.get(2), center, y + strHeigh);
        } else if ("right".equalsIgnoreCase((String) marginper.get(0))) {
            int right = x + w - 20 - strWith;
            g2.drawString( (String) marginper.get(2), right, y + strHeigh);
        }
        g2.drawLine(x, y + strHeigh + 3, x + w, y + strHeigh + 3);
   }

   /**
    * Holds the date-substituted footer text most recently built by drawYeJiao.
    */
   String dataStr="";
   /**
    * Draws a page footer item on a baseline 6 units above the imageable bottom. Index 0 gives the
    * alignment and index 1 the kind: 页数 prints the 1-based page number, 日期 replaces each "date" in
    * the text with today's date as yyyy-MM-dd, and any other kind prints the text as given. The
    * centre and right positions come from the width of the index-2 text; only the date kind
    * measures again after substitution.
    */
   public void drawYeJiao(Graphics2D g2,PageFormat pf,ArrayList marginper,int pageIndex){
       // pageIndex counts from 0, while the printed page number counts from 1.
       int thePageIndex=pageIndex+1;
       int x = (int) pf.getImageableX();
       int y = (int) pf.getImageableY();
       int w = (int) pf.getImageableWidth();
       int h = (int) pf.getImageableHeight();
       h=h-6;
       FontMetrics fm = (FontMetrics) global.getFontMetricsHm().get("yeJiao");
       g2.setFont(fm.getFont());
       int strWith = fm.stringWidth((String) marginper.get(2));
       int strHeigh = fm.getHeight();
       if ("left".equalsIgnoreCase((String) marginper.get(0))) {
           if(((String)marginper.get(1)).
               equalsIgnoreCase("页数")){
               g2.drawString("第 "+thePageIndex+" 页", x + 20, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("日期")){
               dataStr=(String)marginper.get(2);
               dataStr=dataStr.replaceAll("date",
                  TAXUtil.calendarToString(Calendar.getInstance(),"yyyy-MM-dd"));
               g2.drawString( dataStr, x + 20, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("变量")){
               g2.drawString( (String) marginper.get(2), x + 20, y + h);
           }else{
               g2.drawString( (String) marginper.get(2), x + 20, y + h);
           }
       } else if ("center".equalsIgnoreCase((String) marginper.get(0))) {
           int center = (int) (pf.getWidth() - strWith) / 2;
           if(((String)marginper.get(1)).
               equalsIgnoreCase("页数")){
               g2.drawString("第 "+thePageIndex+" 页", center, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("日期")){
               dataStr=(String)marginper.get(2);
               dataStr=dataStr.replaceAll("date",
                  TAXUtil.calendarToString(Calendar.getInstance(),"yyyy-MM-dd"));
               center = (int) (pf.getWidth() - fm.stringWidth(dataStr)) / 2;
               g2.drawString(dataStr, center, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("变量")){
               g2.drawString( (String) marginper.get(2), center, y + h);
           }else{
               g2.drawString( (String) marginper.get(2), center, y + h);
           }
       } else if ("right".equalsIgnoreCase((String) marginper.get(0))) {
           // Right alignment puts the text's end 20 units before the imageable right edge.
           int right = x + w - 20 - strWith;


           if(((String)marginper.get(1)).
               equalsIgnoreCase("页数")){
               g2.drawString("第 "+thePageIndex+" 页", right, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("日期")){
               dataStr=(String)marginper.get(2);
               dataStr=dataStr.replaceAll("date",
                  TAXUtil.calendarToString(Calendar.getInstance(),"yyyy-MM-dd"));
               right = x + w - 20 - (fm.stringWidth(dataStr));
               g2.drawString(dataStr, right, y + h);
           }else if(((String)marginper.get(1)).
               equalsIgnoreCase("变量")){
               g2.drawString( (String) marginper.get(2), right, y + h);
           }else{
               g2.drawString( (String) marginper.get(2), right, y + h);
           }
       }

    }

   /**
    * Sends each marginList entry to the header or footer drawer according to its section at index
    * 3. When the page's yeMei flag is "1", it then moves the cursor down by the header font height
    * plus the 3-unit gap that drawYeMei leaves above its rule.
    */
   public void drawPageBrow(PageFormat pf, Graphics2D g2,int index){
      if(marginList!=null){
        for (int marginindex = 0; marginindex < this.marginList.size();
             marginindex++) {
            ArrayList marginper = new ArrayList();
            marginper = (ArrayList) this.marginList.get(marginindex);
            if ("yeMei".equalsIgnoreCase( (String) marginper.get(3))) {
                this.drawYeMei(g2, pf, marginper);


            } else if ("yeJiao".equalsIgnoreCase( (String) marginper.get(3))) {
                this.drawYeJiao(g2,pf, marginper,index);
            }

        }
      }
      if(pageHm.get("yeMei").equals("1")){
          FontMetrics fm = (FontMetrics) global.getFontMetricsHm().get("yeMei");
          p.y = p.y+fm.getHeight()+3;
       }
   }

   /**
    * Prints one layout row at the cursor and moves p.y down by the height it used. A single item
    * may be placed at "colN", center, left or right, and any other value starts it at 0. With
    * several items, every one must use a "colN" position, because each is parsed as a number.
    */
   public void  printRowString(Graphics2D g2,ArrayList rowInfoAls,String type){
     ArrayList rowInfoAl=null;
     if(rowInfoAls.size()==1){
         rowInfoAl=(ArrayList)rowInfoAls.get(0);
         FontMetrics fm=(FontMetrics)global.getFontMetricsHm().get((String)rowInfoAl.get(
             4));
         g2.setFont(fm.getFont());
         int strWith = fm.stringWidth( (String) rowInfoAl.get(2));
         int strHeigh = fm.getHeight();
         String placeXS=(String)rowInfoAl.get(1);
         String theNoCol=null;
         int beginX=0;
         if(placeXS.indexOf("col")>=0){
           // Every "col" is removed before parsing, so "col3" with colWith 50 starts the text 150
           // units right of p.x.
           theNoCol=((String)rowInfoAl.get(1)).replaceAll("col","");
           beginX=Integer.parseInt(theNoCol)*(colWith);
         }else if(placeXS.equalsIgnoreCase("center")){
           // The cast applies before the division, so iw 500 and a text width of 100 give
           // (500-100)/2 = 200.
           beginX=(int)(iw-strWith)/2;
         }else if(placeXS.equalsIgnoreCase("left")){
           beginX=0;
         }else if(placeXS.equalsIgnoreCase("right")){
           // Right alignment leaves a 1-unit gap before the imageable right edge.
           beginX=(int)iw-strWith-1;
         }
         g2.drawString( (String) rowInfoAl.get(2), p.x + beginX, p.y + strHeigh);
         p.y=p.y+strHeigh;
     }else{
       // Several items share one row: the row's height is the tallest of their fonts.
       int maxStrHeigh=0;
       //得到行布局中最大字体的高度。便于单元格的文字居中显示
       for(int i=0;i<rowInfoAls.size();i++){
           rowInfoAl=(ArrayList)rowInfoAls.get(i);
           FontMetrics fm=(FontMetrics)global.getFontMetricsHm().get((String)rowInfoAl.get(
           4));
           maxStrHeigh=maxStrHeigh<fm.getHeight()?fm.getHeight():maxStrHeigh;
       }
       for(int i=0;i<rowInfoAls.size();i++){
           rowInfoAl=(ArrayList)rowInfoAls.get(i);
           FontMetrics fm=(FontMetrics)global.getFontMetricsHm().get((String)rowInfoAl.get(
           4));
           g2.setFont(fm.getFont());
           int strWith = fm.stringWidth( (String) rowInfoAl.get(2));
           int strHeigh = fm.getHeight();
           int stry = (maxStrHeigh - strHeigh) / 2 + strHeigh;
           String theNoCol=((String)rowInfoAl.get(1)).replaceAll("col","");
           int beginX=Integer.parseInt(theNoCol)*(colWith);
           // Every item uses the same baseline, p.y plus the tallest font height, so texts in
           // mixed fonts line up at the bottom.
           g2.drawString( (String) rowInfoAl.get(2), p.x + beginX, p.y + maxStrHeigh);
       }
       p.y=p.y+maxStrHeigh;
    }
  }


   /**
    * Prints the row-based items of one section, then (for "top" only) the items placed by
    * coordinates. Row keys starting with "row" are collected into a TreeSet, which removes
    * duplicates and sorts them as strings, so "row10" comes before "row2". All items sharing a key
    * are printed as one line by printRowString, which moves p.y down after each line.
    */
   public void drawBillHeader(Graphics2D g2, PageFormat pf,ArrayList marginList,String type){
      ArrayList marginper=null;
      //收集按行布局的项目的行标识，按顺序排列
      TreeSet rowItems=new TreeSet();

      for (int marginindex = 0; marginindex <marginList.size();
           marginindex++) {
          marginper = (ArrayList) marginList.get(marginindex);
          //获取模板类型，顶部还是底部
          if(type.equalsIgnoreCase(( (String) marginper.get(3)))){
            String xstr=(String)marginper.get(0);
            if(xstr.startsWith("row")){

                rowItems.add(xstr);
            }
          }
      }

      Iterator item=rowItems.iterator();
      //汇集每一行的信息,逐行打印
      ArrayList rowInfoAls=new ArrayList();
      while(item.hasNext()){
        // The same list is reused for each row key, so it is cleared before the items of the next
        // row are gathered.
        rowInfoAls.clear();

        String tmpS=(String)item.next();
        for (int marginindex = 0;marginindex < marginList.size();marginindex++) {
          marginper=(ArrayList)marginList.get(marginindex);
          String xstr=(String)marginper.get(0);
          if(type.equalsIgnoreCase(((String) marginper.get(3)))){
              if(xstr.equalsIgnoreCase(tmpS)){
                rowInfoAls.add(marginper);
              }
          }
        }

        //获取这行的一个格式信息，获取字体高度计算该行的布局
        printRowString(g2,rowInfoAls,type);

      }
      // Items whose index 0 is not a row key hold numeric x and y and are drawn where those
      // coordinates place them; for the "bot" section drawBillTail draws them, so this loop only
      // acts for "top".
      for (int marginindex = 0; marginindex < marginList.size();
                  marginindex++) {
              marginper = (ArrayList) marginList.get(marginindex);
              //顶部按坐标定位的项目（底部的由drawBillTail定位）
              if(("top".equalsIgnoreCase(type)&&"top".equalsIgnoreCase( (String) marginper.get(3)))){
                String xstr=(String)marginper.get(0);
                if(!xstr.startsWith("row")){
                  FontMetrics fm = (FontMetrics) global.getFontMetricsHm().get(
                                 (String) marginper.get(4));
                                 g2.setFont(fm.getFont());

                                 int xHeader = Integer.parseInt( (String)
                                     marginper.get(0));
                                 int yHeader = Integer.parseInt( (String)
                                     marginper.get(1));
                                 String conHeader = (String) marginper.get(2);

                                 // x is shifted right by the imageable X while y is reduced by the
                                 // imageable Y: x 30 and y 100 on a page with imageable origin
                                 // 72,72 give 102,28.
                                 yHeader=yHeader-(int)pf.getImageableY();
                                 xHeader=xHeader+(int)pf.getImageableX();

                                 g2.drawString(conHeader, xHeader, yHeader);
                }
              }
      }

   }
   /**
    * Reused rectangle for the cell currently being drawn in drawTableBody.
    */
   Rectangle rectCell=new Rectangle();
   /**
    * Draws rowNum data rows from global.data starting at startRow, each row a list of strings
    * indexed by print-column position. Each cell gets its left and top borders and then its text,
    * and the closing right and bottom lines are drawn after the loops. tmpX accumulates unscaled
    * column widths and is scaled only when lines are drawn, while rows step down by rowHeigh
    * without scaling.
    */
   public void drawTableBody(Graphics2D g2,TAXTable taxtable,Rectangle rect,int rowHeigh,int startRow,int rowNum ){

          // Uses the tableBodyFont metrics when that key is present and falls back to
          // defaultTabBodyFont otherwise.
          Object tmpfm=global.getFontMetricsHm().get("tableBodyFont");
          FontMetrics fm=null;
          if(tmpfm==null){
            fm=(FontMetrics)global.getFontMetricsHm().get("defaultTabBodyFont");
          }else{
            fm=(FontMetrics)global.getFontMetricsHm().get("tableBodyFont");
          }
          g2.setFont(fm.getFont());



          int x=rect.x;
          int y=rect.y;
          int width=rect.width;

          //设置表格体要打印的列值集合
          ArrayList colsIdAl=this.global.printColIds;
          ArrayList dispartCols=null;

          int tmpX=rect.x;
          ArrayList rowDataAl=null;
          String celltext=null;
          for(int i=0;i<rowNum;i++){
            rowDataAl=(ArrayList)this.global.data.get(startRow+i);
            tmpX=rect.x;
            //根据列id逐格打印，单元格是边框线
            for(int c=0;c<colsIdAl.size();c++){
               int colW=taxtable.getColumn(colsIdAl.get(c).toString()).getPreferredWidth();
               if(c==0){
                 g2.drawLine(tmpX,y+i*rowHeigh,tmpX, y + (i+1)*rowHeigh);
                 g2.drawLine(tmpX, y+i*rowHeigh, (int)this.getRealW(tmpX+colW), y+i*rowHeigh);
               }else{
                 g2.drawLine((int)this.getRealW(tmpX),y+i*rowHeigh,(int)this.getRealW(tmpX), y + (i+1)*rowHeigh);
                 g2.drawLine((int)this.getRealW(tmpX), y+i*rowHeigh, (int)this.getRealW(tmpX+colW), y+i*rowHeigh);
               }
               // tmpX moves to the cell's right edge first, which is why the cell's left edge is
               // then derived as tmpX minus colW.
               tmpX=tmpX+colW;
               //设置单元格区域范围，准备打印单元格的文字
               rectCell.x=tmpX-colW;
               rectCell.y=y+i*rowHeigh;
               rectCell.width=colW;
               rectCell.height=rowHeigh;
               int strWidth=0;//用于判断单元格中的文字的实际宽度（逐字统计）
               //进行当前单元格的自动换行
               layTexts.clear();
               int newstartI=0;//第一行的起始位置
               Object tmpOO=null;
                //获取单元格内容
                celltext=(String)rowDataAl.get(c);//行r，列c的数据内容


                //根据列的数据类型得到对齐方式，默认居中
                String colType=taxtable.getColumn((String)this.global.printColIds.get(c)).getcolType().getName();
                String aligmType="center";
                if(colType.endsWith("String")){
                    aligmType="center";
                }else if(colType.endsWith("GregorianCalendar")){
                    aligmType="center";
                }else if(colType.endsWith("Boolean")){
                    // A Boolean cell shows a check mark only when its trimmed text is "true";
                    // otherwise it stays empty, and in both cases the wrapping below is skipped.
                    if(celltext.trim().equals("true")){
                       this.printString(g2, fm, "√", aligmType, rectCell.x, rectCell.y, rectCell.width,  rectCell.height,c);
                    }
                    continue;
                }else{
                    //对齐方式右对齐
                    aligmType="right";
                }

                // The column with this id is always centred, overriding the type-based choice.
                if("xuliehao525000".equalsIgnoreCase((String)colsIdAl.get(c))){
                    aligmType="center";
                }
                //判断该列是否特殊列，另作处理,获取特殊对齐的列
                HashMap aligmColHm=(HashMap)this.global.getPropertyHm().get("alimCol");
                //为空或者不包含key
                if(!(aligmColHm==null)){
                    // The "alimCol" property maps column ids to alignments; any value other than
                    // center, left or right falls back to center.
                    if(aligmColHm.containsKey((String)this.global.printColIds.get(c))){
                        aligmType=(String)aligmColHm.get((String)this.global.printColIds.get(c));
                        if(!(aligmType.equals("center")||aligmType.equals("left")||aligmType.equals("right"))){
                            aligmType="center";
                        }
                    }
                }
                //判断是否处理一长内容列
                dispartCols=(ArrayList)this.global.getPropertyHm().get("dispartRowCol");
                if(dispartCols==null){
                }else{
                    // Columns listed under "dispartRowCol" are cut to a single line instead of
                    // wrapped. Character widths are added until they exceed the unscaled colW, and
                    // the text keeps the characters before that point: with colW 60 and 12-unit
                    // characters, the sixth brings the sum to 72, so five are kept. Truncated text
                    // is then left-aligned.
                    if(dispartCols.contains((String)this.global.printColIds.get(c))){
                        //如果数据宽度超出列宽则截断，同时以左对齐方式打印
                        strWidth=fm.stringWidth(celltext);
                        int charN=0;
                        newstartI=0;
                        String theMaxStr=null;
                          if(strWidth>colW){
                            strWidth=0;
                            for(charN=0;charN<celltext.length();charN++){
                              strWidth+=fm.charWidth(celltext.charAt(charN));
                              if(strWidth>colW){
                                theMaxStr=celltext.substring(newstartI,charN);
                                break;
                              }
                            }
                            // If the summed character widths never pass colW, the loop runs to the
                            // end and the text is left whole.
                            if(charN<celltext.length()){
                              celltext=theMaxStr;
                            }
                            aligmType="left";
                          }
                          this.printString(g2, fm, celltext, aligmType, rectCell.x,
                                   rectCell.y, rectCell.width, rectCell.height,c);
                          continue;
                      }
                }

                layTexts.clear();
                // Wraps by adding up character widths against colW * scale - 1. For example, colW
                // 100 and scale 0.8 give a limit of 79. When the running width reaches the limit,
                // the line ends before the current character, and charN-- measures that character
                // again as the first one of the next line. A character that reaches the limit on
                // its own takes a line of its own.
                for(int charN=0;charN<celltext.length();charN++){
                  strWidth+=fm.charWidth(celltext.charAt(charN));
                  if(strWidth>=(int)(colW*global.scale-1) && charN>newstartI){
                    layTexts.add(celltext.substring(newstartI,charN));
                    newstartI=charN;
                    //判断还有没有打印，回退一个
                    charN--;
                    //将当前行的累计宽值置零
                    strWidth=0;
                  }else if(strWidth>=(int)(colW*global.scale-1)){
                    layTexts.add(celltext.substring(newstartI,charN+1));
                    newstartI=charN+1;
                    strWidth=0;
                  }
                }
                // Both branches add the rest of the text after the last break. When the text ends
                // exactly at a break, this piece is empty, and it still takes an equal share of
                // the cell height.
                if(layTexts.size()==0){
                   layTexts.add(celltext.substring(newstartI,celltext.length()));
                }else{
                   layTexts.add(celltext.substring(newstartI,celltext.length()));
                }
                int layHeigh=0;
                if(layTexts.size()>0){
                  // The cell height is split evenly among the wrapped lines: a 30-high cell with
                  // three lines gives 10 per line.
                  layHeigh=rectCell.height/layTexts.size();
                }else{
                  layHeigh=rectCell.height;
                }
                for(int lay=0;lay<layTexts.size();lay++){
                  this.printString(g2, fm,(String)layTexts.get(lay), aligmType, rectCell.x,
                                  rectCell.y + lay * layHeigh, rectCell.width, layHeigh,c);
                }
         }
      }
      // After the loops tmpX holds the table's right edge, so these draw the right border of the
      // body and its bottom line; every row has the same width.
      g2.drawLine((int)this.getRealW((double)tmpX), y, (int)this.getRealW((double)tmpX), y + rowNum*rowHeigh);
      g2.drawLine(rect.x, y + rowNum*rowHeigh, (int)this.getRealW((double)tmpX), y + rowNum*rowHeigh);
   }
   /**
    * Draws the "bot" items placed by coordinates, whose y is measured up from a reference line. On
    * pages other than the last, y becomes the imageable bottom minus the configured y minus
    * spareHeighToRowH: with imageable Y 72, height 700, y 50 and a spare of 10, that is 712. On
    * the last page the reference is lastPageTailPoint plus the imageable Y, billTailHeigh and
    * yeJiaoHoldHeigh. pageindex and pageSum come from the current call to draw.
    */
   public void drawBillTail(Graphics2D g2,PageFormat pf,ArrayList marginList){
       for (int marginindex = 0; marginindex < marginList.size();
                  marginindex++) {
              ArrayList marginper = (ArrayList) marginList.get(marginindex);
              //底部按坐标定位的项目
              if(("bot".equalsIgnoreCase( (String) marginper.get(3)))){
                String xstr=(String)marginper.get(0);
                if(!xstr.startsWith("row")){
                  int xHeader = Integer.parseInt( (String)
                          marginper.get(0));
                  int yHeader = Integer.parseInt( (String)
                          marginper.get(1));
                  String conHeader = (String) marginper.get(2);
                  //判断最后一页，利用平衡时候的定位位置，计算该部件所处的位置
                  int newLastline = 0;//本页中最后一条记录所处的底部坐标
                  int billTailHeigh=0;//单据底部的高度
                  if(pageindex != this.pageSum-1){
                    yHeader = (int) (pf.getImageableY() + pf.getImageableHeight()) -
                            yHeader - Integer.parseInt((String) this.pageHm.get("spareHeighToRowH"));
                  }else{
                    newLastline = Integer.parseInt( (String)
                                                   this.pageHm.get(
                         "lastPageTailPoint")) + (int) pf.getImageableY();
                    //求出单据底部的高度
                    billTailHeigh=Integer.parseInt((String)this.pageHm.get(
                        "billTailHeigh"));
                    yHeader = newLastline + billTailHeigh +
                            Integer.parseInt(global.getPartPagesHm().get("yeJiaoHoldHeigh").toString()) -yHeader;

                  }
                  xHeader=xHeader+(int)pf.getImageableX();
                  FontMetrics fm = (FontMetrics) global.getFontMetricsHm().get(
                              (String) marginper.get(4));
                  //设置抬头字体

                  g2.setFont(fm.getFont());

                  g2.drawString(conHeader, xHeader, yHeader);
                  yHeader+=fm.getHeight();
                }
              }
          }


   }

   /**
    * Per-page state set by draw and read by drawBillTail and getRealW during the same call.
    */
   int pageindex=0;
   int pageSum=0;
   HashMap pageHm=null;
   /**
    * Table placement; draw reads it from the "table" property and, when it is neither center nor
    * left, replaces it with the choice it makes.
    */
   String talbeLocat="";
   double rimageX=0;
   JPasswordField jPasswordField1 = new JPasswordField();


   /**
    * Renders page index (counted from 0) of the "pages" list. Each page map holds strings that are
    * parsed as numbers: billHeader, yeMeiHeigh, rowHeigh, rowNum and startRow, plus the top and
    * bot modes. The order matters: draw sets p, colWith, iw and rimageX before any helper runs,
    * and it resets rimageX to the table's left edge before the header and body are drawn.
    */
   public void draw (PageFormat pf,Graphics g,Point pinput,int index){
       Graphics2D g2=(Graphics2D)g;
       pageindex=index;
       HashMap properMap=global.getPropertyHm();

       ArrayList pagesAl=(ArrayList)global.getPartPagesHm().get("pages");
       pageSum=pagesAl.size();
       HashMap pageHm=( HashMap)pagesAl.get(index);
       this.pageHm=pageHm;
       // 页面 with 10 份 列
       colWith = (int)pf.getImageableWidth() / 10;
       double x=0;
       double y=0;
       double w=pf.getWidth();
       double h=pf.getHeight();
       double ix=pf.getImageableX();//左边框边包纸
       this.rimageX=ix;
       double iy=pf.getImageableY();//上边框边包纸

       iw=pf.getImageableWidth();//去除边框后的可输出部分
       double ih=pf.getImageableHeight();//去除边框后的可输出部分高


       // Unless table-start printing is flagged, draws 25-unit corner marks at the four corners of
       // the imageable area.
       if(!global.getIsStartTablePrint()){
              g2.drawLine((int)ix,(int)iy, (int ) (ix+25), (int)iy);
              g2.drawLine((int)(ix+iw-25),(int)iy, (int ) (ix+iw), (int)iy);
              g2.drawLine((int)ix, (int)(iy+ih),(int)(ix+25), (int) (iy+ih));
              g2.drawLine((int)(ix+iw-25), (int)(iy+ih),(int)(ix+iw), (int) (iy+ih));

              g2.drawLine((int)ix, (int)iy,(int)ix, (int) (iy)+25);
              g2.drawLine((int)ix, (int)(iy+ih-25),(int)ix , (int) (iy+ih));
              g2.drawLine((int)(ix+iw), (int)iy,  (int)(ix+iw), (int)iy+25);
              g2.drawLine((int)(ix+iw), (int)(iy+ih-25),(int)(ix+iw) , (int) (iy+ih));
       }

       // The cursor starts at the imageable origin; because p is the same object as pinput, the
       // caller sees every later move.
       pinput.setLocation(ix, iy); //在具体输出位置，基础上再做文字上下位移
       p=pinput;
       int BillHeaderH=0;//表头的高度
       //根据打印配置进行打印
       //0打印页面的页眉页脚

       if("1".equals(pageHm.get("yeMei"))||"1".equals(pageHm.get("yeJiao"))){
         this.drawPageBrow(pf,g2,index);
       }
       //1 打印表头信息
       Object dd2=pageHm.get("top");
       // Top modes: "all" prints the full header on every page, "1" only on the first page, and
       // "-1" prints the full header on the first page and the mustBillHeadContextAl items on
       // later pages.
       if(("all".equalsIgnoreCase((String)pageHm.get("top")))){
         //每页都打印顶部信息
         this.drawBillHeader(g2,pf,marginList,"top");

       }else if(("1".equals(pageHm.get("top"))&&index==0)){
         //只有第一页打印顶部信息
         this.drawBillHeader(g2,pf,marginList,"top");
       }else if(("-1".equals(pageHm.get("top")))){
           if(index==0){
               this.drawBillHeader(g2,pf,marginList,"top");
           }else{//打印必要的继续部分
               this.drawBillHeader(g2,pf,(ArrayList)global.getPartPagesHm().get("mustBillHeadContextAl"),"top");
           }
       }

        //2 获取表头的信息
        TAXTable taxtable=global.getPaintTable();
        GroupableTableHeader header = taxtable.getGroupableTableHeader();
        Dimension dd1=header.getSize();
        //获取标题的高度
        int tableHeader=Integer.parseInt((String) this.global.getPartPagesHm().get("tableHeaderH"));
        //根据指定的打印列计算表格宽度
        ArrayList printCols=global.printColIds;
        int colNum=printCols.size();
        double headerW=0;
        // The table width is the sum of the scaled column widths: widths 100 and 150 at scale 0.8
        // give 200.
        for(int c=0;c<colNum;c++){
            headerW=headerW+taxtable.getColumn(printCols.get(c).toString()).getPreferredWidth()*this.global.scale;
        }

        //3 开始打印表(Table)的主体部分
        //3.1 表(Table)头的打印开始位置

        if(this.global.getPropertyHm()!=null){
          talbeLocat=(String)this.global.getPropertyHm().get("table");
        }

        // The table top is the imageable top plus the page's bill header and page header heights,
        // taken from the page map whatever the header drawing did to p.y.
        p.y=(int)iy+Integer.parseInt((String) this.pageHm.get("billHeader")) + Integer.
                            parseInt((String) this.pageHm.get("yeMeiHeigh"));
        // Configured center or left is followed; otherwise the table goes left when it is at least
        // as wide as the imageable area and is centred when it is narrower. For example, iw 500
        // and a table 300 wide shift p.x by 100.
        if("center".equalsIgnoreCase(talbeLocat)){
            p.x=p.x+(int)(iw-headerW)/2;
        }else if("left".equalsIgnoreCase(talbeLocat)){
            p.x=p.x+0;
        }else if(headerW>=(int)iw){
            p.x=p.x+0;
            talbeLocat="left";
        }else{
          p.x=p.x+(int)(iw-headerW)/2;
          talbeLocat="center";
        }
        // Scaling origin becomes the table's left edge, so the first column stays in place while
        // later column positions shrink or grow toward it.
        this.rimageX=p.x;
        int tmpX = p.x;//对于多布个列，该值综合变化
        int tmpY = p.y;
        //开始打印表头
        Rectangle cellRect = new Rectangle(tmpX, tmpY, (int) headerW,tableHeader);
        int rowHeigh=Integer.parseInt( (String) this.pageHm.get("rowHeigh"));
        int rowNum=Integer.parseInt( (String) this.pageHm.get("rowNum"));
        int startRow=Integer.parseInt( (String) this.pageHm.get("startRow"));
        // A page without rows skips the column header entirely.
        if(!(rowNum==0))
            this.printTableHeader(g2,header,cellRect,taxtable);
        //3.2 表(Table)体打印的开始位置
        cellRect.x = tmpX;
        cellRect.y = tmpY + tableHeader;
        cellRect.width = (int) headerW;
        cellRect.height = 0;//高度需要在打印的时候确定
        this.drawTableBody(g2,taxtable,cellRect,rowHeigh,startRow,rowNum);
        //图表结束
        p.x=(int)ix;
        // The cursor moves to the bottom of the body so the row-based bottom items are printed
        // just under the table.
        int tmpTailY=cellRect.y+rowHeigh*rowNum;
        p.y=cellRect.y+rowHeigh*rowNum;
        // Bottom modes mirror the top ones but are tied to the last page: on other pages, "-1"
        // prints only the mustBillTailContextAl items for both the row-based and the positioned
        // bottom parts.
        if(("all".equalsIgnoreCase((String)pageHm.get("bot")))){
            //每页都打印底部信息
            this.drawBillHeader(g2,pf,marginList,"bot");
            this.drawBillTail(g2,pf,marginList);
          }else if(("1".equals(pageHm.get("bot"))&&index==pagesAl.size()-1)){
            //只有最后一页打印底部信息
            this.drawBillHeader(g2,pf,marginList,"bot");
            this.drawBillTail(g2,pf,marginList);

          }else if(("-1".equals(pageHm.get("bot")))){
              if(index==pagesAl.size()-1){
                  this.drawBillHeader(g2,pf,marginList,"bot");
                  this.drawBillTail(g2,pf, marginList);
              } else {//打印必要的继续部分
                  this.drawBillHeader(g2, pf, (ArrayList) global.getPartPagesHm().get("mustBillTailContextAl"), "bot");
                 this.drawBillTail(g2, pf,(ArrayList) global.getPartPagesHm().get("mustBillTailContextAl"));
             }

          }
    }

    /**
     * Returns 2 when at least one value in map is an ArrayList and 1 otherwise, stopping at the
     * first list; HashMap values do not count.
     */
    private int getheightNum(HashMap map) {
        int height = 1;
        Iterator k = map.keySet().iterator();

        while (k.hasNext()) {
            Object obj = map.get(k.next());

            if (obj instanceof ArrayList) {

                height=height+1;
                break;
            } else if (obj instanceof HashMap) {
                continue;
            }
        }
        return height;
    }

    /**
     * Counts the ArrayList entries in the map's "suns" list and adds, recursively, the count for
     * each nested HashMap. For example, suns [list, {suns: [list, list]}] gives 3. Each nested map
     * must have a "suns" entry.
     */
    private int getrowNum(HashMap map) {
        int column =0;
        ArrayList sunsList = new ArrayList();

        sunsList = (ArrayList) map.get("suns");
        for (int i = 0; i < sunsList.size(); i++) {
            Object obj = sunsList.get(i);

            if (obj instanceof ArrayList) {
                column++;
            }
            if (obj instanceof HashMap) {
                HashMap sunmap = (HashMap) obj;

                column = column + getrowNum(sunmap);
            }

        }
        return column;

    }
    /**
     * Leaves global null and marginList as the empty list from its initializer. Any exception from
     * jbInit is printed and not rethrown.
     */
    public DrawTable() {
      try {

        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    private void jbInit() throws Exception {
      jPasswordField1.setText("jPasswordField1");

    }
}
