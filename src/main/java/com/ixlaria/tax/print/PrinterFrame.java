/*
 * Shows a print preview dialog: a toolbar of paging, zoom, scaling, print, exit and orientation
 * controls above a scrollable PreviewCanvas. setDataSource is the entry point; after confirming a
 * default printer it follows either the table path (checks the layout lists and property map,
 * picks a page format, builds the canvas with a DrawPrinter) or the template path (loads
 * per-printer offsets from XML, sizes the page from the first source, wraps every source in a
 * PrintableDS). All parts share one GlobalValue holding page format, scale, shrink count, fonts
 * and rows; handlers change it, flag the canvas and repaint. Exit or window closing empties table
 * data and resets the static landscape flag.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXRadioButton;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.utils.ColumnDef;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ctp.core.log.LogWritter;
import com.ctp.gui.ApplicationHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.print.PrintService;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The dialog is its own ActionListener and KeyListener, so one actionPerformed sorts clicks by
 * event source and one keyPressed sorts shortcuts by key code.
 */
public class PrinterFrame extends JDialog implements ActionListener,KeyListener
{
	/**
	 * One state object handed to the canvas, the DrawPrinter, PageSetPrintOper and PrintableDS;
	 * handlers write scale, shrink count, fonts and visible columns here, and the canvas reads
	 * them when it next paints.
	 */
	private GlobalValue globalV=new GlobalValue();
    /**
     * Receives the canvas and globalV on both setup paths, and runs page setup and printing for
     * the toolbar buttons.
     */
    private PageSetPrintOper operate=new PageSetPrintOper();

    private PreviewCanvas pc; //画布控件
    private com.ixlaria.tax.components.TAXTable table;
    /**
     * Each element is itself an ArrayList of strings for one header, footer or page-edge item; in
     * table mode it is replaced by the first data source's list.
     */
    private ArrayList  marginList=new ArrayList();//边界信息

    private JPanel btpane=new JPanel(); //工具栏控件
    
    /**
     * The instance created here is never added to the dialog; intPrintTable or intCursePrint
     * replace it with a pane wrapping the canvas, and only that pane goes into the content pane.
     */
    private JScrollPane   spScroll=new JScrollPane();//包含画布的可滚动面板

    /**
     * Kept only on the template path, where its length is the page count.
     */
    private DataSource[] source; //数据源
    /**
     * setDataSource picks the print path from this first element alone; the other elements are
     * used only on the template path.
     */
    private DataSource first = null; //第一份数据

    private JButton viewbt; //预览按钮
    private JButton pagesetupbt; //设置按钮
    private JLabel  pageinfo; //提示
    private JButton  firstpagebt; //首页
    private JButton  prepagebt; //上页
    private JTextField  showpage; //当前页/总页数
    private JButton  nextpagebt; //下页
    private JButton  lastpagebt; //末页
    private JButton  zoomoutbt;//放大按钮
    private JButton  zoominbt;//缩小按钮
    private JButton  nomorlbt;//正常显示按钮
    private JButton  printtb; //打印按钮
    private JButton  exitbt;//退出按钮
    private JButton  ajustPlacebt;//调整打印格式
    
    private JComboBox sjComboBox;//设置框
    
    private JRadioButton zdRadioBt;//纵向打印按钮,
    private JRadioButton hdRadioBt;//横向打印按钮
    private ButtonGroup bg;

    /**
     * Assigned only on the template path; it stays null for table printing, which is the case the
     * window-closing listener tests before clearing it.
     */
    PrintableDS printable = null;

    /**
     * 构造
     */
    public PrinterFrame()
    {
        addComponent();
    }

    public PrinterFrame(JFrame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        addComponent();
    }

    public PrinterFrame(JDialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        addComponent();
    }

    public PrinterFrame(String title)
    {
        setTitle(title);
        addComponent();
    }

    public PrinterFrame(com.ixlaria.tax.components.TAXTable table)
    {
        addComponent();
        // The table is attached after the toolbar is built, and setJTable switches globalV to
        // table mode.
        setJTable(table);
    }

    public PrinterFrame(String title,
                      com.ixlaria.tax.components.TAXTable table)
    {
        setTitle(title);
        addComponent();
        setJTable(table);
    }

    public PrinterFrame(String title, ArrayList marginList,
                      com.ixlaria.tax.components.TAXTable table)
    {
        setTitle(title);
        addComponent();
        // Margin info is stored in globalV before the table is attached.
        setMargin(marginList);
        setJTable(table);
    }

    /**
     * 添加控件
     */
    private void addComponent()
    {
        FlowLayout layout=new FlowLayout();
        layout.setHgap(1);
        layout.setVgap(3);
        btpane.setLayout(layout);

        pagesetupbt = new JButton();
        pagesetupbt.setFont(StandardParameter.ftComm);
        pagesetupbt.setText("页面设置");

        pageinfo=new JLabel(" ");
        pageinfo.setFont(StandardParameter.ftComm);

        firstpagebt = new JButton("首页");
        firstpagebt.setFont(StandardParameter.ftComm);
        firstpagebt.setText("首页");

        prepagebt = new JButton("pre");
        prepagebt.setFont(StandardParameter.ftComm);
        prepagebt.setText("上页");

        showpage= new JTextField("  ", 4);
        showpage.setFont(StandardParameter.ftComm);
        

        nextpagebt = new JButton();
        nextpagebt.setFont(StandardParameter.ftComm);
        nextpagebt.setText("下页");

        lastpagebt = new JButton();
        lastpagebt.setFont(StandardParameter.ftComm);
        lastpagebt.setText("末页");

        zoomoutbt = new JButton();
        zoomoutbt.setFont(StandardParameter.ftComm);
        zoomoutbt.setText("放大");

        zoominbt = new JButton();
        zoominbt.setFont(StandardParameter.ftComm);
        zoominbt.setText("缩小");

        nomorlbt = new JButton();
        nomorlbt.setFont(StandardParameter.ftComm);
        nomorlbt.setText("正常");

        //设置框
        String[] items = {"设置...", "缩进 Ctrl+C", "缩放 Ctrl+V", "列定义", "字体变小","字体变大"};
        // The first entry is a placeholder that each action resets the selection to, so choosing
        // the same action twice in a row still fires a fresh SELECTED event.
        sjComboBox = new javax.swing.JComboBox(items);
        sjComboBox.setFont(StandardParameter.ftComm);

        printtb = new JButton();
        printtb.setFont(StandardParameter.ftComm);
        printtb.setText("打印");

        exitbt = new JButton();
        exitbt.setFont(StandardParameter.ftComm);
        exitbt.setText("退出");

        ajustPlacebt = new JButton();
        ajustPlacebt.setFont(StandardParameter.ftComm);
        ajustPlacebt.setText("偏移调整");

        
        //纵打与横打
       new TAXRadioButton("trb");
       zdRadioBt = new JRadioButton();
       zdRadioBt.setFont(StandardParameter.ftComm);
       zdRadioBt.setText("纵打");
       // Portrait is the starting choice; on the template path setPrintState may switch to
       // landscape to match the page format.
       zdRadioBt.setSelected(true);
       
       hdRadioBt = new JRadioButton();
       hdRadioBt.setFont(StandardParameter.ftComm);
       hdRadioBt.setText("横打");
       
       //两单选按钮
       bg= new ButtonGroup();
       // The ButtonGroup makes the two orientation buttons exclusive, so actionPerformed only ever
       // sees one of them selected.
       bg.add(zdRadioBt);
       bg.add(hdRadioBt);
        
        // The toolbar sits north; the scroll pane holding the canvas is added to the centre later
        // by intPrintTable or intCursePrint.
        this.getContentPane().add(btpane, BorderLayout.NORTH);
        btpane.add(pagesetupbt);
        btpane.add(pageinfo);
        // The info label takes a place in the toolbar but starts hidden.
        pageinfo.setVisible(false);
        btpane.add(firstpagebt);
        btpane.add(prepagebt);
        btpane.add(showpage);
        btpane.add(nextpagebt);
        btpane.add(lastpagebt);
        btpane.add(zoomoutbt);
        btpane.add(zoominbt);
        btpane.add(nomorlbt);
        
        btpane.add(printtb);
        btpane.add( sjComboBox);//设置框
        btpane.add(exitbt);
        btpane.add(ajustPlacebt);//调整正打横打位置按钮
        btpane.add(zdRadioBt);//纵打
        btpane.add(hdRadioBt);//横打
        
        // Every button, the page text field and both radio buttons send clicks to actionPerformed;
        // the combo box does not, its choices go through the item listener below.
        pagesetupbt.addActionListener(this);
        firstpagebt.addActionListener(this);
        prepagebt.addActionListener(this);
        showpage.addActionListener(this);
        nextpagebt.addActionListener(this);
        lastpagebt.addActionListener(this);
        zoomoutbt.addActionListener(this);
        zoominbt.addActionListener(this);
        nomorlbt.addActionListener(this);
        printtb.addActionListener(this);
        exitbt.addActionListener(this);
        ajustPlacebt.addActionListener(this);
        zdRadioBt.addActionListener(this);
        hdRadioBt.addActionListener(this);
        
        //加键盘事件
        pagesetupbt.addKeyListener(this);
        firstpagebt.addKeyListener(this);
        prepagebt.addKeyListener(this);
        showpage.addKeyListener(this);
        nextpagebt.addKeyListener(this);
        lastpagebt.addKeyListener(this);
        zoomoutbt.addKeyListener(this);
        zoominbt.addKeyListener(this);
        nomorlbt.addKeyListener(this);
        sjComboBox.addKeyListener(this);
        
        //=====================================内容的选择条件监听加在这里=======================================
        sjComboBox.addItemListener(new java.awt.event.ItemListener() {
            // Each combo choice updates globalV, flags the canvas as changed and repaints; the
            // shrink and enlarge entries match the Ctrl+C and Ctrl+V shortcuts in keyPressed.
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                //忽略取消选择的事件
                if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED)
                    return;
                String item = (String) e.getItem();
                if (item.equals("缩进 Ctrl+C")) {
                    sjComboBox.hidePopup();
                    // Resetting the selection calls this listener again with the placeholder item,
                    // which matches no branch and so does nothing.
                    sjComboBox.setSelectedItem("设置...");
                    double width = 0;
                    java.util.ArrayList colIds = globalV.printColIds;
                    // Adds up the preferred widths of the columns chosen for printing; the target
                    // page width is divided by this total to get the scale.
                    for (int i = 0; i < colIds.size(); i++) {
                        width += table.getColumn(colIds.get(i).toString()).
                             getPreferredWidth();
                    }
                    // The target width uses the count from before this step, and the stored count
                    // goes up by one each time.
                    int curCount = globalV.shrinkCount;
                    globalV.setShrinkCount(curCount + 1);//每点一次就加一次
                    double pageWidth = 0;
                    // Worked example with an imageable width of 500: a count of 1 gives 500 - 4 =
                    // 496, a count of 3 gives 500 - 4 - 20 = 476; each step of the count moves the
                    // target by 10 units.
                    if (curCount == 1) { //第一次不减，下一次减10个单位
                        pageWidth = globalV.getPfForCurse().getImageableWidth() - 4;
                    }
                    else {
                        pageWidth = globalV.getPfForCurse().getImageableWidth() -
                                    4 -
                                    (curCount - 1) * 10;
                    }
                    // Scale maps the summed column widths onto the target width; with 600 units of
                    // columns and a 476 target it is about 0.793.
                    double scale = pageWidth / width;
                    globalV.setScale(scale);
                    int colWith[] = new int[colIds.size()];
                    for (int i = 0; i < colIds.size(); i++) {
                        // Casting to int truncates, so at scale 0.793 a 120-unit column becomes
                        // 95, not 95.2; these widths only feed the fit check below.
                        colWith[i] = (int) (table.getColumn((String) colIds.get(i)).getPreferredWidth() *scale);
                    }
                    // The warning appears when some character no longer fits a scaled column;
                    // after it, this branch still goes on to apply the new scale.
                    if(!varifyTableWidth(table,colIds,colWith))
                    {//这里是防超出处理
                    	// sjComboBox is a Container, so the Container overload of getParentWin is
                    	// chosen here.
                    	OptionDialog.showMessage(PrinterFrame.this.getParentWin(sjComboBox), 
						 "当前含有的表列宽度太小，再小可能放不下一个字!", "提示");
                    }
                    int newWidthSum = 0;
                    for (int i = 0; i < colIds.size(); i++) {
                         width = table.getColumn(colIds.get(i).toString()).
                                getPreferredWidth();
                        width *= scale;
                        newWidthSum += width;
                    }
                    
                    // Flags the canvas to lay itself out again from globalV on its next paint,
                    // which this repaint then triggers.
                    pc.setIsChangeFormat(true);
                    spScroll.repaint();
                    return;
                }
                else if (item.equals("缩放 Ctrl+V")) {
                    sjComboBox.hidePopup();
                    sjComboBox.setSelectedItem("设置...");
                    double width = 0;
                    java.util.ArrayList colIds = globalV.printColIds;
                    for (int i = 0; i < colIds.size(); i++) {
                        width += table.getColumn(colIds.get(i).toString()).
                                 getPreferredWidth();
                    }
                    int curCount = globalV.shrinkCount;
                    // The enlarge step lowers the count by one, but like the shrink step it
                    // computes the target from the count before the change.
                    globalV.setShrinkCount(curCount - 1);
                    double pageWidth = 0;
                    // Same target-width formula as the shrink branch; this branch makes no
                    // character-fit check, because widening columns is its aim.
                    if (curCount == 1)
                        pageWidth = globalV.getPfForCurse().getImageableWidth() - 4;
                    else {
                        pageWidth = globalV.getPfForCurse().getImageableWidth() -
                                    4 -
                                    (curCount - 1) * 10; //减10个放
                    }
                    double scale=pageWidth / width;
                    globalV.setScale(scale);
                    int newWidthSum = 0;
                    for (int i = 0; i < colIds.size(); i++) {
                        width = table.getColumn(colIds.get(i).toString()).
                                getPreferredWidth();
                        width *= scale;
                        newWidthSum += width;
                    }
                    pc.setIsChangeFormat(true);
                    spScroll.repaint();
                    return;
                }
                else if (item.equals("列定义")) { //text文本取决于item
                    // The column dialog needs a JFrame or JDialog owner, so the window that holds
                    // the combo box is found first.
                    Window window = getParentWin(sjComboBox);
                    ColumnDef colDefDlg = null;
                    // Each owner type has its own ColumnDef constructor, given the table, a key
                    // name and the current print column ids; the results are read once setVisible
                    // returns.
                    if (window instanceof JFrame) {
                        //构造对话框
                        colDefDlg = new ColumnDef( (JFrame) window, true, table,
                                "printeTable", globalV.printColIds);
                        //隐藏下拉列表
                        sjComboBox.hidePopup();
                        sjComboBox.setSelectedItem("设置...");
                        colDefDlg.setVisible(true);
                    }
                    if (window instanceof JDialog) {
                        //构造对话框
                        colDefDlg = new ColumnDef( (JDialog) window, true, table,
                                "printeTable", globalV.printColIds);
                        //隐藏下拉列表
                        sjComboBox.hidePopup();
                        sjComboBox.setSelectedItem("设置...");
                        //显示对话框
                        colDefDlg.setVisible(true);
                    }
                    // When the dialog gives back no visible columns, globalV and the preview stay
                    // as they were.
                    if (colDefDlg.getShowcols() == null || colDefDlg.getShowcols().size() == 0)
                        return;
                    // Hidden and shown columns both go into globalV, and the table is set again so
                    // the canvas rebuilds its rows from the new column set.
                    globalV.setDisShowCols(colDefDlg.getDisShowcols());
                    java.util.ArrayList tableShowsCols = colDefDlg.getShowcols();//设置打印要显示的列，//去除了不能显示的
                    globalV.setShowCols(colDefDlg.getShowcols());
                    globalV.setPaintTable(table);
                    pc.setIsChangeFormat(true);
                    spScroll.repaint();
                    return;
                }
                else if (item.equals("字体变大")) {
                    sjComboBox.hidePopup();
                    sjComboBox.setSelectedItem("设置...");

                    // 获取打印表格数据内容的字体
                    Font font = globalV.getTableBodyFont();
                   // The body font is always rebuilt as plain Dialog one point larger, e.g. 12
                   // becomes 13, whatever family or style it had before.
                   font = new Font("Dialog", Font.PLAIN, font.getSize() + 1);
                    globalV.setTableBodyFont(font);//保存
                    // Metrics are stored under the key varifyTableWidth looks up first, so later
                    // fit checks measure with the new size.
                    globalV.setTableBodyFM("tableBodyFont",globalV.getFontMetrics(font));
                    pc.setIsChangeFormat(true);
                    spScroll.repaint();
                }else if (item.equals("字体变小")) {
                    sjComboBox.hidePopup();
                    sjComboBox.setSelectedItem("设置...");
                    // 获取打印表格数据内容的字体
                    Font font = globalV.getTableBodyFont();
                   // Rebuilt as plain Dialog one point smaller, e.g. 12 becomes 11; the metrics
                   // are stored under the same key as in the enlarge branch.
                   font = new Font("Dialog", Font.PLAIN, font.getSize() - 1);
                    globalV.setTableBodyFont(font);//保存
                    globalV.setTableBodyFM("tableBodyFont",globalV.getFontMetrics(font));
                    pc.setIsChangeFormat(true);
                    spScroll.repaint();
                }
            }
        });
        //=====================================END===========================
    }


	 //实现按键事件
     public void keyReleased(KeyEvent e){
    	 
     }
     
     //检测打印某列宽度够否打下的方法
     private boolean varifyTableWidth(TAXTable taxtable,ArrayList printColIds,int[] colWidth){
    	 // Rows come from globalV.data, but each cell's text is read through the table with the
    	 // row index and column id.
    	 ArrayList data=globalV.data;
    	 //对当前要打印的表体字体的字宽或高进行修正
    	 HashMap fontMetricsHm=globalV.getFontMetricsHm();
         Object tmpfm=fontMetricsHm.get("tableBodyFont");
         FontMetrics fm=null;
 		
         // Metrics saved by the font resize entries take priority; otherwise the default body font
         // metrics stored under another key are used.
         if(tmpfm==null)
        	 fm=(FontMetrics)fontMetricsHm.get("defaultTabBodyFont");
 		else
 			fm =(FontMetrics)fontMetricsHm.get("tableBodyFont");
 		
         for(int r=0;r<data.size();r++)
         {
        	 for(int i=0;i<colWidth.length;i++)
        	 {
        		 String colId=(String)printColIds.get(i);
        		 //列字宽识别处理
        		 String celltext=taxtable.getTextAt(r,colId);//返回null表示该行数据已展示完毕
        		 if(celltext==null)
        			 break;
        		 // A Boolean column whose text is "true" prints as a check mark, so the check
        		 // measures that mark instead of the four letters.
        		 if("true".equals(celltext)&&taxtable.getColumn(colId).getcolType().getName().endsWith("Boolean"))
        		      celltext="√";
        		 
        		 for(int ct=0;ct<celltext.length();ct++)
        		 {
        			int cw=fm.charWidth(celltext.charAt(ct));
        			// Example: a column width of 12 leaves 9 after the 3-unit margin, so a
        			// character 9 wide already fails while one 8 wide fits.
        			if(cw >= (colWidth[i]-3))
        			{
        				return false;//超出了
        				
        			}
        		 }
        	 }
         }
         
    	return true;
     }

     public void keyTyped(KeyEvent e){
    	 
     }
     
     /**
      * Ctrl+C shrinks and Ctrl+V enlarges the printed columns with the same target-width formula
      * as the matching combo entries; every other key is ignored.
      */
     public void keyPressed(KeyEvent ke){

     	  // Together with Ctrl, C and V are the shortcuts shown in the combo entries "缩进 Ctrl+C"
     	  // and "缩放 Ctrl+V".
     	  if((ke.getKeyCode() == KeyEvent.VK_C) && ke.isControlDown())
     	  {
     		

              // The placeholder is reset here as well, so the combo box never shows a shortcut
              // action as its selection.
              sjComboBox.hidePopup();
              sjComboBox.setSelectedItem("设置...");
              double width=0;
              java.util.ArrayList colIds=globalV.printColIds;
              for(int i=0;i< colIds.size();i++)
              {
                   width+=table.getColumn(colIds.get(i).toString()).getPreferredWidth();
              }
              // Uses the count from before the step, then stores it plus one; for counts above 1
              // the target shrinks by 10 units for each step past the first.
              int curCount=globalV.shrinkCount;
              globalV.setShrinkCount( curCount+1);//每点一次就加一次
              double pageWidth=0;
              if(curCount == 1){//第一次不减，下一次减10个单位
            	  pageWidth=globalV.getPfForCurse().getImageableWidth()-4;
              }else{
            	  pageWidth=globalV.getPfForCurse().getImageableWidth()-4-(curCount-1)*10;
              }
              double scale= pageWidth/width;
              globalV.setScale(scale);
              int colWith[]=new int[colIds.size()];
              for(int c=0; c < colIds.size();c++) {
            	  int w = (int) ( table.getColumn( (String) colIds.get(c)).getPreferredWidth() * scale);
                  // One unit is taken off each scaled width before the check, e.g. 95 becomes 94,
                  // which makes the shortcut's fit check a little stricter than the combo entry's.
                  colWith[ c] = w-1;
              }

              // When some character would not fit, the shortcut returns before flagging or
              // repainting the canvas, although the new scale and count are already in globalV.
              if(!varifyTableWidth(table,colIds,colWith))
              {//这里是防超出处理
              	OptionDialog.showMessage(PrinterFrame.this, 
						 "当前含有的表列宽度太小，再小可能放不下一个字!", "提示");
              	return;
              }
              int newWidthSum=0;
              for(int r=0;r<colIds.size();r++ ){
            	  width= table.getColumn(colIds.get(r).toString()).getPreferredWidth();
                  width*=scale;
                  newWidthSum+=width;
              }
              
              
              pc.setIsChangeFormat(true);
              spScroll.repaint();
     		
     		
         }else if((ke.getKeyCode() == KeyEvent.VK_V) && ke.isControlDown()){


              // Ctrl+V lowers the shrink count by one and recomputes the scale with no fit check,
              // then flags the canvas and repaints.
              sjComboBox.hidePopup();
              sjComboBox.setSelectedItem("设置...");
              double width=0;
              java.util.ArrayList colIds=globalV.printColIds;
              for(int i=0;i< colIds.size();i++){
                   width+=table.getColumn(colIds.get(i).toString()).getPreferredWidth();
              }
              int curCount=globalV.shrinkCount;
              globalV.setShrinkCount( curCount-1);//每点一次就减一次
              double pageWidth=0;
              if(curCount == 1)
            	  pageWidth=globalV.getPfForCurse().getImageableWidth()-4;
              else{
            	  pageWidth=globalV.getPfForCurse().getImageableWidth()-4-(curCount-1)*10;  //减10个放
              }
              double scale= pageWidth/width;
              globalV.setScale(scale);
              int newWidthSum=0;
              for(int r=0;r<colIds.size();r++ ){
            	  width= table.getColumn(colIds.get(r).toString()).getPreferredWidth();
                  width*=scale;
                  newWidthSum+=width;
              }
              
              
              pc.setIsChangeFormat(true);
              spScroll.repaint();
              return;
         }
     }
     
    /**
     * Walks up the parent chain from comp's parent to the nearest Window; comp itself is not
     * tested, and a component that sits in no window gives null.
     */
    public Window getParentWin(Container comp) {
        Window winParent = null;
        // winParent was just set to null, so this block always runs.
        if (winParent == null) {
            Container con = comp.getParent();
            while (con != null && !(con instanceof Window)){
                con = con.getParent();
            }
            if (con != null) winParent = (Window) con;
        }
        return winParent;
    }


    /**
     * 初始化套打预览面板
     */
    private void intCursePrint() {
        // The template path has one page per data source, shown from the first page.
        pc.setCurrentShowPage(0); //默认第一页
        // Example: three data sources give a count of 3, the text " 1/3", and first and previous
        // disabled while next and last stay enabled.
        int c = source.length; //实际为数据源的个数
        pc.setPageCount(c); //设置页数
        setPrintBtState(c, 0); //设置按钮

        // The text starts with a space, which makes it unreadable by the page-number parse in
        // actionPerformed until the user types a plain number.
        String s = new String().valueOf(1).concat("/").concat( (new String().
                valueOf(c)));
        showpage.setText(" ".concat(s));

        // The canvas must already exist; setDataSource creates it on this path before calling
        // here.
        spScroll = new JScrollPane(pc);
        pc.setScrollPane(spScroll);
        getContentPane().add(spScroll, BorderLayout.CENTER);
        spScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        spScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Refreshes the new scroll pane so it lays out around the canvas's size.
        setRepaint ();
    }

    /**
     * 设置用于表格打印时,设置各按钮状况
     */
    public void setPrintBtState(int allN, int curPage) {
        //默认的是子美单对象，不能设置直接打印
        pagesetupbt.setEnabled(false);
        // On this path page setup and the settings combo are hidden and page setup is disabled,
        // since those actions drive the table layout.
        pagesetupbt.setVisible(false);
        sjComboBox.setVisible(false); //功能按钮隐藏
        //默认
        zoominbt.setEnabled(true);
        zoomoutbt.setEnabled(true);

        // A count of 0 or below matches none of the first three cases and falls to the last
        // branch, which enables all four paging buttons.
        if (allN == 1) { //只有一页
            firstpagebt.setEnabled(false);
            prepagebt.setEnabled(false);
            nextpagebt.setEnabled(false);
            lastpagebt.setEnabled(false);
        }
        else if (allN > 1 && curPage == (allN - 1)) { //总页数比1页多，当前页就是最后页
            firstpagebt.setEnabled(true);
            prepagebt.setEnabled(true);
            nextpagebt.setEnabled(false);
            lastpagebt.setEnabled(false);
        }
        else if (allN > 1 && curPage == 0) {
            firstpagebt.setEnabled(false);
            prepagebt.setEnabled(false);
            nextpagebt.setEnabled(true);
            lastpagebt.setEnabled(true);
        }
        else {
            firstpagebt.setEnabled(true);
            prepagebt.setEnabled(true);
            nextpagebt.setEnabled(true);
            lastpagebt.setEnabled(true);
        }
    }

    /**
     * 初始化预览面板，用于表格打印
     */

    private void intPrintTable() {

        // Table path: the canvas gets a DrawPrinter for the table layout, a link back to this
        // frame, and is shared with operate together with globalV.
        pc = new PreviewCanvas(globalV);
        DrawPrinter dp = new DrawPrinter(globalV);
        pc.seDrawPrinter(dp);
        pc.setPrintFrame(this);
        operate.setPreviewCanvas(pc);
        operate.setGlobal(globalV);

        spScroll = new JScrollPane(pc);
        pc.setScrollPane(spScroll);

       /**
        * 表格打印不显示格式调整按钮
        */
        ajustPlacebt.setVisible(false);

        spScroll.setVerticalScrollBarPolicy(JScrollPane.
                                            VERTICAL_SCROLLBAR_AS_NEEDED);
        spScroll.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Both scroll bars are marked as adjusting so that intermediate value changes are reported
        // that way to their listeners.
        spScroll.getHorizontalScrollBar().setValueIsAdjusting(true);
        spScroll.getVerticalScrollBar().setValueIsAdjusting(true);
        spScroll.setAutoscrolls(true);
    
        // Adding to CENTER fills the area under the north toolbar; a later add to CENTER replaces
        // this component.
        getContentPane().
                add(spScroll, BorderLayout.CENTER);
        setRepaint();
    }

    /**
     * 设置当前页码，用于表格打印
     */
    public void setPagesNum(int allN, int curPage){
        // Shows the page number counting from 1, e.g. curPage 0 of 5 gives "1/5", with no leading
        // space, then updates the paging buttons.
        String s=(curPage+1) + "/" + allN;
        showpage.setText(s);
        setPriTableBtEnable(allN,curPage);
    }
    
    //设置按钮对用户是否可见
    private void setPriTableBtEnable(int allN,int curPage){
        // Same enable table as setPrintBtState, but without hiding page setup or the combo box, so
        // the table path keeps them visible.
        if(allN==1){
            firstpagebt.setEnabled(false);
            prepagebt.setEnabled(false);
            nextpagebt.setEnabled(false);
            lastpagebt.setEnabled(false);
        }
        else if(allN>1&&curPage==(allN-1)){//总页数比1页多，当前页就是最后页
            firstpagebt.setEnabled(true);
            prepagebt.setEnabled(true);
            nextpagebt.setEnabled(false);
            lastpagebt.setEnabled(false);
        }
        else if(allN>1&&curPage==0){
            firstpagebt.setEnabled(false);
            prepagebt.setEnabled(false);
            nextpagebt.setEnabled(true);
            lastpagebt.setEnabled(true);
        }else{
            firstpagebt.setEnabled(true);
            prepagebt.setEnabled(true);
            nextpagebt.setEnabled(true);
            lastpagebt.setEnabled(true);
        }
    }
    
    //关闭窗口时释放打印占用的资源
    public void addWindowClosingLister(){
    	// Registered anew on each setDataSource call that passes the printer check, so calling it
    	// twice adds two listeners.
    	this.addWindowListener(new WindowAdapter(){
        	//关闭程序；
    		public void windowClosing (WindowEvent e) {
				// Only the template path sets printable, so for table printing this skips straight
				// to clearing the table data.
				if(PrinterFrame.this.printable!=null)
				{
					PrintHelper.clear(printable);
					// The landscape flag is static and shared by every frame, so it is put back to
					// portrait when this one closes.
					GlobalValue.isLandscapePrint=false;
				}
				PrinterFrame.this.clearTablePrint();
		    }
    	});
    }

    /**
     * 根据数据源设置相关资源
     */
    public boolean setDataSource(DataSource[] datasource)
    {
    	// With no default printer a message has already been shown, and nothing is set up.
    	if(!isHavaDefaultPrinter())
    		return false;
    	addWindowClosingLister();
        // An empty array skips both paths and returns true without creating a canvas.
        if (datasource.length > 0)
        {
            first = datasource[0];
            // The first source's print type alone chooses table printing (true) or template
            // printing (false) for the whole array.
            if (first.getPrintType() == true)
            {//这是表格
            	setTitle("表格打印服务");
                globalV.setOperateType(true);
                globalV.setPreview(true);
                //JTable对象
                table=first.getTable();
                marginList=first.getList(); 
                globalV.setPropertyHm(first.getPropertyHm());
                
                // Layout and property checks run before any canvas exists; if either fails the
                // method returns false and builds no preview.
                if(varifyTableFormat(marginList)&&varifyPropertyHm(first.getPropertyHm())){
	                // Chooses the page format that the size checks below read through
	                // getPfForCurse.
	                setPrintDefaultPage(first.getPropertyHm(),globalV);
	
	                globalV.setPaintTable(table);
	                globalV.setMarginInfo(marginList);
	                
	                // The canvas is built and shown before the size and width checks below, so a
	                // false result here still leaves a preview in the dialog.
	                intPrintTable();//建立预览面板,并组织好可显示列的数据，这里关联globalV.data，
	                
	                //由于打印要求显示的列宽度要大于一个字的大小，这里判断一下
	                PageFormat printPf=globalV.getPfForCurse();
	                // Page width is in points, 72 per inch, so 144 is two inches.
	                if(printPf.getWidth()<144){//版面的最小宽度是2寸（144单位）
	                	//把打印机首选页改大点
	                	String infoString="当前打印机设置的 首选页的宽度过小，不能正常显示!";
	                	LogWritter.sysDebug(infoString);
	                	OptionDialog.showMessage(this, "当前打印机设置的 首选页的宽度过小，不能正常显示,"+
	              			   "请改大打印机首选页!", "提示");
	                	return false;
	                }
	                else if(printPf.getWidth()<144||globalV.varifyPageH()<50)
	                {
	                	// Height is judged through globalV.varifyPageH against a limit of 50.
	                	String infoString="当前打印机设置的 首选页的高度过小，不能正常显示!";
	                	LogWritter.sysDebug(infoString);
	                	OptionDialog.showMessage(this, infoString, "提示");
	                	return false;
	                }
	                else{
		                // Column ids come from globalV after the canvas setup; the widths checked
		                // here are the unscaled preferred widths.
		                ArrayList colIds=globalV.printColIds;//这里保证已经去除了列不存的情况。
	                    int colWith[]=new int[colIds.size()];
	                    for( int c = 0; c < colIds.size(); c++) {
	                        colWith[ c] = table.getColumn( (String) colIds.get(c)).getPreferredWidth();
	                    }
	                    // With columns too narrow for a single character the method reports it and
	                    // returns false instead of previewing.
	                    if(!varifyTableWidth(table,colIds,colWith))
	                    {//这里是防超出处理
	                    	OptionDialog.showMessage(this, 
									 "当前含有的表列宽度太小，再小可能放不下一个字!", "提示");
	                    	return false;
	                    }
	                }
                }else
                 return false;
            }
            
            else
            if (first.getPrintType() == false) {//这个性质是纯套打，不去管 printCol属性
                // Template path: print offsets are loaded first so the canvas and the printable
                // object can use them.
                setTitle("套打服务");
                parsePrintFile();//读取打印位置调整信息,保存在PrintSetFrame的Map中
                int length = datasource.length;

                // The first source's table size sets the paper for every page of this job.
                double paperWidth = first.getTableWidth(); //纸的高和宽
                double paperHeight = first.getTableHeight();

                // Page size is kept as plain numbers in globalV as well as inside the page format
                // built next.
                globalV.pageWidth=paperWidth;//纸宽
                globalV.pageHeight=paperHeight;

                //创建页面属性,十分重要，因为底下只在globalV.pf中取页面属性的,
                PageFormat pf = PrintHelper.createPageFormat(null, paperWidth,
                        paperHeight);
                // The canvas and the printing code read the page area from this format, so it must
                // be stored before the canvas is created.
                globalV.setPf(pf); //保存页面为globalV的默认页面,很重要，要不预览的时候，回默认取a4的页面取内容区，
                // The orientation buttons follow the new format: landscape selects the landscape
                // button, anything else the portrait one.
                setPrintState(pf); //根据pageformat 设置当前纵打或 横打的按钮状态
                globalV.setOperateType(false);

                //创建预览工作台
                source = datasource; //数据源
                // The canvas gets every data source, one per page, and is shared with operate.
                pc = new PreviewCanvas(globalV);
                operate.setGlobal(globalV);
                pc.setDataSource(source); //在预览工作台里设置数据源
                operate.setPreviewCanvas(pc);

                //封装打印数据source（datasource数组）为打印对象
                try {
                    // A failure while wrapping the data is printed and leaves printable null,
                    // which the check below turns into a message and a false result.
                    printable = new PrintableDS(datasource);
                }
                catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                if (printable == null) {
                	String infoString="打印数据在封装的时候出现错误，请查看打印格式信息的正确性,是否会有引起空值的可能";
                	LogWritter.sysDebug(infoString);
                	OptionDialog.showMessage(this, 
							 "打印数据在封装的时候出现错误，请查看打印格式信息的正确性", "提示");
                	return false;
                }
                // The canvas keeps a reference to the printable so the preview draws with the same
                // object that does the printing.
                pc.printable = printable; // 最后给与预览对象具体打印类的引用

                // globalV must be on the printable before the preview is built, so that both read
                // the same page format.
                printable.setGlobalValue(globalV);
                intCursePrint();
                return true;
            }
        }
        // Reached after a successful table setup, and also for an empty array.
        return true;
    }
    
    /**
     * Uses the printer's default page unless propertyHm names "defaultPage" as a3 or a4, in either
     * case.
     */
    private void setPrintDefaultPage(HashMap propertyhm,GlobalValue gv){
    	Object pageO=propertyhm.get("defaultPage");
    	PrinterJob tableJob = PrinterJob.getPrinterJob();
    	// Each call returns a new PageFormat, so changing its paper leaves no trace on the
    	// printer's own setting.
    	PageFormat defaultPf = tableJob.defaultPage(); //获得默认页面,不同打印机下默认纸可能不一致
    	if(pageO!=null)
    	{
    		String pageName=(String)pageO;
    		if("a3".equalsIgnoreCase(pageName)){
    			//a3 纸 297mm*420mm
    			Paper paper= (Paper)defaultPf.getPaper().clone();
    			// mmToInPoint takes the millimetre size times ten, e.g. 2970 for 297 mm; the
    			// printable area starts at (20, 25) and is 4 mm narrower and 5 mm shorter than the
    			// sheet.
    			paper.setImageableArea(  20, 25,
    				       PrintHelper.mmToInPoint(2930),PrintHelper.mmToInPoint(4150) );  
    			paper.setSize( PrintHelper.mmToInPoint(2970),
    			       PrintHelper.mmToInPoint(4200));
    			defaultPf.setPaper( paper );
    			gv.setPfForCurse(defaultPf);
    		}
    		else if("a4".equalsIgnoreCase(pageName)){
    			//a4 纸 210mm*297mm
    			Paper paper= (Paper)defaultPf.getPaper().clone();
    			// A4 uses the same scheme: 210 mm by 297 mm paper with a printable area 206 mm by
    			// 292 mm starting at (20, 25).
    			paper.setImageableArea(  20, 25,
    				       PrintHelper.mmToInPoint(2060),PrintHelper.mmToInPoint(2920) );  
    			paper.setSize( PrintHelper.mmToInPoint(2100),
    			       PrintHelper.mmToInPoint(2970));
    			defaultPf.setPaper( paper );
    			gv.setPfForCurse(defaultPf);
    		}
    	}else
    		gv.setPfForCurse(defaultPf);
    }

    //这个方法先将打印位置调整信息读入
    protected static void parsePrintFile() {
    	// The static map is emptied first, so offsets from an earlier read do not survive even
    	// when the file is missing.
    	PrintSetFrame.printInfoHm.clear();
        String pFilename = "C:/jsltlog/adjustPrintPlace.xml";
        boolean isHaveDefault=false;
        // A missing file is logged, not treated as an error, and the map stays empty.
        if (!(new File(pFilename).exists())) {
        	LogWritter.sysDebug("在路径"+pFilename+" ,当前没有打印位置调整信息文件，可以通过工具生成，精确打印位置!");
            return;
        }
        try {
            //构造一个Sax分析器
            SAXBuilder builder = new SAXBuilder();
            //禁止解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With both external entity features off, the builder does not load external entities
            // named in the file.
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            //分析输入文件
            Document doc = builder.build(new File(pFilename));
            //对根节点的所有子节点进行处理
            Element root = doc.getRootElement();
           
            //---------扫描底下所有项目，看有无指定本系统默认打印机信息
            List list = root.getChildren();//这里都是有打印机指定的
            
            //方式1，从系统中直接拿默认打印机
            PrintService defaultPs=null;//获取系统默认打印机
			// Without a system default print service the method returns before storing any
			// offsets.
			defaultPs=PrinterJob.getPrinterJob().getPrintService();
			if(defaultPs==null){
				LogWritter.sysInfo("没有默认的打印机！");
				return;
			}
			
			//方式2，从打印位置配置文件中获取，当没有时取系统
			String gdltPrinter;
			// A printer named in the offset file takes priority; the system default's name is used
			// only when the helper returns null.
			gdltPrinter=PrintHelper.getGDLTprinter(pFilename);
			if(gdltPrinter==null)
			 gdltPrinter=defaultPs.getName();
			
            Element printInfo = null;
            // Every child that has a name attribute stores its offsets under name + "_X" and name
            // + "_Y", e.g. a printer called P gives keys P_X and P_Y.
            for (int i = 0; i < list.size(); i++) {//遍历底下所有的打印机节点，并把当前名字符合要求的记录保存在他那里
                printInfo = (Element) list.get(i);
                Attribute attr=printInfo.getAttribute("name");
                if(attr!=null){
                	// A named child without a marginX or marginY attribute throws here; the catch
                	// below then leaves the map holding only the entries stored before that child.
                	PrintSetFrame.printInfoHm.put(attr.getValue()+"_X",printInfo.getAttribute("marginX").getValue());
                	PrintSetFrame.printInfoHm.put(attr.getValue()+"_Y",printInfo.getAttribute("marginY").getValue());
                }
                // The match ignores case and the surrounding spaces of the file's name; on a match
                // the chosen printer's name is stored under "isGdltPrinter".
                if(attr!=null&&attr.getValue().trim().equalsIgnoreCase(gdltPrinter))
               	{
               		PrintSetFrame.printInfoHm.put("isGdltPrinter",gdltPrinter);
               		isHaveDefault=true;
               	}
            }
            
            // Without a matching entry the offsets of other printers are still kept, and only a
            // note is logged.
            if(!isHaveDefault)
            {
            	 LogWritter.sysInfo("目前没有针对 指定本系统 打印机 "+gdltPrinter+" ,的打印偏移量调整信息，可以利用菜单中\"文件\\打印偏移量\"激活工具来指定x,y偏移量，以便更精确的打印。");
            }

            return;
        }
        catch (Exception e) {
            // Any parse or read failure is printed and the method simply returns.
            e.printStackTrace(System.out);
        }
    }
    
    
    
    /**
     * 设置打印按钮的 纵打和 横打状态
     */
	public void setPrintState(PageFormat pf) {
		  // Selecting one radio button of the group clears the other, so the buttons match the
		  // format's orientation.
		  if (pf.getOrientation()==PageFormat.LANDSCAPE) {
		       if(this.hdRadioBt!=null)
		    	   hdRadioBt.setSelected(true);
		   } else {
			   if(zdRadioBt!=null)
			   zdRadioBt.setSelected(true);
		   }
	}
	
	
	/**
	 * 判断当前是否有默认打印机的方法
	 */
	public boolean isHavaDefaultPrinter(){
		boolean isHaveDefault=false;
	    PrinterJob job = PrinterJob.getPrinterJob();
	    // A null print service means no default printer; the user is told before false is
	    // returned.
	    if(job.getPrintService() == null ){
	    	String errorMsg="当前没有默认打印机！";
	    	OptionDialog.showMessage(this,errorMsg, "提示" );
	    	return isHaveDefault;
	    }
	    else
	    	isHaveDefault=true;
	    
	    return isHaveDefault;
	}
	
		
    /**
     * 检测用户自定义的格式是否完整，语法定义是否，
     * 如：行列2个坐标分配，位置设置，字体设置
     * @param marginList
     *            java.util.ArrayList
     * @return boolean
     */
    public boolean varifyTableFormat(ArrayList marginList){
    	 // Every element of marginList must be an ArrayList of strings; index 3 names the kind of
    	 // item and decides the checks below.
    	 ArrayList marginer=null;
    	 String tmpS=null;
        // Five font names are accepted; 4 is only the initial capacity.
        ArrayList fonts =new ArrayList(4);
        fonts.add("firstTitle");
        fonts.add("secondTitle");
        fonts.add("defaultFont");
        fonts.add("headerContext");
        fonts.add("nullLineFont");
        
    	for(int i=0;i<marginList.size();i++){
    		marginer=(ArrayList)marginList.get(i);
    		//---先确定参数个数、
    		if(marginer.size()<4){
    			// Any entry with fewer than 4 items fails the whole list at once.
    			LogWritter.sysDebug("对于要打印的项目格式，每个至少含有4个属性声明 ");
    			return false;
    		}else{
    			// bot and top entries go through yeBillHeadTailItme, which also reads index 4, so
    			// these entries need at least five items.
    			if("bot".equalsIgnoreCase((String)marginer.get(3))){////做脚
    					if(!yeBillHeadTailItme(marginer,fonts,"bot"))
    						return false;
    			}else if("top".equalsIgnoreCase((String)marginer.get(3))){////做头
    					if(!yeBillHeadTailItme(marginer,fonts,"top"))
    						return false;
    			}else if("yeMei".equalsIgnoreCase((String)marginer.get(3))){////做页眉
    				/**
    				    <margin axis="center" skip="yeMei" name="title" fontType="firstTitle" />
                        <margin axis="left" skip="yeMei" name="nsrsbh,frzh" fontType="headerContext" splitTag=",,,"  />
                        <margin axis="right" skip="yeMei" name="foo,ttt" fontType="headerContext" splitTag="：" />
    				 */
    				tmpS=(String)marginer.get(0);
    				// A yeMei entry only needs index 0 to be center, left or right; kinds not
    				// listed here pass without any check.
    				if(tmpS.equalsIgnoreCase("center")||tmpS.equalsIgnoreCase("left")||
    				   tmpS.equalsIgnoreCase("right"))
    					;
    				else{
    					LogWritter.sysDebug("yeMei格式声明部分,其中对位置声明 “"+tmpS+"” 有错误,目前支持center,left,right!");
    					return false;
    				}	
    			}else if("yeJiao".equalsIgnoreCase((String)marginer.get(3))){////做页脚
    				/**
    				 * <margin axis="left" skip="yeJiao" name="日期,date" fontType="defaultFont" splitTag=":" format="yyyy-MM-dd" />
    				 *     <margin axis="center" skip="yeJiao" name="页数,a" fontType="defaultFont" splitTag="/" />
                        <margin axis="right" skip="yeJiao" name="纳税人识别号" fontType="defaultFont" splitTag="：" />
    				 */
    				tmpS=(String)marginer.get(0);
    				if(tmpS.equalsIgnoreCase("center")||tmpS.equalsIgnoreCase("left")||
    				   tmpS.equalsIgnoreCase("right"))
    					;
    				else{
    					LogWritter.sysDebug("yeJiao格式声明部分,其中对位置声明 “"+tmpS+"” 有错误,目前支持center,left,right!");
    					return false;
    				}
    				
    				//在检查其对应的内容部分是否有错误  量为"页数","日期"时
    				tmpS=(String)marginer.get(1);
    				// For the page-count label the text at index 2 must contain "a", e.g. "a/b"
    				// passes and "1/2" fails; for the date label it must contain "date".
    				if(tmpS.equals("页数")){
    					String tmpS1=(String)marginer.get(2);
    					int mmm=tmpS1.indexOf("a");
    					if(mmm<0){
    						LogWritter.sysDebug("yeJiao格式声明部分,其中对“页数”声明部分 “"+tmpS1+"” 有错误,应该含有变量a!");
        					return false;
    					}
    				}else if(tmpS.equals("日期")){
    					String tmpS1=(String)marginer.get(2);
    					if(tmpS1.indexOf("date")<0){
    						LogWritter.sysDebug("yeJiao格式声明部分,其中对“日期”声明部分 “"+tmpS1+"” 有错误,应该含有变量date!");
        					return false;
    					}
    				}
    				
    			}
    		}
    	}
    	
    	return true;
    	
   }
    /**
     * 解析首脚的位置声明及内容
     * 如：'bot' row2 col1 type=date 声明头部信息 
     *    对应值形如(left,right,center)
     * @param marginer
     */
    public boolean yeBillHeadTailItme(ArrayList marginer,ArrayList fonts,String type){
    	// Checks one bot or top entry: index 0 is a row position, index 1 a column position, index
    	// 4 a font name from the fonts list.
    	String tmpS=null;
    	//---分别测试其左边ROW 和右边COL
		tmpS=(String)marginer.get(0);
		// Index 0 may be a bare integer or "row" plus an integer, e.g. "row2" or "2" pass but
		// "rowX" fails.
		if(tmpS.startsWith("row"))
		{
			tmpS=tmpS.replaceFirst("row","");
			if(!isIntegerStr(tmpS)){
				LogWritter.sysDebug(type+"格式声明部分,其中对横坐标位置声明 “"+(String)marginer.get(0)+"” 有错误!");
				return false;
			}
		}
		else{
			if(!isIntegerStr(tmpS)){
				LogWritter.sysDebug(type+"格式声明部分,其中对横坐标位置声明 “"+(String)marginer.get(0)+"” 有错误!");
				return false;
			}
		}
		
		tmpS=(String)marginer.get(1);
		// Index 1 may be "col" plus an integer, one of center, left or right, or a bare integer.
		if(tmpS.startsWith("col"))
		{
			tmpS=tmpS.replaceFirst("col","");
			if(!isIntegerStr(tmpS)){
				LogWritter.sysDebug(type+"格式声明部分,其中对列坐标位置声明 “"+(String)marginer.get(1)+"” 有错误!");
				return false;
			}
		}
		else{
			if(!(tmpS.equalsIgnoreCase("center")||tmpS.equalsIgnoreCase("left")||
					   tmpS.equalsIgnoreCase("right"))){
				
			  if(!isIntegerStr(tmpS))
			  {
			     LogWritter.sysDebug(type+"格式声明部分,其中对列坐标位置声明 “"+(String)marginer.get(1)+"” 有错误!");
			     return false;
			 }
			}
		}
		
		//-----字体
		tmpS=(String)marginer.get(4);
		// The font name must be one of the five names built in varifyTableFormat, matched exactly
		// with case.
		if(fonts.contains(tmpS));
		else{
			LogWritter.sysDebug(type+"格式声明部分,其中对字体的声明 “"+(String)marginer.get(4)+"” 有错误,目前不支持!");
			return false;
		}
		
		return true;
    }
    
    /**
     * 检测特殊格数需求声名的实现程度怎么样
     * @param propertyHm
     * @return
     */
    public boolean varifyPropertyHm(HashMap propertyHm){
    	// Each known key is checked only if present; the first bad value ends the check with
    	// false.
    	String tmpS=null;
		// top and bot accept exactly "all" in any case, "1" or "-1".
		if(propertyHm.get("top")!=null){
    		   tmpS=propertyHm.get("top").toString();
    		   if("all".equalsIgnoreCase(tmpS)||tmpS.equals("1")||tmpS.equalsIgnoreCase("-1"));
    		   else{
    			   LogWritter.sysDebug("特殊格数需求说明propertyHm部分,其中对\"top\" 的说明 "+tmpS+"  有错误,目前只支持“1”，“－1”，“all”三种!");
    	    	   return false;
    		   }
		}
		if(propertyHm.get("bot")!=null){
    		   tmpS=propertyHm.get("bot").toString();
    		   if("all".equalsIgnoreCase(tmpS)||tmpS.equals("1")||tmpS.equalsIgnoreCase("-1"));
    		   else{
    			   LogWritter.sysDebug("特殊格数需求说明propertyHm部分,其中对\"bot\" 的说明 "+tmpS+"  有错误,目前只支持“1”，“－1”，“all”三种!");
    	    	   return false;
    		   }
		}
		if(propertyHm.get("dispartRowCol")!=null){
    		   Object o=propertyHm.get("dispartRowCol");
    		   // The class name test accepts any class whose name ends in ArrayList.
    		   if(o.getClass().getName().endsWith("ArrayList"))
    			   ;
    		   else{
    			   LogWritter.sysDebug("特殊格数需求说明propertyHm部分,其中对\"dispartRowCol\" 的说明 有错误，它对应的值是封装表列ID的ArrayList");
    	    	   return false;
    		   }
		}
		// The blank height must parse as an int, e.g. "10" passes and "10.5" fails.
		if(propertyHm.get("yeMeiTableblankHeigh")!=null){
    		   tmpS=propertyHm.get("yeMeiTableblankHeigh").toString();
    		   if(isIntegerStr(tmpS))
    			   ;
    		   else{
    			   LogWritter.sysDebug("特殊格数需求说明propertyHm部分,其中对\"yeMeiTableblankHeigh\" 的说明 有错误，它对应的值应该是整数");
    	    	   return false;
    		   }
		}
		// mustTop and mustBot hold lists of layout entries and get the same checks as the main
		// margin list.
		if(propertyHm.get("mustTop")!=null){
			ArrayList mustTopAl=(ArrayList)propertyHm.get("mustTop");
			if(mustTopAl!=null)
			{
				 if(!varifyTableFormat(mustTopAl))
		    		   return false;
			}
		}
		if(propertyHm.get("mustBot")!=null){
	    	ArrayList mustBotAl=(ArrayList)propertyHm.get("mustBot");
	    	 if(mustBotAl!=null)
			{
				 if(!varifyTableFormat(mustBotAl))
					return false;
			}
		}
		
		// Needs the table to be set first; an unknown column id returns false, and this failure is
		// the only one here that logs nothing.
		if(propertyHm.get("printCol")!=null){
			ArrayList printcols=(ArrayList)propertyHm.get("printCol");
	    	
	    	String colId=null;
	    	for(int i=0;i<printcols.size();i++){
	    		colId=(String)printcols.get(i);
	    		int colIndex=table.getColIndexByColId(colId);
	    		if(colIndex==-1)
	    			return false;
	    	}
		}
    	return true;
    }
    
    /**
     * Any text Integer.parseInt rejects, including null, blanks or values outside the int range,
     * gives false.
     */
    public boolean isIntegerStr(String s){
    	int kk=0;
    	try{
    	    kk=Integer.parseInt(s);
    	}catch(Exception e){
    		return false;
    	}
    	return true;
    }

    /**
     * 满足打印表格之用
     *
     * @param t
     *            TAXTable
     */
    private void setJTable(com.ixlaria.tax.components.TAXTable t) {
        table = t;
        globalV.setOperateType(true);
    }

    /**
     * 设置边界信息
     *
     * @param marginlist
     *            ArrayList
     */
    private void setMargin(ArrayList marginlist) {

        globalV.setMarginInfo(marginlist);

    }

    /**
     * 设置按钮是否可用
     *
     * @param b
     *            boolean
     */
    private void setButtonEnable(boolean b) {
        // viewbt is only used when non-null, so a missing view button is skipped.
        if (viewbt != null)
            viewbt.setEnabled(!b);
        pagesetupbt.setEnabled(b);
        firstpagebt.setEnabled(b);
        prepagebt.setEnabled(b);
        nextpagebt.setEnabled(b);
        lastpagebt.setEnabled(b);
        printtb.setEnabled(b);
        // In template mode page setup stays off and next and last take the opposite of b.
        if (!globalV.getOperateType()) {
            //cssPrint bean onlys even    show page
            pagesetupbt.setEnabled(false);
            nextpagebt.setEnabled( (!b));
            lastpagebt.setEnabled( (!b));
        }

    }


    /**
     * 事件监听
     *
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Each branch compares the source with one control; the checks are separate ifs, but a
        // source matches at most one of them.
        Object obj = e.getSource();

        //页面设置
        if (obj == pagesetupbt) {
            // After page setup the page text shows the current page over 1.
            operate.setPageSetupT();
            int n = pc.getCurrentShowPage() + 1;
            showpage.setText(" ".concat( (new String().valueOf(n))).concat("/").
                             concat( (new String().valueOf(1))));
           
           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint ();
        }
         
        //首页
        if (obj == firstpagebt) {
            // Going to the first page always disables first and previous; next and last are
            // enabled only when there is more than one page.
            pc.showPage(0);
            prepagebt.setEnabled(false);
            if (pc.getPageCount() > 1) {
                nextpagebt.setEnabled(true);
                lastpagebt.setEnabled(true);
            }

            firstpagebt.setEnabled(false);
            showpage.setText(" ".concat( (new String().valueOf(1))).concat("/").
                             concat( (new String().valueOf(pc.getPageCount()))));

           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint ();
        }
        
        //上页
        if (obj == prepagebt) {
            // Never goes below page 0, e.g. from page 0 it stays on 0.
            int l = pc.getCurrentShowPage() <= 0 ? 0 :
                    pc.getCurrentShowPage() - 1;
            pc.showPage(l);
       
            if (l == 0) {
                firstpagebt.setEnabled(false);
                prepagebt.setEnabled(false);
            }
           
            nextpagebt.setEnabled(true);
            lastpagebt.setEnabled(true);
            showpage.setText( (new String().valueOf(" ")).concat( (new String().valueOf(l + 1))).
                             concat("/").concat( (new String().valueOf(pc.getPageCount()))));

           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint();
        }
        
        //当前页框
        if (obj == showpage) { //current
            try {
                // The text must be a bare number; text written by the handlers, such as " 3/5" or
                // "3/5", fails to parse and only prints a console message.
                int num = Integer.parseInt(showpage.getText()) - 1;
                // A number outside 1 to the page count is ignored; for 5 pages, 0 and 6 change
                // nothing.
                if (num < 0 || num >= pc.getPageCount()) {
                    //超出页码范围时不处理
                }
                else {
                    pc.setCurrentShowPage(num);
                    int c = pc.getPageCount();
                    showpage.setText( (new String().valueOf(" ")).concat( (new String().valueOf(num + 1))).concat("/").
                                     concat( (new String().valueOf(c))));

                    // The four checks cover one page, first of several, middle and last; for num 0
                    // exactly one of the first two applies, and for num above 0 one of the last
                    // two.
                    if (num == 0 && num == pc.getPageCount() - 1) {
                        setButtonEnable(true);
                        prepagebt.setEnabled(false);
                        firstpagebt.setEnabled(false);
                        lastpagebt.setEnabled(false);
                        nextpagebt.setEnabled(false);
                    }
                    if (num == 0 && num != pc.getPageCount() - 1) {
                        prepagebt.setEnabled(false);
                        firstpagebt.setEnabled(false);
                        lastpagebt.setEnabled(true);
                        nextpagebt.setEnabled(true);
                    }
                    if (num >
                        0 && num < pc.getPageCount() - 1) {
                        setButtonEnable(true);
                        prepagebt.setEnabled(true);
                        firstpagebt.setEnabled(true);
                        lastpagebt.setEnabled(true);
                        nextpagebt.setEnabled(true);
                    }
                    if (num >
                        0 && num == pc.getPageCount() - 1) {
                        setButtonEnable(true);
                        prepagebt.setEnabled(true);
                        firstpagebt.setEnabled(true);
                        lastpagebt.setEnabled(false);
                        nextpagebt.setEnabled(false);
                    }
                }
            }
            catch (Exception eee) {
                System.out.print("请输入正确的页码！");
            }
           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint ();

        }
        
        //下页
        if (obj == nextpagebt) {
            // No upper bound is checked here; leaving a page with next enabled on the last page
            // relies on this handler and the button-state methods disabling it there.
            int n = pc.getCurrentShowPage() + 1;
            pc.showPage(n);
            int pageCount=pc.getPageCount();
           
            if (n == pc.getPageCount() - 1) {
                lastpagebt.setEnabled(false);
                nextpagebt.setEnabled(false);
            }
            prepagebt.setEnabled(true);
            firstpagebt.setEnabled(true);
            showpage.setText(" ".concat( (new String().valueOf(n + 1))).concat("/").
                             concat( (new String().valueOf(pc.getPageCount()))));



           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint ()	;
        }
        
        //末页
        if (obj == lastpagebt) {
            int n = pc.getPageCount() - 1;
            pc.showPage(n);
            nextpagebt.setEnabled(false);
            prepagebt.setEnabled(true);
            firstpagebt.setEnabled(true);
            lastpagebt.setEnabled(false);
            showpage.setText(" ".concat( (new String().valueOf(n + 1))).concat("/").
            		concat( (new String().valueOf(pc.getPageCount()))));
           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            spScroll.repaint();
        }
        
        //放大
        if (obj == zoomoutbt) {
            // Called zoom out, this button enlarges: each click adds 0.1 to the canvas scale.
            pc.setZoomInOut(0.1); //放大0.1倍
            pc.setIsNormalScale(false);
           /*
        在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
       */
            setRepaint ();
        }
        
        //缩小
        if (obj == zoominbt) {
		    pc.setZoomInOut( -0.1); //缩小0.1倍
		    pc.setIsNormalScale(false);
            // When the scale has reached zero or below after the step, the handler returns before
            // repainting.
            if((pc.scalenum)<=0.0) return;
		      /*
		   在改变页面设置后，面板的大小变化后，观察滚动条，重新绘制面板
		      */
		       setRepaint();
        }        
        //正常比例
        if (obj == nomorlbt)
        {
            // Normal scale plus the pressed flag ask the canvas to draw at its original size on
            // the next paint.
            pc.setIsNormalScale(true);
            pc.isPressbt = true;
            setRepaint();
        }
        
        //调用打印
        if (obj == printtb ) {
            // operate holds the canvas and globalV from setup, so the print uses the page format
            // and data shown in the preview.
            operate.setPrintT();
        }
        
        //退出
        if (obj == exitbt) {
            // Exit does the same cleanup as window closing, then disposes the dialog.
            PrintHelper.clear(printable);
            GlobalValue.isLandscapePrint=false;
            clearTablePrint();//主要为了释放内存
            dispose();
        }
        
        //打印格式调整
        if (obj == ajustPlacebt) {
        	PrintHelper.createAjustPrintDialog(this);
        }
        
        //横打
        if (obj == hdRadioBt) {
        	// The orientation flag is static, so the choice is seen by every other user of
        	// GlobalValue until closing or exit resets it.
        	GlobalValue.isLandscapePrint=true;
		 }
		
        //纵打
		 if (obj == zdRadioBt) {
			 GlobalValue.isLandscapePrint=false;//设为默认false
		 }
    }
    
    //---------------------销毁
    
    /**
     * 目前当用户要退出打印界面时，用这个函数释放占用的内存的相关资源
     *
     */
    public void clearTablePrint() { //只有预览对象解释表格时其globalv.showCols才有内容
         // Only table mode fills these collections; in template mode nothing is cleared.
         if(globalV!=null&&globalV.getOperateType()){
         	   ArrayList showData=globalV.data;//要预览显示数据的
         	   globalV.getFontMetricsHm().clear();
         	   // Each row is itself a list and is emptied before the outer list; null rows are
         	   // skipped.
         	   for(int i=0;i<showData.size();i++){
                  if(showData.get(i)==null) continue;
         		  ((ArrayList)showData.get(i)).clear();
         	   }
         	   showData.clear();
         	   // Only the local reference is dropped; globalV.data still points to the now empty
         	   // list.
         	   showData=null;
                    
               // Margin entries are lists too and are emptied one by one before the outer list.
               ArrayList marginAl=globalV.getMarginInfo();
               if(marginAl!=null){
             	   for(int m=0;m<marginAl.size();m++){
             		  if(marginAl.get(m)==null) continue;
             		  ((ArrayList)marginAl.get(m)).clear();
             	    }
             	    marginAl.clear();
             	    marginAl=null;
                 }
         	// The property map and the page parts map are emptied in place, so anyone else holding
         	// them sees them empty.
         	if(globalV.getPropertyHm()!=null)
         	    globalV.getPropertyHm().clear();
         	if(globalV.partPagesHm!=null)
         	   globalV.partPagesHm.clear();
            //这里不用管table和showCols,因为在下一次打开时会被重置,且这里在 gloablV中还在保留
         }
  }



    /**
     * 根据JFrame ,JDialog等取得父窗口
     *
     * @param comp
     *            Component
     * @return Window
     */
    public Window getParentWin(Component comp) {
        Window winParent = null;
        // Starts from comp's parent and climbs until a Window or the top of the tree; returns null
        // if there is none.
        Container con = comp.getParent();
        while (con != null && !(con instanceof Window))
            con = con.getParent();
        if (con != null ) winParent = (Window) con;
        return winParent;
    }


    /**
     * 刷新滚动框
     */
    private void setRepaint () {
        // updateUI reinstalls the scroll pane's look and feel so it lays out again around the
        // canvas's new size, then repaint draws it.
        spScroll.updateUI();
        spScroll.repaint();
    }

    
    //一个Test main方法
    public static void main(String [] args)
    {
    	 //========这是test0是套打
         String ZZZYWSZ_CODE = "00400";
         // Seven maps, each holding one field name and its text, form the data for a template
         // print.
         HashMap[] data=new HashMap[7];
         for(int i=0;i<data.length;i++){
        	 data[i]=new HashMap();
         }
         data[0].put("TRF","填发人");
         data[1].put("TFSWJG","填发税务机关");
         data[2].put("LSGX","隶属关系");
         data[3].put("TFRQ","填发日期");
         data[4].put("TFSWJG_dl_1","填发税务机关1");
         data[5].put("TFSWJG_dl_2","填发税务机关2");
         
         data[6].put("TRF","填发人1");


         // The first constructor argument selects the print template; with one source the preview
         // has one page.
         DataSource dsOne = new DataSource(ZZZYWSZ_CODE,data); //放到打印代码
         DataSource[] source = new DataSource[1];
         source[0] = dsOne;
         /**
          * 传递一份数据，实行预览打印
          *
          */

         Window view=null;//传递参数
         // view is always null here, and both branches make the same preview call.
         if(view == null) {
             ApplicationHelper.print(source, true);//第二个参数，true代开启预览打印,false直接打印
         }else{
        	 ApplicationHelper.print(source, true);
         }
         
         //======================这是test1
         //按页面宽度分成若干条字符串,测试套打位置
          int pageWidth=2970;
          int pageHeight=2100;
          // Integer division: 2970 / 200 gives 14 strings.
          int strNum=pageWidth/200;
          HashMap  [] strDataHm=new HashMap[strNum];
          for(int n=0;n<strNum;n++){
        	  strDataHm[n]=new HashMap();
          }
          
          
          // 2100 / 14 gives a row step of 150, so string m is placed at (200*m, 150*m), e.g. m 3
          // at (600, 450).
          int everyStrH=pageHeight/strNum;
          HashMap printFormat=new HashMap();
          printFormat.put("Width",String.valueOf(pageWidth));
          printFormat.put("Height",String.valueOf(pageHeight));
          for(int m=0;m<strNum;m++)
          {
        	  // String 0 would sit at (0, 0), so it is moved to (5, 50).
        	  if(m!=0)
        	     strDataHm[m].put(String.valueOf(m),".("+(200*m)+","+(everyStrH*m)+").");
        	  else
        		  strDataHm[m].put(String.valueOf(m),".(5,50).");
        	  
        	  
        	  // Each string m has its key in the format map plus m-prefixed keys for type,
        	  // position, font, alignment, line height, split limits and visibility.
        	  printFormat.put(String.valueOf(m),String.valueOf(m));//封装都是装在"0,1,2,..,10"中的
        	  printFormat.put(m + "-Type","Str");
        	  if(m!=0){
        	     printFormat.put(m + "-X",String.valueOf(200*m));//设置打印字串的x坐标
        	     printFormat.put(m + "-Y",String.valueOf(everyStrH*m));//设置打印字串的y坐标
        	  }else{
        	     printFormat.put(m + "-X","5");
        	     printFormat.put(m + "-Y","50");
        	  }
        	  printFormat.put(m + "-FontName","宋体");
        	  printFormat.put(m + "-FontStyle","3");
        	  printFormat.put(m + "-FontSize","10");
        	  printFormat.put(m + "-Align","0");
        	  printFormat.put(m + "-LineHeight","0");
        	  printFormat.put(m + "-Split_Maxline","1");
        	  printFormat.put(m + "-Split_LineHeight","0");
        	  printFormat.put(m + "-Split_MaxCount","0");
        	  printFormat.put(m + "-Visible","true");
          }
          	
          
          // This source is built from the format map and the data maps instead of a template code.
          DataSource  taskLpDs=new DataSource(printFormat,strDataHm);//打印任务
          DataSource[] printTask=new DataSource[1];
          printTask[0]=taskLpDs;
          
          //启动打印流程
          ApplicationHelper.print(printTask, true);//第二个参数，true代开启预览打印,false直接打印
         
    }


}
