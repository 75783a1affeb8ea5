/*
 * Holds one row of the sort dialog: strings for name and column, a column number taken from the
 * third constructor argument, and a selection state that starts at 2.
 */
package com.ixlaria.tax.components.utils;

class RadioData {

  protected String m_name;

  protected String m_column;

  protected int m_selected = 2;

  protected int m_number;

  public RadioData(String name, String column, int sel) {
    m_name = name;
    m_column = column;
    m_number = sel;
  }

  public String getName() {
    return m_column;
  }

  public String getColID() {
    return m_column;
  }

  public int getColNumber() {
    return m_number;
  }

  public void setSelected(int selected) {
    m_selected = selected;
  }

  public int getSelected() {
    return m_selected;
  }
}
