/*
 * Shows a TAXBook spreadsheet in a scrollable dialog with a print button, an exit button and a
 * two-choice orientation selector. Both constructors go through initDialog, which stores the book,
 * matches the selector to the book's landscape flag and lays out the controls. Every click reaches
 * actionPerformed, which dispatches on the button's component name. setDataTest fills the book
 * through setValueByMap and setGRObjectValue, and main wires a book, a dialog and that data
 * together.
 */
package com.ixlaria.tax.reportprint;

import com.ixlaria.tax.components.TAXRadioButton;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ctp.core.log.LogWritter;
import com.f1j.util.F1Exception;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * <p>Title: ReportDialog</p>
 * <p>Description: 报表打印对话框</p>
 */
public class ReportDialog extends JDialog implements ActionListener {
    TAXBook book;
    /**
     * Index 1 means landscape and index 0 means not landscape, both when the selector is read and
     * when it is written back to the book.
     */
    TAXRadioButton buttonGroup;
    public ReportDialog(TAXBook taxbook,JFrame owner, String title, boolean modal) {
        super(owner,title,modal);
        initDialog(taxbook);
    }
    public ReportDialog(TAXBook taxbook,JDialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initDialog(taxbook);
    }
    private void initDialog(TAXBook taxbook){
        book=taxbook;
        buttonGroup=new TAXRadioButton("");
        buttonGroup.addRadioButton(new String[]{"纵向","横向"});
        // Starting from the book's current flag means printing without touching the selector keeps
        // the book's orientation.
        int iSelctedIndex=book.isPrintLandscape()?1:0;
        buttonGroup.setSelected(iSelctedIndex);
        buttonGroup.setFont(StandardParameter.ftComm);

        JButton btnPrint=new JButton("打印");
        btnPrint.setFont(StandardParameter.ftComm);
        btnPrint.addActionListener(this);
        // actionPerformed matches on this name, so it must stay equal to the literal there or the
        // click does nothing.
        btnPrint.setName("print");

        JButton btnReadformat=new JButton("读取格式");
        btnReadformat.setFont(StandardParameter.ftComm);
        btnReadformat.addActionListener(this);
        btnReadformat.setName("readformat");

        JButton btnSetdata=new JButton("设置数据");
        btnSetdata.setFont(StandardParameter.ftComm);
        btnSetdata.addActionListener(this);
        btnSetdata.setName("setdata");

        JButton btnExit=new JButton("退出");
        btnExit.setFont(StandardParameter.ftComm);
        btnExit.addActionListener(this);
        btnExit.setName("exit");

        JPanel panTop=new JPanel();
        panTop.add(btnPrint);
        panTop.add(btnExit);
        panTop.add(buttonGroup.getComponent());
        this.getContentPane().add(panTop,BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(book),BorderLayout.CENTER);
    }
    /**
     * Sources that are not buttons, and button names it does not know, are ignored.
     */
    public void actionPerformed(ActionEvent evtAction){
        Object oSource=evtAction.getSource();
        if(oSource instanceof JButton){
            String sName=((JButton)oSource).getName();
            if("print".equals(sName)){
                try{
                    // The selector is read only at click time, so the book's landscape flag
                    // changes when printing and not when the radio choice changes. A print failure
                    // is only logged and the dialog stays open.
                    book.setPrintLandscape(buttonGroup.getSelected()==1);
                    book.filePrint(true);
                }catch(F1Exception ex){
                    LogWritter.sysDebug(ex.toString());
                }
            }else if("readformat".equals(sName)){
                // If the resource is missing, readFile only logs it and the current content stays.
                book.readFile("printformat/hzhb.vts");
            }else if("setdata".equals(sName)){
                setDataTest(book);
            }else if("exit".equals(sName)){
                this.dispose();
            }
        }
    }
    /**
     * Builds the shape setValueByMap expects: plain strings for single named cells, three row maps
     * under a_tableid whose keys a_0..a_4 hold (k+1)*(m+1)+500 followed by a fixed suffix (row 0
     * column 0 gives 501, row 2 column 4 gives 515), and a nested map under top for {&key&} tags.
     */
    void setDataTest(TAXBook book) {
        HashMap map = new HashMap();
        map.put("swdjh", "abcdefghijklmnopqrmn");
        map.put("nsrbm", "车测试nsrbm");
        map.put("nsrmc", "营测试nsrbc");
        map.put("sqly", "测试sqly");
        map.put("zjgmc", "测试zjgmc");
        map.put("zjgsw", "测试swdsw");
        map.put("bz", "测试bz");
        ArrayList dataArray = new ArrayList();
        for (int k = 0; k < 3; k++) {
            HashMap mapTemp = new HashMap();
            for (int m = 0; m < 5; m++) {
                mapTemp.put("a_" + m,
                            ((k + 1) * (m + 1) + 500) + "aaaaaaaaaaaaaaaaaaaaaaaaaabbbccccdddd");
            }
            dataArray.add(mapTemp);
        }
        map.put("a_tableid", dataArray);

        HashMap mapTop=new HashMap();
        mapTop.put("dwbm","广州建筑公司");
        mapTop.put("rqq","2003-1-1");
        mapTop.put("rqz","2003-1-31");
        mapTop.put("ynse","10,012");
        mapTop.put("jnrq","2003-1-15");
        map.put("top",mapTop);
        book.setValueByMap(map);
        // A null value sets the object to 0, and any non-null value such as "1" or "2" sets it to
        // 1.
        book.setGRObjectValue("hzjn",null);
        book.setGRObjectValue("hbjn","1");
        book.setGRObjectValue("qysds","2");
        book.setGRObjectValue("yys",null);
    }



    public static void main(String[] args) {
            try {
                // If the look and feel cannot be loaded, the exception is ignored and Swing's
                // default stays.
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } catch (Exception e) {
            }

        TAXBook book=new TAXBook("printformat/hzhb.vts");
        ReportDialog test = new ReportDialog(book,new JFrame(),"申请表打印",false);
        test.setDataTest(book);
        test.setSize(600,600);
        test.show();
    }

}
