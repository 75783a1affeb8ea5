/*
 * One listener bound to a TAXTable and its CssTable handles menu commands, header and cell clicks,
 * editor stops and keyboard navigation. Menu items route to row append, insert and delete (each
 * gated by the table's add or delete flag), to search, column and sort dialogs, and to an Excel
 * export that remembers its last folder in a small text file. Double-clicking a TAXTextArea cell
 * opens a modal dialog from setPanel, whose buttons hand back text and iResult through
 * actionPerformed. The no-argument constructor leaves the table fields null, while most handlers
 * dereference them.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXObject;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextArea;
import com.ixlaria.tax.components.TAXTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class AllTableListener implements TableModelListener, ListSelectionListener, MouseListener, CellEditorListener, ActionListener, KeyListener{

    TAXTable taxTable = null;
    CssTable cssTable = null;
    DefaultTableModel tablemodel = null;
    JDialog dialog = null;
    /**
     * 1 after the text dialog is confirmed, 0 after cancel or when no answer was given;
     * mouseClicked resets it before each dialog.
     */
    int iResult = 0;
    /**
     * Carries the cell value into the text dialog and the edited value back out.
     */
    String text = "";
    JTextArea textArea = null;
    /**
     * File that stores the last export folder, read by getDefalutFile and overwritten by
     * saveSelctedFileName.
     */
    String fileName = "C:/jsltlog/saveFileName.txt";

    public AllTableListener() {
    }

    int count = 0;
    int[] copyLines = null;

    /**
     * Casts the table's model to DefaultTableModel, so a model of any other type throws
     * ClassCastException here.
     */
    public AllTableListener(TAXTable taxTable){
        this.taxTable = taxTable;
        cssTable = taxTable.getTable();
        tablemodel = (DefaultTableModel) cssTable.getModel();
    }

    /**
     * Inserts at the selected row, or appends when nothing is selected (-1).
     */
    private void insertRow() {
        if (! taxTable.isAddLine()) {
            return;
        }
        int iSelectRow = cssTable.getSelectedRow();
        if (iSelectRow == -1) {
            taxTable.appendRow();
        } else {
            taxTable.insertRow(iSelectRow);
        }
    }

    private void deleteRow() {

        if (! taxTable.isDelLine()) {
            return;
        }
        int[] rows = cssTable.getSelectedRows();
        // Each deletion shifts later rows up by one, so subtracting i hits the originally selected
        // row when indices are ascending. For example, with {2, 5} selected, row 2 is deleted,
        // then row 4, which is the old row 5.
        for (int i=0; i < rows.length; i++) {
            taxTable.delete(rows[i]-i);
        }
        // If every row is gone, one row may be added back, depending on the table's setting.
        if (taxTable.getVisalRows() == 0) {
            if (taxTable.isAutoAddRowByDel()) {
                taxTable.appendRow();
            }
        }
    }

    private void appendRow() {
        if (! taxTable.isAddLine()) {
            return;
        }
        taxTable.appendRow();
    }

    /**
     * Two independent checks: menu items dispatch on their command string, and buttons carry the
     * text dialog's confirm or cancel.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() instanceof JMenuItem){
            if (ae.getActionCommand().equals("添行")) {
                appendRow();
            } else if (ae.getActionCommand().equals("插行")) {
                insertRow();
            } else if (ae.getActionCommand().equals("删行")) {
                deleteRow();
            } else if (ae.getActionCommand().equals("查找")) {
                // The dialog needs the parent window as its owner, so a parent that is neither a
                // JFrame nor a JDialog opens nothing; the column and sort branches follow the same
                // rule.
                Window window = taxTable.getParentWin();
                if (window instanceof JFrame) {
                    SearchTableDef s = new SearchTableDef((JFrame) window,
                                                          "过滤条件", taxTable);
                    s.setVisible(true);
                }
                if (window instanceof JDialog) {
                    SearchTableDef s = new SearchTableDef((JDialog) window,
                                                          "过滤条件", taxTable);
                    s.setVisible(true);
                }
            } else if (ae.getActionCommand().equals("定制表列的显示")) {
                Window window = taxTable.getParentWin();
                ColumnDef colDefDlg;
                if (window instanceof JFrame) {
                    colDefDlg = new ColumnDef((JFrame) window, true, taxTable,
                            "", null);
                    colDefDlg.setVisible(true);
                }
                if (window instanceof JDialog) {
                    colDefDlg = new ColumnDef((JDialog) window, true,
							  taxTable, "", null);
                    colDefDlg.setVisible(true);
                }
            } else if (ae.getActionCommand().equals("排序")) {

				Window window = taxTable.getParentWin();
				if (window instanceof JFrame) {
                    SortColumnDef s = new SortColumnDef((JFrame) window, "自定义排序", true, taxTable);
					s.setVisible(true);
				}
				if (window instanceof JDialog) {
                    SortColumnDef s = new SortColumnDef((JDialog) window,
                            "自定义排序", taxTable);
					s.setVisible(true);
				}
			} else if (ae.getActionCommand().equals("导出")) {

                // The chooser offers only the xls filter and preselects the remembered path, so it
                // opens in the last export folder.
                JFileChooser jfc = new JFileChooser();
                jfc.setAcceptAllFileFilterUsed(false);
                jfc.setApproveButtonMnemonic(0);
                jfc.setFileFilter(new XslFilter("xls", "Microsoft Excel文件(.xls)"));
                File defaultSelectedF = getDefalutFile();
                if (defaultSelectedF != null) {
                    jfc.setSelectedFile(defaultSelectedF);
                }

                // Cancelling returns before the remembered folder is touched.
                if (jfc.showSaveDialog(cssTable) != jfc.APPROVE_OPTION) {
                    return;
                }
                File selectedFile = setExcelFileExtend(jfc.getSelectedFile());
                if (selectedFile == null) {
                    return;
                }
                saveSelctedFileName(selectedFile);
                try {
                        // Without exported attributes, only the selected rows and the visible
                        // columns are copied as display text. A title row is inserted at index 0
                        // so it lands first in the sheet. Otherwise the whole table goes to
                        // TAXUtil.
                        if (!taxTable.isExportAttr()) {
                            int r = 0;
                            int[] rows = taxTable.getSelectedRow();
                            ArrayList visibleCols = taxTable.getVisiblecolIDs();
                            ArrayList selectedData = new ArrayList();
                            for (int rr = 0; rr < rows.length; rr++) {
                                ArrayList rowAl = new ArrayList();
                                for(int k=0;k<visibleCols.size();k++){
                                    rowAl.add(taxTable.getTextAt(rows[rr],(String) visibleCols.get(k)));
                                }
                                selectedData.add(rowAl);
                            }
		  //导出之前将true导成打勾
                            TAXUtil.switchBoolToGou(taxTable,selectedData);
			    ArrayList titleAl=new ArrayList(visibleCols.size());
			    for (int i = 0; i < visibleCols.size(); i++) {
				titleAl.add(taxTable.getColumn(visibleCols.get(i).toString())
				    .getTitle());
			    }
			    selectedData.add(0,titleAl);
			    TAXUtil.exportXlsFile(selectedFile,selectedData,false);
		    } else {
			    TAXUtil.exportXlsFile(selectedFile, taxTable, false);
		    }
                } catch (Exception ex) {
                    // The remembered directory has already been saved by this point.
                    ex.printStackTrace();
                    // The error reaches the user as a message; nothing is retried.
                    OptionDialog.showMessage(cssTable, "导出失败：" + ex.getMessage(), "提示");
                }
            }
        }

        if (ae.getSource() instanceof JButton && ae.getActionCommand() != null) {
            // The text is read before dispose destroys the dialog; mouseClicked inspects text and
            // iResult after the modal call returns.
            if ((ae.getActionCommand()).equals("确定(Y)")) {
                text = textArea.getText();
                dialog.dispose();
                iResult = 1;
            } else if ((ae.getActionCommand()).equals("取消(N)")) {
                dialog.dispose();
                iResult = 0;
            }
        }
    }

    /**
     * Compares the last four characters case-insensitively: "a.XLS" is kept as is, while "report"
     * becomes "report.xls". A null file yields null, which the export treats as a cancel.
     */
    public File setExcelFileExtend(File oldFile) {
        if(oldFile != null) {
            String fileName = oldFile.getAbsolutePath();
            int strLenght = fileName.length();
            if ( !fileName.substring(strLenght - 4, strLenght).equalsIgnoreCase(".xls")) {
                return new File(fileName + ".xls");
            } else {
                return oldFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first non-blank line as a File. It returns null when the file is missing, holds
     * only blank lines, or fails to read, because every exception is swallowed.
     */
    public File getDefalutFile(){
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file)));
            String str = null;
            for (; ; ) {
                if ( (str = in.readLine()) == null) {
                    break;
                }
                if ("".equals(str.trim())) {
                    continue;
                }
                return new File(str);
            }
        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Overwrites the file with the directory up to the last separator plus "*.xls". "D:\out\a.xls"
     * is stored as "D:\out\*.xls", "/home/a/a.xls" as "/home/a/*.xls". The folder of the file is
     * created when missing.
     */
    public void saveSelctedFileName(File selectedFile){
        try {
            File file = selectedFile;
            if (file != null) {
                new File(fileName).getParentFile().mkdirs();
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(fileName)));
                String tmpS = file.getAbsolutePath();
                // With no separator, lastIndexOf gives -1 and subStr is empty, so only "*.xls" is
                // written.
                int lasth = tmpS.lastIndexOf(File.separator);
                String subStr = tmpS.substring(0, lasth + 1);
                out.write(subStr + "*.xls");
                out.close();

            }

        } catch (Exception e) {
            // Failures are only printed, so the export still goes ahead.
            e.printStackTrace();
        }
    }

    //////////////数据改变的监听处理/////////////////////////////////////////////

    public void tableChanged(TableModelEvent tablemodelevent) {
        ;
    }

    public void valueChanged(ListSelectionEvent listselectionevent) {
    }
    TAXDateField taxDateField = null;

    public void setDateField(TAXDateField taxDateField){
        this.taxDateField = taxDateField;
    }

    ////////////鼠标点击的监听处理///////////////////////////////////////////

    public void mouseClicked(MouseEvent mouseevent) {
        Point point = null;
        // Header clicks sort; the rest of the method handles clicks on the table body.
        if (mouseevent.getComponent().equals(cssTable.getTableHeader())) {
            // Editing ends before the rows are reordered.
            taxTable.stopCellEditing();
            point = new Point(mouseevent.getX(), mouseevent.getY());
            cssTable.rowAtPoint(point);
            final int colIndex = cssTable.columnAtPoint(point);
            // The sort works on model data, so the view column from the click is converted to its
            // model index.
            int modelIndex = cssTable.convertColumnIndexToModel(colIndex);
            if (mouseevent.getClickCount() == 2 && mouseevent.getButton() == MouseEvent.BUTTON1) {
                if (!taxTable.getIsDoubleClickAble()) {
                    return;
                }
                // The direction flag is shared by all columns and flips on every header
                // double-click. A first double-click on any column sorts ascending; the next one,
                // even on another column, sorts descending.
                if (asceding) {
                    cssTable.sortEditData(SortData.groupData(cssTable.geteditData(), modelIndex, true));
                    asceding = false;
                } else {
                    cssTable.sortEditData(SortData.groupData(cssTable.geteditData(), modelIndex, false));
                    asceding = true;
                }
                taxTable.refleshTable();
            }
            // A header click stops here; the body's double-click branch below is for cells.
            return;
        }
        // Only TAXTextArea columns react to a double-click. A null cell value starts the dialog
        // empty, and the value is written back only when iResult came back as 1.
        if (mouseevent.getClickCount() == 2) {
            int row = taxTable.getCurrentRow();
            int modelCol = taxTable.getCurColModelIndex();
            JDialog dialog = null;
            if (taxTable.getColumn(modelCol).getTaxObject() instanceof TAXTextArea) {
                iResult = 0;
                if (taxTable.getValueAt(row, modelCol) != null) {
                    text = taxTable.getValueAt(row, modelCol).toString();
                } else {
                    text = "";
                }
                // Blocks until the modal dialog is disposed by one of its buttons.
                setPanel(taxTable.getParentWin(), "对表单元格录入文本", true);
                if (iResult == 1) {
                    taxTable.setValueAt(text, row, modelCol);
                    text = "";
                }
            }
        }
    }

    boolean asceding = true; //升序还是降序

    private void setPanel(Window winParent, String sTitle, boolean bModal) {
        // Without a parent window no dialog opens, iResult stays 0, and the cell keeps its value.
        if (winParent == null) {
            return;
        }
        if (winParent instanceof JFrame) {
            dialog = new JDialog( (JFrame) taxTable.getParentWin(), sTitle, true);
        } else if (winParent instanceof JDialog) {
            dialog = new JDialog( (JDialog) taxTable.getParentWin(), sTitle, true);
        }

        textArea = new JTextArea();

        JScrollPane pCenter = new JScrollPane(textArea);

        JPanel pSouth = new JPanel();
        pSouth.setLayout(new FlowLayout());
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(pCenter, "Center");
        dialog.getContentPane().add(pSouth, "South");
        JButton btConfirm = new JButton("确定(Y)");

        // Alt+Y and Enter, on key release anywhere in the dialog, fire the confirm command. The
        // command string must match the one actionPerformed checks.
        btConfirm.registerKeyboardAction(this, "确定(Y)", KeyStroke.getKeyStroke(KeyEvent.VK_Y,
										  InputEvent.ALT_MASK, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        btConfirm.registerKeyboardAction(this, "确定(Y)", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
										  JComponent.WHEN_IN_FOCUSED_WINDOW);
        btConfirm.setFont(StandardParameter.ftComm);
        btConfirm.setName("showTextAreaConfirm");

        btConfirm.setFont(StandardParameter.ftComm);

        pSouth.add(btConfirm);
        JButton btCancel = new JButton("取消(N)");
        btCancel.addActionListener(this);
        // Alt+N fires cancel through the same command string that actionPerformed expects.
        btCancel.registerKeyboardAction(this, "取消(N)", KeyStroke.getKeyStroke(
                KeyEvent.VK_N,
                InputEvent.ALT_MASK, true), JComponent.WHEN_IN_FOCUSED_WINDOW);

        btCancel.setFont(StandardParameter.ftComm);
        btCancel.setName("showTextAreaCancel");
        pSouth.add(btCancel);

        btConfirm.addActionListener(this);
        btCancel.addActionListener(this);
        // The dialog opens with the current cell text, set by mouseClicked.
        textArea.setText(text);
        dialog.setLocation(100, 100);
        dialog.setSize(300, 400);
        // The dialog is modal, so this call returns only after the dialog is closed.
        dialog.setVisible(true);
    }

    public void mouseEntered(MouseEvent mouseevent) {
        ;
    }

    public void mouseExited(MouseEvent mouseevent) {
        ;
    }

    public void mousePressed(MouseEvent mouseevent) {
        ;
    }

    public void mouseReleased(MouseEvent mouseevent) {
        ;
    }

    ////////////编辑处理////////////////////////
    public void editingCanceled(ChangeEvent changeevent) {
        ;
    }

    /**
     * Recalculates only after a text field or combo box column with related columns has actually
     * changed its value in the current row.
     */
    public void editingStopped(ChangeEvent changeevent) {
        int colModelIndex = taxTable.getCurColModelIndex();
        CssTableColumn column = taxTable.getColumn(colModelIndex);
        if (column.getTaxObject() instanceof TAXTextField || column.getTaxObject() instanceof TAXComboBox) {
            ArrayList arraylist = column.getRelaFieldList();
            if (arraylist.size() > 0) {
                String colId = column.getcolIDname();
				if(taxTable.isEditValueChange(taxTable.getCurrentRow(),colId)){
                	caculater(arraylist, taxTable);
				}
            }
        }
    }

    /**
     * Depth-first: each related column recalculates the current row, then its own related columns
     * follow. If A relates to B and B relates to C, editing A computes B and then C.
     */
    private void caculater(ArrayList arraylist, TAXTable taxTable) {
        for (int i = 0; i < arraylist.size(); i++) {
            CssTableColumn tmp = (CssTableColumn) arraylist.get(i);
            if (tmp != null) {
                tmp.getCalcFormular().calc(taxTable, taxTable.getCurrentRow());
                ArrayList al = tmp.getRelaFieldList();
                if (al.size() > 0) {
                    caculater(al, taxTable);
                }
            }
        }
    }

    ///////////////键盘的监听处理//////////////////////////////////////////

    public void keyReleased(KeyEvent keyevent) {
		;
    }

    /**
     * Enter, or Tab without Shift, moves to the next editable cell to the right, wrapping to the
     * next row. On the last row it may append a new row when the table allows it.
     */
    public void keyPressed(KeyEvent keyevent) {
        if (keyevent.getKeyCode() == KeyEvent.VK_ENTER ||
            keyevent.getKeyCode() == KeyEvent.VK_TAB &&
            !(keyevent.isShiftDown())) {
            // The selection anchors serve as the current cell and are updated at the end, so the
            // next key press starts from the new cell.
            int curRow = cssTable.getSelectionModel().getAnchorSelectionIndex();
            int curCol = cssTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
            // Example: with 3 visible columns, column 2 of row 0 moves to column 0 of row 1.
            if (curCol != cssTable.getVisiblecolIDs().size() - 1) {
                curCol++;
            } else {
                curCol = 0;
                if (curRow != cssTable.getVisilRows() - 1) {
                    curRow++;
                } else { //是最后一列 自动加一行
                    if (taxTable.isAutoAddRowByEnter()) {
                        taxTable.appendRow();
                        curRow++;
                    }
                }
            }
            // Steps past non-editable cells using the same wrap rules until an editable one is
            // found.
            while (true) { //跳过不能编辑的列 直到下一个可以编辑的列
                if (!( (CssTableModel) cssTable.getModel()).isCellEditable(curRow, taxTable.getColModelIndex(curCol))) {
                    if (curCol != cssTable.getVisiblecolIDs().size() - 1) {
                        curCol++;
                    } else {
                        curCol = 0;
                        if (curRow <= cssTable.getVisilRows() - 2) {
                            curRow++;
                        } else { //是最后一列 自动加一行
                            // On the last row without auto-append, the search restarts at column 0
                            // of that same row. If no column there is editable, the handler
                            // returns without moving.
                            if (!taxTable.isAutoAddRowByEnter()) {
                                curCol = -1;
                                for (int r = 0; r < cssTable.getVisiblecolIDs().size(); r++) {
                                    if (( (CssTableModel) cssTable.getModel()).isCellEditable(curRow, taxTable.getColModelIndex(r))) {
                                        curCol = r;
                                        break;
                                    }
                                }
                                if (curCol == -1) {
                                    return;
                                }
                                break;
                            } else {
                                // After appending, curCol stays 0 and the loop rechecks the new
                                // row. A new row whose scan reaches the last column ends the
                                // handler.
                                taxTable.appendRow();
                                curRow++;
                                int m = 0;
                                for (m = 0; m < cssTable.getVisiblecolIDs().size() - 1; m++) {
                                    if (( (CssTableModel) cssTable.getModel()).
                                        isCellEditable(curRow, taxTable.getColModelIndex(m))) {
                                        break;
                                    }
                                }
                                if (m == cssTable.getVisiblecolIDs().size() - 1) {
                                                                return;
                                                            }
                            }
                        }
                    }
                } else {
                    break;
                }
			}
			// Editing is opened by column ID rather than by view index.
			cssTable.setEditAtIn(curRow, taxTable.getColumn(taxTable.getColModelIndex(curCol)).getcolIDname());
			cssTable.getSelectionModel().setAnchorSelectionIndex(curRow);
			cssTable.getColumnModel().getSelectionModel().setAnchorSelectionIndex(curCol);
			taxTable.setSeletedRow(curRow);
			cssTable.adjustScrollBar();
			keyevent.setKeyCode( -1); //表示该事件已被处理,不再需进行其它处理
		} else if (keyevent.isShiftDown() && keyevent.getKeyCode() == KeyEvent.VK_TAB) {
			int curRow = cssTable.getSelectionModel().getAnchorSelectionIndex();
			int curCol = cssTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
			if (curCol != 0) {
				curCol--;
			} else {
				curCol = cssTable.getVisiblecolIDs().size() - 1;
				if (curRow != 0) {
					curRow--;
				} else {
					curRow = 0;
				}
			}
			cssTable.editCellAt(curRow, curCol);
			cssTable.getSelectionModel().setAnchorSelectionIndex(curRow);
			cssTable.getColumnModel().getSelectionModel().setAnchorSelectionIndex(curCol);
			taxTable.setSeletedRow(curRow);
			cssTable.adjustScrollBar();
			TAXObject colEditor = taxTable.getColumn(taxTable.getColModelIndex(curCol)).getTaxObject();
			colEditor.setFocus();
			keyevent.setKeyCode( -1); //表示该事件已被处理,不再需进行其它处理
		} else if (keyevent.getKeyCode() == KeyEvent.VK_UP) {
			int curRow = cssTable.getSelectionModel().getAnchorSelectionIndex();
			int curCol = cssTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
			CssTableColumn ctc = taxTable.getColumn(taxTable.getColModelIndex(curCol));
			// In a column whose editor class name ends with TAXComboBox, the key is left unhandled
			// here and the event is not marked as used.
			if ( ctc.getTaxObject().getClass().getName().endsWith("TAXComboBox")){

				return;
			}
			// Stops at row 0 instead of wrapping.
			if (curRow != 0) {
				curRow--;
			} else {
				curRow = 0;
			}
			cssTable.setEditAtIn(curRow, taxTable.getColumn(taxTable.getColModelIndex(curCol)).getcolIDname());
			cssTable.getSelectionModel().setAnchorSelectionIndex(curRow);
			cssTable.getColumnModel().getSelectionModel().setAnchorSelectionIndex(curCol);
			taxTable.setSeletedRow(curRow);
			cssTable.adjustScrollBar();
			keyevent.setKeyCode( -1); //表示该事件已被处理,不再需进行其它处理
		} else if (keyevent.getKeyCode() == KeyEvent.VK_DOWN) {
			int curRow = cssTable.getSelectionModel().getAnchorSelectionIndex();
			int curCol = cssTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
			CssTableColumn ctc = taxTable.getColumn(taxTable.getColModelIndex(curCol));
			if ( ctc.getTaxObject().getClass().getName().endsWith("TAXComboBox")){

				return;
			}
			// Stops at the last visible row and never appends a row.
			if (curRow != cssTable.getVisilRows() - 1) {
				curRow++;
			}
			cssTable.setEditAtIn(curRow, taxTable.getColumn(taxTable.getColModelIndex(curCol)).getcolIDname());
			cssTable.getSelectionModel().setAnchorSelectionIndex(curRow);
			cssTable.getColumnModel().getSelectionModel().setAnchorSelectionIndex(curCol);
			taxTable.setSeletedRow(curRow);
			cssTable.adjustScrollBar();


			keyevent.setKeyCode( -1); //表示该事件已被处理,不再需进行其它处理
		}
		else if (keyevent.getKeyCode() == KeyEvent.VK_D && keyevent.isControlDown()) {
			deleteRow();
		} else if (keyevent.getKeyCode() == KeyEvent.VK_I && keyevent.isControlDown()) {
			insertRow();
		} else if (keyevent.getKeyCode() == KeyEvent.VK_W && keyevent.isControlDown()) {
			appendRow();
		}
	}

	public void keyTyped(KeyEvent e) {
	}
}
