package com.ixlaria.tax.components.utils;

/**
 * <p>Overview: 需要排序的列</p>
 */
public class SortColumn {
    // ////////////////////////////////////////////////////////
    // 公开字段
    // ////////////////////////////////////////////////////////
    /**
     * 列索引
     */
    public int col;

    /**
     * 当前的顺/逆序排序标记
     */
    public boolean ascending;

    // ////////////////////////////////////////////////////////
    // 构造方法
    // ////////////////////////////////////////////////////////

    /**
     * 构造方法
     *
     * @param col
     *            列索引
     * @param ascending
     *            当前的顺/逆序排序标记，true: 顺序 false:逆序
     */
    public SortColumn(int col, boolean ascending) {
        // Values are stored as given with no range check, so callers must pass a valid column
        // index.
        this.col = col;
        this.ascending = ascending;
    }

}
