package com.ixlaria.tax.exel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 导入模板文件定义表格的格式及相应的存储处理
 */
public class TableFormat extends CellFormat{

    private int iRowCount;
    ArrayList alCellForamt = new ArrayList();

    public TableFormat(String sId){
        super(sId);
    }

    public void setRowCount(int iRowCount) {
        // Also moves every element declared relative to this table to row + count + relativerow,
        // e.g. row 4, 10 rows, relativerow 0 give 14, the first row after the table, and a table
        // so moved moves its own relative elements in turn.
        this.iRowCount = iRowCount;
        if(alRelaCell == null || alRelaCell.size() <=0){
            return;
        }

        Iterator it = alRelaCell.iterator();
        while(it.hasNext()){
            CellFormat cell = (CellFormat)it.next();
            cell.setRow( iRow + iRowCount + cell.getRelativeRow());
            if (cell instanceof TableFormat) {
                ((TableFormat) cell).setRowCount(((TableFormat) cell).getRowCount());
            }
        }
    }

    public int getRowCount() {
        return iRowCount;
    }

    void addChildCell(CellFormat cell) {
        alCellForamt.add(cell);
    }

    public static void main(String[] args) {

    }
}
