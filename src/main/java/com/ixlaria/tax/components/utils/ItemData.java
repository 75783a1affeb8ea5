package com.ixlaria.tax.components.utils;

/**
 * A row of the column chooser: a column (or a column group, whose column is null) with its
 * checked state.
 */
class ItemData {

  protected String m_name;

  protected CssTableColumn m_column;

  protected boolean m_selected;

  public ItemData(String name, CssTableColumn column, boolean selected) {
    m_name = name;
    m_column = column;
    m_selected = selected;
  }

  public String getName() {
    return m_name;
  }

  public CssTableColumn getTableColumn() {
    return m_column;
  }

  public void setSelected(boolean selected) {
    m_selected = selected;
  }

  public boolean isSelected() {
    return m_selected;
  }
}
