/*
 * Lets the user set a horizontal and a vertical print offset, in tenths of a millimetre, for each
 * installed printer, mark one printer as the designated one, and save all of this to an XML file.
 * layoutPanel builds the form and gathers the installed print services into one map per printer.
 * It then overlays offsets read from the file and selects the designated printer. Each change of
 * list selection writes the form back into the previously shown printer's map before loading the
 * new one, so edits survive switching. Save copies the form into the selected printer's map,
 * refreshes the static printInfoHm summary, merges all maps into the parsed XML tree and rewrites
 * the whole file by hand.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.BaseController;
import com.ixlaria.tax.components.BaseView;
import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXButton;
import com.ixlaria.tax.components.TAXGridbagPanel;
import com.ixlaria.tax.components.TAXLabel;
import com.ixlaria.tax.components.TAXList;
import com.ixlaria.tax.components.TAXRadioButton;
import com.ixlaria.tax.components.TAXTextField;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;

import javax.print.PrintService;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Form components are found by name through getHashMap, which createPanel fills. The list and save
 * handlers depend on layoutPanel having run, because it fills printersInfoHm and attaches the list
 * and save listeners.
 */
public class PrintSetFrame extends BaseView implements ListSelectionListener,
        ActionListener {

    // key-printer name ; value-------(a printer info)
    HashMap printersInfoHm = null;

    /**
     * Taken from the component map in layoutPanel; it stays null when no printer was found,
     * because layoutPanel returns before fetching it.
     */
    TAXList taxList = null;

    /**
     * Single fixed location of the offset file: reading, writing and the PrintHelper lookup of the
     * designated printer all use it.
     */
    final static String fileName = "C:/jsltlog/adjustPrintPlace.xml";

    // 系统默认打印机名称
    String defaultPrintName = "";

    // 保存后的打印机偏移量信息：名字_X、名字_Y，以及 isGdltPrinter 对应的打印机名字
    public static HashMap printInfoHm = new HashMap();

    public void layoutPanel() {
        this.setLayout(new BorderLayout());
        // createPanel hands this controller to every component as its callback, so it must exist
        // before createPanel is called.
        controller = new BaseController(this);
        this.add(createPanel(), BorderLayout.CENTER);
        controller.initView();

        printersInfoHm = getPrintersInfo();

        // With no printers, the method returns before the list and the save button get their
        // listeners, so selecting or saving then does nothing in this class. getCurPrinterInfo may
        // already have shown its own message in that case.
        if (printersInfoHm.size() == 0) {
            OptionDialog.showMessage(this.getParentWin(), "目前没有安装任何打印驱动程序!",
                    "提示");
            return;
        }

        taxList = (TAXList) this.getHashMap().get("zjzs");// 打印机名称列表
        taxList.getList().addListSelectionListener(this);

        ((TAXButton) this.getHashMap().get("saveBt")).getButton()
                .addActionListener(this);

        // List rows follow the HashMap's iteration order, and the loop below walks the same values
        // array, so the index passed to setSelected matches the row of the designated printer.
        Object[] values = printersInfoHm.values().toArray();

        String[] data = new String[values.length];// 保存打印机名字

        for (int v = 0; v < values.length; v++) {
            HashMap printerHm = ((HashMap) values[v]);
            data[v] = (String) printerHm.get("name");

        }

        taxList.setListData(data);

        for (int v = 0; v < values.length; v++) {
            HashMap printerHm = ((HashMap) values[v]);

            data[v] = (String) printerHm.get("name");

            // Only the first printer marked yes is selected and loaded. Passing null as the
            // previous printer means nothing is written back from the still-empty form. If no
            // printer is marked, the form stays blank until the user picks one.
            if ("yes"
                    .equalsIgnoreCase((String) printerHm.get("isGdltPrinter"))) {
                taxList.setSelected(v);
                setDetailPrintInfoToView(null, (HashMap) printersInfoHm
                        .get(data[v]));
                break;
            }
        }

    }

    public void valueChanged(ListSelectionEvent listEvent) {

        // Events still flagged as adjusting are skipped; the settled selection, by mouse or
        // keyboard, loads the chosen printer.
        if (listEvent.getValueIsAdjusting())
            return;

        String printerName = (String) taxList.getValue();
        // The name field still shows the printer loaded before this change, so it identifies which
        // map the current form values belong to. Those values are saved into that map before the
        // newly chosen printer fills the form. If the field holds no known key, the lookup yields
        // null and nothing is written back.
        String lastPrinterName = (String) ((TAXTextField) this.getHashMap()
                .get("nameTf")).getValue();

        // A null selection leaves both the form and the maps unchanged.
        if (printerName != null) {
            setDetailPrintInfoToView((HashMap) printersInfoHm
                    .get(lastPrinterName), (HashMap) printersInfoHm
                    .get(printerName));
        }
    }

    /**
     * Handles only the save and help buttons; the other buttons are only given the controller
     * through setTAXCallBack.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ((TAXButton) this.getHashMap().get("saveBt"))
                .getButton()) {
            // The printer currently shown is written back to its map first, so the file gets the
            // latest edits. A failed write is reported instead of the success message.
            String printerName = (String) taxList.getValue();
            if (printerName != null) {
                // setDetailPrintInfoToHm also rebuilds the static printInfoHm, so that summary
                // changes on save and not on switching printers.
                setDetailPrintInfoToHm((HashMap) printersInfoHm.get(printerName));
            }
            if (writePrtInfoToFile(printersInfoHm)) {
                OptionDialog.showMessage(this.getParentWin(), "保存成功", "提示");
            } else {
                OptionDialog.showMessage(this.getParentWin(), "保存失败", "提示");
            }
        } else if (e.getSource() == ((TAXButton) this.getHashMap().get("newBt"))
                .getButton()) {
            OptionDialog.showMessage(this.getParentWin(),
                    "     打印偏移量( 单位: 0.1毫米 )的意义是 纵向打印 后，打印位置偏移量。负数：向上向左调，正数：向下向右调\n\r     \n\r     纵向打印： 默认的正常打印，打印 从打印内容的 上到下 的方向进行， 送纸方向按照打印内容上到下\n\r     横向打印： 打印 从打印内容的 右向左方向 ，送纸方向窄边朝上 \n\r     \n\r     偏移量：由于打印机硬件引起的打印位置偏移(比如 横纵向进纸不准确  等原因),值不会很大，在几毫米范围内,\n\r            针对这台打印机打印，按照同一方向(纵向，横向)进行打印，每个票据， 都有同样的 打印偏移量! \n\r                                                        \n\r     注意：如果进行 横向打印,会根据纵向打印 设定的偏移量（本工具设定的）,按照规则,自动相应微调打印位置 \n\r     \n\r",
                    "说明");
        }
    }

    /**
     * 把打印机名称和打印机偏移量 写入文件
     * 
     * @param printersInfoHm
     *            打印机名字 到 打印机信息 的映射
     */
    private boolean writePrtInfoToFile(HashMap printersInfoHm) {
        // Any exception ends in the outer catch and makes the method return false, which
        // actionPerformed reports as a failed save. This covers a parse error, a missing
        // attribute, or the unchecked exception thrown by createXmlFile.
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = null;

            File file = new File(PrintSetFrame.fileName);
            // Parent folders are created first, so the first save on a machine without the folder
            // can still create the file.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }

            // A missing file gets a skeleton with an empty printInfo root, which is then parsed so
            // the merge below works on a JDOM tree. If writing the skeleton fails, doc stays null,
            // the root lookup throws, and the method returns false.
            if (!file.exists()) {
                try {
                    // 如果这个xml 文档 不存在，则 生成空文件，其中的 root 就是重要的<printInfo>
                    Writer out = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(PrintSetFrame.fileName),
                            "UTF8"));
                    // Same header and root as createXmlFile writes, so a new skeleton and a
                    // rewritten file share one layout.
                    String xmlS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
                            + "<!-- this file is info about printer Margin( x , y ) -->\r\n "
                            + "<printInfo> \r\n </printInfo> \r\n";
                    out.write(xmlS);
                    out.close();

                    doc = builder.build(new File(PrintSetFrame.fileName));
                } catch (IOException e) {
                    e.printStackTrace(System.out);
                }
            } else {
                doc = builder.build(new File(PrintSetFrame.fileName));
            }

            org.jdom.Element root = doc.getRootElement();// 是printInfo

            // JDOM returns a live child list, so elements appended for one printer are also
            // scanned when later printers are looked up.
            List list = root.getChildren();// 子节点列表

            Object[] values = printersInfoHm.values().toArray();

            // Names are compared by exact equality here, unlike the trimmed, case-insensitive
            // match in parsePrintFile. An entry that differs only in case or surrounding spaces is
            // therefore left as it is, and a new element is appended instead.
            for (int p = 0; p < values.length; p++) {
                HashMap itemhm = ((HashMap) values[p]);
                String printerName = (String) itemhm.get("name");

                int r;
                for (r = 0; r < list.size(); r++) {
                    org.jdom.Element elemt = (org.jdom.Element) list.get(r);

                    Attribute attr = elemt.getAttribute("name");
                    if (attr != null) {
                        if (printerName.equals(attr.getValue())) {
                            // A matched element must already carry marginX and marginY; if either
                            // is missing, getAttribute returns null and the resulting exception
                            // fails the save. gdlt, in contrast, is created when absent.
                            elemt.getAttribute("marginX").setValue(
                                    (String) itemhm.get("X"));
                            elemt.getAttribute("marginY").setValue(
                                    (String) itemhm.get("Y"));

                            // The file stores the designation as Y or N, while the maps use yes
                            // and no.
                            if ("yes".equals(itemhm.get("isGdltPrinter"))) {
                                if (elemt.getAttribute("gdlt") == null) {
                                    Attribute gdltPrinter = new Attribute(
                                            "gdlt", "Y");
                                    elemt.setAttribute(gdltPrinter);

                                } else {
                                    elemt.getAttribute("gdlt").setValue("Y");
                                }

                            } else {
                                if (elemt.getAttribute("gdlt") == null) {
                                    Attribute gdltPrinter = new Attribute(
                                            "gdlt", "N");
                                    elemt.setAttribute(gdltPrinter);

                                } else {
                                    elemt.getAttribute("gdlt").setValue("N");
                                }
                            }

                            break;
                        }
                    }
                }

                Attribute newattr = null;

                // r equals the list size only when no element matched, since a match breaks out
                // earlier. The tag name built here is not kept, because outElement writes its own
                // index-based tag. For example, with two existing children the new element is
                // named print3 here but written as print2.
                if (r == list.size()) { // 说明在dom树中没找到 该印机驱动对应的打印偏移量,
                    org.jdom.Element newElem = new org.jdom.Element(
                            "print" + (r + 1));
                    newattr = new Attribute("name", (String) itemhm.get("name"));
                    newElem.setAttribute(newattr);

                    newattr = new Attribute("marginX", (String) itemhm.get("X"));
                    newElem.setAttribute(newattr);

                    newattr = new Attribute("marginY", (String) itemhm.get("Y"));
                    newElem.setAttribute(newattr);

                    if ("yes".equals(itemhm.get("isGdltPrinter"))) {
                        newattr = new Attribute("gdlt", "Y");
                        newElem.setAttribute(newattr);
                    } else {
                        newattr = new Attribute("gdlt", "N");
                        newElem.setAttribute(newattr);
                    }
                    root.addContent(newElem);
                }

            }

            // The file is rebuilt from the tree by hand rather than by a JDOM outputter, so each
            // child keeps only name, marginX, marginY and gdlt.
            this.createXmlFile(doc);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return false;
        }

        return true;
    }

    /**
     * Truncates the file, then writes a fixed header and the printInfo root, then one line per
     * child element in tree order. An IOException is rethrown unchecked so that
     * writePrtInfoToFile's catch turns it into a false result.
     */
    public void createXmlFile(Document doc) {
        try {
            Writer out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(
                            PrintSetFrame.fileName), "UTF8"));
            String xmlS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
                    + "<!-- this file is info about printer Margin( x , y ) -->\r\n "
                    + "<printInfo> \r\n";

            out.write(xmlS);

            org.jdom.Element root = doc.getRootElement();

            List list = root.getChildren();// 子节点列表

            for (int p = 0; p < list.size(); p++) {
                this.outElement(out, (org.jdom.Element) list.get(p), p);
            }

            out.write(" </printInfo> \r\n");
            out.close();

        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * p is the child's zero-based position and becomes the tag suffix, so tags are renumbered
     * print0, print1 and so on at every save. Only the name is escaped; the margins and gdlt are
     * written as stored. Example: p=2, name P1, marginX 5, marginY -3 and no gdlt gives <print2
     * name="P1" marginX="5" marginY="-3" gdlt="N"/>.
     */
    public void outElement(Writer out, org.jdom.Element elem, int p)
            throws IOException {
        // A missing name, marginX or marginY attribute makes getAttribute return null and the call
        // throw, while a missing gdlt falls back to N below.
        String name = elem.getAttribute("name").getValue();
        String mx = elem.getAttribute("marginX").getValue();
        String my = elem.getAttribute("marginY").getValue();
        String gdlt = "N";
        if (elem.getAttribute("gdlt") != null) {
            gdlt = elem.getAttribute("gdlt").getValue();
        }
        out.write("       <print" + p + " name=\"" + new org.jdom.output.XMLOutputter().escapeAttributeEntities(name) + "\" marginX=\""
                + mx + "\" marginY=\"" + my + "\" gdlt=\"" + gdlt + "\"/>\r\n");
    }

    /**
     * The previous printer's map is saved from the form before the fields are overwritten;
     * reversing these steps would store the new printer's values in the old map. A null previous
     * map skips the save, and a null new map leaves the form as it is.
     */
    public void setDetailPrintInfoToView(HashMap lastPrinterInfo,
            HashMap printInfo) {
        if (lastPrinterInfo != null) {
            setViewToHm(lastPrinterInfo);
        }

        if (printInfo != null) {
            ((TAXTextField) this.getHashMap().get("nameTf")).setValue(printInfo
                    .get("name"));
            ((TAXTextField) this.getHashMap().get("xTf")).setValue(printInfo
                    .get("X"));
            ((TAXTextField) this.getHashMap().get("yTf")).setValue(printInfo
                    .get("Y"));

            // Radio index 0 is the yes option and index 1 the no option, matching the order they
            // were added in createPanel. setViewToHm reads them back with the same mapping.
            if ("yes".equalsIgnoreCase((String) printInfo.get("isGdltPrinter"))) {
                ((TAXRadioButton) this.getHashMap().get("defaultRadioBt"))
                        .setSelected(0);// "是"
            } else {
                ((TAXRadioButton) this.getHashMap().get("defaultRadioBt"))
                        .setSelected(1);// "否"
            }
        }
    }

    // 设置唯一的打印机
    public void setOnlyPrinter(String printerName) {
        // A null name returns at once without touching any map.
        if (printerName == null)
            return;

        Object[] printerHms = printersInfoHm.values().toArray();

        Object thePrinterObj = printersInfoHm.get(printerName);

        // When the named printer's map says yes, every other printer is set to no, so at most one
        // stays designated. If the map says no, or the name is not a key of printersInfoHm,
        // nothing changes. Setting the designated printer to no can therefore leave no printer
        // designated.
        if (thePrinterObj != null) {
            if ("no".equals(((HashMap) thePrinterObj).get("isGdltPrinter"))) {
                // 该打印机已选择否，不再改动其他打印机
                return;
            } else if ("yes".equals(((HashMap) thePrinterObj)
                    .get("isGdltPrinter"))) {
                for (int p = 0; p < printerHms.length; p++) {
                    if ((printerHms[p] != null)
                            && (!printerName.equals(((HashMap) printerHms[p])
                                    .get("name")))) {

                        ((HashMap) printerHms[p]).put("isGdltPrinter", "no");
                    }
                }
            }
        }

    }

    /**
     * Blank fields get fallbacks: an empty name becomes a placeholder text, and an empty offset
     * becomes "0". Offsets are stored as raw text and are not parsed into numbers here.
     */
    private void setViewToHm(HashMap printerHm) {
        String name = ((TAXTextField) this.getHashMap().get("nameTf")).getText();
        if (!"".equals(name.trim())) {
            printerHm.put("name", name);
        } else {
            printerHm.put("name", "没有对应打印机名字");
        }

        String tmpText = ((TAXTextField) this.getHashMap().get("xTf"))
                .getText();// 往右偏移量，单位是0.1毫米
        if (!"".equals(tmpText.trim()))
            printerHm.put("X", tmpText);
        else
            printerHm.put("X", "0");

        tmpText = ((TAXTextField) this.getHashMap().get("yTf")).getText();// 往下偏移量，单位是0.1毫米
        if (!"".equals(tmpText.trim()))
            printerHm.put("Y", tmpText);
        else
            printerHm.put("Y", "0");

        int seletedR = ((TAXRadioButton) this.getHashMap().get("defaultRadioBt"))
                .getSelected();
        if (seletedR == 0) { // "是";
            // The map is marked yes before setOnlyPrinter runs, because setOnlyPrinter looks this
            // printer up again by name and clears the others only when it finds yes there.
            printerHm.put("isGdltPrinter", "yes");
            setOnlyPrinter(name); // 只能选择唯一一个恰当的打印驱动

        } else { // "否"
            printerHm.put("isGdltPrinter", "no");
        }
    }

    /**
     * Saves the form into the given map, then rebuilds the static printInfoHm from every printer
     * map. Clearing it first drops keys of printers no longer present. Example: printer P1 with X
     * "12", Y "-4" and yes gives P1_X to 12, P1_Y to -4 and isGdltPrinter to P1. If no printer is
     * yes, the isGdltPrinter key is absent.
     */
    public void setDetailPrintInfoToHm(HashMap printInfo) {

        setViewToHm(printInfo);

        // 修改完成之后，同时 保持现在的打印机信息
        Object[] printerHmO = (Object[]) null;
        if (printersInfoHm != null) {
            printerHmO = printersInfoHm.values().toArray();

            printInfoHm.clear();

            for (int i = 0; i < printerHmO.length; i++) {
                if (printerHmO[i] != null) {
                    HashMap printerHm = ((HashMap) printerHmO[i]);
                    printInfoHm.put(printerHm.get("name") + "_X", printerHm
                            .get("X"));
                    printInfoHm.put(printerHm.get("name") + "_Y", printerHm
                            .get("Y"));

                    if ("yes".equals(printerHm.get("isGdltPrinter"))) {
                        printInfoHm.put("isGdltPrinter", printerHm.get("name"));
                    }
                }
            }
        }
    }

    /**
     * 取得本机的打印机列表，并读取 xml 文档中保存的打印位置偏移量
     * 
     * @return HashMap key 是打印机名字，value 是该打印机的信息
     */
    public HashMap getPrintersInfo() {
        HashMap printersInfoHM = new HashMap();

        // File offsets are applied after the service list is built, so only printers that are
        // currently installed receive saved offsets. The designation flag is decided in
        // getCurPrinterInfo, not by parsePrintFile.
        this.getCurPrinterInfo(printersInfoHM);

        // 把用户设置过的打印位置偏移量保留下来
        File file = new File(PrintSetFrame.fileName);
        if (file.exists())
            parsePrintFile(printersInfoHM);

        return printersInfoHM;
    }

    /**
     * Adds one entry per installed print service, keyed by the service name, with X and Y set to
     * "0" and a yes or no designation flag. Services that share a name overwrite each other.
     */
    public void getCurPrinterInfo(HashMap printersInfoHM) {
        PrinterJob job = PrinterJob.getPrinterJob();

        PrintService[] ps = PrinterJob.lookupPrintServices();
        PrintService defaultPs = job.getPrintService();

        // Without a print service for the job, a message is shown and the map stays empty, which
        // layoutPanel then treats as no printers installed.
        if ( defaultPs == null ) {
            OptionDialog.showMessage(this.getParentWin(),  "\u8bf7\u5b89\u88c5\u6253\u5370\u9a71\u52a8!", "\u63d0\u793a");
            return;
        }

        defaultPrintName = defaultPs.getName();
        // 拿取 gdlt 申报打印机
        String gdltPrinterStr = PrintHelper.getGDLTprinter(this.fileName);

        // When PrintHelper returns null, the job's print service becomes the designated printer.
        // The comparison below is exact, so a returned name that matches no installed service
        // leaves every printer marked no.
        if (gdltPrinterStr == null) {
            gdltPrinterStr = defaultPs.getName();
        }

        HashMap printHm = null;

        for (int p = 0; p < ps.length; p++) {
            printHm = new HashMap();
            printHm.put("name", ps[p].getName());
            printHm.put("X", "0");
            printHm.put("Y", "0");

            if (ps[p].getName().equals(gdltPrinterStr)) {
                printHm.put("isGdltPrinter", "yes");
            }

            else {
                printHm.put("isGdltPrinter", "no");
            }

            printersInfoHM.put(ps[p].getName(), printHm);
        }
    }

    /**
     * 把用户设置过的打印位置偏移量保留下来
     * 
     * @param printerInfoHm
     *            打印机的 信息:X ,Y,名字
     */
    public void parsePrintFile(HashMap printerInfoHm) {
        // Each printer map takes X and Y from the first element whose trimmed name equals its own,
        // ignoring case; unmatched printers keep "0". Any failure is printed and stops the pass,
        // including an unparsable file or a missing margin attribute. Maps handled before the
        // failure keep the loaded values, and the rest keep their defaults.
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(new File(PrintSetFrame.fileName));

            org.jdom.Element root = doc.getRootElement();// 是printInfo

            List list = root.getChildren();// 子节点列表

            Attribute attr = null;

            org.jdom.Element printInfo = null;

            String defaultSign = null;

            Object[] values = printerInfoHm.values().toArray();

            for (int p = 0; p < values.length; p++) {
                HashMap tmpHm = ((HashMap) values[p]);

                String printName = (String) tmpHm.get("name");
                for (int r = 0; r < list.size(); r++) {
                    printInfo = (org.jdom.Element) list.get(r);

                    attr = printInfo.getAttribute("name");

                    if (attr != null) {
                        // 打印机名字配对
                        if (attr.getValue().trim().equalsIgnoreCase(printName)) {
                            tmpHm.put("X", printInfo.getAttribute("marginX")
                                    .getValue().trim());
                            tmpHm.put("Y", printInfo.getAttribute("marginY")
                                    .getValue().trim());
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            System.out
                    .println(" SAXBuilder builder = new SAXBuilder() \n Document doc = builder.build(new File(fileName)) \n中，虽然有文件，但是没有建立起来dom树，这个文件可能内容为空，可以先删除，再通过 保存 来新生成偏移量文件");
            e.printStackTrace(System.out);
        }
    }

    /**
     * Builds three areas: a title strip at the top, a split pane in the middle and a button row at
     * the bottom. The split pane holds the printer list on the left and the name, X, Y and
     * designation fields on the right. Each input component is registered in getHashMap under its
     * name, which is how the handlers find them later.
     */
    public JPanel createPanel() {

        // 2 define main panel
        TAXGridbagPanel mainPanel = new TAXGridbagPanel();

        // 3 define tabbedPanel
        JTabbedPane tp = new JTabbedPane();

        // 4 define splittedPanel
        JSplitPane splitPane = null;

        // 5 define scrolledPanel
        JScrollPane scrollPane = null;

        /* 6 定义一个grid pane 用于布局 north */
        TAXGridbagPanel paNorthgp = new TAXGridbagPanel();
        TitledBorder tbpaNorth = new TitledBorder("");
        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXLabel lbNull1 = new TAXLabel("null1");
        lbNull1.setFont("KaiTi_GB2312,1,14");
        lbNull1.setText("");
        lbNull1.setHorizontalAlignment(SwingConstants.CENTER);
        paNorthgp.addComponent(lbNull1, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("1"));
        TAXLabel lbNull2 = new TAXLabel("null2");
        lbNull2.setFont(StandardParameter.ftComm);
        lbNull2.setText("");
        lbNull2.setHorizontalAlignment(SwingConstants.CENTER);
        paNorthgp.addComponent(lbNull2, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("2"));
        TAXLabel lbCxnssb = new TAXLabel("cxnssb");
        lbCxnssb.setFont("KaiTi_GB2312,1,22");
        lbCxnssb.setText("打印偏移量调整");
        lbCxnssb.setHorizontalAlignment(SwingConstants.CENTER);
        paNorthgp.addComponent(lbCxnssb, "0,10,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("3"));
        TAXLabel lbNull3 = new TAXLabel("null3");
        lbNull3.setFont("KaiTi_GB2312,1,14");
        lbNull3.setText("");
        lbNull3.setHorizontalAlignment(SwingConstants.CENTER);
        paNorthgp.addComponent(lbNull3, "0,1,1,17,1");
        // end of 定义一个grid pane 用于布局 north

        scrollPane = new JScrollPane(paNorthgp);
        mainPanel.addComponent(scrollPane, "North");
        // end of defines for north

        // defines for center
        JScrollPane leftScroll = new JScrollPane();
        JScrollPane rightScroll = new JScrollPane();

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScroll,
                rightScroll);

        // 6.1 define grid pane for center
        TAXGridbagPanel panel1 = new TAXGridbagPanel();
        TAXGridbagPanel panel2 = new TAXGridbagPanel();

        // 6.2 add grid pane to scroll pane
        leftScroll.setViewportView(panel1);
        rightScroll.setViewportView(panel2);

        // 6.3 set titled border for grid pane 1=="左侧打印机列表"
        TitledBorder tbpanel1 = new TitledBorder("");
        tbpanel1.setTitleFont(new Font("Serif", Font.PLAIN, 12));
        tbpanel1.setTitle("");
        panel1.setBorder(tbpanel1);

        // 6.4 define panel elements for panel 1
        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        // The list starts with a single empty entry selected; layoutPanel replaces this data with
        // the printer names.
        TAXList lsZjzs = new TAXList("zjzs"); // 打印列表
        lsZjzs.setFont("Dialog,0,12");
        String[] sValuelsZjzs = new String[1];
        sValuelsZjzs[0] = "";
        lsZjzs.setListData(sValuelsZjzs);
        lsZjzs.setNeedInput(true);
        lsZjzs.setBackground(StandardParameter.clrBackground);
        lsZjzs.setVisibleRowCount(10);
        lsZjzs.setSelected(0);
        lsZjzs.getList().setSelectionBackground(Color.BLUE);
        lsZjzs.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("zjzs", lsZjzs);

        panel1.addComponent(new JScrollPane(lsZjzs.getComponent()),
                BorderLayout.CENTER);
        lsZjzs.setTAXCallBack(controller);

        // 6.3 set titled border for grid pane 2 = "右侧信息展示、输入区"
        TitledBorder tbpanel2 = new TitledBorder("");
        tbpanel2.setTitleFont(new Font("Serif", Font.PLAIN, 12));
        tbpanel2.setTitle("");
        panel2.setBorder(tbpanel2);

        // 6.4 define panel elements for panel 2
        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXLabel lbNullt1 = new TAXLabel("nullt1");
        lbNullt1.setFont(StandardParameter.ftComm);
        lbNullt1.setText("");
        lbNullt1.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt1, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXLabel lbA1 = new TAXLabel("a1");
        lbA1.setFont(StandardParameter.ftComm);
        lbA1.setText("打印机名字");
        lbA1.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbA1, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXTextField tfNameTf = new TAXTextField("nameTf"); // 打印机名字
        tfNameTf.setText("");
        tfNameTf.setFont(StandardParameter.ftComm);
        tfNameTf.setNeedInput(true);
        tfNameTf.setBackground(StandardParameter.clrBackground);
        tfNameTf.setColumns(20);
        tfNameTf.enableListeners();
        // The name field is read-only, so its text comes only from a loaded printer map and
        // matches that printer's key for the lookups in valueChanged and setOnlyPrinter.
        tfNameTf.setEditable(false);

        // to facilitate the value obtain using variety name
        this.getHashMap().put("nameTf", tfNameTf);

        panel2.addComponent(tfNameTf, "2,1,1,17,1");
        tfNameTf.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXLabel lbNullt2 = new TAXLabel("nullt2");
        lbNullt2.setFont(StandardParameter.ftComm);
        lbNullt2.setText("");
        lbNullt2.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt2, "3,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("1"));
        TAXLabel lbNullt3 = new TAXLabel("nullt3");
        lbNullt3.setFont(StandardParameter.ftComm);
        lbNullt3.setText("");
        lbNullt3.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt3, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("1"));
        TAXLabel lbXlabel = new TAXLabel("xlabel");
        lbXlabel.setFont(StandardParameter.ftComm);
        lbXlabel.setText("横向偏移 (0.1mm)");
        lbXlabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbXlabel, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("1"));
        TAXTextField tfXTf = new TAXTextField("xTf"); // 横向偏移量右正，左负，单位是0.1毫米
        tfXTf.setText("");
        tfXTf.setFont(StandardParameter.ftComm);
        tfXTf.setNeedInput(true);
        tfXTf.setBackground(StandardParameter.clrBackground);
        tfXTf.setColumns(20);
        tfXTf.enableListeners();
        tfXTf.setDocument(true, 5);// 限制编辑框的输入
        // to facilitate the value obtain using variety name
        this.getHashMap().put("xTf", tfXTf);

        panel2.addComponent(tfXTf, "2,1,1,17,1");
        tfXTf.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("1"));
        TAXLabel lbNullt4 = new TAXLabel("nullt4");
        lbNullt4.setFont(StandardParameter.ftComm);
        lbNullt4.setText("");
        lbNullt4.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt4, "3,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("2"));
        TAXLabel lbNullt5 = new TAXLabel("nullt5");
        lbNullt5.setFont(StandardParameter.ftComm);
        lbNullt5.setText("");
        lbNullt5.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt5, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("2"));
        TAXLabel lbYLabel = new TAXLabel("yLabel");
        lbYLabel.setFont(StandardParameter.ftComm);
        lbYLabel.setText("纵向偏移 (0.1mm)");
        lbYLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbYLabel, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("2"));
        TAXTextField tfYTf = new TAXTextField("yTf"); // 纵向偏移量下正，上负，单位是0.1毫米
        tfYTf.setText("");
        tfYTf.setFont(StandardParameter.ftComm);
        tfYTf.setNeedInput(true);
        tfYTf.setBackground(StandardParameter.clrBackground);
        tfYTf.setColumns(20);
        tfYTf.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("yTf", tfYTf);
        // 限制编辑框的输入
        tfYTf.setDocument(true, 5);

        panel2.addComponent(tfYTf, "2,1,1,17,1");
        tfYTf.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("2"));
        TAXLabel lbNullt6 = new TAXLabel("nullt6");
        lbNullt6.setFont(StandardParameter.ftComm);
        lbNullt6.setText("");
        lbNullt6.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt6, "3,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("4"));
        TAXLabel lbNullt9 = new TAXLabel("nullt9");
        lbNullt9.setFont(StandardParameter.ftComm);
        lbNullt9.setText("");
        lbNullt9.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt9, "0,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("4"));
        TAXLabel lbMrLabel = new TAXLabel("mrLabel");
        lbMrLabel.setFont(StandardParameter.ftComm);
        lbMrLabel.setText(" 征管系统指定打印机： ");
        lbMrLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbMrLabel, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("4"));
        TAXRadioButton rbDefaultRadioBt = new TAXRadioButton("defaultRadioBt");
        // Adding Y first makes it index 0 and N index 1, the mapping that setDetailPrintInfoToView
        // and setViewToHm rely on.
        rbDefaultRadioBt.addRadioButton("Y", "是");
        rbDefaultRadioBt.setSelected(0);
        rbDefaultRadioBt.addRadioButton("N", "否");
        rbDefaultRadioBt.setFont("Dialog,0,12");
        rbDefaultRadioBt.setNeedInput(true);
        rbDefaultRadioBt.setBackground(StandardParameter.clrBackground);
        rbDefaultRadioBt.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("defaultRadioBt", rbDefaultRadioBt);

        panel2.addComponent(rbDefaultRadioBt, "2,1,1,17,1");
        rbDefaultRadioBt.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("4"));
        TAXLabel nullLine10Label = new TAXLabel("nullLine10");
        nullLine10Label.setFont(StandardParameter.ftComm);
        nullLine10Label.setText(" ");
        nullLine10Label.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(nullLine10Label, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("5"));
        TAXLabel nullLine11Label = new TAXLabel("nullLine11");
        nullLine11Label.setFont(StandardParameter.ftComm);
        nullLine11Label.setText(" ");
        nullLine11Label.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(nullLine11Label, "1,1,1,17,1");

        TAXUtil.setCurrentRow(Integer.parseInt("6"));
        TAXLabel lbNullt10 = new TAXLabel("nullt10");
        lbNullt10.setFont(StandardParameter.ftComm);
        lbNullt10.setText("");
        lbNullt10.setHorizontalAlignment(SwingConstants.CENTER);
        panel2.addComponent(lbNullt10, "3,1,1,17,1");
        // end of define panel elements right

        // 6.5 set parameter for center split pane(splitPane)
        splitPane.setDividerSize(3);
        splitPane.setContinuousLayout(true);
        splitPane.setDividerLocation(150);

        // 6.6 add split pane into center of main panel
        mainPanel.addComponent(splitPane, "Center");
        // end of "defines for center"

        // defines for south
        TAXGridbagPanel paSouthgp = new TAXGridbagPanel();
        TitledBorder tbpaSouth = new TitledBorder("");
        tbpaSouth.setTitleFont(new Font("Serif", Font.PLAIN, 12));
        tbpaSouth.setTitle("");
        paSouthgp.setBorder(tbpaSouth);
        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXButton btNewBt = new TAXButton("newBt");
        btNewBt.setFont(StandardParameter.ftComm);
        btNewBt.setText("帮助");
        btNewBt.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("newBt", btNewBt);
        // Only the help button gets this class as its action listener here; the save button is
        // wired in layoutPanel once printers are known.
        btNewBt.getButton().addActionListener(this);
        paSouthgp.addComponent(btNewBt, "1,1,1,17,0");
        btNewBt.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXButton btSaveBt = new TAXButton("saveBt");
        btSaveBt.setFont(StandardParameter.ftComm);
        btSaveBt.setText("保存");
        btSaveBt.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("saveBt", btSaveBt);
        paSouthgp.addComponent(btSaveBt, "2,1,1,17,0");
        btSaveBt.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXButton btDelBt = new TAXButton("delBt");
        btDelBt.setFont(StandardParameter.ftComm);
        btDelBt.setText("删除");
        btDelBt.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("delBt", btDelBt);
        btDelBt.setTAXCallBack(controller);

        TAXUtil.setCurrentRow(Integer.parseInt("0"));
        TAXButton btExit = new TAXButton("exit");
        btExit.setFont(StandardParameter.ftComm);
        btExit.setText("退出");
        btExit.enableListeners();

        // to facilitate the value obtain using variety name
        this.getHashMap().put("exit", btExit);
        btExit.setMnemonic('X');
        paSouthgp.addComponent(btExit, "6,1,1,17,0");
        btExit.setTAXCallBack(controller);
        scrollPane = new JScrollPane(paSouthgp);
        mainPanel.addComponent(scrollPane, "South");
        if (tp.getTabCount() != 0) {
            tp.setFont(new Font("Serif", Font.PLAIN, 14));
            mainPanel.addComponent(tp, "Center");
        }

        TAXUtil.setTransByEnter(mainPanel);
        return mainPanel;
    }

    /**
     * Starts the tool on its own. main creates an instance only to call main1, and main1 builds
     * and lays out a second instance inside an 800 by 500 frame that ends the program when closed.
     */
    public static void main(String[] args) {
        PrintSetFrame test = new PrintSetFrame();
        test.main1(null);
    }// end of main()

    public void main1(String[] args) {
        JFrame fr = new JFrame("打印位置调整服务");
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        PrintSetFrame base = new PrintSetFrame();
        base.layoutPanel();
        fr.getContentPane().add(base);
        fr.setSize(800, 500);
        fr.setLocation(100, 100);
        fr.setVisible(true);

    }
}// end of class
