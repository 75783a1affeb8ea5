package com.ixlaria.tax.exel;

import java.util.ArrayList;

//
//   模板单元格格式对象。
//
public class CellFormat {
    /**
     *单元格的id值
     */
    String sId;
    /**
     *功能： 行号为整型
     */
    int iRow = -1;

    /**
     *功能： 列号为整型
     */
    private int iCol = -1;

    /**
     *功能： 主动根据该Id值找到相关的对象
     */
    private String sRelativeId;

    /**
     *功能： 主动根据该Row值找到相关的对象
     */
    private int iRelativeRow = -1;

    /**
     * This list has no accessor in this class. sId, iRow, alRelaCell, sTipText and sType are
     * package-private, so classes in this package can reach them directly.
     */
    ArrayList alRelaCell = new ArrayList();


    /**
     *功能： 单元格的提示信息
     */
    String sTipText;

    /**
     *功能： 单元格的类型
     */
    String sType;

    /**
     *功能： 构造方法
     * @param sId String
     */
    public CellFormat(String sId) {
        // Only the id is set here. Row, column and related row stay -1, and type, tip and related
        // id stay null.
        this.sId = sId;
    }

    /**
     *功能： 设置单元格ID值
     * @param sId String
     */
    public void setId(String sId) {
        this.sId = sId;
    }

    /**
     *功能： 与sId对应的get方法
     * @return String
     */
    public String getId() {
        return sId;
    }

    /**
     *功能： 设置行号
     * @param iRow int
     */
    public void setRow(int iRow) {
       this.iRow = iRow;
    }

    /**
     *功能： 取得行号
     * @return int
     */
    public int getRow() {
        return iRow;
    }

    /**
     *功能： 设置某一列
     * @param iCol int
     */
    public void setCol(int iCol) {
       this.iCol = iCol;
    }

    /**
     *功能： 取得列值
     * @return int
     */
    public int getCol() {
        return iCol;
    }

    /**
     *功能： 设置相关联的ralID值
     * @param sRelativeId String
     */
    public void setRelativeId(String sRelativeId) {
        this.sRelativeId = sRelativeId;
    }

    /**
     *功能： 取得相关联的ID值
     * @return String
     */
    public String getRelativeId() {
        return sRelativeId;
    }

    /**
     *功能： 设置相关联的Row值
     * @param iRelativeRow int
     */
    public void setRelativeRow(int iRelativeRow) {
       this.iRelativeRow = iRelativeRow;
    }

    /**
     *功能： 取得相关联的Row值
     * @return int
     */
    public int getRelativeRow() {
        return iRelativeRow;
    }

    /**
     *功能： 设置单元格类型
     * @param sType String
     */
    public void setType(String sType) {
        this.sType = sType;
    }

    /**
     *功能： 得到单元格类型
     * @return String
     */
    public String getType() {
        return sType;
    }

    public static void main(String[] args) {
    }
    }
