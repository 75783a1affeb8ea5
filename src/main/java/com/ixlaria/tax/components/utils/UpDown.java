/*
 * Handles the buttons of a ColumnDef column chooser by action command. Move up and move down swap
 * the selected ItemData with its neighbour in the list model and keep it selected, and select all
 * or select none set every item's flag. OK gathers the column IDs of checked items and either
 * stores them as print columns or makes them the table's visible columns, then closes the dialog;
 * cancel only closes it. The list's model must be a DefaultListModel.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

class UpDown implements ActionListener
{
  protected JList m_list;
  protected DefaultListModel listModel = null;
  protected TAXTable m_table;
  protected ColumnDef m_dialog;
  protected int index;

  public UpDown(JList list, TAXTable table, ColumnDef dialog)
  {
    m_list = list;
    listModel = (DefaultListModel) list.getModel();
    m_table = table;
    m_dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    index = m_list.getSelectedIndex(); //index from list

    // The guard skips the top item and the no-selection case (-1); e.g. index 2 swaps with 1 and
    // the selection moves to 1.
    if (ae.getActionCommand().equals("上移") && index > 0)
    {
      ItemData temp = (ItemData) listModel.getElementAt(index);
      listModel.setElementAt(listModel.elementAt(index - 1), index);
      listModel.setElementAt(temp, index - 1);
      m_list.setSelectedIndex(index - 1);
      m_list.repaint();
    }

    if (ae.getActionCommand().equals("下移") && index < listModel.size() - 1)
    {
      // The bound check above lets -1 through when nothing is selected, so that case stops here.
      if (index < 0)
      {
        return;
      }
      ItemData temp = (ItemData) m_list.getModel().getElementAt(index);

      listModel.setElementAt(listModel.elementAt(index + 1), index);
      listModel.setElementAt(temp, index + 1);
      m_list.setSelectedIndex(index + 1);

      m_list.repaint();
    }

    if (ae.getActionCommand().equals("确定"))
    {
      m_table.getColumnModel();
      ArrayList visualColIds = new ArrayList();
      // IDs are gathered in list order, so a moved item keeps its new position.
      for (int i = 0; i < listModel.size(); i++)
      {
        ItemData dataItem = (ItemData) listModel.elementAt(i);
        if (dataItem.isSelected()) //是否被选中
        {
          if (dataItem.getTableColumn() != null)
          {
            visualColIds.add(dataItem.getTableColumn().getcolIDname());
          }
          else
          {
            // An item without its own column is a group: its name maps in getcolGphm to a list
            // whose entries are each resolved with getColumn.
            Object cols = m_dialog.getcolGphm().get(dataItem.getName());
            if (cols != null)
            {
              for (int k = 0; k < ( (ArrayList) cols).size(); k++)
              {
                CssTableColumn ctc = m_table.getColumn( ( (ArrayList) cols).get(k).toString());
                visualColIds.add(ctc.getcolIDname());
              }
            }
          }
        }
      }
      //打印表格列控制
      if (m_dialog.signOperate.equals("printeTable"))
      {
        // Printing leaves the table unchanged: visible columns that are not checked become the
        // hidden print columns, e.g. visible [a, b, c] with [a, c] checked hides b.
        ArrayList disPrintColAl = new ArrayList();
        ArrayList visilCols = m_table.getVisiblecolIDs();
        for (int d = 0; d < visilCols.size(); d++)
        {
          if (!visualColIds.contains(visilCols.get(d)))
          {
            disPrintColAl.add(visilCols.get(d));
          }
        }
        m_dialog.setDisShowCols(disPrintColAl);
        m_dialog.setShowCols(visualColIds);
      }
      else
      {
        // An empty choice is refused with a message, and the dialog stays open.
        if(visualColIds.size() == 0)
        {
          OptionDialog.showMessage(m_dialog, "指定显示的表列为空，不允许", "提示");
          return;
        }
        m_table.visibleCols(visualColIds);
      }
      m_dialog.dispose();
    }

    //全选
    if (ae.getActionCommand().equals("全选"))
    {
      ListModel lm = m_list.getModel();
      for (int i = 0; i < lm.getSize(); i++)
      {
        ItemData data = (ItemData) m_list.getModel().getElementAt(i);
        data.setSelected(true);
      }
      m_list.repaint();
    }

    //不选
    if (ae.getActionCommand().equals("不选"))
    {
      ListModel lm = m_list.getModel();
      for (int i = 0; i < lm.getSize(); i++)
      {
        ItemData data = (ItemData) m_list.getModel().getElementAt(i);
        data.setSelected(false);
      }
      m_list.repaint();
    }

    //取消
    if (ae.getActionCommand().equals("取消"))
    {
      m_dialog.dispose();
    }
  }
}
