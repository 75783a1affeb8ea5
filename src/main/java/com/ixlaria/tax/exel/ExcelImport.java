/*
 * Reads values out of one sheet of an .xls workbook according to a layout parsed by ImportFormat,
 * and collects them in a map keyed by each cell or table id. readFormat must run first. readData
 * then opens the workbook by file chooser, File, path and sheet name, or stream, and records the
 * sheet's row count. It sizes every variable-length table, either from row counts the user types
 * or from start rows, and lets readSheet copy each defined cell into mapData. A single cell maps
 * to a typed value, and a table maps to a list of per-row maps.
 */
package com.ixlaria.tax.exel;

import com.ixlaria.tax.components.utils.TAXUtil;
import com.ixlaria.tax.components.utils.XslFilter;
import com.ctp.core.log.LogWritter;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * 接口功能：读取excel里表格中的数据
 * 备    注：定义表格单元格时，一但定义了关系，就不再使用其row值
 */
public class ExcelImport {

    /**
     * Result map, created once and filled by every read; a later read overwrites the keys it
     * writes but keeps any other keys from earlier reads.
     */
    HashMap mapData;

    /**
     * Layout read by readFormat; its lists are appended to on each readFormat call on this
     * instance.
     */
    ImportFormat importFormat = new ImportFormat();

    /**
     * Owner for the file chooser and row dialogs; while it is null, the row dialogs are not shown
     * and variable tables keep their current row count.
     */
    private Window winParent;

    /**
     * Row count of the sheet being read, set before the variable tables are sized; both sizing
     * paths and the range checks in readSheet depend on it.
     */
    int iExcelMaxRow;

    public ExcelImport() {
        mapData = new HashMap();
    }

    /**
     * 读取导入文件的格式定义文件
     * @param sXMLFilename 定义文件名
     */
    public void readFormat(String sXMLFilename){
        readFormat(sXMLFilename,false);
    }

    /**
     * 读取导入文件的格式定义文件
     * @param sXMLFilename 定义文件名
     * @param bSelectDataFile 是否在程序里弹出打开文件的对话框
     */
    public void readFormat(String sXMLFilename, boolean bSelectDataFile) {
        readFormat(sXMLFilename, bSelectDataFile, false);
    }

    /**
     * 读取导入文件的格式定义文件
     * @param sXMLFilename 定义文件名
     * @param bSelectDataFile 是否在程序里弹出打开文件的对话框
     * @param bStartRow 是否在程序里弹出开始读取的行数
     */
    public void readFormat(String sXMLFilename, boolean bSelectDataFile,
                           boolean bStartRow) {
        // The layout must be loaded before any read, because readSheet walks it; when
        // bSelectDataFile is set, the file chooser follows at once and the data is left in mapData
        // for getValue.
        importFormat.readFormat(sXMLFilename);
        if (bSelectDataFile) {
            readData(bStartRow);
        }
    }


    //设置可变的表格的行数
    private void setVariTableRow() {
        // Variable tables are those declared without a rowcount; with none there is nothing to
        // ask.
        int iLen = importFormat.alVariTable.size();
        if (iLen == 0) {
            return;
        }

        if (winParent == null) {
            return;
        }
        // One prompt per variable table, taken from its text attribute in declaration order, so
        // the dialog's answers line up with alVariTable indexes.
        String[] sText = new String[iLen];
        for (int i = 0; i < iLen; i++) {
            sText[i] = ( (CellFormat) importFormat.alVariTable.get(i)).sTipText;
        }
        RowInputDialog dlgInput = null;
        // The dialog is modal, so its constructor blocks until the user confirms, and getInputRow
        // then returns the typed counts.
        if (winParent instanceof JFrame) {
            dlgInput = new RowInputDialog( (JFrame) winParent, sText, true);
        }
        else if (winParent instanceof JDialog) {
            dlgInput = new RowInputDialog( (JDialog) winParent, sText, true);
        }

        int[] iRow = dlgInput.getInputRow();
        setVariTableRow(iRow);
    }

    /**
     * 设置变动的表格行数，以避免在此过程弹窗输入了
     * @param iRow 各个表格的行数
     */
    public void setVariTableRow(int[] iRow) {
        // Entry j sizes the j-th variable table; a shorter array leaves the remaining tables
        // unchanged, while a longer one makes get fail. Setting a count also moves elements placed
        // relative to that table.
        for (int j = 0; j < iRow.length; j++) {
            ( (TableFormat) importFormat.alVariTable.get(j)).setRowCount(iRow[j]);
        }
    }

    /**
     * 读取excel文件，数据存放在一个HashMap中，其中key值为上一个方法定义的文件格式里表格单元格里的
     * id的值，详细说明参考文件模板里的说明。
     * @param bStartRow 是否在程序里弹出开始读取的行数
     * @return 存放数据的HashMap列表
     */
    public HashMap readData(boolean bStartRow) {
        JFileChooser jfc = new JFileChooser();
        // With the all-files choice removed, the .xls filter is the only one offered.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setApproveButtonMnemonic(0);
        jfc.setFileFilter(new XslFilter("xls",
                                        "Microsoft Excel文件(.xls)"));
        // Any outcome other than approval, such as cancel, returns null and leaves mapData
        // untouched.
        if (jfc.showOpenDialog(winParent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        // Reads the first sheet, index 0.
        return readData(jfc.getSelectedFile(), 0, bStartRow);
    }

    /**
     * 读取excel文件，数据存放在一个HashMap中，其中key值为上一个方法定义的文件格式里表格单元格里的
     * id的值，详细说明参考文件模板里的说明。
     * @param fileExcel excel文件
     * @param bStartRow 是否在程序里弹出开始读取的行数
     * @return 存放数据的HashMap列表
     */
    public HashMap readData(File fileExcel, boolean bStartRow) {
        return readData(fileExcel, 0, bStartRow);
    }

    /**
     * 读取excel文件，数据存放在一个HashMap中，其中key值为上一个方法定义的文件格式里表格单元格里的
     * id的值，详细说明参考文件模板里的说明。
     * @param fileExcel excel文件
     * @param iSheetIndex sheet索引号，从0开始
     * @param bStartRow 是否在程序里弹出开始读取的行数
     * @return 存放数据的HashMap列表
     */
    public HashMap readData(File fileExcel, int iSheetIndex, boolean bStartRow){

        Workbook workbook = null;
        try {
            workbook = Workbook.getWorkbook(fileExcel);
            Sheet sheet = workbook.getSheet(iSheetIndex);
            // The row count must be known before sizing, since start-row sizing derives counts
            // from it, and before readSheet, which checks rows against it.
            iExcelMaxRow = sheet.getRows();
            // Either way, the counts are fixed before any cell is read; the workbook stays open
            // while a dialog waits.
            if(bStartRow){
                setVariTableStartRow();
            }
            else{
                setVariTableRow();
            }
            readSheet(sheet);
        }
        catch (Exception ex) {
            // Failures are logged, and the caller gets null, as for a cancelled choice.
            LogWritter.sysError(ex.toString());
            return null;
        }
        finally {
            // getWorkbook may have failed before assigning, so only a workbook that was opened is
            // closed.
            if (workbook != null) {
                workbook.close();
            }
        }
        return mapData;
    }

    //通过一个输入流读取excel文件
    public HashMap readData(InputStream is, boolean bStartRow) {

        Workbook workbook = null;
        try {
            workbook = Workbook.getWorkbook(is);
            Sheet sheet = workbook.getSheet(0);
            iExcelMaxRow = sheet.getRows();
            if(bStartRow){
                setVariTableStartRow();
            }
            else{
                setVariTableRow();
            }
            readSheet(sheet);
        }
        catch (Exception ex) {
            // Here a failure is only logged, and mapData is still returned with whatever it held
            // when the error occurred.
            LogWritter.sysError(ex.toString());
        }
        finally {
            if (workbook != null) {
                workbook.close();
            }
        }
        return mapData;

    }

    /**
     * 读取excel文件，数据存放在一个HashMap中，其中key值为上一个方法定义的文件格式里表格单元格里的
     * id的值，详细说明参考文件模板里的说明。
     * @param sExcelFilename excel文件
     * @param sSheetname sheet名字
     * @param bStartRow 是否在程序里弹出开始读取的行数
     * @return 存放数据的HashMap列表
     */
    public HashMap readData(String sExcelFilename, String sSheetname,
                            boolean bStartRow){
        Workbook workbook = null;
        try {
            workbook = Workbook.getWorkbook(new File(sExcelFilename));
            Sheet sheet = workbook.getSheet(sSheetname);
            iExcelMaxRow = sheet.getRows();
            if(bStartRow){
                setVariTableStartRow();
            }
            else{
                setVariTableRow();
            }
            readSheet(sheet);
        }
        catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        finally {
            if (workbook != null) {
                workbook.close();
            }
        }

        // As in the stream variant, errors are logged and mapData is returned regardless.
        return mapData;
    }


    /**
     * Walks the top-level layout in declaration order. A table at row r with n rows reads sheet
     * rows r to r+n-1, building one map per row keyed by child id and storing the list under the
     * table's id.
     */
    private void readSheet(Sheet sheet) throws Exception {

        int iMaxCol = sheet.getColumns();

        Iterator it = importFormat.alCellForamt.iterator();
        while (it.hasNext()) {
            CellFormat cellFormat = (CellFormat) it.next();
            int iRow = cellFormat.getRow();

            if (cellFormat instanceof TableFormat) {
                ArrayList alTableData = new ArrayList();
                TableFormat table = (TableFormat) cellFormat;
                // A table whose count was never set, or is zero or below, reads no rows and stores
                // an empty list.
                for (int i = 0; i < table.getRowCount(); i++) {
                    HashMap mapTemp = new HashMap();
                    for (int j = 0; j < table.alCellForamt.size(); j++) {
                        CellFormat cellTemp = (CellFormat) table.alCellForamt.
                                get(j);
                        int iCol = cellTemp.getCol();
                        // An out-of-range cell is logged and left out of this row's map, but the
                        // row map is still added; e.g. a table at row 8 with 5 rows on a 10-row
                        // sheet reads rows 8 and 9 and adds three empty maps.
                        if (iCol >= iMaxCol || iRow + i >= iExcelMaxRow) {
                            String sText = "";
                            if (iCol >= iMaxCol) {
                                sText = cellTemp.getId() + "定义的列号大于有效数据列";
                            }
                            else {
                                sText = cellTemp.getId() + "定义的行号大于有效数据行";
                            }
                            LogWritter.sysError(sText);
                            continue;
                        }

                        String sType = cellTemp.getType();
                        mapTemp.put(cellTemp.getId(),
                                    getCellData(sheet, iCol, iRow + i, sType));
                    }
                    alTableData.add(mapTemp);
                }
                mapData.put(cellFormat.getId(), alTableData);
            }
            else {
                int iCol = cellFormat.getCol();
                // A single cell outside the sheet is logged and gets no key in mapData.
                if (iCol >= iMaxCol || iRow >= iExcelMaxRow) {
                    String sText = "";
                    if (iCol >= iMaxCol) {
                        sText = cellFormat.getId() + "定义的列号大于有效数据列";
                    }
                    else {
                        sText = cellFormat.getId() + "定义的行号大于有效数据行";
                    }
                    LogWritter.sysError(sText);
                    continue;
                }

                String sType = cellFormat.getType();
                mapData.put(cellFormat.getId(),
                            getCellData(sheet, iCol, iRow, sType));
            }
        }
    }

    //获取单元格的数据
    private Object getCellData(Sheet sheet, int iCol, int iRow,
                                      String sType) {

        Cell cell = sheet.getCell(iCol, iRow);
        Object oData = null;
        CellType type = cell.getType();
        // The declared type is checked first. A bool is false only for blank text, false, 0 or
        // 0.0, ignoring case, so text such as 0.00 or " 0" gives true.
        if ("bool".equalsIgnoreCase(sType)) {
            String sTmp = cell.getContents();
            boolean bTmp = true;
            if (sTmp == null || "".equals(sTmp.trim())
                || "false".equalsIgnoreCase(sTmp)
                || "0".equalsIgnoreCase(sTmp)
                || "0.0".equalsIgnoreCase(sTmp)) {
                bTmp = false;
            }
            oData = new Boolean(bTmp);
        }
        else if (type == CellType.LABEL
                 || "string".equalsIgnoreCase(sType)) {
            // Text cells, or any cell declared string, give the displayed contents, so a number
            // declared string arrives as formatted text.
            oData = cell.getContents();
        }
        else if (type == CellType.NUMBER
                 || type == CellType.NUMBER_FORMULA) {
            // Formula results count as numbers too. Declared int truncates toward zero, e.g. 3.9
            // gives 3 and -2.5 gives -2; any other declared type gives a Double.
            NumberCell nc = (NumberCell) cell;
            double dTmp = nc.getValue();
            if ("int".equalsIgnoreCase(sType)) {
                int iTmp = (int) dTmp;
                oData = new Integer(iTmp);
            }
            else {
                oData = new Double(dTmp);
            }
        }
        else if (type == CellType.DATE) {
            // A date comes back as a Calendar in the default time zone, set to the cell's instant.
            DateCell dc = (DateCell) cell;
            Date date = dc.getDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            oData = cal;
        }

        // Any other case, such as an empty or boolean cell not declared bool or string, yields
        // null, which is still stored under the id.
        return oData;
    }


    /**
     * 获取数据HashMap，必须在执行readData方法后才能调用。
     * @return 存放数据的HashMap列表
     */
    public HashMap getValue() {
        // This is the same map object that readData fills, so it holds data only after a read.
        return mapData;
    }

    /**
     * 设置生成时的父窗口，生成时可以此窗口为父窗口进行相应的处理
     * @param winParent 父窗口
     */
    public void setParentWin(Window winParent) {
        this.winParent = winParent;
    }

    /**
     * 显示所有hashmap里的数据
     */
    public void displayAllData(){
        System.out.println("开始显示导入数据----------------------");
        displayData(mapData,false);
        System.out.println("显示完毕-----------------------------");
    }

    /**
     * Recurses once for table lists: each row map prints on one indented line with bTable set and
     * ends with a newline. Calendar values are first turned into text by TAXUtil.calendarToString.
     */
    private void displayData(HashMap map,boolean bTable){
        Iterator it = map.keySet().iterator();
        while(it.hasNext()){
            Object key = it.next();
            Object oValue = map.get(key);
            if(oValue instanceof ArrayList){
                System.out.println(key + "={" );
                ArrayList alTemp = (ArrayList)oValue;
                for(int i=0;i<alTemp.size();i++){
                    System.out.print("    ");
                    displayData( (HashMap)alTemp.get(i), true);
                }
                System.out.println("}");
            }
            else{
                if(oValue instanceof Calendar){
                    oValue = TAXUtil.calendarToString((Calendar)oValue, null);
                }
                if(bTable){
                    System.out.print( key + "=" + oValue +";  ");
                }
                else{
                    System.out.println( key + "=" + oValue );
                }
            }
        }

        if(bTable){
           System.out.println();
        }
    }

    /**
     * 根据各表格的开始行设置变动表格的行数，
     * 只有一个变动表格时由lastrows计算，否则弹窗输入后续表格的开始行
     */
    private void setVariTableStartRow() {
        // Each variable table's count comes from where the next table begins, and the last table
        // ends lastrows rows before the end of the sheet.
        int iLen = importFormat.alVariTable.size();
        if (iLen == 0) {
            return;
        }

        TableFormat format = (TableFormat) importFormat.alVariTable.get(0);
        // lastrows stays at -1 when no table declares it; in that case sizing stops and the counts
        // are left as they are.
        if(importFormat.iLastRows < 0){
            System.out.println(format.getId() + "的lastrows定义不正确");
            return;
        }
        int iRow = format.getRow();
        if(iRow < 0){
            System.out.println(format.getId() + "的row定义不正确,必须要定义表格数据的行号");
            return;
        }
        // With one variable table, the count is derived without asking: e.g. 30 sheet rows,
        // lastrows 2 and a start at row 5 give 30 - 2 - 5 = 23 rows, which read rows 5 to 27.
        if(iLen == 1){
            int iRowCount = iExcelMaxRow - importFormat.iLastRows - iRow;
            format.setRowCount(iRowCount);
            return;
        }

        if (winParent == null) {
            return;
        }

        String[] sText = new String[iLen];
        for (int i = 0; i < iLen; i++) {
            sText[i] = ( (CellFormat) importFormat.alVariTable.get(i)).sTipText;
        }
        // The first table's start is its own row, so only the starts of the second and later
        // tables are asked for; answer k is the start of table k+1.
        String[] sTextInput = new String[iLen - 1];
        System.arraycopy(sText, 1, sTextInput, 0, iLen - 1);
        RowInputDialog dlgInput = null;
        if (winParent instanceof JFrame) {
            dlgInput = new RowInputDialog( (JFrame) winParent, sTextInput, true);
        }
        else if (winParent instanceof JDialog) {
            dlgInput = new RowInputDialog( (JDialog) winParent, sTextInput, true);
        }

        int[] iRowInput = dlgInput.getInputRow();
        setVariTableStartRow(iRowInput);
    }

    public void setVariTableStartRow(int[] iStartRow) {
        // Each table's row is read only when the loop reaches it, so any move made by sizing the
        // earlier table is already applied.
        for (int j = 0; j < importFormat.alVariTable.size(); j++) {
            TableFormat format = (TableFormat) importFormat.alVariTable.get(j);
            int iRow = format.getRow();
            if(j == importFormat.alVariTable.size()-1){
                // The last table runs to lastrows rows before the end: 40 sheet rows, an entered
                // start of 20 and lastrows 3 give 40 - 20 - 3 + 1 = 18.
                format.setRowCount(iExcelMaxRow - iStartRow[j-1] - importFormat.iLastRows + 1);
            }
            else{
                int iRelativeRow = ( (TableFormat) importFormat.alVariTable.get(j +
                        1)).getRelativeRow();
                // A table stops before the next table's entered start, less that table's
                // relativerow: row 5, next start 20 and relativerow 2 give 20 - 5 - 2 - 1 = 12
                // rows.
                format.setRowCount(iStartRow[j] - (iRow) - iRelativeRow - 1);
            }
        }
    }


    /**
     * Manual check: the button loads the layout importformat/testformat.xml, opens the chooser in
     * start-row mode and prints what was read.
     */
    public static void main(String[] args) {
        final JFrame frm = new JFrame();
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JButton btnTest = new JButton("测试");
        frm.getContentPane().add(btnTest);
        frm.setBounds(300, 300, 200, 100);
        frm.setVisible(true);
        btnTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ExcelImport excelImport = new ExcelImport();
                excelImport.setParentWin(frm);
                excelImport.readFormat("importformat/testformat.xml", true, true);
                excelImport.displayAllData();
            }
        });

    }

}
