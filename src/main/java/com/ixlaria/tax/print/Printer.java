/*
 * A Swing window that previews an array of DataSource objects in a printPanel and can send them to
 * a printer. Each button leads through actionPerformed to one private action. The zoom buttons
 * call canvasResize, which moves zoomvalue by 10 percentage points. Page buttons step the canvas
 * and repaint it. Print builds a PrinterJob whose paper matches the first source's table, and Exit
 * disposes the frame. The main method fills two HashMap arrays with test fields, wraps each in a
 * DataSource with a format, and opens the frame for one of them.
 */
package com.ixlaria.tax.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

public class Printer extends JFrame implements ActionListener{

    private JButton printButton = new JButton("Print");
    private JButton exitButton = new JButton("Exit");
    private JButton cmdBig = new JButton("ZoomOut");
    private JButton cmdSmall = new JButton("ZoomIn");
    private JButton cmdNext = new JButton("NextPage");
    private JButton cmdPre = new JButton("PrePage");
    private JLabel tipLabel = new JLabel("");
    private JPanel topPanel = new JPanel();
    private JPanel PanelT = new JPanel();
    private JTree tree = new JTree();

    /**
     * The preview panel built from DSA; the zoom and page actions change its scale and current
     * page in place.
     */
    private printPanel canvas;

    /**
     * The data sources shared by the preview and by printing; printAction reads the paper size
     * from element 0 only.
     */
    private DataSource[] DSA;

    /**
     * The current zoom in percent, where 100 means scale 1.0; only canvasResize changes it.
     */
    int zoomvalue = 100;

    public Printer(DataSource DS) {
        // Wrapping the single source in a one-element array lets this constructor use the same
        // array-based preview and printing code as the other constructor.
        DSA = new DataSource[1];
        DSA[0] = DS;

        this.setTitle("Print Test");
        this.setBackground(Color.gray);
        // Closing the window ends the whole JVM, while the Exit button only hides and disposes
        // this frame.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setBounds(100, 100, 400, 400);
        PanelT.add(topPanel);
        topPanel.setLayout(new FlowLayout());
        getContentPane().setLayout(new BorderLayout());
        try {
            canvas = new printPanel(DSA);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(),e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
            e.getMessage();
        }
        getContentPane().add(PanelT, BorderLayout.NORTH);
        // Added without a constraint, the canvas takes the BorderLayout centre below the button
        // row.
        getContentPane().add(canvas);
        topPanel.setSize(100,25);
        topPanel.add(printButton);
        topPanel.add(cmdSmall);
        topPanel.add(cmdBig);
        topPanel.add(cmdNext);
        topPanel.add(cmdPre);
        topPanel.add(exitButton);

        //注册事件监听
        printButton.addActionListener(this);
        exitButton.addActionListener(this);
        cmdSmall.addActionListener(this);

        cmdBig.addActionListener(this);
        cmdNext.addActionListener(this);
        cmdPre.addActionListener(this);
    }
    public Printer(DataSource [] DS) {
        DSA = DS;
        this.setTitle("Print Test");
        this.setBackground(Color.gray);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setBounds(100, 100, 400, 400);
        PanelT.add(topPanel);
        topPanel.setLayout(new FlowLayout());
        getContentPane().setLayout(new BorderLayout());
        try {
            canvas = new printPanel(DSA);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(),e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
            e.getMessage();
        }
        getContentPane().add(PanelT, BorderLayout.NORTH);
        getContentPane().add(canvas);
        topPanel.setSize(100,25);
        topPanel.add(printButton);
        topPanel.add(cmdSmall);
        topPanel.add(cmdBig);
        topPanel.add(cmdNext);
        topPanel.add(cmdPre);
        topPanel.add(exitButton);

        //注册事件监听
        printButton.addActionListener(this);
        exitButton.addActionListener(this);
        cmdSmall.addActionListener(this);

        cmdBig.addActionListener(this);
        cmdNext.addActionListener(this);
        cmdPre.addActionListener(this);
    }



    /**
     * All six buttons share this listener. The source is compared by reference, so an event from
     * any other component falls through and does nothing.
     */
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();

        //如果选定“Print”按钮
        if(src == printButton){
            printAction();
        }else if(src == exitButton){
            exitApp();
        }else if(src == cmdBig){
            // cmdBig raises the zoom by ten points and cmdSmall lowers it by ten, each time going
            // through canvasResize.
            canvasResize(10);
        }else if(src == cmdSmall){
            canvasResize(-10);
        }else if(src == cmdNext){
            nextPageAction();
        }else if(src == cmdPre){
            prePageAction();
        }
    }


    /**
     * 按第一个数据源的表格尺寸设置纸张，弹出打印对话框后打印
     */
    private void printAction() {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        PageFormat pf = printJob.defaultPage();
        Paper paper = pf.getPaper();
        // The paper takes the first data source's table width and height, so every printed page
        // has those dimensions. The imageable area then covers the whole sheet, with no margins.
        paper.setSize(DSA[0].getTableWidth(), DSA[0].getTableHeight());
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        pf.setPaper(paper);
        try{
            PrintableDS printable = new PrintableDS(DSA);
            printable.setPreview(false);
            printJob.setPrintable(printable, pf);
        }catch(Exception e){
            e.getMessage();
        }
        // Printing happens only when the user confirms the dialog. If the dialog is cancelled it
        // returns false and nothing is sent.
        if (printJob.printDialog()) {

            try{
                printJob.print();
            }catch(Exception e){
            }
        }
    }

    public void canvasResize(int i) {
        try {
            // For example, at 100 with i = 10 the canvas gets scale 1.1. zoomvalue is updated only
            // after setScaledSize returns, so a scale that throws leaves the stored percent
            // unchanged.
            canvas.setScaledSize((zoomvalue+i)/100.0);
            zoomvalue = zoomvalue +i;
        } catch (Exception e) {
        }
    }
    private void prePageAction() {
        canvas.prePage();
        // The content pane is repainted right after the page changes so the newly selected page is
        // drawn.
        getContentPane().repaint();
    }
    private void nextPageAction() {
        canvas.nextPage();
        getContentPane().repaint();
    }
    private void exitApp() {
        this.setVisible(false);
        // Unlike the window's close box, this path does not end the JVM; it only releases the
        // frame.
        this.dispose();
    }

    public static void main(String args[]) {
        //测试数据
        HashMap[] dd = new HashMap[29];
        HashMap[] dd1 = new HashMap[11];

        for (int i = 0; i < dd.length; i ++) {
            dd[i] = new HashMap();
        }
        for (int i = 0; i < dd1.length; i ++) {
            dd1[i] = new HashMap();
        }
        dd[0].put("NSRDM","000001");
        dd[1].put("DZ","南海");
        dd[2].put("NSRMC","张三");
        dd[3].put("SSSQ","2002  7  18");
        dd[4].put("SZ","RMB");
        dd[5].put("SZ","美元");
        dd[6].put("PMMC","土地税");
        dd[7].put("PMMC","遗产税");
        dd[8].put("KSSL","100万");
        dd[9].put("KSSL","50万");
        dd[10].put("XSJESR","60万");
        dd[11].put("XSJESR","30万");
        dd[12].put("SLSE","34%");
        dd[13].put("SLSE","43%");
        dd[14].put("YJCE","10万");
        dd[15].put("YJCE","21万");
        dd[16].put("SJJE","44万");
        dd[17].put("SJJE","55万");
        dd[18].put("JED","捌佰捌拾捌万");
        dd[19].put("JEX","888万");
        dd[20].put("CZY","黄蓉");
        dd[21].put("ZCNX","国有");
        dd[22].put("TFRQ","2003  9  10");
        dd[23].put("ZSJG","广州地税");
        dd[24].put("WSZH","54321");
        dd[25].put("JYFJSL","22");
        dd[26].put("CSWHSL","11");
        dd[27].put("YQTS","23");
        dd[28].put("ZNSL","56");

        //营业登记证
        dd1[0].put("DSZH","000001");
        dd1[1].put("FZRQ","2003   10   1");
        dd1[2].put("NSRMC","李四");
        dd1[3].put("FDDBR","中国南海地税");
        dd1[4].put("DZ","南海市");
        dd1[5].put("DJZCLX","酒店业");
        dd1[6].put("JYFS","国营");
        dd1[7].put("JYFWZ","酒店");
        dd1[8].put("JYFWJ","餐饮");
        dd1[9].put("JYQX","10年");
        dd1[10].put("ZJYXQ","20年");

        FormatHandler fh = null;

        // Each DataSource pairs a print format with one of the map arrays; ds2 uses the second,
        // shorter set.
        DataSource ds = new DataSource(WSZ_PRINT.getFormat(), dd);
        DataSource ds2 = new DataSource(DJZ_PRINT.getFormat(), dd1);

        // The frame is given a one-element array, so it previews and prints ds2 alone.
        DataSource[] A = new DataSource[1];
        A[0] = ds2;
        Printer Pr = new Printer(A);
        Pr.show();

    }
}
