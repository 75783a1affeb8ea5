/*
 * Drives a TAXTable from its right-click menu. actionPerformed matches the JMenuItem's action
 * command against fixed strings and runs a group of TAXTable calls for each one: loading five
 * sample rows, inserting, appending and deleting rows, setting cells, changing editability, column
 * order and visibility, setting editors, formats, initial values and menu items, and running input
 * checks. The one-argument constructor caches the table's CssTable and model, and the handlers use
 * these alongside the TAXTable. Column IDs are fetched on each event and read by position, so
 * several commands need at least six or seven columns. One command prints column titles, initData,
 * editData and the inserted, deleted, unchanged and updated lines to standard output, and the
 * instance also supplies combo items for column "g" through addDynamicComboData.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.CssTable;
import com.ixlaria.tax.components.utils.CssTableColumn;
import com.ixlaria.tax.components.utils.DynamicComboDataListener;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * <p>Description: TAXTable的API演示</p>
 */
public class TestTAXTableAPI
    implements TableModelListener, ListSelectionListener, CellEditorListener,
               ActionListener, KeyListener, MouseListener, DynamicComboDataListener {
  /**
   * Set only by the one-argument constructor; with the no-argument constructor it stays null, and
   * the first statement of actionPerformed throws NullPointerException.
   */
  TAXTable taxTable = null;
  /**
   * The table taken from taxTable; its selection and model are read directly by the insert,
   * delete, column-change and dump commands.
   */
  CssTable cssTable = null;
  DefaultTableModel tablemodel = null;

  public TestTAXTableAPI() {
  }

  /**
   * 构造器
   * @param taxTable TAXTable
   */
  public TestTAXTableAPI(TAXTable taxTable) {
    this.taxTable = taxTable;
    cssTable = taxTable.getTable();
    // The cast throws ClassCastException unless the CssTable's model is a DefaultTableModel, so
    // the constructor requires that model type.
    tablemodel = (DefaultTableModel) cssTable.getModel();
  }

  /**
   * 右键菜单处理
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae) {
    // Fetched on every event and read by fixed positions such as get(4), get(5) and get(6). Each
    // command that reads a position throws IndexOutOfBoundsException when the table has fewer
    // column IDs than that position needs.
    ArrayList colIDs = taxTable.getAllColIDs(); //获得设置的所有列标识
    taxTable.getAllColsCount(); //获得设置的所有列的个数
    HashMap hm;

    //捕捉是否是JMenuItem
    if (ae.getSource() instanceof JMenuItem) {
      // Kept for the delete command, which checks the row count, and the column-change command,
      // which builds a refresh event from it.
      TableModel tm = cssTable.getModel();

      //右键初始化表数据
      if (ae.getActionCommand().equals("初始化表数据setValue()")) {
        ArrayList initData = new ArrayList();
        HashMap rowhm = null;

        // Builds five rows as maps keyed by column ID. Positions 0, 1, 2, 3 and 5 get a String,
        // Boolean, Calendar, Integer and Double; position 4 and any position from 6 on get no
        // entry at all.
        for (int i = 0; i < 5; i++) {
          rowhm = new HashMap();

          // Bounded by getAllColsCount() rather than colIDs.size(). Case 5 needs at least six
          // column IDs once the count passes five.
          for (int k = 0; k < taxTable.getAllColsCount(); k++) {
            switch (k) {
              case 0:
                rowhm.put(colIDs.get(0).toString(), "string 列");
                ;
                break;
              case 1:
                rowhm.put(colIDs.get(1).toString(), new Boolean(true));
                break;
              case 2:
                Calendar calendar = Calendar.getInstance();
                rowhm.put(colIDs.get(2).toString(), calendar);
                break;
              case 3:
                rowhm.put(colIDs.get(3).toString(), new Integer(121232));
                break;
              case 5:
                rowhm.put(colIDs.get(5).toString(), new Double(134343));
                break;
            }
          } //for k ends
          initData.add(rowhm);
        } //for i ends
        // Loads the maps as the table data, in contrast to the list form passed to setValueByAL
        // below.
        taxTable.setValue(initData);
        return;
      }

      //右键初始化表数据
      if (ae.getActionCommand().equals("初始化表数据setValue()1")) {
        ArrayList initData = new ArrayList();
        ArrayList al = null;

        for (int i = 0; i < 5; i++) {
          al = new ArrayList();

          // Positional variant: each row list gets exactly colIDs.size() entries, with null at
          // position 4 and from position 6 on, so every value stays at its column's index. For
          // seven columns a row is [String, Boolean, Calendar, Integer, null, Double, null].
          for (int j = 0; j < colIDs.size(); j++) {
            if (j == 0) {
              al.add("String 列");
            }
            else if (j == 1) {
              al.add(new Boolean(true));
            }
            else if (j == 2) {
              al.add(Calendar.getInstance());
            }
            else if (j == 3) {
              al.add(new Integer(121232));
            }
            else if (j == 5) {
              al.add(new Double(234534));
            }
            else {
              al.add(null);
            }
          } //for j ends
          initData.add(al);
        }
        taxTable.setValueByAL(initData);
        return;
      }
      //右键增行/插入行
      if (ae.getActionCommand().equals("增行/插入行")) {
        //检查选中的行数

        int tmpI = -1;
        // Any count of one or more inserts at the first selected row; otherwise the else branch
        // appends at the end.
        tmpI = taxTable.getSelectedRowCount();
        if (tmpI >= 1) {

          // Reads the selection from cssTable and takes the lowest-listed index, so with rows 3
          // and 6 selected the new row goes in at 3.
          int selectedLine = cssTable.getSelectedRows()[0];
          // Two insert calls on the same index: insertRow with no values, then inserRow with a map
          // holding column positions 1, 2 and 4.
          taxTable.insertRow(selectedLine);

          hm = new HashMap();
          hm.put(colIDs.get(1).toString(), new Boolean(true));
          hm.put(colIDs.get(2).toString(), Calendar.getInstance());
          hm.put(colIDs.get(4).toString(), new Double("1341.123"));

          // Position 4 is read, so this branch needs at least five column IDs.
          taxTable.inserRow(selectedLine, hm);
        }
        else if (tmpI <= 0) {
          // Same pattern as the insert branch: a bare appendRow, then appendRow with a map for
          // positions 0, 1 and 3.
          taxTable.appendRow();

          hm = new HashMap();
          hm.put(colIDs.get(0).toString(), "a1");
          hm.put(colIDs.get(1).toString(), new Boolean(false));
          hm.put(colIDs.get(3).toString(), new Double("1234.123"));
          taxTable.appendRow(hm);
        }

      }
      else {

        //右键删除选中行
        if (ae.getActionCommand().equals("删除选中行")) {
          // The selection is taken once, before the deletes change it.
          int[] sel = taxTable.getSelectedRow();
          for (int i = 0; i < sel.length; i++) {
            // Subtracting i offsets each index by the number of deletes already made. Selection
            // {2, 5, 7} gives delete(2), delete(4), delete(5), which match the first selection
            // only when the indices are ascending and each delete moves later rows up by one.
            taxTable.delete(sel[i] - i);
          }
          // When the deletes empty the model, a single blank row is appended so the table is never
          // left with zero rows.
          if (tm.getRowCount() == 0) {
            taxTable.appendRow();
          }
        }
        else {
          //右键表的行或单元格赋值
          if (ae.getActionCommand().equals("行或单元格赋值")) {
            //表格单元格赋值
            taxTable.setValueAt("setValueAt()", taxTable.getVisalRows() - 1, 0);
            // This call addresses the column by ID "a", while the call before it addresses column
            // index 0 of the last visible row. The last visible row is getVisalRows() minus 1,
            // which gives -1 when no rows are visible.
            taxTable.setValueAt("colID setValueAt)", 1, "a");
            int row = taxTable.getCurrentRow(); //获得当前编辑单元格所在的行
            int curcolModelIndex = taxTable.getCurColModelIndex(); //获得当前编辑单元格所在的列的modelIndex
            // Writes into whichever cell is being edited, using the model index of its column
            // rather than its view position.
            taxTable.setValueAt("at the modelIndex", row, curcolModelIndex);

            //行赋值
            hm = new HashMap();
            hm.put(colIDs.get(0).toString(), "setRow");
            hm.put(colIDs.get(1).toString(), new Boolean(false));
            hm.put(colIDs.get(2).toString(), Calendar.getInstance());
            // The same map is applied to the last visible row and then to row 1, so when only two
            // rows exist both calls target the same row.
            taxTable.setRow(taxTable.getVisalRows() - 1, hm);
            taxTable.setRow(1, hm);

            taxTable.showLineNoCol();
          }
          else {
            //右键增添-动态变换列或cell可编辑型
            if (ae.getActionCommand().equals("动态变换列或cell可编辑型")) {
              //列可编辑性设定
              taxTable.setCellEditable(colIDs.get(1).toString(), 1, true);
              taxTable.setCellEditable(colIDs.get(2).toString(), 4, true);
              taxTable.setCellEditable(colIDs.get(4).toString(), 5, false);
              taxTable.setColEditable("a", false);
              taxTable.setColEditable(colIDs.get(5).toString(), true);
            }
            else {
              // The literal contains two newline characters, so the menu item's command must hold
              // the same line breaks to match.
              if (ae.getActionCommand().equals("改变列顺序\n列隐藏\n列恢复")) {
                //改变可见列的顺序 --no conflict react with hidden
                count++;
                if (count % 3 == 1) {
                  ArrayList colIDOrder = new ArrayList();

                  for (int i = 0; i < colIDs.size(); i++) {
                    colIDOrder.add(colIDs.get(i).toString());
                  }
                  // Swaps positions 5 and 6 in a copy of the full ID order, so seven IDs A0..A6
                  // become A0..A4, A6, A5; this needs at least seven column IDs.
                  colIDOrder.set(5, colIDs.get(6).toString());
                  colIDOrder.set(6, colIDs.get(5).toString());
                  taxTable.changeColOrder(colIDOrder);
                  //隐藏部分列 --no conflict react with order
                }
                else if (count % 3 == 2) { //隐藏两列
                  ArrayList colIDOrder1 = new ArrayList();
                  colIDOrder1.add(colIDs.get(5).toString());
                  colIDOrder1.add(colIDs.get(6).toString());
                  // Hides the same two columns that the reorder step swaps.
                  taxTable.hideCols(colIDOrder1);
                  //恢复列
                }
                else if (count % 3 == 0) {
                  ArrayList ALcolsIDnames = new ArrayList();
                  for (int i = 0; i < colIDs.size(); i++) {
                    ALcolsIDnames.add(colIDs.get(i).toString());
                  }
                  // Passes every column ID, which makes visible any column the previous step hid.
                  taxTable.visibleCols(ALcolsIDnames);
                }
                // A TableModelEvent built from the model alone covers all rows and columns, and it
                // is sent after whichever of the three branches ran.
                cssTable.tableChanged(new TableModelEvent(tm));
              }
              else {
                //对列设定编辑器
                if (ae.getActionCommand().equals("对列设定编辑器")) {

                  TAXCheckBox checkbox = new TAXCheckBox("任意名字");
                  checkbox.setText("ass");
                  checkbox.setValue(new Integer(1));

                  TAXComboBox comboBox = new TAXComboBox("任意名字");
                  // Each item row has four fields, matching the four widths in allWidth;
                  // setCodeIndex(0) and setShowCol({0, 1}) refer to field positions in these rows.
                  Object[][] oData = {
                      {"110", "国有企业(大类)", "100000000", "addone"},
                      {"120", "集体企业(大类)", "200000000", "bddtwo"},
                      {"130", "私有企业(大类)", "300000000", "cddtwo"},
                  };

                  int[] allWidth = {
                      30, 150, 100, 200
                  };
                  comboBox.setCodeIndex(0);
                  comboBox.setShowCol(new int[] {
                                      0, 1});
                  comboBox.addItems(oData, allWidth);

                  // The cast throws ClassCastException unless column "g" already has a TAXComboBox
                  // editor.
                  TAXComboBox comboBox1 = (TAXComboBox) taxTable.getEditor("g");
                  Object[][] oData1 = {
                      {"110", "国有企业(大类)", "100000000", "addone"},
                      {"120", "集体企业(大类)", "200000000", "bddtwo"},
                      {"130", "私有企业(大类)", "300000000", "cddtwo"},
                  };

                  int[] allWidth1 = {
                      30, 150, 100};
                  comboBox1.setCodeIndex(0);
                  comboBox1.setShowCol(new int[] {
                                       0, 1});
                  comboBox1.addItems(oData1, allWidth1);
                  // Puts the reconfigured combo back as the editor of column "g", with "comboBox"
                  // as the type argument.
                  taxTable.setEditor("g", "comboBox", comboBox1);

                  /**
                   * 增加动态ComboData的监听器
                   */
                  taxTable.addDynamicComboDataListener("g", this);
                  //增添条目setCellValueText
                  taxTable.setCellValueText(1, "g", "123", "aerewr");
                  // Each call gives a row, the column ID "g", and two strings for that cell's
                  // value and text.
                  taxTable.setCellValueText(2, "g", "456", "msado");

                  //编辑器方式设定
                  taxTable.setColLength("a", 5);
                  // The following format strings use SimpleDateFormat date syntax for column "c"
                  // and DecimalFormat number syntax for "e" and "d".
                  taxTable.setColLength("d", 9);
                  taxTable.setColLength("e", 4);
                  taxTable.setColFormater("c", "yyyy/MM/dd");
                  taxTable.setColFormater("c", "yyyy年MM月dd");
                  taxTable.setColFormater("e", "#,###.00");
                  taxTable.setColFormater("d", "#,###");

                  ( (TAXTextField) taxTable.getEditor("a")).setCodeNameType(true);

                }
                else {
                  //对列设定初始值
                  if (ae.getActionCommand().equals("对列设定初始值")) {
                    taxTable.setColInitValue("a", "asdf123");
                    // The initial value for "e" is a Double, while "a" gets a String.
                    taxTable.setColInitValue("e", new Double(456123));
                  }
                  else {
                    //列信息
                    if (ae.getActionCommand().equals("关于表中的列信息")) {
                      // The returned column is not stored; the call is only shown as an example.
                      taxTable.getColumn(colIDs.get(2).toString());
                    }
                    else {
                      //表操作
                      if (ae.getActionCommand().equals("显示表中正在\n编辑数据的状态（四种）")) {

                        //检验表中是有隐列
                        int colNum = taxTable.getAllColsCount();
                        int visulColcount = taxTable.getVisialColsCount();
                        // When the counts differ, at least one column is hidden.
                        if (colNum == visulColcount) {
                          System.out.println("当前没有列隐列");
                        }
                        else {
                          System.out.println("当前有隐藏列");
                        }

                        //输出表中的列标题
                        String tmpS = "";
                        ArrayList IDs = taxTable.getAllColIDs();
                        CssTableColumn ctc;
                        for (int ch = 0; ch < IDs.size(); ch++) {
                          ctc = taxTable.getColumn(IDs.get(ch).toString());
                          // Each title loses its newlines, outer blanks and inner spaces and is
                          // then padded to 15 characters. A title "Tax\n Rate" becomes "TaxRate"
                          // (7 chars) plus 8 spaces; titles longer than 15 print unpadded, so
                          // columns can drift.
                          tmpS = ctc.getTitle().replaceAll("\n", "").trim().
                              replaceAll(" ", "");
                          if (tmpS.length() <= 15) {
                            for (int tmp = 0, pad = 15 - tmpS.length(); tmp < pad; tmp++) {
                              tmpS += " ";
                            }
                          }
                          System.out.print(tmpS);
                        }

                        //表数据-------------
                        HashMap linehm;
                        Object Ocell;
                        // Both lists are read straight from cssTable, and each element is cast to
                        // ArrayList; a ClassCastException follows if a row has another type.
                        ArrayList initData = cssTable.getinitData();
                        ArrayList editData = cssTable.geteditData();
                        int rowNum;

                        System.out.println(" \n\n输出initData数据:");
                        rowNum = initData.size();
                        ArrayList ALcol = null;
                        for (int i = 0; i < rowNum; i++) {
                          ALcol = (ArrayList) initData.get(i);
                          for (int k = 0; k < ALcol.size(); k++) {
                            if (ALcol.get(k) == null) {
                              tmpS = "null";
                            }
                            else {
                              // Calendar values are formatted through TAXUtil.calendarToString, and all other
                              // values through toString with spaces removed.
                              if (ALcol.get(k) instanceof Calendar) {
                                tmpS = TAXUtil.calendarToString(
                                    (Calendar) ALcol.get(k), null);
                              }
                              else {
                                tmpS = ALcol.get(k).toString().trim().replaceAll(" ",
                                    "");
                              }
                            }
                            // Cells are padded to a width of 26. "null" (4 chars) gets 22 spaces,
                            // and longer values print as they are.
                            if (tmpS.length() <= 26) {
                              for (int tmp = 0, pad = 26 - tmpS.length(); tmp < pad; tmp++) {
                                tmpS += " ";
                              }
                            }
                            System.out.print(tmpS);
                          }
                          System.out.println();
                        }

                        System.out.println("\n\n输出编辑的editData数据");
                        rowNum = editData.size();
                        for (int i = 0; i < rowNum; i++) { //每行
                          ALcol = (ArrayList) editData.get(i);
                          // The bound stops one short of the row's size, so the last element of
                          // each editData row is not printed, unlike the initData loop above.
                          for (int k = 0; k < ALcol.size() - 1; k++) { //每列
                            if (ALcol.get(k) == null) {
                              tmpS = "null";
                            }
                            else {
                              if (ALcol.get(k) instanceof Calendar) {
                                tmpS = TAXUtil.calendarToString(
                                    (Calendar) ALcol.get(k), null);
                              }
                              else {
                                tmpS = ALcol.get(k).toString().trim().replaceAll(" ",
                                    "");
                              }
                            }
                            if (tmpS.length() <= 26) {
                              for (int tmp = 0, pad = 26 - tmpS.length(); tmp < pad; tmp++) {
                                tmpS += " ";
                              }
                            }
                            System.out.print(tmpS);
                          }
                          System.out.println();
                        }

                        //表操作
                        System.out.println("\n\n输出新添加的行的数据");
                        // Each inserted line is cast to HashMap and read by column ID string in
                        // column order; IDs missing from a map print as "null".
                        ArrayList insertLines = taxTable.getInsertLines();
                        int lineNum;
                        lineNum = insertLines.size();
                        System.out.println(new StringBuffer("一共插入了 ").append(lineNum)
                            .append("个新数据行").toString());
                        for (int l = 0; l < lineNum; l++) {
                          linehm = (HashMap) insertLines.get(l);
                          //一行
                          ArrayList colIds = taxTable.getAllColIDs();
                          for (int ci = 0; ci < colIds.size(); ci++) {
                            Ocell = linehm.get(colIds.get(ci).toString());
                            String stmp = null;
                            if (Ocell != null) {
                              if (Ocell instanceof Calendar) {
                                tmpS = TAXUtil.calendarToString(
                                    (Calendar) Ocell, null);
                              }
                              else {
                                tmpS = Ocell.toString();
                              }
                            }
                            else {
                              tmpS = "null";
                            }
                            stmp = tmpS;
                            if (stmp.length() <= 26) {
                              for (int tmp = 0, pad = 26 - stmp.length(); tmp < pad; tmp++) {
                                stmp += " ";
                              }
                            }
                            System.out.print(stmp);
                          }
                          System.out.println();
                        }

                        //表操作
                        System.out.println("\n\n输出被删除行的数据");
                        ArrayList deletedLines = taxTable.getDeleteLines();
                        int lineNum1 = deletedLines.size();
                        HashMap dellinehm;
                        System.out.println(new StringBuffer("一共对原始数据删除了 ").append(lineNum1)
                            .append("个行").toString());
                        for (int m = 0; m < lineNum1; m++) {
                          dellinehm = (HashMap) deletedLines.get(m);
                          //一行
                          ArrayList colIds = taxTable.getAllColIDs();
                          for (int ci = 0; ci < colIds.size(); ci++) {
                            // Looks up with the raw ID object rather than its toString(), which
                            // finds the same entry as the other sections when the IDs are Strings.
                            Ocell = dellinehm.get( (colIds.get(ci)));
                            String stmp = null;
                            if (Ocell == null) {
                              stmp = "null";
                            }
                            else {
                              if (Ocell instanceof Calendar) {
                                stmp = TAXUtil.calendarToString(
                                    (Calendar) Ocell, null);
                              }
                              else {
                                stmp = Ocell.toString();
                              }
                            }
                            if (stmp.length() <= 26) {
                              for (int tmp = 0, pad = 26 - stmp.length(); tmp < pad; tmp++) {
                                stmp += " ";
                              }
                            }
                            System.out.print(stmp);
                          }
                          System.out.println();
                        }

                        System.out.println("\n\n输出没有变化的行数据");
                        // Printed the same way as the inserted and deleted lines: one padded cell
                        // per column ID, with absent values shown as "null".
                        ArrayList noChangeLines = taxTable.getNoChangedLines();
                        int lines = noChangeLines.size();
                        HashMap nolinehm;
                        System.out.println(new StringBuffer("原始数据没有发生变化的共 ").append(lines)
                            .append(" 行").toString());
                        for (int l = 0; l < lines; l++) {
                          nolinehm = (HashMap) noChangeLines.get(l);
                          //一行
                          ArrayList colIds = taxTable.getAllColIDs();
                          for (int ci = 0; ci < colIds.size(); ci++) {
                            Ocell = nolinehm.get(colIds.get(ci).toString());
                            String stmp = null;
                            if (Ocell == null) {
                              stmp = "null";
                            }
                            else {
                              if (Ocell instanceof Calendar) {
                                stmp = TAXUtil.calendarToString(
                                    (Calendar) Ocell, null);
                              }
                              else {
                                stmp = Ocell.toString();
                              }
                            }
                            if (stmp.length() <= 26) {
                              for (int tmp = 0, pad = 26 - stmp.length(); tmp < pad; tmp++) {
                                stmp += " ";
                              }
                            }
                            System.out.print(stmp);
                          }
                          System.out.println();
                        }

                        System.out.println("\n\n输出对原始数据进行更改的行数据");
                        // The "-1" result is printed with every column and nulls shown as "null",
                        // while the "1" result below prints only the columns that have a value in
                        // each map.
                        ArrayList upDateLinesAl = taxTable.getUpdatedLines(
                            "-1");
                        int modifylines = upDateLinesAl.size();
                        System.out.println(new StringBuffer("原始数据发生变化的共 ").append(modifylines)
                            .append(" 行").toString());

                        /**
                         * 输出行数据，和行数据中值被更改的列数据
                         */
                        HashMap updatelinehm;
                        String Stmp;
                        System.out.println(" 值变化的行数据如下:");
                        for (int k = 0; k < upDateLinesAl.size(); k++) { //k为行号
                          updatelinehm = (HashMap) upDateLinesAl.get(k);
                          //一行
                          ArrayList colIds = taxTable.getAllColIDs();
                          for (int ci = 0; ci < colIds.size(); ci++) {
                            Ocell = updatelinehm.get(colIds.get(ci).toString());
                            Stmp = null;
                            if (Ocell == null) {
                              Stmp = "null";
                            }
                            else {
                              if (Ocell instanceof Calendar) {
                                Stmp = TAXUtil.calendarToString(
                                    (Calendar) Ocell, null);
                              }
                              else {
                                Stmp = Ocell.toString();
                              }
                            }
                            if (Stmp.length() <= 26) {
                              for (int tmp = 0, pad = 26 - Stmp.length(); tmp < pad; tmp++) {
                                Stmp += " ";
                              }
                            }
                            System.out.print(Stmp);
                          }
                          System.out.println();
                        }
                        System.out.println(" 被更改行的列数据为：");
                        ArrayList rupDateLinesAl = taxTable.getUpdatedLines(
                            "1");
                        for (int rk = 0; rk < rupDateLinesAl.size(); rk++) { //rk为行号
                          HashMap rupdatelinehm = (HashMap) rupDateLinesAl.get(
                              rk);
                          //一行
                          ArrayList colIds = taxTable.getAllColIDs();
                          for (int ci = 0; ci < colIds.size(); ci++) {
                            Object Ocell1 = rupdatelinehm.get(colIds.get(ci).toString());

                            String tmp1 = null;
                            // Null cells are skipped entirely, so a row prints only its populated
                            // columns as "id: value". For example "e: 456123.0" is 11 chars and is
                            // padded with 15 spaces.
                            if (Ocell1 != null) {
                              if (Ocell1 instanceof Calendar) {
                                tmp1 = colIds.get(ci).toString()
                                    + ": ";
                                tmp1 += TAXUtil.calendarToString(
                                    (Calendar) Ocell1, null);
                              }
                              else {
                                tmp1 = colIds.get(ci).toString()
                                    + ": ";
                                tmp1 += Ocell1.toString();
                              }

                              if (tmp1.length() <= 26) {
                                for (int tmp = 0, pad = 26 - tmp1.length(); tmp < pad;
                                     tmp++) {
                                  tmp1 += " ";
                                }
                              }
                              System.out.print(tmp1);
                            }
                          }
                          System.out.println();
                        }
                      }
                      else {
                        if (ae.getActionCommand().equals("增加删除屏蔽右键菜单项")) {
                          // The new item's text and ID are "text1" and "menuId1"; the two
                          // separators are added under the IDs "fgLine1" and "fgLine2".
                          taxTable.addMenuItem("text1", "menuId1");
                          taxTable.addJSeparator("fgLine1");
                          taxTable.addJSeparator("fgLine2");

                          String[] al = {
                              "查找", "fgLine1", "删行", "fgLine2", "插行", "text1"
                          };
                          // The array mixes item texts with separator IDs and sets the order in
                          // which they are shown.
                          taxTable.showMenuItem(al);
                          taxTable.setMenuItemEnable("查找", false);
                          taxTable.hideMenuItem("fgLine1", true);

                          // Hidden and then shown again right away, so the menu ends visible.
                          taxTable.setMenuVisble(false);
                          taxTable.setMenuVisble(true);

                        }
                        else {
                          if (ae.getActionCommand().equals("验证表列输入数据的用法")) {
                            // Called first with null and then with a map from column ID to a
                            // condition string.
                            taxTable.verifyTableInData(null);
                            HashMap verifyConditionhm = new HashMap();
                            verifyConditionhm.put("c", "12");
                            verifyConditionhm.put("d", "2");
                            taxTable.verifyTableInData(verifyConditionhm);
                          }
                          else {
                            if (ae.getActionCommand().equals("其他test")) {
                              taxTable.validateNeedInput();
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }

      }
    } //右键

  }

  /**
   * Every listener callback from here on has an empty body except addDynamicComboData. Those
   * events, and any action not from a JMenuItem, have no effect.
   */
  public void tableChanged(TableModelEvent e) {}

  public void valueChanged(ListSelectionEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void editingCanceled(ChangeEvent e) {}

  public void editingStopped(ChangeEvent e) {}

  /**
   * 动态获取combox 的项数据
   * @param row int  -行位置
   * @param colId String   -列ID
   * @param taxComboBox TAXComboBox  -cellEditor获得的ComboBox
   * @return boolean   - 总是返回true
   */
  public boolean addDynamicComboData(int row, String colId, TAXComboBox taxComboBox) {
    // (row + 1) % 2 == 1 holds for even rows: row 0 gives 1 and takes the first set, and row 1
    // gives 0 and takes the second. Because Java's % keeps the sign, negative rows such as -2
    // (giving -1) fall to the else branch.
    if ( (row + 1) % 2 == 1) {
      Object[][] oData1 = {
          {"1101", "合资经营企业(港或澳、台资)", "2000000000"},
          {"1201", "合作经营企业（港或澳、台资", "2000000000"},
          {"1401", "外商投资股份有限公司", "2000000000"},
          {"1501", "外国企业", "400000000"},
          {"1501", "国际运输收入2", "4000000000"},
      };
      // Reuses the combo's own column widths, so these three-field rows take whatever widths the
      // editor was last given. Both branches return true.
      taxComboBox.addItems(oData1, taxComboBox.getAllColWidth());
      return true;
    }
    else {
      Object[][] oData2 = {
          {"2101", "合资经营企业（港或澳、台资）", "2000000000"},
          {"2201", "合作经营企业（港或澳、台资", "2000000000"},
          {"2401", "外商投资股份有限公司", "2000000000"},
          {"2501", "外国企业", "400000000"},
          {"2541", "国际运输收入2", "4000000000"},
      };
      taxComboBox.addItems(oData2, taxComboBox.getAllColWidth());
      return true;
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  //-------------------------------类变量区----------------------------
  int count = 0;

}
