/*
 * Extends JTable with its own row store. editData is the working copy that the view and
 * CssTableModel read, and initdata is the baseline from the last load. Each row list holds the
 * data cells in column model order, then a 1-based sequence number, then a row sign ID at
 * curColCounts-1. Sign IDs come from the rowSignID counter and restart at 0 on every load. They
 * link rows to the change records in modifyRowInfohm, deletedRowsDatahm and the text-change map,
 * and comparing a sign with initdata.size() tells loaded rows from added ones. colByIndexhm (model
 * index as a string) and colByIDnamehm (column ID) must stay in step with curColCounts and every
 * row's width, and the owning TAXTable, set through setTaxTable, and a CssTableModel from
 * createTableModel must exist before data is loaded.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXCheckBox;
import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXObject;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextArea;
import com.ixlaria.tax.components.TAXTextField;
import com.ctp.core.log.LogWritter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>
 * Title:CssTable this is a basic table like jtable
 * </p>
 * <p>
 * Description: this class'construction method can not be invoked by new CssTable(columnCount),
 * 				only by some function like addColumn, setColumnCount, these function
 * 				will invoke the method building the TableColumnModel
 * 				and set it to CssTable
 * </p>
 * 
 */

public class CssTable extends JTable {
	// the defalt columnModel
	DefaultTableColumnModel columnModel1 = null;
	// TaxTable
	TAXTable taxtable = null;
	//	初始化menu
	JPopupMenu menu = null;
	// 所有事件监听集合
	AllTableListener allListeners = null;
	// 行标志 ID
	public int rowSignID = -1;
	// 序列号ID
	public int rowXuhao = -1;
	//	用于存放加载数据的矢量
	ArrayList initdata = new ArrayList();
	// 用来操作或是修改的矢量
	ArrayList editData = new ArrayList();
	// 隐藏的行数据
	ArrayList hideData = new ArrayList();
	// 用来记录修改的单元格字符串数据
	HashMap textDatahm = new HashMap();
	// 修改矢量在Jtable中的数据（记录所有要修改的数据
	//			记录数据包括：所操作行标志，操作列号，操作之前值， 操作之后值)
	HashMap modifyRowInfohm = new HashMap();
	// 记录在Jtable中的删除行的数据（删除行，数据）
	HashMap deletedRowsDatahm = new HashMap();
	// 用来保存删除的行，在插入的时候，插入该行之后的所有行
	HashMap deletedLineToinserthm = new HashMap();
	//	用来记录表中的列数
	int curColCounts = 0;
	//	用来记录当前表中最大索引的列（用来分隔各数据间的列（xuliehao列，行标志列，勾选列）
	int curMaxIndex = -1;
	//  HashMap集合，用来保存当前表中的列集合
	HashMap colByIndexhm = new HashMap();
	// 通过列ID来快速获取CssTableColumn
	HashMap colByIDnamehm = new HashMap();
	// 保存菜单项，用来做公用一些菜单项的隐藏和显示
	HashMap menuItemshm = new HashMap();
	// 操作值记录，保存当前表的属性信息（是否可编辑，不可编辑；只读，可编辑）
	HashMap operationFlag = new HashMap(4);
	// 菜单是否允许公用，默认允许
	boolean isVisalMenu = true;
	
	// 下面是在Lock列的时候，用到的列模型变量和类别变量
	TableColumnModel tcm; 
	/**
	 * Columns taken out of the main view by setLockColumn, each stored at its original view index
	 * so setUnLockColumn can put it back; slots of columns that were not locked stay null.
	 */
	TableColumn[] tableColumns; 
	/**
	 * True while no columns are frozen. setLockColumn acts only when it is true and
	 * setUnLockColumn only when it is false, so a second call of either one in a row does nothing.
	 */
	boolean lockFlag=true;
	
	
    // 用来控制是否有变色行标志，默认没有
	public boolean  isRowColor = false;
    /**
     * Row colouring state; clearTable resets this colour, the flag and the row list together, but
     * only when AlColorRow is not null.
     */
    public Color rowColor = null;
    public ArrayList AlColorRow = null;
	// 用来标记在修改数据的时候提示用户信息只提示一次 （列记录法）
	HashMap alreadDoedCol = new HashMap();
    public boolean bExportAttr = true;    
    // 保存不需要显示痕迹的列的信息ID
    ArrayList noTraceColsAl = new ArrayList();

	/**
     * 当冻结主视图的列数时，调用此方法。使用revalidate()方法重新载入数据
     * 
     * @param 需要设置冻结的列索引
     */
	public void setLockColumn(int[] columns){
		
		if(lockFlag){
			    // The frozen-column table shares this table's model, so it shows the same rows and
			    // values. It is disabled and its header cannot be reordered, so the frozen part is
			    // display only and keeps the main table's row height.
			    JTable headTable = new JTable(getModel());
			    
			    TableColumnModel headModel = headTable.getColumnModel();
			    headTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
			    headTable.setEnabled(false); 
			    headTable.getTableHeader().setReorderingAllowed(false);   
			    headTable.setRowHeight(getRowHeight()); 
			    tcm = getColumnModel();
			    // Sized by the current view column count because it is indexed by each locked
			    // column's original view position, not by the order of the columns argument.
			    tableColumns = new TableColumn[getColumnCount()];
			    // 每移走一列，后面列在主视图上的下标减一，所以用 columns[i] - i 取对应的列
			    int width=0;
			    getRowHeight();
			    // Each removal shifts the later view columns one place left, so columns must be
			    // given in ascending order. Example: columns {0,2}. i=0 takes view column 0;
			    // original column 2 is now at view 1, which is 2-1, so i=1 takes it. Each removed
			    // column is appended to the header table's model.
			    for (int i = 0; i < columns.length; i++) {
			      // 保存原有column对象
			      tableColumns[columns[i]] = tcm.getColumn(columns[i] - i);
			      width += tcm.getColumn(columns[i] - i).getPreferredWidth();
			      tcm.removeColumn(tcm.getColumn(columns[i] - i));
			      headModel.addColumn(tableColumns[columns[i]]);
			    }
			    // The row-header viewport is as wide as the sum of the preferred widths of the
			    // locked columns, collected in the loop above.
			    headTable.setPreferredScrollableViewportSize(new Dimension(width, 0));

				// The frozen table becomes the row header of the TAXTable's scroll pane and its
				// header fills the upper-left corner, so it scrolls vertically with the main table
				// but not horizontally.
				taxtable.getScrollPan().setRowHeaderView(headTable);
				taxtable.getScrollPan().setCorner(JScrollPane.UPPER_LEFT_CORNER,headTable.getTableHeader());
				revalidate();
				lockFlag=false;
		}
		else{
			return;
		}
		
	}
	
	/**
	 * 取消冻结，把冻结时移走的列放回主视图的原位置
	 */
	public void setUnLockColumn(){
		if(!lockFlag){
			int width = 0;
			// Walks original positions in ascending order; each stored column is appended at the
			// end of the main model and then moved to its old index i. Example: locked {0,2}.
			// Column 0 is appended and moved to 0, then column 2 is appended and moved to 2,
			// restoring the order.
			for (int i = 0; i < tableColumns.length; i++) {
				if (tableColumns[i] != null) {
					tcm.addColumn(tableColumns[i]);
					int numCol = tcm.getColumnCount();
					tcm.moveColumn(numCol - 1, i);
				}
			}
			// Clearing the row-header view takes the frozen table out of the scroll pane; the
			// restored columns are back in the main view after revalidate.
			taxtable.getScrollPan().setRowHeaderView(null);
			revalidate();
			lockFlag=true;
		}
		else{
			return;
		}
	}
	
/**
 * 排序方法
 * <p>
 * columns:代表排序的列索引，该索引由程序编制人自己定，该索引要与自身使用到的
 * groupData相匹配，两者要一样才能做到排序
 * </p>
 * @param columns
 * @param flag
 */
	public void sortColumn(int[] columns, boolean[] flag){
		// SortData.groupData receives editData after any open edit is committed, plus the column
		// and direction arrays. Its result serves only as an order template: sortEditData matches
		// its rows to editData by the sign ID at curColCounts-1.
		ArrayList al = geteditData();
		al = SortData.groupData(geteditData(), columns, flag);
		sortEditData(al);
	 }
	/**
	 * 获取列监听器
	 * @return  返回输入参数列表
	 */	 
	public AllTableListener getAllTableListener() {
		return allListeners;
	}
	/**
	 * 建立行监听
	 * @ parm TAXTable taxTable 建立的表
	 */
	public void createAllTableListener(TAXTable taxTable) {
		
		// Must run before setPopupMenu, which adds allListeners as the action listener of the
		// built-in add, insert and delete items.
		allListeners = new AllTableListener(taxTable);
		
	}
	/**
	 * 增加一行的以最大标示(sign )的槽  
	 */
	public void addrowSignID(){
		// Sign IDs only grow between resets. setValue() calls this for each blank row it appends,
		// so each row keeps its own sign until the next load, setViewDataToInit or clearTable
		// resets the counter to -1.
		rowSignID++;
	}
	/**
	 * 获得最大行标示
	 */
	public int getrowSignID(){
		// Returns the last issued sign, or -1 when none has been issued since the last reset.
		return rowSignID;
	}
	/**
	 * 通过用户看到的行获得行标示
	 * @ param row 选择的行
	 * @return 
	 */
	public int getLineSignID(int visualRow){
		
		// A row index at or past the visible row count is logged and yields -1, the value the
		// editability maps and lookups then see as the row's sign.
		if (visualRow >= editData.size()){
			LogWritter.sysDebug("在taxTable的 getLineSignID（row）中参数row大于最大的行数!");
			return -1;
		}
		else{
			return ((Integer)((ArrayList)editData.get(visualRow)).get(curColCounts-1)).intValue();
		}
	}

	
	/**
	 * 得到表中内容不全为空的行数
	 */	
	public int getRows() {
		/**
		 * 注意：
		 *	深层数据结构的理解，当 editData 为 外面部分集合 =集合本身的结构
		 * (相当于一张二维表）；当 alLine 为 里面集合 =每行的数据
		 */		
		int rowNum = 0;
		// Counts rows in editData with at least one non-empty data cell; the last two cells,
		// sequence number and sign, never take part in the test.
		int editNum = editData.size();
		ArrayList alTemp = null;
		int m = 0;
		Object valueO = null;
		for (int i = 0; i < editNum; i++) {
			alTemp = (ArrayList) editData.get(i);
			// 判断各个存储的值是否是 null值或为与之类型对应的空值
			for (m = 0; m < curColCounts-2; m++) {
				valueO = alTemp.get(m);
				if (valueO == null) {
					continue;
				} else {
					// Boolean 类型的 false 也当作空值
					if (valueO.getClass().getName().endsWith("Boolean")) {
						if (valueO.toString().equals("false")) {
							continue;
						}
					}
					break;
				}
			}
			//当行全为空时，不计入行数
			if (m != curColCounts-2) {
				rowNum++;
			}
			alTemp = null;
		}
		return rowNum;
	}

	/**
	 * 用来返回 editData 的数据行数（即用户看来的所有行数）
	 * @return 用户看来表的行数
	 */
	public int getVisilRows(){
		// Counts every row in editData, blank ones included; rows moved to hideData by
		// sortEditDataBySign are not included.
		return  editData.size();
	}
	
	/**
	 * getTextData: 获得修改字符串值的集合。
	 *              里面集合数据为：
	 *              HashMap rowhm,键为修改单元格的列ID，值为新值，
	 *              外素集合即为rowhm的集合
	 *              ps: 这里边只处理的是String值或是Calendar值
	 * @param 	none
	 * @return 	edittextData
	*/
	public HashMap getTextData() {
		
		// The live map is returned. Keys are row sign IDs as strings and values are per-row maps
		// keyed by column ID; isEditValueChange reads a "T" entry there as a changed cell. The
		// loaders and clearTable empty it.
		return textDatahm;
	}
	
	/**
	 * getRowData: 获得指定行的数据，是一个String值为关键字的HashMap
	 * @param int row指定的行号(编辑集合行)
	 * @return HashMap rowDatahm
	 */
	public HashMap getRowData(int row){
		// row is an editData (visible) index. The row list is mapped by position to column IDs,
		// and then the two bookkeeping entries are removed, so callers see only data columns.
		HashMap rowDatahm = new HashMap();
		ArrayList alrow = (ArrayList)editData.get(row);
		switchAlDataToHm(alrow, rowDatahm);
		rowDatahm.remove("signColumn");
		rowDatahm.remove("xuliehao525000");				
		return rowDatahm;
	}
	/**
	 * getALRowBySignID: 通过行的 rowSignID获得这行的数据（不含序列号列和行标志列）
	 * @param 
	 * @return ArrayList alrow
	 */
	public ArrayList getALRowBySignID(String dataSource, int rowSignID){
		// dataSource selects the live edit rows with "editData" or the load baseline with
		// "initData".
		ArrayList data = null;
		if (dataSource.equals("editData")){
			data = editData;
		}else if (dataSource.equals("initData")){
			data = initdata;
		}
		int lines = data.size();
		ArrayList tmpAl = null;
		Integer signId = null;
		int i = 0;
		// Linear search by the sign stored at curColCounts-1. The match is cloned as a shallow
		// ArrayList copy, so removing the trailing cells leaves the stored row intact while the
		// cell objects stay shared.
		for (i = 0; i < lines; i++){
			signId = (Integer)((ArrayList)data.get(i)).get(curColCounts-1);
			if (signId.intValue() == rowSignID){
				tmpAl = (ArrayList)((ArrayList)data.get(i)).clone();
				// 去除最后两列，一个是序列号，一个是行标志signId
				tmpAl.remove(curColCounts-1);
				tmpAl.remove(curColCounts-2);
				return tmpAl;
			}
		}		
		// Reaching this point means no row carried the sign; the not-found case is logged and null
		// is returned.
		if (i == lines){
			LogWritter.sysDebug("目前，在editData不存在一这个标识的行");
			return null;
		}
		else{
			return null;
		}
	}	
	/**
	 * setValue: 给这个CssTable中的 editData的HashMap数据集合中setValue值
	 * @param ArrayList inputdata的正式排版数据，给表制定值
	 * @return void
	 */
	public void setValue(ArrayList inputdata){
		// Each element of inputdata is a HashMap keyed by column ID. It is laid out as a row list
		// in model index order, then a sequence number i+1 and a fresh sign ID are added.
		HashMap rowhm = null;
		ArrayList tmpRow = null;
		int rows = 0;
		// Every data and change-tracking collection is reset, and rowSignID returns to -1, so
		// after loading, row i has sign i in both initdata and editData.
		initdata.clear();
		editData.clear();
		hideData.clear();
		getTextData().clear();		
		// 先把rowSignId置为-1，刷表以后，使相对应的列数据，内容一样，signId一样
		rowSignID = -1;
		// 得到要填的数据的行数
		rows = inputdata.size();
		for (int i = 0; i < rows; i ++){
			rowhm = (HashMap)inputdata.get(i);
			tmpRow = new ArrayList();
			String colName = null;
			for (int k = 0; k < curColCounts; k++){
				// 数据列按列ID从rowhm中取值
				if (k < curColCounts-2){
					colName = ((CssTableColumn)colByIndexhm.get(String.valueOf(k))).getcolIDname();
					tmpRow.add(rowhm.get(colName));					
				}else if (k == curColCounts-2){
					// Sequence numbers are 1-based, so the first loaded row shows 1.
					tmpRow.add(new Integer(i+1));
				}else if (k == curColCounts - 1){
					// The sign is assigned when the last column slot is reached, and the row is
					// then complete. initdata keeps the built list and editData gets a shallow
					// clone, so replacing a cell in editData leaves the baseline row unchanged.
					addrowSignID();
					tmpRow.add(new Integer(getrowSignID()));
					// 需要克隆数据，放到editData中
					ArrayList cloneRow = (ArrayList) tmpRow.clone();
					initdata.add(tmpRow);
					editData.add(cloneRow);
				}				
			}
		}
		((CssTableModel)getModel()).editData = editData;
		((CssTableModel)getModel()).initData = initdata;
		// Change records are cleared after loading, so all new rows count as unchanged;
		// getNoChangedLines treats signs below initdata.size() as loaded rows.
		deletedLineToinserthm.clear();
		modifyRowInfohm.clear();
		deletedRowsDatahm.clear();
	}
	
	/**
	 * setValueByAL: 给这个CssTable中的 editData的ArrayList数据集合中setValue值，
	 *             同时也给initData 值 
	 * @param inputdata的正式排版数据，给表制定值
	 * @return
	 */	
	public void setValueByAL(ArrayList data){
		// Rows arrive as lists with only the data cells in model order. The passed lists
		// themselves are extended with the sequence number and sign and kept as initdata, so the
		// caller's lists are changed; editData gets shallow clones.
		int rows = data.size();
		ArrayList tmpRow = null;
		initdata.clear();
		editData.clear();
		hideData.clear();
		getTextData().clear();
		// 先把rowSignId置为-1，刷表以后，使相对应的列数据，内容一样，signId一样
		rowSignID = -1;
		for (int i = 0; i < rows; i++){
			// 直接在传入的行后追加序列号和行标志
			tmpRow = (ArrayList)data.get(i);
			tmpRow.add(new Integer(i+1));
			rowSignID++;
			tmpRow.add(new Integer(rowSignID));
			ArrayList cloneRow = (ArrayList)tmpRow.clone();
			initdata.add(tmpRow);
			editData.add(cloneRow);
		}
		((CssTableModel)getModel()).editData = editData;
		((CssTableModel)getModel()).initData = initdata;
		deletedLineToinserthm.clear();
		modifyRowInfohm.clear();
		deletedRowsDatahm.clear();
	}
	
	/**
	 * setViewDataToInit: 把用户操作完以后，要保存的行列数据集合（二维表数据）中值 替换
	 *        initsData集合中的值，同时也给editData 值 
	 * @param none
	 */	
	public void setViewDataToInit(){
		// Makes the current edit state the new baseline: initdata becomes shallow copies of each
		// edit row, and rows held in hideData are dropped.
		initdata.clear();
		ArrayList tmpAl =null;
		for (int kk=0; kk < editData.size(); kk++){
			tmpAl = (ArrayList)((ArrayList)editData.get(kk)).clone();
			initdata.add(tmpAl);
		}
		hideData.clear();
		int rows = editData.size();
		rowSignID = -1;
		ArrayList tmpRow = null;		
		// Sign IDs are renumbered 0..n-1 in both lists, so every current row now counts as loaded,
		// and the old change records, which use old signs, are cleared below. Example: edit rows
		// with signs 0, 4, 2 become 0, 1, 2; sequence numbers are not touched.
		for (int i = 0; i < rows; i++){
			tmpRow = (ArrayList)initdata.get(i);
			rowSignID++;	
			tmpRow.set(tmpRow.size()-1, new Integer(rowSignID));
			tmpRow = (ArrayList)editData.get(i);
			tmpRow.set(tmpRow.size()-1, new Integer(rowSignID));
		}   
		 
		((CssTableModel)getModel()).editData = editData;
		((CssTableModel)getModel()).initData = initdata;
		deletedLineToinserthm.clear();
		modifyRowInfohm.clear();
		deletedRowsDatahm.clear();
	}
	/**
	 *          1,清除所有表中数据集合。
	 * 	        2,数据集合包括：
*                   initData;        //存放从另外一个表或从数据库中导入的数据
*                   editData;        //用户操作中存储可修改的数据源
*                   modifyRowInfo;   //登记所操作行号， 操作列号， 操作之前值， 操作之后值
*                   deletedRowsData; //登记在JTable中的删除行的数据
	 *  		    3,清除各列的可编辑行设置
	 * @param  none
	 * @return none
	 */
	public void clearTable(){
		// Empties the data lists, the change records and the text-change map, so a later load
		// starts from a clean state.
		initdata.clear();
		editData.clear();
		hideData.clear();		
		deletedLineToinserthm.clear();
		modifyRowInfohm.clear();
		deletedRowsDatahm.clear();
		getTextData().clear();
		// 行变色
		if (AlColorRow != null){
			AlColorRow.clear();
			AlColorRow = null;
			rowColor = null;
			isRowColor = false;
		}
		// Clearing the logged-column set lets type-conversion messages appear again for every
		// column after the reset.
		getAlreadyDoColHm().clear();
		// 清空各列的编辑，编辑集合
		Object[] cols = colByIDnamehm.values().toArray();			
		// Each column's per-row editability overrides are keyed by sign ID, and signs restart
		// after clearing, so they are emptied as well.
		for (int kk = 0; kk < cols.length; kk++){
				if (cols[kk] == null){
					continue;
				}else{
					((CssTableColumn)cols[kk]).getisEditRowshm().clear();
				}
		}
		// 删空后是否自动添加一行
		if (taxtable.isAutoAddRowByDel()){
			rowSignID = -1;
			taxtable.appendRow();
		}else{
			rowSignID = -1;
		} 
	}
	
	/**
	 * setRow: 用来setvalue某行的值
	 * @param  rowIndex，要改变行的索引，按用户看到的表
	 * @param  rowDatahm，要填给指定行的数据
	 * @return 无 
	 * 	编程时，注意保证添入的数据的列和操作的这个表的列数一样
	 */	
	public void setRow(int rowIndex, HashMap rowDatahm){
		// rowDatahm becomes a positional list of the data columns only (curColCounts-2 entries),
		// so the target row's sequence and sign cells are not overwritten.
		ArrayList ALrowData = new ArrayList();
		switchHmDataToAL(ALrowData, rowDatahm);
		
		// 得到欲修改的行的数据集合，修改用户看到的行
		ArrayList theLine =(ArrayList) editData.get(rowIndex);
		int i= 0;
		
		// 此种方式，rowData 第一个值为第一列，第二个值为第二个列，依次排列
		for (i = 0; i < ALrowData.size();i++){
			if(ALrowData.get(i) != null){
				// 为null的值不覆盖原值
				theLine.set(i,ALrowData.get(i));				
			}
		}
		// Type 0 is an update event for the whole row; the row is then selected through TAXTable.
		refleshTable(rowIndex, 0);
		taxtable.setSeletedRow(rowIndex);
		return;
	}

	/** 
	 * getValueAt: 用户看到的编辑集合指定单元格的值
	 * @param  row 要获得单元格的行号
	 * @param  column 要获得列号
	 * @return 指定行号和列号的单元格中的值 
	 */	
	public Object getCellValueAt(int row, int column) {
			// column is the position in the row list (model index), not a view index; no
			// conversion is made, so hidden or moved columns are still reachable.
			return ((ArrayList) editData.get(row)).get(column);
	}
	
	/**
	 * setCellValueAt:总指定行号和列号的单元格赋值
	 * @param  value 要赋的值
	 * @param  row 要赋值的行号
	 * @param  column 要赋值的列号
	 * @return null
	 */
	public void setCellValueAt(Object value, int row, int column) {
		// When the table is editable, the model's dealWithCellModify is called while editData
		// still holds the old value; the new value is written afterwards.
		if (taxtable.isEditable()) {
			((CssTableModel) getModel())
					.dealWithCellModify(value, row, column);
		}
		// Any failure here, such as an index out of range, is printed and swallowed, so callers
		// get no exception.
		try {
			// 取得指定行数据
			ArrayList selectedLineV = (ArrayList) editData.get(row);
			// 把数据列中指定列设定为值
			selectedLineV.set(column, value);
			((CssTableModel) getModel()).fireTableCellUpdated(row, column);
		} catch (Exception exception1) {
			System.out.println("TAXTable: Exception setValueAt(" + row + ", "
					+ column + ") " + exception1);
		}
	}

	/**
	 * setCellValueAt:方法功能是总指定行号和列ID的单元格赋值
	 * 
	 * <strong>这里是需要注意的是:</strong>
	 * <p>
	 * 要赋的值value和指定列id，<strong>保证正确性，也就是说类型要对应</strong>
	 * </p>
	 * @param  value 要赋的值
	 * @param  row 要赋值的行号
	 * @param colId  列的ID
	 * @return null
	 */	
	public void setCellValueAt(Object value, int row, String colID) {
		// 获取相关列选取
		CssTableColumn ctc = taxtable.getColumn(colID);
		// The column's model index is used as the list position, so the write lands in the right
		// slot even if the column is hidden or reordered in the view.
		int col = ctc.getModelIndex();
		setCellValueAt(value, row, col);
	}

	/**
	 * getModelIndex 
	 * @param  colIndex:用户所看到的表列索引
	 * @return ctc.getModelIndex()返回此列构建表的modelindex
	 */	
	public int getColModelIndex(int colIndex){
		return getColumnModel().getColumn(colIndex).getModelIndex();
	}
	
	/**
	 * getColIndexByModelIndex得到ModelIndex对应的视图索引
	 * 
	 * @param  colModelIndex 返回
	 * @return  convertColumnIndexToView(colModelIndex)
	 */	
	public int getColIndexByModelIndex(int colModelIndex){
		// JTable returns -1 when the model column is not shown in the view, for example after
		// hideCols.
		return convertColumnIndexToView(colModelIndex);
	}
	
	/**
	 * 得到colId 对应的视图索引
	 * @param  colId 列Id
	 * @return  colId列对应的视图索引，视图索引与用户看到的表所见一致；没有则返回-1
	 */	
	public int getColIndexByColId(String colId){
		// getColumn is called for its log message when the ID is unknown; the search below still
		// decides the result.
		getColumn(colId);
		int col = -1;
		DefaultTableColumnModel cm = (DefaultTableColumnModel) getColumnModel();
		// 过滤，在视图列中查找
		for (int i = 0; i < cm.getColumnCount(); i++) {
			// A null colId returns -1 on the first pass. With no view columns the loop never runs,
			// and the not-found branch returns -1.
			if (colId == null) {
				LogWritter.sysDebug("此表没有这个colId: "+ colId);
				return col;
			} else {
				// Every view column is cast to CssTableColumn, so columns added here must be of
				// that type.
				CssTableColumn cssColumn = (CssTableColumn) cm.getColumn(i);
				if (cssColumn.getcolIDname() .equals(colId)) 
				{
					col = i;// 视图上的对应索引
					break;
				}
			}
		}
		if (col == -1) {
			LogWritter.sysDebug("此表没有这个colId: " + colId + " 对应的列");
			return -1;
		}
		
		return col;
	}	

	/**
	 * setValue: 在表的最后添加一空行，里面的值均为null。表经过输入初始化
	 * @param 	none
	 * @return 	void
	*/
	public void setValue() {
		//求取相加之前未加过行的表的总列数
		int colCount=getcurColCounts();
		// Appends a blank row directly to editData without firing a table event; the caller
		// refreshes. Example: 5 columns and 3 rows: the new row is {null, null, null, 4, next
		// sign}, with 4 being editData.size()+1.
		ArrayList tmpV = new ArrayList(colCount);
		//向 tmpV填加第行所有的列的数据为null值
		for(int i=0;i<colCount;i++){tmpV.add(null);}
//		设置第colCount-2的xuliehao列的数据为该行在编辑集合中的序号
		tmpV.set(colCount-2, new Integer(editData.size()+1));
//		增加第一行的以最大标示的槽 addrowSignID()（ 相当于其标志，用来操作，隐藏，插入）
		addrowSignID();
//		设置行标志的列的数据，标识改行
		tmpV.set( colCount-1,new Integer(getrowSignID()));		
//		将tmpV添入editData的末尾
		editData.add(tmpV);
	}	
	/**
	 * 对列顺序，列对应的HashMap集合中 Index相对应的值，增加移动列对应的值，
	 * 位置为向前移动
	 * @param newTc 列都写在那里，通过传入进来
	 */  
	public void changeSetingForTable (CssTableColumn newTc){				
			((CssTableModel) getModel()).colsCount = getcurColCounts();
			// Expects curColCounts to have been incremented already, for example by addColCount.
			// The new data column goes at curColCounts-3, just before the sequence and sign cells.
			// Example: 4 columns (data 0-1, sequence 2, sign 3) become 5; null is inserted at 2,
			// moving sequence to 3 and sign to 4.
			ArrayList ALrow = null;
			int editRowCount = editData.size();
			int initRowCount = initdata.size();
			// initdata rows are widened only when there are any. editData is widened in both
			// branches, so both lists keep the same width.
			if (initRowCount != 0){
				for (int c = 0; c < initRowCount; c++){
			  		ALrow = (ArrayList)initdata.get(c);
			  		ALrow.add(curColCounts-3, null);
				}
				for (int e = 0; e < editRowCount; e++){
					ALrow = (ArrayList)editData.get(e);
					ALrow.add(curColCounts-3, null);
				}			
			}else{
				editRowCount = editData.size();
				for (int e = 0; e < editRowCount; e++){
					ALrow = (ArrayList)editData.get(e);
					ALrow.add(curColCounts-3, null);
			 	}
			}
			//同时也要对处理列的集合hashmap中的数据列下标的进行处理
			CssTableColumn signCol = (CssTableColumn)colByIndexhm.get(String.valueOf(curColCounts-2));
			CssTableColumn xuliehao = (CssTableColumn)colByIndexhm.get(String.valueOf(curColCounts-3));
			//对colByIndexHM中的值进行处理
			colByIndexhm.put(String.valueOf(curColCounts-1), signCol);
			colByIndexhm.put(String.valueOf(curColCounts-2), xuliehao);  
			colByIndexhm.put(String.valueOf(curColCounts-3), newTc);
			//同时也为colByIDNameHM添加值
			colByIDnamehm.put(newTc.getcolIDname(),newTc);
	}	

	/**
	 * 获得所有列的ID
	 * @return ArrayList
	 */  
	public ArrayList getAllColIDs(){
		// Reads keys "0" to size-1 from colByIndexhm, so the map must hold a contiguous range of
		// string indexes. The two bookkeeping IDs are then removed by value, leaving the data
		// column IDs in model order.
		int num = colByIndexhm.size();
		ArrayList ALcolIds = new ArrayList();
		for (int i=0; i < num; i++){
			ALcolIds.add(((CssTableColumn)colByIndexhm.get(String.valueOf(i))).getcolIDname());
		}
		ALcolIds.remove("signColumn");
		ALcolIds.remove("xuliehao525000");
		return ALcolIds;
	}
	/**
	 * 获得当前Table所有可见列的ID
	 * @return ArrayList
	 */  	
	public ArrayList getVisiblecolIDs(){
		// Follows the current view order and omits hidden columns, unlike getAllColIDs, which
		// follows model index order.
		int num = getColumnModel().getColumnCount();
		ArrayList visulColIDs = new ArrayList();
		for (int i=0; i < num; i++){
			visulColIDs.add(((CssTableColumn)getColumnModel().getColumn(i)).getcolIDname());
		}
		return visulColIDs;
	}
	/**
	 * getinitData: 得到从数据库中导入（或用户输入的初始化）值的集合
	 * @return ArrayList
	 */  	
	public ArrayList getinitData(){
		// The live baseline list is returned; its size is what getNoChangedLines and
		// getInsertedLines compare sign IDs against.
		return initdata;
	}
	/**
	 * geteditData: 得到用户操作后的对象的集合
	 * @param 	none
	 * @return 	editData
	 */
	public ArrayList geteditData() {
		// Stops an active cell edit first, so the editor's pending value is committed before the
		// caller sees the data. The returned list is the live one shared with the model.
		if(getCellEditor()!=null) {
			getCellEditor().stopCellEditing();
		}
		return editData;
	}	
	/**
	 * swithLineDataToStr: 返回ArrayList类型值的字符串类型值集合
	 * @param ArrayList类型
	 * @return ArrayList类型值的字符串类型值集合
	*/	
	public ArrayList swithLineDataToStr(ArrayList lineDataAl){
		// Produces one String per input cell, including the trailing sequence and sign cells, so a
		// converted row can still serve as a sort template in which sortEditData reads the sign at
		// curColCounts-1. Non-Calendar values use toString.
		ArrayList lineAl = new ArrayList();
		Object Otmp = null;
		for (int i = 0 ; i < lineDataAl.size(); i++){
			Otmp = lineDataAl.get(i);
			if (Otmp == null){
				lineAl.add("");
			}else if(Otmp instanceof Calendar){
				// A null cell becomes "" and a Calendar is formatted with the "yy-MM-dd" pattern
				// given to TAXUtil.
				lineAl.add(TAXUtil.calendarToString((Calendar)(Otmp), "yy-MM-dd"));
			}else{
				lineAl.add(Otmp.toString());
			}
		}
		return lineAl;
	}
	/**
	 * switchEditDataToStr: 把编辑矢量转化成以String类型数据为主的矢量
	 * 
	 * @param ArrayList editData 编辑矢量
	 * @return strEditData(ArrayList) 返回一个字符串型数据矢量
	*/		
	public ArrayList switchEditDataToStr(ArrayList editData){
		// Every row is converted into a new list; editData itself is not modified.
		ArrayList strEditData = new ArrayList();
		for (int i = 0; i < editData.size(); i++){
			strEditData.add(swithLineDataToStr((ArrayList)editData.get(i)));
		}
		return strEditData;
	}
	/**
	 * sortEditData: 按照外面传入得排好序的模板矢量来排editData矢量
	 * 
	 * @param strEditData 编辑矢量
	 * @return void
	*/			
	public void sortEditData(ArrayList strEditData){
		// Stops an open edit so the editor's value is written into its row before rows are moved.
		if(getCellEditor()!=null) {
			getCellEditor().stopCellEditing();
		}		
		// Template rows must carry their sign at curColCounts-1. After the swaps below, the
		// sequence cells are renumbered 1..n in the new order.
		String sign = null;
		ArrayList alTmp = null;
		ArrayList tmpSaveAl = null;
		
		// For each position i, the row whose sign matches template row i is swapped into i.
		// Example: editData signs [5,3,8], template [3,8,5]. At i=0, 3 is found at 1, giving
		// [3,5,8]. At i=1, 8 is found at 2, giving [3,8,5]. At i=2, 5 is already in place.
		for (int i = 0; i < strEditData.size(); i++){
			// 在原始矢量edit中id位置的rowSignValue
			sign = ((ArrayList)strEditData.get(i)).get(curColCounts-1).toString();
			
			// 循环中，如果不存储下来，后会有丢失数据的bug出现
			tmpSaveAl = (ArrayList)editData.get(i);
			
			// getAlLineBySign 会把找到的行位置记在 tmpInt 中
			alTmp = getAlLineBySign(sign);
			// The row that held position i was saved before the lookup and now goes to the index
			// where the match was found, which getAlLineBySign left in tmpInt. No other lookup may
			// run between the search and this swap.
			editData.set(i,alTmp);
			editData.set(tmpInt, tmpSaveAl);
		}
		// 此处处理xuliehao列的值
		for (int h = 0; h < editData.size(); h++){
			((ArrayList)editData.get(h)).set(curColCounts-2, new Integer(h+1));
		}				
	}	
	/**
	 * 得到指定行，所有列的值，返回HashMap类型；（包含隐藏列的值）
	 * @param row: 要获得数据的行号
	 * @return HashMap rowDatahm
	 */
	public HashMap getAllRowData( int row){
		// Unlike getRowData, the map keeps the sequence and sign entries under their column IDs.
		if(getCellEditor()!=null) {
			getCellEditor().stopCellEditing();
		}			
		HashMap rowDatahm = new HashMap();
		ArrayList alrow = (ArrayList)editData.get(row);
		switchAlDataToHm(alrow, rowDatahm);	
		return rowDatahm;
	}
	
	/**
	 * sortEditDataBySign: 按照外面传入得排好序的模板id矢量
	 *     用户要将编辑矢量的数去除其中的一些列来排,要排序的数量就是另一
	 *     个矢量的大小，其余的行放入隐藏集合
	 * @param 模板id的矢量
	 * @return
	*/		
	public void sortEditDataBySign(ArrayList Alsign){
		if(getCellEditor()!=null) {
			getCellEditor().stopCellEditing();
		}		
		String sign = null;
		ArrayList tmpSaveAl = null;
		ArrayList alTmp = null;
		// Uses the same swap scheme as sortEditData, but the template is a list of signs compared
		// as strings. After the first Alsign.size() positions are arranged, all remaining rows are
		// moved to hideData.
		for (int i = 0; i < Alsign.size(); i++){
		//	在原始矢量edit中id位置的rowSignValue
			sign = Alsign.get(i).toString();
			//	循环中，如果不存储下来，后会有丢失数据的bug出现
			tmpSaveAl = (ArrayList)editData.get(i);
			alTmp = getAlLineBySign(sign);
			editData.set(i,alTmp);
			editData.set(tmpInt, tmpSaveAl);
		}
		// Example: 5 rows and 3 signs. Rows 3 and 4 are appended to hideData, then index 3 is
		// removed twice, leaving 3 visible rows numbered 1..3.
		int sum = editData.size();
		// 将editData后几行的值存到hideData中去
		for (int k = Alsign.size(); k < sum; k++){
			hideData.add(editData.get(k));
		}
		for (int k = Alsign.size(); k < sum; k++){
			// The index stays at Alsign.size() because each removal shifts the following rows down
			// by one.
			editData.remove(Alsign.size());
		}	
		for (int h = 0; h < editData.size(); h++){
			((ArrayList)editData.get(h)).set(curColCounts-2, new Integer(h+1));
		}
		taxtable.refleshTable();
		return;
	}	
	//	用于getAlLineBySign方法中，记录找到的行位置
	int tmpInt = 0;
	/**
	 * getAlLineBySign: 按照传进来的字符串标志找出相应位置的矢量，返回去
	 * @param ： 字符串行标识
	 * @return  Arraylist  (行)的值
	 */		 	
	public ArrayList getAlLineBySign(String sign){
		// Side effect: tmpInt holds the index of the match, or editData.size() when nothing
		// matches. Signs are compared as strings through toString, so an Integer sign of 12
		// matches the text "12".
		tmpInt =0;
		while(tmpInt < editData.size()){			
			if(((ArrayList)editData.get(tmpInt)).get(curColCounts-1).toString().equals(sign)){
				return (ArrayList)editData.get(tmpInt);
			}
			tmpInt++;
		}
		return null;
	}
	/**
	 * reShowData: 将隐藏的集合中的数据显示到editData集合中去，进行显示
	 * @param 
	 * @return null
	 */	 	
	public void reShowData(){
		// Hidden rows are appended after the visible ones, in the order they were hidden, and
		// hideData is emptied.
		for (int m = 0; m < hideData.size(); m++){
			editData.add(hideData.get(m));
		}
		hideData.clear();
		// Here sequence cells are set to h starting at 0, whereas the loaders and the sorting
		// methods number rows from 1.
		for (int h = 0; h < editData.size(); h++){
			((ArrayList)editData.get(h)).set(curColCounts-2, new Integer(h));
		}
		taxtable.refleshTable();
		return;
	}			
	
	/**
	 * 得到修改过的项的集合
	 * @param 
	 * @return 
	 */ 	
	public HashMap getmodifyRowInfohm(){
		return modifyRowInfohm;
	}

	/**
	 * 得到没有被修改的行的集合
	 * @param 
	 * @return Arraylist集合
	 */  	
	public ArrayList getNoChangedLines(){
		// Returns, as column-ID maps without the two bookkeeping entries, the rows that came from
		// the last load and have neither a modification record nor a deletion lookup entry.
		ArrayList ALnochangedLines = new ArrayList();
		HashMap LineDatahm = null;		  
		// 从数据库导入的行数及数据
		int initLines = initdata.size();
		int editLines = editData.size();
		String signStr = null;
		Integer signId = null;
		// deletedRowsDatahm中存放行标记
		HashMap tmpHm = new HashMap(deletedRowsDatahm.size());
		for (int m = 0; m < deletedRowsDatahm.size(); m++){
			tmpHm.put(deletedRowsDatahm.get("signColumn"),null);
		}
		for (int i = 0; i < editLines; i++){
			signId = (Integer)((ArrayList)editData.get(i)).get(curColCounts-1);
		  	signStr = signId.toString();
			// 当标志小于导入的行数，且没有在modifyRowInfohm集合中登记，也没在删除集合中
			if (Integer.parseInt(signStr)< initLines && !modifyRowInfohm.containsKey(signStr)
				&& !tmpHm.containsKey(signStr)){
				LineDatahm = new HashMap();
				switchAlDataToHm((ArrayList)editData.get(i), LineDatahm);
				// 去除掉数据中的行标志和xuliehao实际用途的列
				LineDatahm.remove("signColumn");
				LineDatahm.remove("xuliehao525000");							 		
				ALnochangedLines.add(LineDatahm);
			}
		}
		return ALnochangedLines;
	}
	/**
	 * getUpdatedLineSign: 得到带有被改变的行标志的集合
	 * @param 
	 * @return
	 */		
	public HashMap getUpdatedLineSign(){	  
		// modifyRowInfohm maps a sign string to a map keyed by column model index strings; each
		// such key is turned into a column ID through colByIndexhm.
		HashMap signhm = new HashMap();
		// signhm的集合值包括（对应行标志值String sign(被修改过的)，改变列ArrayList）；
		Iterator i = modifyRowInfohm.entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry) i.next();  
		  	String linesign = (String)e.getKey();
			ArrayList updatedColID = new ArrayList();
			HashMap updatedLinehm = (HashMap)e.getValue();
			// 收集该行被修改过的列
			Iterator ri = updatedLinehm.entrySet().iterator();
			while (ri.hasNext()){
				Map.Entry re = (Map.Entry) ri.next();
				String colNum = (String)re.getKey();
				String colIDname = ((CssTableColumn)colByIndexhm.get(colNum)).getcolIDname();
				updatedColID.add(colIDname);
		  	}
		  	// signhm的集合值包括（对应行标志值String sign(被修改过的)，列集合（改变列ID）；
		  	signhm.put(linesign,updatedColID);
		}
		return signhm;
	}
	/**
	 * getUpdatedLines: 得到被修改过的所有行的集合
	 * @param type "-1" 取整行数据，"1" 只取被修改的列
	 * @return 改变后的行的集合
	 */	
	public ArrayList getUpdatedLines(String type){
		// type "-1" returns whole rows and "1" returns only the changed columns; any other value
		// gives an empty list. Both forms add the sign under "signColumn" as an Integer.
		ArrayList ALupdateData = new ArrayList();
		HashMap upDateLineshm = getUpdatedLineSign();
		Iterator i = upDateLineshm.entrySet().iterator();
		ArrayList ALrowData = null;
		HashMap tmpHm = null;
		ArrayList colIds = null;
		while (i.hasNext()){
			Map.Entry e = (Map.Entry) i.next();
		  	if (type.trim().equalsIgnoreCase("-1")){
		  		// The row list comes from TAXTable.getALRowBySignID and is mapped by position to
		  		// column IDs.
		  		ALrowData = taxtable.getALRowBySignID(Integer.parseInt((String)e.getKey()));
		  		tmpHm = new HashMap();
		  		switchAlDataToHm(ALrowData, tmpHm);
		  		tmpHm.put("signColumn",new Integer(e.getKey().toString()));
		  		ALupdateData.add(tmpHm);
		  	}
		  	if (type.trim().equalsIgnoreCase("1")){
		  		ALrowData = taxtable.getALRowBySignID(Integer.parseInt((String)e.getKey()));
		  		tmpHm = new HashMap();
		  		colIds = (ArrayList)e.getValue();
		  		// 取出被修改的各列的值
		  		for (int m = 0; m < colIds.size(); m++){
		  			// Each changed column's value is read from that list at the model index that
		  			// TAXTable.getModelIndexByColId gives for its ID.
		  			tmpHm.put(colIds.get(m).toString(), ALrowData.get(taxtable.getModelIndexByColId(colIds.get(m).toString())));
		  		}
		  		tmpHm.put("signColumn",new Integer(e.getKey().toString()));		  		
		  		ALupdateData.add(tmpHm);
		  	}
		}
		return ALupdateData;
	}
	/**
	 * getUpdatedValue: 得到被修改过的列的值集合，目前未实现
	 * @param none
	 * @return null
	 */	
	public ArrayList getUpdatedValue(){
		
		return null;
		
	}
	  
	/**
	 * getInsertedLines: 得到所有新添加的行集合：
	 * @return ArrayList类型(可能为空)
	 */
	public ArrayList getInsertedLines(){
		// Returns added rows, excluding blank ones, as column-ID maps; the result is empty when
		// nothing was added.
		ArrayList ALupDataLines = new ArrayList();
//		  从数据库导入的行数
		int initLines = initdata.size();
		int editNum = editData.size();
		ArrayList alTemp = null;
		Object valueO = null;
		// 判断各个存储的值是否是 null值或为与之类型对应的空值
		int m = 0;
		Integer signId = null;
		for (int i = 0; i < editNum; i++) {
			alTemp = (ArrayList) editData.get(i);
//			注意此处的(-1)得到的值为行标志的值；
			signId=(Integer)alTemp.get(curColCounts-1);
//			当标志大于等于导入的行数，即为新加的行
			if (signId.intValue() >= initLines) {
				// Same blank-row test as getRows: rows whose data cells are all null or Boolean
				// false are left out.
				for (m = 0; m < curColCounts - 2; m++) {
					valueO = alTemp.get(m);
					if (valueO == null) {
						continue;
					} else {
						// Boolean 类型的 false 也当作空值
						if (valueO.getClass().getName().endsWith("Boolean")) {
							if (valueO.toString().equals("false")) {
								continue;
							}
						}
						break;
					}
				}
				//当行全为空时，不取该行
				if (m != curColCounts - 2) {
					// Unlike getNoChangedLines, the sign entry stays in the map and only the
					// sequence entry is removed.
					HashMap LineDatahm = new HashMap();
					// 这种方式得到的数据，第一个值为第一列，第二个值为第二个列，依次排列
					switchAlDataToHm(alTemp, LineDatahm);
					// 去除掉序列号列
					LineDatahm.remove("xuliehao525000"); 		
					ALupDataLines.add(LineDatahm);
				}
		  	}
		}
		return ALupDataLines;
	}
    /**
     * getDeletedLines: 获得被删除的行集合的集合：
	 * 删除的矢量集合根据需要，自行进行处理
     * @param 
     * @return ArrayList类型(可能为空)
     */   
   		
	public ArrayList getDeletedLines(){
		// Each value in deletedRowsDatahm is a row map; the sequence entry is removed from that
		// stored map itself, so the stored deleted data loses it too.
		HashMap linehm = null;
		ArrayList ALdeletedDataLines = new ArrayList();
		Iterator it = deletedRowsDatahm.entrySet().iterator();
		while (it.hasNext()){
			Map.Entry e = (Map.Entry) it.next();
         	linehm = (HashMap)e.getValue();
         	// 去除掉序列号列
         	linehm.remove("xuliehao525000");
			ALdeletedDataLines.add(linehm);
   		}
		return ALdeletedDataLines;
	}
	
	/**
	 * addColCount: 增加列，同时最大列索引+1 （编程人员使用时，切切注意）
	 * @param none
	 * @return
	 */
	
	public void addColCount(){
	//	 在增加列，要注意最大列数的处理
		curColCounts++;
		// 注意此处的 curMaxIndex的处理
		curMaxIndex++;
	}
	/**
	 * getcurColCounts: 获得CssTable的表列数
	 * @param none
	 * @return
	 */	
	public int getcurColCounts(){
		return curColCounts;
	}
	/**
	 * getcurMaxIndex: 获得curMaxIndex表视图的最大索引
	 * @param none
	 * @return
	 */		
	public int getcurMaxIndex(){
		return curMaxIndex;
	}	
	/**
	 * getcolByIndexhm：获得CssTable表的列索引，列Hashmap的集合
	 * @param none
	 * @return
	 */	
	public HashMap getcolByIndexhm(){
		return colByIndexhm;
	}	
	/**
	 * getcolByIDnamehm：获得CssTable列ID，列Hashmap的集合
	 * @param none
	 * @return
	 */	
	public HashMap getcolByIDnamehm(){
		return colByIDnamehm;
	}	
	/**
	 * switchHmDataToAL: 转换表中hashmap类型的值向ArrayList类型，
	 * ArrayList的列数为 curColCounts-2
	 * @param ArrayList ALrowData, HashMap rowDatahm
	 * @return void
	 */
	public void switchHmDataToAL(ArrayList ALrowData, HashMap rowDatahm){
		// 此种方式，rowData 第一个值为第一列，第二个值为第二个列，xuliehao和行标志列不转换
		for (int i = 0; i < curColCounts-2; i++){
			// The output always has curColCounts-2 entries in model order; IDs missing from the
			// map give null entries.
			String colIDName = ((CssTableColumn)colByIndexhm.get(String.valueOf(i))).getcolIDname();
			ALrowData.add( rowDatahm.get(colIDName));				
		}
	}
	/**
	 * 转化表中ArrayList类型值向hashMap类型
	 * @param ArrayList ALrowData, HashMap rowDatahm
	 * @return void
	 */
	public void switchAlDataToHm(ArrayList ALrowData, HashMap rowDatahm){
		// Position i maps to the column under key String i in colByIndexhm, so the list must be in
		// model index order. A shorter list, such as one without the trailing cells, fills only
		// its own positions.
		for (int i = 0; i < ALrowData.size(); i++){
			String colIDName = ((CssTableColumn)colByIndexhm.get(i+"")).getcolIDname();
			rowDatahm.put(colIDName,ALrowData.get(i));            
		}
	}	

	/**
	 * setComBoBoxData: 设置表的 内部CssTable类的某列combobox各项的值
	 * @param row, colID, data
	 * @return void
	 */		
	public void setComBoBoxData(int row, String colID, Object[][] data){
		
		HashMap listDatahm = new HashMap(5);
		CssTableColumn ctc =(CssTableColumn)getcolByIDnamehm().get(colID);
		listDatahm.put("row",new Integer(row));
		listDatahm.put("colID",colID);
		listDatahm.put("Data",data);
	}
	
	/**
	 * setTaxTable: 设置自定表的，内部定制表
	 * @param TAXTable taxTable
	 * @return void
	 */		
	public void setTaxTable(TAXTable taxTable){
		// Most methods here call back into this TAXTable for its scroll pane, ID, callback,
		// editors and refresh, so it must be set before they run.
		taxtable = taxTable;
	}
	
	/**
	 * setDefaultColumnModel: 设置默认的列
	 * @param DefaultTableColumnModel columnModel1
	 * @return void
	 */			
	public void setDefaultColumnModel(DefaultTableColumnModel columnModel1){
		this.columnModel1 = columnModel1;
	}	
	
	/**
	 * getDefaultTableColumnModel: 质询得到默认设置的列
	 * @return DefaultTableColumnModel columnModel1
	 */
	public DefaultTableColumnModel getDefaultTableColumnModel(){
		return columnModel1;
	}
	

	/**
	 * 质询被删除的行集合
	 * @return 被删除行的集合
	 */	
	public HashMap getdeletedRowsDatahm(){
		return deletedRowsDatahm;
	}	

	/**
	 * 质询要添加的，原来被删除过的行集合
	 * @return 被删除行的集合
	 */		
	public HashMap getDelLineToinserthm(){
		return deletedLineToinserthm;
	}	
	
	/**
	 * 转化指定字符串类型为相应的类型
	 * @param String strClass
	 * @return Class
	 */		
	public Class switchStrToClass(String strClass){
		// Names match case-insensitively: String, Double, Int/Integer, Long and Bool/Boolean map
		// to their java.lang classes. Date and Calendar map to the runtime class of
		// Calendar.getInstance(), which depends on the default locale. Anything else gives null.
		try{
			Class retClass=null;
			if (strClass.equalsIgnoreCase("String")){
				retClass=Class.forName("java.lang.String");
				return retClass;
			}
			if (strClass.equalsIgnoreCase("Double")){
				retClass=Class.forName("java.lang.Double");
				return retClass;
			}
			if (strClass.equalsIgnoreCase("Int")||strClass.equalsIgnoreCase("Integer")){
				retClass=Class.forName("java.lang.Integer");
				return retClass;
			}
			if (strClass.equalsIgnoreCase("Long")){
				retClass=Class.forName("java.lang.Long");
				return retClass;
			}
			if (strClass.equalsIgnoreCase("Bool")||strClass.equalsIgnoreCase("Boolean")){
				retClass=Class.forName("java.lang.Boolean");
				return retClass;
			}

			if (strClass.equalsIgnoreCase("Date")||strClass.equalsIgnoreCase("Calendar")){
				return Calendar.getInstance().getClass();
			}

			return null;
		}catch(Exception e){
		e.printStackTrace(System.out);
			return null;
		}
	}
	
	/**
	 * 利用引用，给予相应的表内定列设置单元格和编辑器
	 * @param refAndEditFactory 编辑工具
	 * @param tableColumn 将要添加编辑器的列
	 * @param sClass 这个列属性对应的String类型
	 * @return
	 */		
	public void setRendAndEditToCol(RefenerAndEditor refAndEditFactory, CssTableColumn tableColumn, String sClass){
	
		// Each branch creates the editor component with the ID tableId_colID, links the TAXTable
		// callback, stores it as the column's TAXObject, then builds the factory's renderer and
		// editor for that type and installs both.
		if (sClass.equalsIgnoreCase("String")){
			TAXTextField ttf = new TAXTextField(taxtable.getId()+"_"+tableColumn.getcolIDname());
			ttf.setTAXCallBack(taxtable.getTAXCallBack());
			tableColumn.setTaxObject(ttf);
			refAndEditFactory.createGenerelCellRenderer(ttf,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getGenerelCellRenderer());
			refAndEditFactory.createTextFieldEditor(ttf,tableColumn);
			// Text editors start after one click, while the numeric and check box editors below
			// use a click count of 0.
			refAndEditFactory.getTextFieldEditor().setClickCountToStart(1);
			tableColumn.setCellEditor(refAndEditFactory.getTextFieldEditor());
			
		}else{
			if (sClass.equalsIgnoreCase("Double")){
				TAXTextField ttf = new TAXTextField(taxtable.getId()+"_"+tableColumn.getcolIDname());
				// The Double branch differs from the Int and Long branches only in the first
				// argument passed to setDocument.
				ttf.setDocument(false,0);
				ttf.setTAXCallBack(taxtable.getTAXCallBack());
				tableColumn.setTaxObject(ttf);
				refAndEditFactory.createNumberCellRenderer(ttf,tableColumn);
				tableColumn.setCellRenderer(refAndEditFactory.getNumberCellRenderer());
				refAndEditFactory.createNumberFieldEditor(ttf,tableColumn);
				refAndEditFactory.getNumberFieldEditor().setClickCountToStart(0);
				tableColumn.setCellEditor(refAndEditFactory.getNumberFieldEditor());
			}else{
				if (sClass.equalsIgnoreCase("Int")||sClass.equalsIgnoreCase("Integer")||
					sClass.equalsIgnoreCase("Long")){
						
					// The Int/Integer and Long branches set up the same text field configuration.
					if (sClass.equalsIgnoreCase("Int")||sClass.equalsIgnoreCase("Integer")){
						TAXTextField ttf = new TAXTextField(taxtable.getId()+"_"+tableColumn.getcolIDname());
						ttf.setDocument(true,0);
						ttf.setTAXCallBack(taxtable.getTAXCallBack());
						tableColumn.setTaxObject(ttf);
						refAndEditFactory.createNumberCellRenderer(ttf,tableColumn);
						tableColumn.setCellRenderer(refAndEditFactory.getNumberCellRenderer());
						refAndEditFactory.createNumberFieldEditor(ttf,tableColumn);
						refAndEditFactory.getNumberFieldEditor().setClickCountToStart(0);
						tableColumn.setCellEditor(refAndEditFactory.getNumberFieldEditor());
					}else{
						TAXTextField ttf = new TAXTextField(taxtable.getId()+"_"+tableColumn.getcolIDname());
						ttf.setDocument(true,0);
						ttf.setTAXCallBack(taxtable.getTAXCallBack());
						tableColumn.setTaxObject(ttf);
						refAndEditFactory.createNumberCellRenderer(ttf,tableColumn);
						tableColumn.setCellRenderer(refAndEditFactory.getNumberCellRenderer());
						refAndEditFactory.createNumberFieldEditor(ttf,tableColumn);
						refAndEditFactory.getNumberFieldEditor().setClickCountToStart(0);
						tableColumn.setCellEditor(refAndEditFactory.getNumberFieldEditor());
					}
				}else {
					if (sClass.equalsIgnoreCase("Bool")||sClass.equalsIgnoreCase("Boolean")){
						TAXCheckBox checkbox = new TAXCheckBox(taxtable.getId()+"_"+tableColumn.getcolIDname());
						checkbox.setText("");
						checkbox.setValue(new Boolean(false));
						checkbox.setTAXCallBack(taxtable.getTAXCallBack());
						tableColumn.setTaxObject(checkbox);
						// 渲染器使用另一个单独的checkBox
						TAXCheckBox checkboxRef = new TAXCheckBox("checkBoxRefernece");
						// The renderer's check box is a separate instance from the editor's,
						// created with a fixed ID and no callback.
						checkboxRef.setText("");
						checkboxRef.setValue(new Boolean(false));
						refAndEditFactory.createCheckBoxCellRenderer(checkboxRef,tableColumn);
						tableColumn.setCellRenderer(refAndEditFactory.getCheckBoxCellRenderer());
						refAndEditFactory.createCheckBoxEditor(checkbox,tableColumn);
						refAndEditFactory.getCheckBoxEditor().setClickCountToStart(0);
						tableColumn.setCellEditor(refAndEditFactory.getCheckBoxEditor());
					}else {	
						// A type string that matches no branch installs no renderer or editor on
						// the column.
						if (sClass.equalsIgnoreCase("Date")||sClass.equalsIgnoreCase("Calendar")){

//						 日期编辑器初始显示当前日期
							TAXDateField taxdf = new TAXDateField(taxtable.getId()+"_"+tableColumn.getcolIDname());
							taxdf.setDateformat("yyyy-MM-dd");
							taxdf.setEditable(true);
							Calendar calendar = new GregorianCalendar();
							Date trialTime = new Date();
							calendar.setTime(trialTime);
							// The text is set with calendarToString and a null pattern, while the
							// editor's own format is set to yyyy-MM-dd just before.
							taxdf.setText(TAXUtil.calendarToString(calendar, null));
							taxdf.setTAXCallBack(taxtable.getTAXCallBack());
							tableColumn.setTaxObject(taxdf);
							refAndEditFactory.createDateFieldCellRenderer(taxdf,tableColumn);
							tableColumn.setCellRenderer(refAndEditFactory.getDateFieldCellRenderer());
							refAndEditFactory.createDateFieldEditor(taxdf,tableColumn);
							tableColumn.setCellEditor(refAndEditFactory.getDateFieldEditor());
						}
					}
				}
			}
		}
	}

	/**
	 * 通过editor参数和editorType来自定义单元格设置编辑器
	 * @param refAndEditFactory 编辑工具
	 * @param tableColumn 将要添加编辑器的列
	 * @param editorType 编辑器类别
	 * @param OeditType 编辑器对象
	 * @return void
	 */	
	public void setEditorForInitSet(RefenerAndEditor refAndEditFactory,CssTableColumn tableColumn, String editorType,
						Object OeditType){
		// OeditType must be the component class that matches editorType: TAXTextField for
		// textField and numberField, TAXTextArea, TAXCheckBox, TAXComboBox for both combo kinds,
		// or TAXDateField. A mismatch fails at the cast.
		if (editorType.equalsIgnoreCase("textField")){
			((TAXTextField)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());
			((TAXTextField)OeditType).setTAXCallBack(taxtable.getTAXCallBack());
			tableColumn.setTaxObject((TAXTextField)OeditType);
			refAndEditFactory.createGenerelCellRenderer((TAXTextField)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getGenerelCellRenderer());
			refAndEditFactory.createTextFieldEditor((TAXTextField)OeditType,tableColumn);
			refAndEditFactory.getTextFieldEditor().setClickCountToStart(1);
			tableColumn.setCellEditor(refAndEditFactory.getTextFieldEditor());
		}else if (editorType.equalsIgnoreCase("textArea")){
			((TAXTextArea)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());
			((TAXTextArea)OeditType).setTAXCallBack(taxtable.getTAXCallBack());
			tableColumn.setTaxObject((TAXTextArea)OeditType);
			refAndEditFactory.createTextAreaCellRenderer((TAXTextArea)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getTextAreaCellRenderer());
			refAndEditFactory.createTextAreaEditor((TAXTextArea)OeditType,tableColumn);
			tableColumn.setCellEditor(refAndEditFactory.getTextAreaEditor());
		}else if (editorType.equalsIgnoreCase("checkBox")){
			((TAXCheckBox)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());
			((TAXCheckBox)OeditType).setTAXCallBack(taxtable.getTAXCallBack());
			tableColumn.setTaxObject((TAXCheckBox)OeditType);
			refAndEditFactory.createCheckBoxCellRenderer((TAXCheckBox)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getCheckBoxCellRenderer());
			refAndEditFactory.createCheckBoxEditor((TAXCheckBox)OeditType,tableColumn);
			tableColumn.setCellEditor(refAndEditFactory.getCheckBoxEditor());
		}else if (editorType.equalsIgnoreCase("comboBox")){
			((TAXComboBox)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());
			((TAXComboBox)OeditType).setTAXCallBack(taxtable.getTAXCallBack());
			tableColumn.setTaxObject((TAXComboBox)OeditType);
			refAndEditFactory.createComboBoxRenderer((TAXComboBox)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getComboBoxRenderer());
			refAndEditFactory.createComboBoxEditor((TAXComboBox)OeditType,tableColumn);
			tableColumn.setCellEditor(refAndEditFactory.getComboBoxEditor());
		}else if (editorType.equalsIgnoreCase("comboBoxMultiList")){
			((TAXComboBox)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());			
			((TAXComboBox)OeditType).setTAXCallBack(taxtable.getTAXCallBack());			
			tableColumn.setTaxObject((TAXComboBox)OeditType);		
			refAndEditFactory.createComboBoxMultiRenderer((TAXComboBox)OeditType,tableColumn);			
			tableColumn.setCellRenderer(refAndEditFactory.getComboBoxMultiRenderer());			
			refAndEditFactory.createComboBoxMultiEditor((TAXComboBox)OeditType,tableColumn);			
			tableColumn.setCellEditor(refAndEditFactory.getComboBoxMultiEditor());			
		}else if (editorType.equalsIgnoreCase("numberField")){
			((TAXTextField)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());			
			((TAXTextField)OeditType).setTAXCallBack(taxtable.getTAXCallBack());			
			tableColumn.setTaxObject((TAXTextField)OeditType);
			refAndEditFactory.createNumberCellRenderer((TAXTextField)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getNumberCellRenderer());
			refAndEditFactory.createNumberFieldEditor((TAXTextField)OeditType,tableColumn);
			tableColumn.setCellEditor(refAndEditFactory.getNumberFieldEditor());
			// Here the number editor's click count is set to 1 after it is installed, unlike the
			// count of 0 used by setRendAndEditToCol.
			refAndEditFactory.getNumberFieldEditor().setClickCountToStart(1);

		}else if (editorType.equalsIgnoreCase("dateField")){
            ((TAXDateField)OeditType).setId(taxtable.getId()+"_"+tableColumn.getcolIDname());			
            ((TAXDateField)OeditType).setTAXCallBack(taxtable.getTAXCallBack());			
            tableColumn.setTaxObject((TAXDateField)OeditType);
			refAndEditFactory.createDateFieldCellRenderer((TAXDateField)OeditType,tableColumn);
			tableColumn.setCellRenderer(refAndEditFactory.getDateFieldCellRenderer());
			refAndEditFactory.createDateFieldEditor((TAXDateField)OeditType,tableColumn);
			tableColumn.setCellEditor(refAndEditFactory.getDateFieldEditor());
			
		}
		// The header gets the TAXTable as a mouse listener on every call, whatever editorType was
		// given, so calling this for several columns adds it several times.
		getTableHeader().addMouseListener(taxtable);
	}
	
	public void createColumnModel(){
		
	}
	
	/**
	 * 设置菜单 是否可以用
	*/
	public void setMenuItemEnable(String text, boolean isVisual){
		// text is a key of menuItemshm: an item's label or the key given to addJSeparator. "all"
		// applies to every stored entry, including separators and the test submenu.
		Object tmpItem = null;
		// 做公用处理
		Map.Entry e = null;
		if (text.equalsIgnoreCase("all")){
			Collection cl = menuItemshm.values();
			Object[] items = cl.toArray();
			for (int i = 0; i < items.length; i++){
					((JComponent)items[i]).setEnabled(isVisual);
			}
			return;		
		}		
		tmpItem = menuItemshm.get(text);
		if (tmpItem != null){
			((JComponent)tmpItem).setEnabled(isVisual);			
		}
		else{
			LogWritter.sysDebug("没有指定的 "+text+" 右键菜单项来进行灰掉！");
		}		
	}
	
	// 通过文字来隐藏菜单中的项目
	public void hideMenuItem(String text, boolean isHide){
		Object tmpItem = null;
		// 做公用处理
		if (text.equalsIgnoreCase("all")){
			Collection cl = menuItemshm.values();
			Object[] items = cl.toArray();
			if (isHide){
				for (int i = 0; i < items.length; i++){
					((JComponent)items[i]).setVisible(false);
				}				
			}else{
				for (int i = 0; i < items.length; i++){
					((JComponent)items[i]).setVisible(true);
				}
			}			
			return;
		}
		// Keys starting with fgLine are treated as separators and cast to JSeparator; other keys
		// are cast to JMenuItem.
		if (text.startsWith("fgLine")){
			if (isHide){
				((JSeparator)menuItemshm.get(text)).setVisible(false);
			}else{
				((JSeparator)menuItemshm.get(text)).setVisible(true);
			}
		}else{
			// A missing key is only logged and changes nothing.
			tmpItem = menuItemshm.get(text);
			if (tmpItem != null && isHide){
				((JMenuItem)tmpItem).setVisible(false);
			}else if (tmpItem != null && !isHide){
				((JMenuItem)tmpItem).setVisible(true);	
			}else{
				LogWritter.sysDebug("没有指定的 "+text+" 右键菜单项来进行隐藏！");
			}	
		}
	}		
	/**
	 * 在menu中添加菜单项
	*/	
	public void addMenuItem(JPopupMenu menu, String text, String menuId){
		// menuId is stored as the component name, and the map key is the display text, so a second
		// item with the same text replaces the first in menuItemshm while both stay in the menu.
		JMenuItem tmpItem = new JMenuItem(text);
		tmpItem.setName(menuId);
		tmpItem.setFont(StandardParameter.ftComm);
		tmpItem.addActionListener(taxtable);
		menu.add(tmpItem);
		menuItemshm.put(text,tmpItem);
	}	
	
	/**
	 * 向指定的父菜单添加标题为text、名称为menuId的子菜单项
	*/	
	public void addSubMenuItem(JMenu fitem, String text, String menuId){
		// Sub-items are not stored in menuItemshm, so setMenuItemEnable and hideMenuItem cannot
		// reach them by text.
		JMenuItem tmpItem = new JMenuItem(text);
		tmpItem.setName(menuId);
		tmpItem.setFont(StandardParameter.ftComm);
		tmpItem.addActionListener(taxtable);
		fitem.add(tmpItem);
		JMenuItem item1 = null;
	}	
	
	/**
	 * 在menu中添加菜单项隔开符
	*/		
	public void addJSeparator(String text){
		// Adds to the menu field, so setPopupMenu must have run first. A key beginning with fgLine
		// lets hideMenuItem treat the entry as a separator.
		JSeparator js = new JPopupMenu.Separator();
		menu.add(js);
		menuItemshm.put(text,js);
	}	
	/**
	 * 返回menuItemshm集合
	 * @return HashMap
	*/	
	public HashMap getMenuItems(){
		return menuItemshm;
	}
	// 设置是否显示右键菜单
	public void setMenuVisble(boolean isVisbal){
		isVisalMenu = isVisbal;
	}
	// 设置查看测试API菜单项的隐藏与显示
	public void setTestTaxTableAPI(boolean visiable){
		((JMenuItem)menuItemshm.get("Test TAXTable API")).setVisible(visiable);
	}
	// 默认设有菜单项：添加，插入，删除行
	public JPopupMenu setPopupMenu(){
		// Builds a new menu on each call and registers the built-in items under their labels as
		// keys, which is how setMenuItemEnable and hideMenuItem find them.
		menu = new JPopupMenu();
		
		JMenuItem item1 = new JMenuItem("添行");
		KeyStroke ms1 = KeyStroke.getKeyStroke( KeyEvent.VK_W, ActionEvent.CTRL_MASK );
		item1.setMnemonic(KeyEvent.VK_W);
		item1.setAccelerator(ms1);
		item1.setFont(StandardParameter.ftComm);
		item1.addActionListener(allListeners);
		menuItemshm.put("添行",item1);
		
		JMenuItem item2 = new JMenuItem("插行");
		KeyStroke ms2 = KeyStroke.getKeyStroke( KeyEvent.VK_I, ActionEvent.CTRL_MASK );
		item2.setMnemonic(KeyEvent.VK_I);
		item2.setAccelerator(ms2);
		item2.setFont(StandardParameter.ftComm);
		item2.addActionListener(allListeners);
		menuItemshm.put("插行",item2);
		
		JMenuItem item3 = new JMenuItem("删行");
		KeyStroke ms3 = KeyStroke.getKeyStroke( KeyEvent.VK_D, ActionEvent.CTRL_MASK );
		item3.setMnemonic(KeyEvent.VK_D);
		item3.setAccelerator(ms3);
		item3.setFont(StandardParameter.ftComm);
		item3.addActionListener(allListeners);
		menuItemshm.put("删行",item3);

		JMenuItem item4 = new JMenuItem("排序");
		item4.setFont(StandardParameter.ftComm);
		item4.addActionListener(allListeners);
		menuItemshm.put("排序",item4);
		
		JMenuItem item5 = new JMenuItem("查找");
		item5.setFont(StandardParameter.ftComm);
		item5.addActionListener(allListeners);
		menuItemshm.put("查找",item5);

		JMenuItem item7 = new JMenuItem("导出");
		item7.setFont(StandardParameter.ftComm);
		item7.addActionListener(allListeners);
		menuItemshm.put("导出",item7);	
		
		JMenuItem item6 = new JMenuItem("定制表列的显示");
		item6.setFont(StandardParameter.ftComm);
		item6.addActionListener(allListeners);
		menuItemshm.put("定制表列的显示",item6);

		menu.add(item1);
		menu.add(item2);
		menu.add(item3);
		// The separator is stored under "fgLine" so hideMenuItem(\"fgLine\", false) can show it
		// again.
		JSeparator js =  new JPopupMenu.Separator();
    // 现在是隐藏分行线
		menu.add(js);
		menuItemshm.put("fgLine",js);
		js.setVisible(false);
		
		menu.add(item4);
		menu.add(item5);		
		menu.add(item6);
		menu.add(item7);
		
		// 默认隐藏 排序，查找，导出，定制表的显示菜单项
		item4.setVisible(false);
		item5.setVisible(false);
		item6.setVisible(false);
		item7.setVisible(false);
		
		// 测试API菜单
		JMenu itemTestAPI = new JMenu("Test TAXTable API");
		itemTestAPI.setFont(StandardParameter.ftComm);
		itemTestAPI.addActionListener(taxtable.getTestAPI());

		// setValue()
		JMenuItem itemInteData = new JMenuItem("初始化表数据setValue()");
		itemInteData.setFont(StandardParameter.ftComm);
		itemInteData.addActionListener(taxtable.getTestAPI());
		// 添行与插入行
		JMenuItem itemAdd = new JMenuItem("增行/插入行");
		itemAdd.setFont(StandardParameter.ftComm);
		itemAdd.addActionListener(taxtable.getTestAPI());
		// 删行
		JMenuItem itemDel = new JMenuItem("删除选中行");	
		itemDel.setFont(StandardParameter.ftComm);
		itemDel.addActionListener(taxtable.getTestAPI());		
		// 指定行或单元格赋值：setValueAt
		JMenuItem itemCellAt = new JMenuItem("行或单元格赋值");
		itemCellAt.setFont(StandardParameter.ftComm);
		itemCellAt.addActionListener(taxtable.getTestAPI());
		// 动态变换列或cell可编辑型 
		JMenuItem itemEditable = new JMenuItem("动态变换列或cell可编辑型");
		itemEditable.setFont(StandardParameter.ftComm);
		itemEditable.addActionListener(taxtable.getTestAPI());		
		// 列顺序，列隐藏，列恢复
		JMenuItem itemColOrder = new JMenuItem("改变列顺序\n列隐藏\n列恢复");
		itemColOrder.setFont(StandardParameter.ftComm);
		itemColOrder.addActionListener(taxtable.getTestAPI());	
		// 显示表中编辑表中数据的状态：四种
		JMenuItem itemExport = new JMenuItem("显示表中正在\n编辑数据的状态（四种）");
		itemExport.setFont(StandardParameter.ftComm);
		itemExport.addActionListener(taxtable.getTestAPI());	
		// 设定编辑器
		JMenuItem itemCellEditor = new JMenuItem("对列设定编辑器");
		itemCellEditor.setFont(StandardParameter.ftComm);
		itemCellEditor.addActionListener(taxtable.getTestAPI());			
		// 设定列初始化值
		JMenuItem itemColInitData = new JMenuItem("对列设定初始值");
		itemColInitData.setFont(StandardParameter.ftComm);
		itemColInitData.addActionListener(taxtable.getTestAPI());				
		// 获得列或指定行，指定列信息
		JMenuItem itemColInfo = new JMenuItem("关于表中的列信息");
		itemColInfo.setFont(StandardParameter.ftComm);
		itemColInfo.addActionListener(taxtable.getTestAPI());
		
		// 增加删除屏蔽右键菜单项
		JMenuItem menuItem1 = new JMenuItem("增加删除屏蔽右键菜单项");
		menuItem1.setFont(StandardParameter.ftComm);
		menuItem1.addActionListener(taxtable.getTestAPI());
		// 测试其它API
		JMenuItem itemTest = new JMenuItem("其他test");	
		itemTest.setFont(StandardParameter.ftComm);
		itemTest.addActionListener(taxtable.getTestAPI());	
		// Checkedit
		JMenuItem itemCheckedit = new JMenuItem("设定checkBox编辑器");		
		itemCheckedit.setFont(StandardParameter.ftComm);
		itemCheckedit.addActionListener(taxtable.getTestAPI());
		// 添加
		itemTestAPI.add(itemInteData);
		itemTestAPI.add(itemAdd);
		itemTestAPI.add(itemDel);
		itemTestAPI.add(itemColOrder);
		itemTestAPI.add(itemExport);		
		itemTestAPI.add(itemCellAt);	
		itemTestAPI.add(itemEditable);
		itemTestAPI.add(itemCellEditor);
		itemTestAPI.add(itemColInitData);
		itemTestAPI.add(itemColInfo);
		itemTestAPI.add(menuItem1);
		itemTestAPI.add(itemTest);
		itemTestAPI.add(itemCheckedit);
		
		menu.add(itemTestAPI);
		menuItemshm.put("Test TAXTable API",itemTestAPI);
		// Each call adds another mouse listener. The menu opens on a right-button click, at the
		// click position in the clicked component, only while isVisalMenu is true.
		this.addMouseListener(
			//在这个curTable表中添加鼠标右键菜单监听器
			new MouseAdapter(){
				public void mouseEntered(MouseEvent evt){}
				public void mouseExited(MouseEvent evt){}
				public void mousePressed(MouseEvent evt){}
				public void mouseClicked(MouseEvent evt){
					if(isVisalMenu){
						if(SwingUtilities.isRightMouseButton(evt)){
							menu.show((Component)evt.getSource(),evt.getX(),evt.getY());
						}
					}
				}
			}
		);
		return menu;
	}
	/**
	 * 由控制的TAX表而创建的新的表模型
	*/		
	public void createTableModel(TAXTable taxTable){
			// The loaders and the editing methods cast getModel() to CssTableModel, so this must
			// run before them.
			setModel(new CssTableModel(taxTable));	
	}
	
	/**
	 * 通过参数sign, 给定的列数据，对表进行增行，插入，删除编辑。
	 * @param sign:标志符：
	 *              'A': 向表中添加行
	 *              'I'：向表中指定行处添加一行数据
	 *				 'D': 删除相关选中行
	 * 	            'C'：拷贝选中行（未用）
	 * @param 行ID：
	 *          rowID：'I','D' 时为指定行的位置；
	 * 	            'A' 时 0 表示添加空行，1 表示用rowDatahm添加
	 * @param 该行数据:
	 *          rowDatahm：该行的集合数据,默认为null
	 * @return void
	 */	
	public void dealwithTableLine(char sign,int rowID, HashMap rowDatahm){
			
		// Row edits go through the model, then the view is refreshed and the scroll position
		// adjusted. For 'A' and 'I', empty cells of the new row then receive the column init
		// values.
		CssTableModel tmpModel =(CssTableModel)getModel();
			
			if (sign == 'A'){				
				// model中添加一行数据到editdata
				if (rowID==0){tmpModel.appendRow();}
				// rowID 0 appends a blank row and 1 appends rowDatahm; other values append nothing
				// but still refresh and select the last row.
				if (rowID==1){tmpModel.appendRow(rowDatahm);}
				// 更新客户看到的表
				refleshTable(taxtable.getVisalRows()-1, 1);
				taxtable.setSeletedRow(taxtable.getVisalRows()-1);
				adjustScrollBar();
			}
			else if (sign == 'D'){
				// signl starts at 1, so deletion proceeds without asking when confirmation is off;
				// with confirmation on, any dialog result other than 1 cancels it.
				int signl = 1;
				if (taxtable.isShowConfirmDelMes()){
					signl = OptionDialog.showConfirm(taxtable.getParentWin(), "确定删除此行吗?", "确认");
				}
				if (signl != 1){
					return;
				}
				tmpModel.deleteRow(rowID);
				// Type -1 is a delete event for the removed index.
				refleshTable(rowID, -1);
				if (getVisilRows()==0){ return;}
				// The selection stays at the same index, where the next row has moved up; if the
				// last row was deleted, the new last row is selected. Example: deleting index 4 of
				// 5 rows leaves 4 rows and selects index 3.
				if (rowID != editData.size()){
					taxtable.setSeletedRow(rowID);
				}else{
					taxtable.setSeletedRow(editData.size()-1);
				}
				adjustScrollBar();				
			}
			else if(sign == 'C'){
			                //未用		
			}
			else if (sign == 'I'){
				if (rowDatahm == null){
					tmpModel.insertRow(rowID);		
				} else{	
					tmpModel.insertRow(rowID,rowDatahm);		
				}
				// An insert refreshes the whole table through TAXTable, as every row after rowID
				// moves down one place.
				taxtable.refleshTable();
				taxtable.setSeletedRow(rowID);
				adjustScrollBar();				
			}	
		// Second pass for 'A' and 'I': each data cell of the new row that is still null gets its
		// column's init value through taxtable.setValueAt. Deletions return here without further
		// work.
		Object Otmp = null;
		int row = rowID;
		int colModelIndex = -1;
		if (sign == 'A'){
			row = taxtable.getVisalRows()-1;
			for (int i = 0; i < getcurColCounts()-2; i++){
				 Otmp = taxtable.getValueAt(row, i);
				 // Columns are looked up by model index i, matching the positions in the row list.
				 CssTableColumn ctc = taxtable.getColumn(i);
				 if (Otmp == null){ 
					// 空单元格填入列的初始值
					 if(ctc.getInitColValue()!= null){
						 taxtable.setValueAt(ctc.getInitColValue(),row, i);
					 }
				 }
			}
			return; 
		}
		else if(sign == 'I'){
			//  以下代码为客户感觉的新加行部分
			row = rowID;
			for (int i = 0; i < getcurColCounts()-2; i++){
				 Otmp = taxtable.getValueAt(row, i);
				 CssTableColumn ctc = taxtable.getColumn(i);
				 if (Otmp == null){ 
					// 空单元格填入列的初始值
					 if(ctc.getInitColValue()!= null){
						 taxtable.setValueAt(ctc.getInitColValue(),row, i);
					 }
				 }
			}	
			adjustScrollBar();			
			return;
		}
	}
	
	
	/**
	 * 设置选择选中的行
	 * @param row 选择的行
	 * @return void
	*/
	public void setRowSelected(int row){
			// Replaces the current selection with that single row.
			getSelectionModel().setSelectionInterval(row,row);
	}

	/**
	 * getColumn: 给出CssTable 表中指定colID得到相对应的列
	 * @param 指定colID 得到相对应的列
	 * @return TableColumn 
	 */
	public CssTableColumn getColumn(String colID){
		// An unknown ID is logged and gives null; "signColumn" is exempt from the log and returns
		// whatever is mapped under it.
		Object ctc = colByIDnamehm.get(colID); 
		if (ctc == null && !colID.equals("signColumn")){
			LogWritter.sysDebug("没有与这个ID:  '"+colID+"'  相对应的列");
			return null;
		}else{
			return (CssTableColumn) ctc;
		}	 	
	}
	
	
// 有效监听类型变量
		final int FOCUSLISTENER=1;//
		final int DOCUMENTLISTENER=2;//		
		final int KEYLISTENER=3;//
		final int MOUSELISTENER=4;//
		final int LISTSELECTIONLISTENER=5;//
		final int ITEMLISTENER=6;//
		final int ACTIONListener=7;//		
	/**
	 * 通过指定的事件类型，来进行指定的事件监听不用
	 * @param idEvent: 表示事件类型（键盘、鼠标或选择监听，负数表示全部）
	 * @return void
	 */				
	public void disableTableListener(int idEvent){
		// A negative idEvent removes the TAXTable as key, mouse, row-selection and
		// column-selection listener. Otherwise only the key, mouse and list-selection codes are
		// accepted, and any other code is logged.
		if ( idEvent <0 ){//	传入的为负数
			//		所有事件监听都不用
			removeKeyListener(taxtable);
			removeMouseListener(taxtable);
			getSelectionModel().removeListSelectionListener(taxtable);
			getColumnModel().getSelectionModel().removeListSelectionListener(taxtable);
		}
		else if (idEvent !=KEYLISTENER && idEvent!=MOUSELISTENER && idEvent!=LISTSELECTIONLISTENER){
			LogWritter.sysDebug("Table 没有idEvent 指定的事件类型");
		}else{
			if (idEvent==KEYLISTENER){
				removeKeyListener(taxtable);
			}else if (idEvent==MOUSELISTENER){
				removeMouseListener(taxtable);
			}else if (idEvent==LISTSELECTIONLISTENER){
				getSelectionModel().removeListSelectionListener(taxtable);
				getColumnModel().getSelectionModel().removeListSelectionListener(taxtable);				
			}
		}
	}
	
	/**
	 * 通过指定的列ID和事件类型，来进行指定的事件监听不用
	 * @param colID: 列ID，"allCol" 表示所有列
	 * @param iEventId: 表示事件类型
	 * @return void
	 */		
	public void disableColEditorListener(String colID, int iEventId){
		HashMap colhm = getcolByIDnamehm();
		ArrayList colIds = getAllColIDs();
		int i=0;
		// The loop has an empty body: it stops at colID's position in getAllColIDs, so i equals
		// the list size when the ID is absent.
		for (i=0;i<colIds.size()&&!colIds.get(i).toString().equals(colID);i++);
		if ((i==colIds.size())&&(!colID.equalsIgnoreCase("allCol"))){
			LogWritter.sysDebug("传入的列Idname，此表不存在");
			return;
		}
		Object editorType = null;
		CssTableColumn ctc = null;
		// "allCol" turns off every listener on each data column's editor and ignores iEventId.
		if (colID.equalsIgnoreCase("allCol")){
			for (i=0; i<colIds.size(); i++){
				ctc = (CssTableColumn)colhm.get(colIds.get(i));				
				editorType = ctc.getTaxObject();
				if (editorType instanceof TAXTextField){
					((TAXTextField)editorType).disableListeners();
				}else if (editorType instanceof TAXComboBox){
					((TAXComboBox)editorType).disableListeners();
				}else if (editorType instanceof TAXCheckBox){
					((TAXCheckBox)editorType).disableListeners();
				}else if (editorType instanceof TAXDateField){
					((TAXDateField)editorType).disableListeners();
				}
			}			
			return;
		}		
		
		// Accepted codes per editor: text field focus, document, key, mouse and item; combo box
		// item, key and focus; date field key, focus and mouse. For a check box, the item code and
		// negative values both disable all its listeners.
		ctc = (CssTableColumn)colhm.get(colID);
		editorType = ctc.getTaxObject();
		if (editorType instanceof TAXTextField){
			if (iEventId < 0){
				((TAXTextField)editorType).disableListeners();
			}else if (iEventId==ITEMLISTENER||iEventId==KEYLISTENER||iEventId==FOCUSLISTENER
					||iEventId==MOUSELISTENER||iEventId==DOCUMENTLISTENER){
				((TAXTextField)editorType).disableListener(iEventId);
				((TAXTextField)editorType).disableListener(iEventId);
			}else{
				LogWritter.sysDebug("TAXTextField 没有监听 iEventId  代表的监听事件！");
			}
		}else if (editorType instanceof TAXComboBox){
			if (iEventId < 0){
				((TAXComboBox)editorType).disableListeners();
			}else if (iEventId==ITEMLISTENER||iEventId==KEYLISTENER||iEventId==FOCUSLISTENER){
				((TAXComboBox)editorType).disableListener(iEventId);
			}else{
				LogWritter.sysDebug("TAXComboBox 没有监听 iEventId  代表的监听事件！");
			}
		}else if (editorType instanceof TAXCheckBox){
			if (iEventId < 0 || iEventId==ITEMLISTENER){
				((TAXCheckBox)editorType).disableListeners();
			}else {
				LogWritter.sysDebug("TAXCheckBox 没有监听 iEventId  代表的监听事件！");
			}
		}else if (editorType instanceof TAXDateField){
			if (iEventId < 0){
				((TAXDateField)editorType).disableListeners();
			}else if (iEventId==KEYLISTENER||iEventId==FOCUSLISTENER
					   ||iEventId==MOUSELISTENER){
				((TAXDateField)editorType).disableListener(iEventId);
				((TAXDateField)editorType).disableListener(iEventId);
			}else{
				LogWritter.sysDebug("TAXDateField 没有监听 iEventId  代表的监听事件！");
			}
		}		
	
	}	
	/**
	 * 给相对应的列添加初始值，之后会采用编辑器的初始化值
	 * @param thecol: 设置的列
	 * @param value: 设定的值
	 * @see void setInitColValue()
	 * @return void
	 */		
	public void setColInitValue(CssTableColumn thecol,  Object value){
		 // dealwithTableLine writes this value into null cells of each row it adds or inserts.
		 thecol.setInitColValue(value);
	}	
	/**
	 * 给相对应的列设置指定行可编辑，记录时使用的是该行在编辑集合中的行标志，
	 * 而不是用户看见的表中的行号
	 * @param thecol: 设置的列
	 * @param row: 设定的行
	 * @param isEditable: 设定的是否可编辑
	 * @return void
	 */		
	public void setCellEditable(CssTableColumn thecol, int row, boolean isEditable){
		// Overrides are keyed by the row's sign, so they follow the row when other rows are
		// sorted, inserted or deleted; clearTable empties them.
		int signRow = getLineSignID(row);
		// 按行标志记录
		thecol.setisEditRowshm(signRow, isEditable);	
	}
	/**
	 * 查看相应列的 指定行 是否可编辑；(参数为用户所看见的表中的行号)
	 * @param thecol: 设置的列
	 * @param row: 设定的行
	 * @return boolean
	 */	
	public boolean isCellEditable(CssTableColumn thecol, int row){
		HashMap hm = thecol.getisEditRowshm();
		// With no override for the row's sign, the column-wide flag decides; otherwise the stored
		// value's text decides, with "true" meaning editable.
		if(hm.get(new Integer(getLineSignID(row)))==null){
			return thecol.getcolEditable();
		}else if( hm.get(new Integer(getLineSignID(row))).toString().equals("true")){
			return true;
		}else{
			return false;
		}
	}	
	/**
	 * 用列可否编辑的设置，进行表的初始化设置，当设为true时；那么该列各单元格均
	 * 可设置编辑；当设为false时，则不让该列的单元格编辑（设置单元格为不可编辑）。在依据具体
	 * 的应用中时可以先一次性的将一列设为可编辑，然后在逐个设定该列的可不可编辑
	 * @param thecol: 设置的列
	 * @param isEditable: 设定的是否可编辑
	 * @return void
	 */	
	
	public void setColEditable(CssTableColumn thecol, boolean isEditable){
		 // Per-row overrides from setCellEditable still take precedence over this flag in
		 // isCellEditable.
		 thecol.setcolEditable(isEditable);
	}	

	
	/**
	 *  按传入的列ID顺序重新排列表中的列
	 * @param Alcols: 传入列ID矢量
	 * @return void
	 */
	public void changeColOrder(ArrayList Alcols){
		// Automatic column creation is turned off first, so a model change does not rebuild the
		// columns from the model and lose the new order.
		setAutoCreateColumnsFromModel(false);
		removeAllCols();
		int haNum = Alcols.size();
		CssTableColumn ctc = null;
		try{
			// Columns are added back from colByIDnamehm in list order, and IDs not listed stay out
			// of the view. An unknown ID stops the loop with a log, keeping the columns added so
			// far.
			for(int k=0;k<haNum;k++) {
				String colName=Alcols.get(k).toString();
				ctc = (CssTableColumn)colByIDnamehm.get(colName);
				addColumn(ctc);
			}
			return;
		}catch(Exception e) {
			LogWritter.sysDebug("in the cssTable:changeColOrder()"
						+e.getMessage());
			return;
		}
	}
	/**
	 * 移去表中曾经添加的所有列
	 */	
	protected void removeAllCols(){
		int curNum = getColumnModel().getColumnCount();
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
		// The count is taken before the loop, and index 0 is removed each time because each
		// removal shifts the remaining columns left.
		for (int i = 0; i<curNum; i++){
			removeColumn(tcm.getColumn(0));
		}
		return;
	}

	/**
	 * 移除指定的列
	 */	
	protected void removetheCols(TableColumn theCol){
		int curNum = getColumnModel().getColumnCount();
		TableColumn tc = null;
		// Removes at most the first matching column; nothing happens when theCol is not in the
		// view.
		for (int i = 0; i<curNum; i++){
			tc = getColumnModel().getColumn(i);
			if ( tc.equals(theCol)){
				removeColumn(theCol);
				break;
			}
		}
		return;
	}

	/**
	 * 隐藏某些列
	 */	
	public void hideCols(ArrayList ALhidCols){
		// Hidden columns only leave the view column model; their data stays in every row and they
		// remain in colByIDnamehm, where visibleCols finds them again.
		ArrayList ALcolumns = new ArrayList();
		TableColumn tc = null;
		for (int k=0;k<ALhidCols.size();k++) {
			String colName=ALhidCols.get(k).toString();
			tc = (TableColumn)colByIDnamehm.get(colName) ;
			ALcolumns.add(tc);
		}
		if (autoCreateColumnsFromModel){
			this.setAutoCreateColumnsFromModel(false);
		}
		// 隐藏指定的列；隐藏前确保setAutoCreateColumnsFromModel为false;
		for (int i = 0; i < ALcolumns.size(); i++){
			removetheCols((TableColumn)ALcolumns.get(i));
		}
		return;
	}
	/**
	 * 让隐藏的列重新显示出来
	 * <strong>note:</strong>
	 * 先移去所有列，再根据这些列ID在colByIDnamehm中取出对应的列依次添入
	 * @param colIds，传入要显示的列
	 * @return void
	 */		
	public void visibleCols(ArrayList ALcolsIDs){
		if (autoCreateColumnsFromModel){
			this.setAutoCreateColumnsFromModel(false);
		}
		CssTableColumn ctc = null;
		int count = ALcolsIDs.size();
 		// An empty list is refused before anything is removed, so the view is not left without
 		// columns.
 		if (count==0){
			LogWritter.sysDebug("没有指定要进行显示的列id, in the cssTable:visibleCols(colIds)");
 			return;
 		}
		// The listed IDs fully define the new view, in the given order: any column not listed ends
		// up hidden.
		this.removeAllCols();
		try{
			for(int k = 0;k < count; k++) {
				String colId = ALcolsIDs.get(k).toString();
				ctc = (CssTableColumn)colByIDnamehm.get(colId);				
				addColumn(ctc);
			}
 			return;
		}catch(Exception e) {
 			LogWritter.sysDebug("in the cssTable:getBackHideCols()");
 		}		 	
 		return;
	}

	/**
	 * 得到当前编辑单元格的 是否被编辑过，此方式对Editable单元格不适用
	 * @param row，传入行
	 * @param colId,  传入列ID
	 * @return boolean
	 */			
	public boolean isEditValueChange(int row, String colId){
		// The per-row map is found in getTextData by the row's sign string; a cell counts as
		// changed only when its entry's text is "T".
		int lineSige = getLineSignID(row);
		HashMap lineTexthm = (HashMap)getTextData().get(String.valueOf(lineSige));
		Object BtrailMes = null;
		if (lineTexthm!=null){
			// TaxComboBox 的修改标记存放在 colId+"Bool" 下
			if (getColumn(colId).getTaxObject() instanceof TAXComboBox) {
				BtrailMes = lineTexthm.get(colId+"Bool");
			}else{			
				BtrailMes = lineTexthm.get(colId);
			}
			if (BtrailMes!=null && BtrailMes.toString().equals("T")){
				return true;
			}
			return false;
		}else{
			return false;
		}		
	}
	
	
	/**
	 * 对正在编辑的单元格的 数据，取编辑器的值写回单元格；
	 * 如果不为 null ， 则 返回true;如果为null值，则返回false；
	 */	
	public boolean stopCellEditValue(){
		Object oValue = null;
		// Returns true when no cell is being edited. Otherwise the editor's value is written back:
		// blank or null clears the cell and returns false; anything else is converted by
		// adjustCellDataType without logging and written back, returning true even if the
		// conversion gave null.
		if (getCellEditor()!=null){
			int colIndex = getEditingColumn();
			int row = getEditingRow();
			if (colIndex!= -1){
				// getEditingColumn gives a view index, so it is turned into a model index before
				// the column and its editor are looked up by ID.
				String colId = taxtable.getColumn(getColModelIndex(colIndex)).getcolIDname();
				oValue = taxtable.getEditor(colId).getValue();
				if (oValue != null){
					if (oValue.toString().trim().equals("")){
						setCellValueAt(null, row, colId);
						return false;
					}else{
						oValue = adjustCellDataType(oValue, colId,false);
						setCellValueAt(oValue, row, colId);
						return true;
					}
				}else{
					setCellValueAt(null, row, colId);
					return false;
				}
			}
		}
		return true;
	}				

	

	/**
	 * 编辑集合发生变化后，通知表刷新指定行
	 */	
	public void refleshTable(int row, int type){
		// type is a TableModelEvent kind (0 update, 1 insert, -1 delete), and column -1 means all
		// columns. Calling tableChanged directly updates only this JTable, not other listeners of
		// the model.
		tableChanged(new TableModelEvent(getModel(),row ,
				row, -1, type));
	}
	
	/**
	 * 
	 * @return checkValueByType
	 */		
	public boolean checkValueByType(Object value, String colID){
		if (value == null){
				return true;
			}
			
		// Requires an exact class match with the column's declared type, so an Integer value in a
		// Long column fails; null always passes.
		if (!(value.getClass().getName().equals(getColumn(colID).getcolType().getName()))){
			return false;
		}
		return true;
	}		
	/**
	 *对文本进行有效性检查并返回
	 **/
	public Object isValidText(TAXObject ttf,Object oText){
		if(oText==null) return null;
		// Values for editors other than TAXTextField come back unchanged.
		if(!ttf.getClass().getName().endsWith("TAXTextField")) return oText;
		TAXTextField textField=(TAXTextField)ttf;
		boolean isPass=true;
		if(textField.getNumberDocument()!=null){
			String sVeriText=null;
			int iScale=textField.getNumberDocument().getScale();
			// With a positive scale, a number with more decimals than the scale is rounded half-up
			// and becomes a Double. Example: scale 2, 3.14159 has 5 decimals, so it becomes 3.14;
			// 3.1 stays unchanged. Text BigDecimal cannot parse throws NumberFormatException to
			// the caller.
			if(iScale>0){
				BigDecimal bdTemp=new BigDecimal(oText.toString());
				sVeriText=bdTemp.toString();
				int iPointIndex=sVeriText.indexOf(".");
				if(iPointIndex>-1){
					if((sVeriText.length()-iPointIndex-1)>iScale){
						bdTemp=bdTemp.setScale(iScale, BigDecimal.ROUND_HALF_UP);
						sVeriText=bdTemp.toString();
						oText=new Double(sVeriText);
					}
				}
			}else{
				sVeriText=oText.toString();
			}
			// The document's isValidNumber or isValidText judges the text form, and a value that
			// fails becomes null.
			isPass=textField.getNumberDocument().isValidNumber(sVeriText);
		}else if(textField.getTextDocument()!=null){
			isPass=textField.getTextDocument().isValidText(oText.toString());
		}
		if(isPass){
			return oText;
		}else{
			return null;
		}
	}
	/**
	 * 当单个值赋值时核准输入值类型，并返回相应转型;<br>
	 * 该函数由表所产生的列数据类型和值的实际类型两者共同决定
	 * @param  value:进入的值
	 * @param  colId:对应的列名
	 * @param BinputMes： 是否输出类型转换的提示信息
	 * @return 转换后的值
	 */	
	public Object adjustCellDataType(Object value,String colId, boolean BinputMes) {
		if (value==null){return null;}
		CssTableColumn ctc=null;
		String dataType = null;
		TAXObject editorType = null;
		Object tmpO = null;
		// An unknown column ID gives null without any log message.
		if (colByIDnamehm.get(colId) == null) {
			return null;
		}
		ctc=(CssTableColumn)colByIDnamehm.get(colId);  //表数据类型定义
		String colType=ctc.getcolType().getName();
		dataType=value.getClass().getName();
		editorType=ctc.getTaxObject();   //列的编辑器
		try{
 			// A type mismatch is converted only along fixed pairs: any value to String,
 			// Long/Integer/String to Double, Integer/String to Long, String to Integer, String to
 			// GregorianCalendar and String to Boolean. Other pairs give null. Matching types fall
 			// to the else branch.
 			if(value!=null&&!colType.equals(dataType)) {
 				// 如果为日期转换为字符串类型
 				if (colType.endsWith("String")){
					if (value instanceof Calendar){
						// The pattern is the column's date editor format, or null when the editor
						// is not a TAXDateField.
						tmpO = TAXUtil.calendarToString((Calendar)value, editorType instanceof TAXDateField ? ((TAXDateField)editorType).getDateformat() : null);
						// 每列只提示一次
						if (!alreadDoedCol.containsKey(colId) && BinputMes){
							alreadDoedCol.put(colId, null);
		 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
		 							+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
		 				}
		 				return isValidText(editorType,tmpO);
					}else{
						tmpO =value.toString().trim();
						if (!alreadDoedCol.containsKey(colId) && BinputMes){
							alreadDoedCol.put(colId, null);
		 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
		 				}
		 				return isValidText(editorType,tmpO);
					}
				}else if (colType.endsWith("Double")&&(dataType.endsWith("Long")
						||dataType.endsWith("Integer")||dataType.endsWith("String"))){
					// Example: a Double column given Integer 12 becomes 12.0, then isValidText may
					// round it to the editor's scale.
					tmpO =Double.valueOf(value.toString().trim());
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
 						LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
 								+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
 					}
 					return isValidText(editorType,tmpO);
				}else if (colType.endsWith("Long")&&(dataType.endsWith("Integer")
						|| dataType.endsWith("String"))){
					tmpO =Long.valueOf(value.toString().trim());
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
 						LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
 								+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
 					}
 					return isValidText(editorType,tmpO);
				}else if (colType.endsWith("Integer")&&dataType.endsWith("String")){
					tmpO =Integer.valueOf(value.toString().trim());
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
 						LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
 								+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
 					}
 					return isValidText(editorType,tmpO);
				}else if (colType.endsWith("GregorianCalendar")&&dataType.endsWith("String")){
					// Parsing uses the column's date editor format; a null result returns null
					// without a log message.
					tmpO = TAXUtil.stringToCanlendar(value.toString().trim(), ((TAXDateField)editorType).getDateformat());
					if (tmpO==null) {
						return null;
					}
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
 						LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
 								+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
 					}				
 					return tmpO;
				}else if (colType.endsWith("Boolean")&&dataType.endsWith("String")){
					// After trimming, "false" and "0" map to false. Any other string maps to true.
					if (value.toString().trim().equalsIgnoreCase("false") || value.toString().trim().equals("0")){
						tmpO =false;
					}else {
						tmpO =true;
					} 						
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
 						LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
 								+value.getClass().getName()+" 被转换成表列声明的数据类型"+colType);
 					}					
 					// Boolean and date results are returned without passing through isValidText.
 					return tmpO;	
				}else{
					if (!alreadDoedCol.containsKey(colId) && BinputMes){
						alreadDoedCol.put(colId, null);
		 				LogWritter.sysDebug("\n******"+"在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值数据类型 "
								+value.getClass().getName()+", 逻辑上不转成对应表列数据类型"+colType);
					}
					return null;
				}
			}else{
				if (value==null){return null;}
				// Values of the right type that are Boolean or GregorianCalendar are returned as
				// they are; Strings are trimmed first, and all others go through isValidText.
				if (value.getClass().getName().endsWith("Boolean")||
					value.getClass().getName().endsWith("GregorianCalendar")
				){
					return value;
				}
				if(value.getClass().getName().endsWith("String")){
					return isValidText(editorType,value.toString().trim());
				}else{
					return isValidText(editorType,value);
				}
			}
		}catch(Exception se){se.printStackTrace(System.out);
			// Any failure, such as Double.valueOf("abc"), returns null. Date failures log the
			// expected format only when BinputMes is true, while other failures are logged
			// whatever BinputMes is, still once per column.
			if (colType.endsWith("GregorianCalendar") || dataType.endsWith("GregorianCalendar")){
				if (!alreadDoedCol.containsKey(colId) && BinputMes){
					alreadDoedCol.put(colId, null);
					if (value == null){
						return null;
					}else{
 						LogWritter.sysDebug("\n×××××××在对表列 “"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值 "
 							+value.toString()+":"+value.getClass().getName()+", 转换成相应的数据类型"+colType + "有错误！"
 							+ "\n×××××××" + "对于日期的转换:String＝\"2003-10-08\" 或 \"2003/10/08\" 格式 要与 表中定义的日期格式一致\"-,/\""
 							+ "\n×××××××" + "而当前这个导入的值的日期格式为： " + value.toString()
 							+"，相应表中列定义的格式为："+ ((TAXDateField)editorType).getDateformat()); 						
					}
 				}
			}else{					
				if (!alreadDoedCol.containsKey(colId)){
					alreadDoedCol.put(colId, null);
					LogWritter.sysDebug("\n×××××××在对表列 ”"+ctc.getTitle().replaceAll("\n","")+"“ 赋值的时候，值 "
							+value.toString()+":"+value.getClass().getName()+", 不能转换成相应的数据类型"+colType); 
				}				
			}

 			return null;
		
 		}
	}
	/**
	 * 记录已经提示过类型转换的列，每列只提示一次
	 * @return alreadDoedCol
	 */	
	public HashMap getAlreadyDoColHm(){
		// clearTable empties this set, so conversion messages can appear again after a reset.
		return alreadDoedCol;
	}		
	
	/**
	 * 把输入行的数据按照表列声明的类型进行转换，不能转换的值置为null；
	 * @param inputLineData 输入的行的数据
	 */		
	public void adjustLineDataType(HashMap inputLineData){
		if (inputLineData == null){
			return; 
		}
		String dataType = "";
		Object newOValue = null;
		CssTableColumn ctc = null;
		TAXObject taxobject = null;
		Object elemO = null;
		Object value = null;
		String colType = "";
		// Values are replaced in place by putting over existing keys while iterating; a put on an
		// existing key is not a structural change, so the iterator stays valid.
		Iterator  tmpI = inputLineData.entrySet().iterator();
		while(tmpI.hasNext()){
			Map.Entry e = (Map.Entry) tmpI.next();
			elemO=e.getKey();
			value=e.getValue() ;
			newOValue = null;
// 			根据每个单元格中的值，看是否与相应的列所定义的值类型一致，
// 			如果不一致，尝试转换成列声明的类型，转换出错则置为null
			try{
				// Keys that are not column IDs are left untouched.
				if (colByIDnamehm.get(elemO) != null) {
					ctc = (CssTableColumn)colByIDnamehm.get(elemO);
					colType = ctc.getcolType().getName();
					taxobject =ctc.getTaxObject() ;
					if (value != null && !colType.equals(value.getClass().getName())){
						dataType = value.getClass().getName();
						if (colType.endsWith("String")){
							if (value instanceof Calendar){
								// 日期数据类型与字符串对应的转换
								newOValue = TAXUtil.calendarToString((Calendar)value, null); 
								inputLineData.put(elemO.toString(),isValidText(taxobject,newOValue));
								if (!alreadDoedCol.containsKey(elemO)){
									alreadDoedCol.put(elemO, null);
				 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
				 							+e.getValue().getClass().getName()+"被转换成表列声明的类型:"+"java.lang.String");
				 				}
							}else{
								inputLineData.put(elemO.toString(),isValidText(taxobject,value.toString().trim()));
				 				if (!alreadDoedCol.containsKey(elemO)){
				 					alreadDoedCol.put(elemO, null);
				 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
				 							+value.getClass().getName()+"被转换成表列声明的类型:"+"java.lang.String");
				 				}
							}
						}else if (colType.endsWith("Double")&&(dataType.endsWith("Long")
							|| dataType.endsWith("Integer")||dataType.endsWith("String"))){
							newOValue = Double.valueOf(value.toString().trim());
							inputLineData.put(elemO.toString(),isValidText(taxobject,newOValue));
			 				if (!alreadDoedCol.containsKey(elemO)){
			 					alreadDoedCol.put(elemO, null);
			 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"“ 赋值的时候，值类型："
			 							+value.getClass().getName()+"被转换成表列声明的类型:"+"java.lang.Double");
			 				}
						}else if (colType.endsWith("Long")&&(dataType.endsWith("Integer")||dataType.endsWith("String"))){
							newOValue = Long.valueOf(value.toString().trim());
							inputLineData.put(elemO.toString(),isValidText(taxobject,newOValue));
			 				if (!alreadDoedCol.containsKey(elemO)){
			 					alreadDoedCol.put(elemO, null);
			 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
			 							+value.getClass().getName()+"被转换成表列声明的类型:"+"java.lang.Long");
			 				}
						}else if (colType.endsWith("Integer")&&dataType.endsWith("String")){
							newOValue = Integer.valueOf(value.toString().trim());
							inputLineData.put(elemO.toString(),isValidText(taxobject,newOValue));
			 				if (!alreadDoedCol.containsKey(elemO)){
			 					alreadDoedCol.put(elemO, null);
			 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
			 							+value.getClass().getName()+"被转换成表列声明的类型:"+"java.lang.Integer");
			 				}
						}else if (colType.endsWith("GregorianCalendar")&&dataType.endsWith("String")){
							newOValue = TAXUtil.stringToCanlendar(value.toString().trim(), 
									((TAXDateField)taxobject).getDateformat());
							if (newOValue == null) {
								// A null parse result is turned into an exception, so the catch
								// block logs it once and stores null.
								throw new Exception();
							}
							inputLineData.put(elemO.toString(), newOValue);
			 				if (!alreadDoedCol.containsKey(elemO)){
			 					alreadDoedCol.put(elemO, null);
			 					LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
			 							+value.getClass().getName()+"被转换成表列声明的类型:"+"java.lang.GregorianCalendar");
			 				}
						}else if (colType.endsWith("Boolean")&&dataType.endsWith("String")){
							// Same rule as in adjustCellDataType: "false" and "0" give false, and
							// every other string gives true.
							if (value.toString().trim().equalsIgnoreCase("false") || value.toString()
									.trim().equals("0")){
								inputLineData.put(elemO.toString(),false);
							}else {
								inputLineData.put(elemO.toString(),true);
							}
							if (!alreadDoedCol.containsKey(elemO)){
								alreadDoedCol.put(elemO, null);
								LogWritter.sysDebug("在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
										+ value.getClass().getName()+"(String:\"true\" or \"false\")被转换成表列声明的类型:"
										+"java.lang.Boolean");
							}
						}else{
							if (!alreadDoedCol.containsKey(elemO)){
								alreadDoedCol.put(elemO, null);
			 					LogWritter.sysDebug("\n******"+"在对表列“"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值类型："
			 						+value.getClass().getName()+", 逻辑上不转成对应表列数据类型："+colType);
			 				}
							// Type pairs with no conversion rule are replaced by null.
							inputLineData.put(elemO.toString(),null);
						}
 					}else if (value==null || value.getClass().getName().endsWith("Boolean") ||
		 				value.getClass().getName().endsWith("GregorianCalendar")){
						continue;
					}else{
						// Values of the right type other than Boolean and GregorianCalendar still
						// go through isValidText, so a Double with too many decimals is rounded to
						// the editor's scale.
						if(value.getClass().getName().endsWith("String")){
							inputLineData.put(elemO.toString(),isValidText(taxobject,value.toString().trim()));
						}else{
							inputLineData.put(elemO.toString(),isValidText(taxobject,value));
						}
					}
 				}
			}catch(Exception exception){
				// Every failed conversion stores null under its key; only a failed date string
				// gets a log message that explains the expected format.
				if (colType.endsWith("GregorianCalendar") && dataType.endsWith("String")){
					if (!alreadDoedCol.containsKey(elemO)){
						alreadDoedCol.put(elemO, null);
						if (value == null){
							inputLineData.put(elemO.toString(),null);
							continue;
						}else{
	 						LogWritter.sysDebug("\n×××××××在对表列 “"+ctc.getTitle().replaceAll("\n","")+"” 赋值的时候，值 "
	 							+value.toString()+":"+value.getClass().getName()+", 转换成相应的数据类型"+colType + "有错误！"
	 							+ "\n×××××××" + "对于日期的转换:String＝\"2003-10-08\" 或 \"2003/10/08\" 格式 要与 表中定义的日期格式一致\"-,/\""
	 							+ "\n×××××××" + "而当前这个导入的值的日期格式为： " + value.toString()
	 							+"，相应表中列定义的格式为："+ ((TAXDateField)taxobject).getDateformat()); 
						}
	 				}
					inputLineData.put(elemO.toString(),null);
 				}else{
					if (!alreadDoedCol.containsKey(elemO)){
						alreadDoedCol.put(elemO, null);
						LogWritter.sysDebug("\n×××××××在对表列 ”"+ctc.getTitle().replaceAll("\n","")+"“ 赋值的时候，值 " 
								+ value.toString()+":"+value.getClass().getName()+", 不能转换成相应的数据类型"+colType);
					}
					inputLineData.put(elemO.toString(),null);
 				}
 			}
 		}
 	}	
	
	/**
	 * 判断输入行的 数据值，能否转换成表列声明的类型；
	 * @param rowDatahm 输入的行的数据
	 * @return true 类型全部一致， false 有类型不一致的值
	 */
	public boolean checkHmValueByType(HashMap rowDatahm) {
 		HashMap colhm = getcolByIDnamehm();
		Object Otmp = null;
		Map.Entry e = null;
		// Missing or null values pass. The first value whose class differs from its column type
		// makes the method return false after logging; the String parse attempts inside only log
		// parse failures and do not change that result. Keys that are not column IDs are ignored.
		for (Iterator i = colhm.entrySet().iterator(); i.hasNext();) {
			e = (Map.Entry) i.next();
			Otmp = rowDatahm.get(e.getKey());
			if (Otmp == null) {
				continue;
			}
			else if (!Otmp.getClass().getName().equals(
					((CssTableColumn) e.getValue()).getcolType().getName())) {
				if (Otmp.getClass().getName().equals("java.lang.String")
						) {
					if (((CssTableColumn) e.getValue()).getcolType().getName()
							.equals("java.lang.Double")) {
						try{Double.valueOf(Otmp.toString()).doubleValue();}catch(NumberFormatException nfe){
							LogWritter.sysInfo(Otmp.toString()+"值类型(String)"
									+",不能转换成相应的表列声明类型（Double)");
						}
					} else if (((CssTableColumn) e.getValue()).getcolType()
							.getName().equals("java.lang.Long")) {
						try{Long.valueOf(Otmp.toString()).longValue();}catch(NumberFormatException nfe){
							LogWritter.sysInfo(Otmp.toString()+"值类型(String)"
								+",不能转换成相应的表列声明类型（Double)");
						}
					} else if (((CssTableColumn) e.getValue()).getcolType()
							.getName().equals("java.lang.Integer")) {
						try{Integer.valueOf(Otmp.toString()).intValue();}catch(NumberFormatException nfe){
							LogWritter.sysInfo(Otmp.toString()+"值类型(String)"
								+",不能转换成相应的表列声明类型（Double)");
						}
					} else if (((CssTableColumn) e.getValue()).getcolType()
							.getName().equals("java.util.GregorianCalendar")) {
						TAXUtil.stringToCanlendar(Otmp.toString().trim(), "yyyy-MM-dd");
					} else if (((CssTableColumn) e.getValue()).getcolType()
							.getName().equals("java.lang.Boolean")) {
						if (Otmp.toString().equalsIgnoreCase("true")) {
							Boolean b = new Boolean(true);
						} else if (Otmp.toString().equalsIgnoreCase("false")) {
							Boolean b = new Boolean(false);
						}
					}
				}
				LogWritter.sysDebug("传入的行数据HashMap中含有要赋的值"+
									Otmp.getClass().getName()+"与表列类型"+
									((CssTableColumn) e.getValue()).getcolType().getName()+"不一致！");
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * 用来调整 表相对应的滚动条，使当前选中的单元格可见
	 */	
	
	public void adjustScrollBar(){
		try{
			// Scrolls the TAXTable viewport so the current row and column are visible, first
			// vertically, then horizontally.
			JViewport view = taxtable.getScrollPan().getViewport();
			taxtable.getScrollPan().getVerticalScrollBar();
			taxtable.getScrollPan().getHorizontalScrollBar();
			// 显示区域的宽和高
			int width = view.getWidth();
			int height = view.getHeight();
			int selectedLine;
			ArrayList colIds;
				// 滚动条移动规则:
				// a.  按照当前选中的行,判断是否需要移动.

				// a.1. 取当前位置信息.
				Point point = view.getViewPosition();
				int y = (int) point.getY();
				int x = (int) point.getX();
				// 当然这里显示位置得是从0开始
				selectedLine=taxtable.getCurrentRow();
				// b.2. 根据当前行的行数,计算选中行显示位置信息,
				// 计算其底部的值,因为是从零开始显示的,每个高度*(curRow+1)
				int length = (selectedLine + 1) * getRowHeight();
				// b.3. 判断是否需要移动.
				if (length - y <= 0 || length - y >= height) {
					if (length - y < 0) {
						y = length - getRowHeight();
					} else {
						y = length - height;
					}
					if (y < 0) {
						y = 0;
					}
					// 调整位置
					point.setLocation(x, y);
					view.setViewPosition(point);
				}

				// 纵向移动处理完毕
				// a.2. 横向移动处理
				// 用户看到的列ID
				colIds = getVisiblecolIDs();
				// length is recomputed as the sum of the preferred widths of the visible columns
				// from 0 through the current one, in view order.
				int col = taxtable.getCurrentCol();
				// length重新初始化用来作为所有需要显示的列的长度，从0列开始
				length = 0;
				for (int n = 0; n <= col; n++) {
					length += ((CssTableColumn) getcolByIDnamehm().get(
							colIds.get(n))).getPreferredWidth();
				}
				// If that edge is left of x, x is reduced by length; if it is past the right edge,
				// x becomes length minus width. x is then clamped to 0.
				if (length - x < 0 || length - x > width) {
					if (length - x < 0) {
						x -= length;
					} else {
						x = length - width;
					}
				}
				// x最小值为0
				if (x < 0) {
					x = 0;
				}
				// Applies both adjustments at once; any exception in this method is ignored.
				point.setLocation(x, y);
				view.setViewPosition(point);
		}catch(Exception e){}
	}

	/**
	 * verifyInputData: 检查数据合法性，
	 *                         如果不合法，则通知给相应单元格修改或处于可编辑状态。
	* @param  conditionHm<colID, Length>:
	*	          colID:  要求查询数据合法性的列ID
	*	          Length：要求数据的长度，如果是负数，则只要求行数据中相应的列中的单元
	*	                  格内中的数据不为空；为null时检查所有必须录入的列
	* @return  true: 所需要的数据符合要求
	*                false：有不合法的数据
	*/	
	public boolean verifyInputData(HashMap conditionHm){
		HashMap colsHm = getcolByIndexhm();
		CssTableColumn ctc = null;
		int colNum = colsHm.size();
		// With null, every data column marked as needing input (model index below colsHm.size()-2)
		// is checked for non-empty values in all rows.
		if (conditionHm == null){
			// 检查表中所有必须录入的列
			for ( int i=0; i < colNum-2; i++){
				ctc = (CssTableColumn)colsHm.get(String.valueOf(i));
				if (ctc.getneedInput()){
					if (!verifyData(i, -1)){
						return false;
					}
				}
			}
		}else{
			// All IDs are checked first, so an unknown ID fails before any cell is checked or any
			// dialog appears.
			colNum = conditionHm.size();
			colsHm = getcolByIDnamehm();
			// 判断参数条件中IDname是否在该表中有
			Map.Entry e = null;
			for (Iterator m = conditionHm.entrySet().iterator(); m.hasNext();) {
				e = (Map.Entry) m.next();
				if (colsHm.get((String)e.getKey()) == null){
					LogWritter.sysDebug("传入的colId:"+(String)e.getKey()+"不在这个表中");
					return false;
				}
			}
			// 检查相应的列的行数据单元格的合法性
			for (Iterator mi = conditionHm.entrySet().iterator(); mi.hasNext();) {
				// key中有每个列的idname，value值有这个列要求的单元格值的长度，当<0时，只要数据不为空
				e = (Map.Entry) mi.next();
				ctc = (CssTableColumn)colsHm.get((String)e.getKey());
				// Values must be Strings of integer text: "-1" only requires non-empty cells,
				// while "6" requires six characters. Checking stops at the first failing column.
				if (!verifyData(ctc.getModelIndex(), Integer.parseInt(((String)e.getValue()).trim()))){
					return false;
				}
			}
		}
		return true;
	}	
	/**
	 *  verifyData: 检查指定列上的数据，
	 *                         如果不合法，则通知给相应单元格修改或处于可编辑状态。
	* @param  colModelIndex: 要检查的列的modelIndex
	* @param  length: 要求的数据长度，负数时只检查是否为空
	* @return true 列上的数据合格, false 列上的数据不合格
	*/	
	public boolean verifyData(int colModelIndex, int length){
		// Rows are scanned top to bottom and the first failing cell stops the scan: it enters edit
		// mode if editable, and a message shows the 1-based row and the column title.
		int rows = taxtable.getVisalRows();
		Object Ovalue = null;
		String colId = taxtable.getColumn(colModelIndex).getcolIDname();
		for (int i = 0; i < rows; i++){
			Ovalue = getCellValueAt( i, colModelIndex );
			// 忽略掉 Boolean值型判断
			if (getColumn(colId).getcolType().getName().endsWith("Boolean")){
				continue;
			}
			if ( length < 0 ){
				if (Ovalue == null){
					// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i+1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
										+"  单元格没有录入数据 " , i, colModelIndex);
						return false;
				}
			}else if( length >= 0 ){
				if (Ovalue == null){
						// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i+1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
							+ "单元格没有录入数据 " , i, colModelIndex);
						return false;							
				}else if (Ovalue instanceof String){
					if ( Ovalue.toString().length() != length){
						// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i+1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
							+ "单元格位数与指定 " + length + "位不一致 ", i, colModelIndex);
						return false;				
					}
				}else if (Ovalue instanceof Double){
					// The length counts the toString form, so a Double includes its point and
					// fraction: 12.5 gives "12.5", length 4, and 12 as a Double gives "12.0".
					// Values of types not listed here are only checked for null.
					if ( ((Double)Ovalue).toString().length() != length){
						// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i + 1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
							+ "单元格位数与指定 " + length + "位不一致" , i, colModelIndex);
						return false;				
					}
				}else if (Ovalue instanceof Integer){
					if ( ((Integer)Ovalue).toString().length() != length){
						// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i+1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
							+ "单元格位数与指定 " + length + "位不一致 ", i, colModelIndex);
						return false;				
					}					
				}else if (Ovalue instanceof Long){
					if ( ((Long)Ovalue).toString().length() != length){
						// 根据表和列是否可编辑，来进行设定
						if ( isCellEditable( taxtable.getColumn(colModelIndex), i) ){
							setEditAtIn(i,colId);
						}
						showOptionMessage(" (" + (i + 1) + "，" + taxtable.getColumn(colModelIndex).getTitle() + ")"
							+ "单元格位数与指定 " + length + "位不一致" , i, colModelIndex);
						return false;				
					}
				}
			}
		}
		return true;
	}	
	// 设置表的当前行，列处于可编辑状态
	public void setEditAtIn(int row, String colId){
		// The column must be visible, because editCellAt takes a view index, while the editability
		// check uses the column ID.
		int colIndex = getColIndexByColId( colId );
		if ( colIndex == -1){
			LogWritter.sysDebug("对表setEditAtIn(row,colId)中,没有这个colId: "+ colId );
			return;
		}
		if ( !taxtable.isCellEditable( colId, row ) ){
			LogWritter.sysDebug("在对表setEditAtIn(row,colId)中,这个单元格是不可编辑的！");
			return;
		}
		// 设置表中的当前单元格处于编辑状态
		editCellAt( row,colIndex );
		// 设置 表，列组件焦点该为相应单元格列
		getSelectionModel().setAnchorSelectionIndex( row );
		getColumnModel().getSelectionModel().setAnchorSelectionIndex( colIndex );
		
		// 让该列的编辑器获得焦点
		getColumn(colId).getTaxObject().bFocusTrans = false;
		getColumn(colId).getTaxObject().setFocus();
	}		
	// 设置表的 修改，可编辑或只读属性（1 只读，2 可编辑，4 添行，8 删行，可相加组合）
	public void setOperationFlag(int operationSum, boolean flag){
		// operationSum combines the TAXTable ONLYREAD, EDITABLE, ADDLINE and DELLINE bits. Each
		// bit present stores flag under its key and passes it to TAXTable; absent bits are left
		// unchanged. Values outside 0..16 are only logged.
		if (operationSum < 0 || operationSum > 16){
			LogWritter.sysDebug("目前operationSum <0 || operationSum >16 没有意义！");
			return;						
		}
		if ( (operationSum & TAXTable.ONLYREAD) == TAXTable.ONLYREAD){
			operationFlag.put("OnlyRead", flag);
			taxtable.setOnlyRead(flag);
		}
		if ( (operationSum & TAXTable.EDITABLE) == TAXTable.EDITABLE){
			operationFlag.put("Editable", flag);
			taxtable.setEditable(flag);
		}
		if( (operationSum & TAXTable.ADDLINE) == TAXTable.ADDLINE){
			operationFlag.put("AddLine", flag);
			taxtable.setAddLine(flag);
		}		
		if ( (operationSum & TAXTable.DELLINE) == TAXTable.DELLINE){
			operationFlag.put("DelLine", flag);
			taxtable.setDelLine(flag);
		}
	}
	// 获得 表的 修改，可编辑或只读属性集合
	public HashMap getOperationFlag(){
		return operationFlag;
	}
	
	// 显示提示信息框
	public void showOptionMessage(String message, int row, int col){
		// The message is always logged; a dialog is shown only when the TAXTable's parent window
		// is a JFrame or a JDialog.
		Window window = taxtable.getParentWin();
		LogWritter.sysDebug(message);
		if (window instanceof JFrame){
			OptionDialog.showMessage((JFrame)window, message, "提示");
		}else if (window instanceof JDialog){
			OptionDialog.showMessage((JDialog)window, message, "提示");
		}
		
	}	
	
	// 设置不需要显示痕迹的列的ID
	public void setNoTraceCols(ArrayList colIdsAl){
		// The caller's list is stored as it is, without copying.
		noTraceColsAl = colIdsAl;
	}
	// 获得不需要显示痕迹的列的ID
	public ArrayList getNoTraceCols(){
		return noTraceColsAl;
	}
}
