/*
 * Parses an XML import layout into the list of cell and table formats that ExcelImport reads
 * against a sheet. Each top-level cell or table element becomes a CellFormat or TableFormat, in
 * declaration order. Tables without a rowcount are also kept in alVariTable for later sizing.
 * Elements placed relative to an earlier one are registered with it, so setting that table's row
 * count moves them. Parsing stops at the first error, and whatever was already added is kept.
 */
package com.ixlaria.tax.exel;

import com.ixlaria.tax.components.utils.LoadResourceUrl;
import com.ctp.core.log.LogWritter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 导入模板文件的解析使用
 */
public class ImportFormat {
    ArrayList alCellForamt; //单个单元格的数据列表
    /**
     * ExcelImport sizes these tables by their index in this list, which follows document order.
     */
    ArrayList alVariTable; //可变的表格
    /**
     * One value shared by all tables: the last table that declares lastrows sets it, and -1 means
     * it was never given.
     */
    int iLastRows = -1; //表格之后末尾不属于表格的行数

    public ImportFormat() {
        alCellForamt = new ArrayList();
        alVariTable = new ArrayList();
    }

    /**
     * 获取格式信息
     * @param sId 单元格的id值
     * @return 返回CellFormat类型
     */
    public CellFormat getCellFormat(String sId) {
        // Searches top-level formats only and returns the first one with this id, or null; table
        // child cells are not searched, and sId must not be null.
        CellFormat cellRet = null;
        Iterator it = alCellForamt.iterator();
        while (it.hasNext()) {
            CellFormat cellTemp = (CellFormat) it.next();
            if (sId.equals(cellTemp.getId())) {
                cellRet = cellTemp;
                break;
            }
        }
        return cellRet;
    }

    /**
     * 读取导入文件的格式定义文件
     * @param sXMLFilename 定义文件名
     */
    public void readFormat(String sXMLFilename){
        InputStream is = null;
        try {
            SAXBuilder builder = new SAXBuilder();
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            is = new LoadResourceUrl().getResourceStream(sXMLFilename);
            Document doc = builder.build(is);

            Element root = doc.getRootElement();
            Iterator emtIterator = root.getChildren().listIterator();
            while (emtIterator.hasNext()) {
                Element emtChild = (Element) emtIterator.next();
                String sNodename = emtChild.getName();
                CellFormat format = null;

                // row is read for both element kinds but is used only when no relativeid is given.
                String sId = emtChild.getAttributeValue("id");
                String sRow = emtChild.getAttributeValue("row");
                if ("cell".equals(sNodename)) {
                    format = new CellFormat(sId);
                    String sCol = emtChild.getAttributeValue("col");
                    // col is required; a missing or non-numeric value throws and ends parsing.
                    format.setCol(Integer.parseInt(sCol));
                    String sType = emtChild.getAttributeValue("type");
                    format.setType(sType);
                }
                else if ("table".equals(sNodename)) {
                    format = new TableFormat(sId);
                    String sRowCount = emtChild.getAttributeValue("rowcount");
                    // A blank or missing rowcount marks the table as variable, and its text
                    // becomes the prompt shown when asking for rows.
                    if (sRowCount == null || sRowCount.equals("")) {
                        format.sTipText = emtChild.getAttributeValue("text");
                        alVariTable.add(format);
                    }
                    else {
                        ( (TableFormat) format).setRowCount(Integer.parseInt(
                                sRowCount));
                    }

                    String sLastRows = emtChild.getAttributeValue("lastrows");
                    if (!(sLastRows == null || sLastRows.equals(""))) {
                        iLastRows = Integer.parseInt(sLastRows);
                    }

                    // Each child, whatever its tag, becomes a column-only cell that needs col; its
                    // row comes from the table's row plus the data-row index.
                    Iterator itSun = emtChild.getChildren().listIterator();
                    while (itSun.hasNext()) {
                        Element emtSun = (Element) itSun.next();
                        sId = emtSun.getAttributeValue("id");
                        String sCol = emtSun.getAttributeValue("col");
                        String sType = emtSun.getAttributeValue("type");
                        CellFormat cell = new CellFormat(sId);
                        cell.setCol(Integer.parseInt(sCol));
                        cell.setType(sType);

                        ( (TableFormat) format).addChildCell(cell);
                    }
                }
                else{
                    // Elements with other names are skipped and produce no format.
                    continue;
                }

                String sRelativeId = emtChild.getAttributeValue("relativeid");
                if (sRelativeId == null || sRelativeId.equals("")) {
                    // A missing or non-numeric row throws here and ends parsing.
                    format.setRow(Integer.parseInt(sRow));
                }
                else {
                    // The referenced element must appear earlier at top level, or the null lookup
                    // ends parsing. This element's row is set when the referenced table's row
                    // count is set: now for a table with a fixed rowcount, else later.
                    format.setRelativeId(sRelativeId);
                    String sRelativeRow = emtChild.getAttributeValue(
                            "relativerow");
                    format.setRelativeRow(Integer.parseInt(sRelativeRow));
                    CellFormat cellRela = getCellFormat(sRelativeId);
                    cellRela.alRelaCell.add(format);
                    if (cellRela instanceof TableFormat && !alVariTable.contains(cellRela)) {
                        ((TableFormat) cellRela).setRowCount(((TableFormat) cellRela).getRowCount());
                    }
                }

                // The format is added only after its row setup, so getCellFormat cannot find an
                // element by its own id while it is being parsed.
                alCellForamt.add(format);
            }
        }
        catch (Exception ex) {
            // Errors are only logged at debug level, and the caller keeps a partial layout with no
            // other sign of failure.
            LogWritter.sysDebug(ex.toString());
        }
        finally {
            try {
                is.close();
            }
            catch (Exception ex1) {
                LogWritter.sysDebug(ex1.toString());
            }
        }
    }


    public static void main(String[] args) {
    }
}
