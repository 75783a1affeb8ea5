/*
 * Wraps a CssTable and gives forms one API for defining columns, loading and reading data,
 * tracking inserted, updated and deleted rows, and controlling editing and the popup menu. Setup
 * runs in a fixed order: the constructor links the CssTable, initTable creates the column model,
 * setTableColumn adds each user column, and setModel appends the two system columns xuliehao525000
 * and signColumn, builds the model and header, attaches listeners and hides those two columns.
 * Reads go through stopEditingTextToValue first, so a value still in an open cell editor is copied
 * into the data before it is read. Rows are addressed either by visible position or by a line sign
 * ID that follows the row when rows move. Mouse, key, menu, selection and editing events are
 * forwarded to invokeProxyCallBack under the table id.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.AllTableListener;
import com.ixlaria.tax.components.utils.CssTable;
import com.ixlaria.tax.components.utils.CssTableColumn;
import com.ixlaria.tax.components.utils.DynamicComboDataListener;
import com.ixlaria.tax.components.utils.RefenerAndEditor;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;
import com.ctp.core.log.LogWritter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

/**
 * Facade over one CssTable; almost every call delegates to csstable, adding bounds checks, type
 * adjustment and handling for the cell currently being edited.
 */
public class TAXTable extends TAXObject implements ListSelectionListener,
		MouseListener, ActionListener, KeyListener, CellEditorListener {
	/**
	 * The wrapped table that holds the data and also serves as the Swing component (comp); all
	 * data and column lookups go through it.
	 */
	CssTable csstable = null;
	CssTableColumn csstableColumn = null;
	/**
	 * Created only in initTable, so initTable must run before the first setTableColumn call, which
	 * adds columns to it.
	 */
	DefaultTableColumnModel columnModel = null;
	/**
	 * Fetched from csstable in the constructor; enableListeners registers it, and the stop-editing
	 * helpers call its editingStopped(null) when a stored value changes.
	 */
	AllTableListener allListeners = null;

	/**
	 * Factory handed to csstable whenever a column's renderer or editor is set up, in
	 * setTableColumn and setEditor.
	 */
	RefenerAndEditor refAndEditFactory = new RefenerAndEditor(this);

	boolean isEditable = true;
	boolean isAddLine = true;
	boolean isDelLine = true;
	/**
	 * Set by setOnlyRead, which also switches the editable, add-line and delete-line flags to the
	 * opposite value.
	 */
	boolean isOnlyRead = true;
	boolean isShowConfirmDelMes = false;
	boolean IsDoubleClickAble = true;
	/**
	 * Built by addListersTomenu during enableListeners; stays null until then, and
	 * ajustShortcutByMenuState returns early while it is null.
	 */
	JPopupMenu menu = null;
	/**
	 * Supplied by the caller through setScrollPan; setVisble and setWidth use it directly, so it
	 * must be set before they are called.
	 */
	JScrollPane spScroll;
	GroupableTableHeader groupHeader;

	TestTAXTableAPI testAPI = null;

	/**
	 * Read through isAutoAddRowByDel and isAutoAddRowByEnter; setOnlyRead turns both off for a
	 * read-only table.
	 */
	boolean isAutoAddRowByDel = true;
	boolean isAutoAddRowByEnter = true;
	/**
	 * Holds line sign IDs, not visible row numbers, so pasteRows can still find the copied rows
	 * after rows were inserted, deleted or reordered.
	 */
	int[] copyLines = null;

	// 对表操作标志常量
	public static final int ONLYREAD = 1;
	/**
	 * The flag constants are distinct powers of two, so they can be added into one operationSum;
	 * for example EDITABLE + ADDLINE is 6.
	 */
	public static final int EDITABLE = 2;
	public static final int ADDLINE = 4;
	public static final int DELLINE = 8;
	/**
	 * Static, so one map is shared by every TAXTable instance.
	 */
	public static HashMap initShowCols = new HashMap();

	/**
	 * Runs each column's calculation formula for one row, visiting columns in model index order
	 * from 0 up to getAllColsCount - 1; columns without a formula are skipped, and the two system
	 * columns are never visited.
	 */
	public void calcRowData(int iRow) {
		int iColCount = this.getAllColsCount();
		for (int i = 0; i < iColCount; i++) {
			CssTableColumn column = this.getColumn(i);
			CalcFormular calcFormular = column.getCalcFormular();
			if (calcFormular != null) {
				calcFormular.calc(this, iRow);
			}
		}
	}

	/**
	 * Builds one entry per visible column, in display order: a list of the display position as a
	 * String, the column title and its preferred width as a String; for example, a first visible
	 * column "Amount" that is 80 wide gives ["0", "Amount", "80"].
	 */
	public ArrayList getAllCosInfo() {
		ArrayList colInfo = new ArrayList();
		for (int i = 0; i < this.getVisialColsCount(); i++) {
			ArrayList colInfos = new ArrayList();
			int modelCol = getColModelIndex(i);
			CssTableColumn col = this.getColumn(modelCol);
			String colName = col.getTitle();
			int width = col.getPreferredWidth();
			colInfos.add(String.valueOf(i));
			colInfos.add(colName);
			colInfos.add(String.valueOf(width));
			colInfo.add(colInfos);
		}
		return colInfo;
	}

	/**
	 * Describes the grouped header as one map per top-level ColumnGroup, each built recursively by
	 * getMapFroColumGroup; a null group vector gives an empty list.
	 */
	public ArrayList getGroupColumsInfos() {
		ArrayList mapList = new ArrayList();
		GroupableTableHeader header = this.getGroupableTableHeader();
		Vector headerSize = header.getColumnGroup();
		for (int i = 0; i < (headerSize == null ? 0 : headerSize.size()); i++) {
			ColumnGroup groupSun = (ColumnGroup) headerSize.get(i);
			HashMap mapFroColumnGroup = new HashMap();
			mapFroColumnGroup = getMapFroColumGroup(groupSun);
			mapList.add(mapFroColumnGroup);
		}
		return mapList;
	}

	/**
	 * Turns a ColumnGroup into a map with keys name, width, layers and suns. The suns list mixes
	 * nested group maps with three-element lists for leaf columns, so a reader has to check each
	 * element's type.
	 */
	private HashMap getMapFroColumGroup(ColumnGroup g) {
		HashMap map = new HashMap();
		map.put("name", g.getHeaderValue().toString());
		map.put("width", String.valueOf(g.getWidth()));
		map.put("layers", String.valueOf(g.getLayers()));
		System.out.println("name::"+g.getHeaderValue().toString()+".width::"+String.valueOf(g.getWidth())+".layers::"+String.valueOf(g.getLayers()));
		Vector suns = g.getSuns();
		ArrayList sunList = new ArrayList();
		for (int n = 0; n < suns.size(); n++) {
			Object obj = suns.get(n);
			if (obj instanceof ColumnGroup) {
				ColumnGroup sunGroup = (ColumnGroup) obj;
				HashMap sunMap = getMapFroColumGroup(sunGroup);
				sunList.add(sunMap);

			} else if (obj instanceof CssTableColumn) {
				CssTableColumn sunCol = (CssTableColumn) obj;
				ArrayList listCol = new ArrayList();
				int indexModel = sunCol.getModelIndex();
				int index = 0;
				int showIndic = getTable().getColumnModel().getColumnCount();
				for (int l = 0; l < showIndic; l++) {
					if (getTable().getColModelIndex(l) == indexModel) {
						index = l;
						break;
					}
				}
				listCol.add(String.valueOf(index));
				listCol.add(sunCol.getTitle());
				listCol.add(String.valueOf(sunCol.getwith()));
				sunList.add(listCol);
			}

		}
		map.put("suns", sunList);
		return map;
	}

	/**
	 * 将每列的属性信息分别导出填入表格
	 * 
	 * @param attr
	 *            为真的时候导出，为假的时候导入数据表格
	 */
	public void setExportAttr(boolean attr) {
		csstable.bExportAttr = attr;
	}

	/**
	 * 获取是否导出状态
	 */
	public boolean isExportAttr() {
		return csstable.bExportAttr;
	}

	/**
	 * get current shown data in table
	 * @return ArrayList rowsDatas 行列都和表中显示一样的数据
	 */
	public ArrayList getAllShowData() {
		// Returns the visible text row by row, in the same column order as the screen. Text is
		// collected column by column with getColShowText, then spread into rows; with 2 rows and 3
		// visible columns, 3 column lists of 2 strings each fill 2 row lists of 3 strings.
		stopEditingTextToValue();
		ArrayList rowData = null;
		ArrayList colIds = getVisiblecolIDs();
		int rows = getVisalRows();
		ArrayList allData = new ArrayList(rows);
		for (int r = 0; r < rows; r++) {
			rowData = new ArrayList(colIds.size());
			allData.add(rowData);
		}
		for (int i = 0; i < colIds.size(); i++) {
			ArrayList colData = getColShowText((String) colIds.get(i));
			for(int r=0; r< rows; r++){
				rowData = (ArrayList)allData.get(r);
				rowData.add(colData.get(r));
			}
		}
	    return allData;
	}

	/**
	 * The CssTable is created and linked back to this wrapper before its listener bundle is
	 * created, and allListeners is read only after createAllTableListener; no listener is attached
	 * until enableListeners runs.
	 */
	public TAXTable(String tableID) {
		this.id = tableID;
		csstable = new CssTable();
		this.comp = csstable;
		csstable.setTaxTable(this);
		csstable.createAllTableListener(this);
		allListeners = csstable.getAllTableListener();
		csstable.setFocusable(true);
		testAPI = new TestTAXTableAPI(this);
	}

	/**
	 * Attaches a calculation formula with scale iScale to an existing column; calcRowData later
	 * runs it.
	 */
	public void setCalcFormular(String columnName, String sCalc, int iScale) {
		CssTableColumn column = getColumn(columnName);
		column.setCalcFormular(columnName, sCalc, iScale, this);
	}

	/**
	 * Must be called before any setTableColumn, because it creates the column model those calls
	 * add to; it also fixes the row height at 20 and copies the header background onto the table
	 * body.
	 */
	public void initTable() {
		columnModel = new DefaultTableColumnModel();
		csstable.setDefaultColumnModel(columnModel);

		csstable.setPreferredScrollableViewportSize(new Dimension(400, 100));// 设置表格显示行列尺寸
		csstable.setRowHeight(20);
		csstable.getTableHeader().setFont(StandardParameter.ftComm);
		csstable.setFont(StandardParameter.ftComm);
		csstable.setBackground(getTable().getTableHeader().getBackground());
		csstable.setAutoscrolls(true);
		csstable.setAutoResizeMode(getTable().AUTO_RESIZE_OFF);
		// 要显示滚动条，必须为表AUTO_RESIZE_OFF，否则不能出滚动条
	}

	public ColumnGroup createColumnGroup(String name) {
		return new ColumnGroup(name);
	}

	/**
	 * @description 取得组表头
	 */
	public GroupableTableHeader getGroupableTableHeader() {
		// setModel installs a GroupableTableHeader, and this cast relies on that header being in
		// place.
		return (GroupableTableHeader) csstable.getTableHeader();
	}

	/**
	 * 依字段names得到表列
	 * 
	 * @param colID
	 * @return
	 */
	public CssTableColumn getColumn(String colID) {
		return csstable.getColumn(colID);
	}

	/**
	 * 依顺序号得到表列
	 * 
	 * @param colModelIndex
	 * @return
	 */
	public CssTableColumn getColumn(int colModelIndex) {
		// Column lookup by model index goes through a map keyed by the index as a String, so an
		// index with no column yields null from the map.
		return (CssTableColumn) csstable.getcolByIndexhm().get(
				String.valueOf(colModelIndex));
	}

	/**
	 * validate に必须输入的列有没有数据 or 在条件对应hashmap中的列的各行值有没有与hashmap一样的数据
	 * 
	 * @return
	 */
	public boolean validateNeedInput() {
		// Commits any open editor first so the value being typed is checked too; null means no
		// extra condition map, only the required-input check.
		stopEditingTextToValue();
		return csstable.verifyInputData(null);
	}

	/**
	 * Same check as validateNeedInput, but passes the caller's conditions to verifyInputData.
	 */
	public boolean verifyTableInData(HashMap conditionHm) {
		stopEditingTextToValue();
		return csstable.verifyInputData(conditionHm);
	}

	/**
	 * 判断列中某单元格的值是否被修改过
	 * 
	 * @param row
	 *            行号
	 * @param colId
	 *            列ID
	 * @return true 修改过 false 没有修改过
	 */
	public boolean isEditValueChange(int row, String colId) {
		return csstable.isEditValueChange(row, colId);

	}

	/**
	 * 开启所有监听
	 */
	public void enableListeners() {
		// Guarded by bEnableLisener, so calling it again while enabled does not register the same
		// listeners twice. Both allListeners and this wrapper listen to the table body and header,
		// the popup menu is built here, and selection is set to whole rows only.
		if (!this.bEnableLisener) {
			this.bEnableLisener = true;
			csstable.addKeyListener(allListeners);// 为本类的组件表单对象添加一个事件的监听者
			csstable.addMouseListener(allListeners);
			csstable.getTableHeader().addMouseListener(allListeners);
			csstable.getTableHeader().addMouseListener(this);
			addListersTomenu();
			csstable.addKeyListener(this);
			csstable.addMouseListener(this);
			csstable.setColumnSelectionAllowed(false);
			csstable.setRowSelectionAllowed(true);
			csstable.getSelectionModel().addListSelectionListener(this);
		}
	}

	/**
	 * 暂时关闭监听
	 */
	public void disableListeners() {
		// Clears the flag first so a later enableListeners call runs its registrations again, then
		// turns off listeners from every source.
		this.bEnableLisener = false;
		disableListener("all", -1, "");
	}

	/**
	 * source is matched ignoring case: "table" and "col" pass idEvent (and colID for "col") to
	 * csstable, "tableHeader" removes only this wrapper from the header, leaving allListeners
	 * attached, and "all" does all three with "allCol"; any other source is only logged.
	 */
	public void disableListener(String source, int idEvent, String colID) {
		if (source.equalsIgnoreCase("table")) {
			csstable.disableTableListener(idEvent);
		} else if (source.equalsIgnoreCase("col")) {
			csstable.disableColEditorListener(colID, idEvent);
		}
		// 对表表头只有鼠标监听
		else if (source.equalsIgnoreCase("tableHeader")) {
			csstable.getTableHeader().removeMouseListener(this);
		} else if (source.equalsIgnoreCase("all")) {
			csstable.disableTableListener(idEvent);
			csstable.getTableHeader().removeMouseListener(this);
			csstable.disableColEditorListener("allCol", idEvent);
		} else {
			LogWritter.sysDebug("你要屏蔽哪里(table,col,tableHeader,all)发出的事件,没有" + source
					+ "事件源！");
		}
	}

	/**
	 * 设置表列对象并将其加入一DefaultTableColumnModel对象中
	 * 
	 * @param colIDname,
	 *            列id
	 * @param width,
	 *            列宽
	 * @param alignment,
	 *            对其方式
	 * @param title,
	 *            列名字
	 * @param isEditable,
	 *            列可否修改
	 * @param needInput,
	 *            列是否必须输入
	 * @param sclass,
	 *            列数据类型
	 */
	public void setTableColumn(String colIDname, int width, int alignment,
			String title, boolean isEditable, boolean needInput, String sclass) {
		// The alignment argument is replaced by one derived from sclass: Date, Calendar, Bool and
		// Boolean columns are centered, String columns left-aligned and all other types
		// right-aligned, so "Double" ends up right-aligned whatever was passed.
		csstableColumn = new CssTableColumn();
		csstableColumn.setcolIDname(colIDname);
		csstableColumn.setColwith(width);
		if (sclass.equalsIgnoreCase("Date")
				|| sclass.equalsIgnoreCase("Calendar")
				|| sclass.equalsIgnoreCase("Bool")
				|| sclass.equalsIgnoreCase("Boolean")) {
			alignment = SwingConstants.CENTER;
		} else if (sclass.equalsIgnoreCase("String")) {
			alignment = SwingConstants.LEFT;
		} else {
			alignment = SwingConstants.RIGHT;
		}
		csstableColumn.setalignment(alignment);
		csstableColumn.setTitle(title);
		csstableColumn.setcolEditable(isEditable);
		csstableColumn.setneedInput(needInput);
		csstableColumn.setSclass(sclass);
		csstableColumn.setcolType(csstable.switchStrToClass(sclass));
		csstableColumn.setHeaderValue(title);
		csstableColumn.setPreferredWidth(width);
		// The column count is raised before getcurMaxIndex is read, so the new column takes the
		// index that belongs to it.
		csstable.addColCount();// 增加表列时先增加表列总数
		csstableColumn.setModelIndex(csstable.getcurMaxIndex());
		csstable.setRendAndEditToCol(refAndEditFactory, csstableColumn, sclass);
		// Before setModel the two system columns do not exist yet and columns are just appended.
		// Afterwards the system columns must stay last: if getcurMaxIndex is 7 after the
		// increment, the new column gets 5, xuliehao525000 gets 6 and signColumn gets 7, and both
		// are removed and re-added after the new column.
		if (getColumn("signColumn") == null) {
			columnModel.addColumn(csstableColumn);
		} else {// 在本表列属性赋给一新列后，序列号列和行标识列要接在它们后面
			CssTableColumn signcol = getColumn("signColumn");
			CssTableColumn xuliehaocol = getColumn("xuliehao525000");
			csstableColumn.setModelIndex(csstable.getcurMaxIndex() - 2);
			xuliehaocol.setModelIndex(csstable.getcurMaxIndex() - 1);
			signcol.setModelIndex(csstable.getcurMaxIndex());
			columnModel.removeColumn(signcol);
			columnModel.removeColumn(xuliehaocol);
			columnModel.addColumn(csstableColumn);
			columnModel.addColumn(xuliehaocol);
			columnModel.addColumn(signcol);
			csstable.changeSetingForTable(csstableColumn);
		}
	}

	/**
	 * 返回单一表对象
	 * 
	 * @return
	 */
	public CssTable getTable() {
		if (csstable == null) {
			return null;
		}
		return csstable;
	}

	/**
	 * The two system columns are added last so their model indexes come right after the user
	 * columns; getAllColsCount subtracts 2 for them and getData strips them at that position. Once
	 * the model and header exist they are removed from the view only, and showLineNoCol can show
	 * xuliehao525000 again.
	 */
	public void setModel() {
		setTableColumn("xuliehao525000", 40, 0, "序号", false, false, "Int");
		setTableColumn("signColumn", 2, 0, "标示行", false, false, "Int");

		csstable.setValue();// 在表对象中解析表列属性
		csstable.createTableModel(this);// 建表模型
		this.getColumn("xuliehao525000").setalignment(javax.swing.SwingConstants.CENTER);
		csstable.setColumnModel(columnModel);
		GroupableTableHeader gth = new GroupableTableHeader(columnModel);
		csstable.setTableHeader(gth);
		// Listeners are attached only after the grouped header is installed, because
		// enableListeners adds mouse listeners to whatever header the table has at that moment.
		enableListeners();
		csstable.removeColumn(getColumn("xuliehao525000"));
		csstable.removeColumn(getColumn("signColumn"));
		csstable.setTestTaxTableAPI(false);
		csstable.getTableHeader().setFont(StandardParameter.ftComm);
	}

	/**
	 * 设置表内容
	 * 
	 * @param data
	 *            ArrayList 元素是HashMap
	 */
	public void setValue(Object data) {
		// A null argument or an empty ArrayList clears the table; an argument of any other type is
		// ignored without a message. Each element is expected to be a HashMap keyed by column ID.
		if (data == null) { //如输入参数为null,则清空表
			clearTable();
			return;
		}
		if ( data instanceof ArrayList) {
			if (((ArrayList)data).size() == 0) { //如输入参数是空集合,则清空表
				clearTable();
				return;
			}
			// 调整元素中每个值的类型与表列声明的相符
		    for (int a = 0; a < ((ArrayList)data).size(); a++) { 
		    	// Null rows are skipped by the type adjustment but still handed to
		    	// csstable.setValue.
		    	if (((ArrayList)data).get(a) != null)
	    		     csstable.adjustLineDataType((HashMap) ((ArrayList)data).get(a));
			}
	
			ArrayList AlinputData = (ArrayList) data;
			// Any open editor is closed before the data is replaced, and the table is refreshed
			// afterwards so the view shows the new rows.
			stopCellEditing();
			csstable.setValue(AlinputData);
			refleshTable();
			// This map is cleared after every data write made through this class: setValue,
			// setValueByAL, setRow and setValueAt.
			csstable.getAlreadyDoColHm().clear();
			return;
		}
	}
	/**
	 * 直接以列ID，数据集合的结构，设置表数据 
	 *
	 * @param data 数据以每行、列顺序，放在一个集合中(集合中的元素是行的集合)
	 */
	public void setValueByAL(ArrayList data) {
		// Each element must be a list with exactly getAllColsCount values in getAllColIDs order.
		// All rows are checked before any is converted, so one bad row leaves the table untouched;
		// for example, with 3 user columns a second row holding 4 values is logged as element 2
		// and nothing is set.
		if (data == null || data.size() == 0) {// 如输入参数为null或0,则清空表
			clearTable();
			return;
		}
		int colCount = this.getAllColsCount(); //获取表的(用户定义的)列数 
		for (int line = 0; line < data.size(); line++) {
			if (((ArrayList) data.get(line)).size() != colCount) {
				LogWritter.sysDebug("传入的数据中第"+(line+1)+"个ArrayList元素的size:"+((ArrayList) data
							.get(line)).size()+",与表列数"+colCount+"不一致！");
						return;
			}
		}
		ArrayList lineAl = null;
		ArrayList colIDs = this.getAllColIDs(); //获得所有的列ID
		// Converted values are written back into the caller's own row lists through set.
		for (int line = 0; line < data.size(); line++) {
			lineAl = (ArrayList) data.get(line);
			for (int col = 0; col < colCount; col++) { //依列调整单元格数据数据类型
				Object Otmp = lineAl.get(col);
				lineAl.set(col, csstable.adjustCellDataType(Otmp, colIDs.get(
						col).toString(), true));
			}
		}
		stopCellEditing();
		csstable.setValueByAL(data);
		refleshTable();
		csstable.getAlreadyDoColHm().clear();
	}

	

	/**
	 * 清空表
	 */
	public void clearTable() {
		stopCellEditing();
		csstable.clearTable();
		refleshTable();
	}

	/**
	 * 设置表内某行各列值
	 * 
	 * @param rowIndex,表显示行顺序号
	 * @param rowDatahm,列为key,值为数据
	 */
	public void setRow(int rowIndex, HashMap rowDatahm) {
		// Row indexes at or past the visible row count are ignored. When the target row is being
		// edited, the editor is given the new value for its column first so it shows the new value
		// rather than the old text; a key missing from rowDatahm passes null there.
		if (rowIndex >= this.getVisalRows())
			return;
		csstable.adjustLineDataType(rowDatahm);
		
		int row   = csstable.getEditingRow(); // -1 means not editing
		// 当设置的行跟当前正在编辑的行相同时，要修改编辑框数据来跟其对应
		if (csstable.getCellEditor() != null   
		    && rowIndex == row ) {
			int col    = csstable.getEditingColumn();
			
			Object value = rowDatahm.get(this.getColIDbyColIndex(col));			
			stopEditingValueToText(value); // 关闭编辑框,通过本方法修改数据和编辑框

			csstable.setRow(rowIndex, rowDatahm);
		}else
		      csstable.setRow(rowIndex, rowDatahm);
		csstable.getAlreadyDoColHm().clear();
	}

	/**
	 * 恢复显示数据到初始数据
	 *
	 */
	public void setViewDataToInit() {
		stopCellEditing();
		csstable.setViewDataToInit();
	}

	/**
	 * setColInitValue 为某列初始化值
	 * 
	 * @param sColId
	 *            String
	 * @param value
	 *            Object
	 */
	public void setColInitValue(String sColId, Object value) {
		// Checks that the column exists and that the value fits the column's declared type; either
		// failure is only logged and nothing is set.
		if (csstable.getcolByIDnamehm().get(sColId) == null) {
			LogWritter.sysDebug("setColInitValue(Object," + sColId + "),"
					+ sColId + "列不在表中");
			return;
		}
		if (!csstable.checkValueByType(value, sColId)) {
			LogWritter.sysDebug("\n setColInitValue( Object,"
					+ sColId
					+ "), 赋给的值 Object "
					+ "与表列声明的"
					+ ((CssTableColumn) csstable.getcolByIDnamehm().get(sColId))
							.getcolType().toString() + " 数据类型不一致！");
			return;
		}
		CssTableColumn ctc = this.getColumn(sColId);
		csstable.setColInitValue(ctc, value);
		return;
	}

	/**
	 * Description:设置指定列的最大长度
	 * 
	 * @param colId
	 *            列Id
	 * @param length
	 *            最大长度。<b>若列中含有小数类型，则length包含“小数点”长度</b>
	 * @return：无
	 */
	public void setColLength(String colId, int length) {
		// The limit is applied to the column's TAXTextField editor, chosen by the end of the
		// column class name: String gets a text length limit, Double a decimal numeric limit, and
		// Integer or Long an integer limit; other types are logged and left unchanged.
		if (this.csstable.getcolByIDnamehm().get(colId) == null) {
			LogWritter.sysDebug("setColLength(" + colId + ", " + length + "),"+colId
					+"列不在表中");
			return;
		}
		CssTableColumn ctc = this.getColumn(colId);
		TAXObject taxObject = ctc.getTaxObject();
		String colType = ctc.getcolType().getName();
		if (colType.endsWith("String"))
			((TAXTextField) taxObject).setTextDocument(length);
		else if (colType.endsWith("Double"))
			((TAXTextField) taxObject).setDocument(false, length);
		else if (colType.endsWith("Integer") || colType.endsWith("Long"))
			((TAXTextField) taxObject).setDocument(true, length);
		else {
			LogWritter.sysDebug("设定长度表中目前支持String , Double, Int, Long 类型！");
			return;
		}
	}

	/**
	 * 设置列数据展现格式,只对date和number类型列有效
	 * 
	 * @param colId
	 *            列ID
	 * @param formater
	 *            格式,格式定义见TAXTextField和TAXDateFiled
	 * @return：void
	 */
	public void setColFormater(String colId, String formater) {
		// Number columns pass the format to their TAXTextField and date or calendar columns to
		// their TAXDateField; String columns are only logged, and any other type is left unchanged
		// without a message.
		if (this.csstable.getcolByIDnamehm().get(colId) == null) {
			LogWritter.sysDebug("setColFormater(" + colId + ", " + formater
					+ ")," + colId + "列不在表中");
			return;
		}
		CssTableColumn ctc = this.getColumn(colId);
		TAXObject taxObject = ctc.getTaxObject();
		String colType = ctc.getcolType().getName();
		if (colType.endsWith("String"))
			LogWritter.sysDebug("String 类型表列目前没有对格式的设定！");
		else if (colType.endsWith("Double") || colType.endsWith("Integer")
				|| colType.endsWith("Long"))
			((TAXTextField) taxObject).setFormater(formater);
		else if (colType.endsWith("GregorianCalendar")
				|| colType.endsWith("Date") || colType.endsWith("Calendar"))
			((TAXDateField) taxObject).setDateformat(formater);
	}

	public void setLockColumn(int[] columns) {
		this.csstable.setLockColumn(columns);
		return;
	}

	public void setUnLockColumn() {
		this.csstable.setUnLockColumn();

		return;
	}

	/**
	 * 清空表,在TAXTable中实现
	 */
	public void clear() {
		clearTable();
	}

	/**
	 * set value of table
	 * @param value the value to be set
	 * @param signRow the id of row used for findout what row to be set
	 * @param colId the col's id that to be set
	*/
	public void setValueAtBySign(Object value, int signRow, String colId) {
		// Searches visible rows in order for the one whose line sign ID equals signRow; if none
		// matches, the loop ends at getVisalRows and the call is only logged. Each sign checked is
		// also printed to standard output.
		int row = -1;
		for (row = 0; row < this.getVisalRows(); row++) {
			System.out.println(getLineSignID(row));
			if (this.getLineSignID(row) == signRow)
				break;
		}
		if (row == this.getVisalRows()) {
			LogWritter.sysDebug("setValueAt(" + value.toString() + "," + signRow
					+ "," + colId + ")," + signRow + "不在界面表显示的行标识范围内");
			return;
		}
		setValueAt(value, row, colId);
	}

	/**
	 * Model indexes from getAllColsCount upward, which belong to the two system columns, are
	 * rejected; valid indexes are turned into a column ID and handled by the String overload.
	 */
	public void setValueAt(Object value, int row, int colModelIndex) {
		if (colModelIndex >= this.getAllColsCount()) {
			LogWritter.sysDebug("setValueAt(" + value.toString() + "," + row
					+ "," + colModelIndex + ")," + colModelIndex + "大与最大列数");
			return;
		}

		String colId = this.getColumn(colModelIndex).getcolIDname();
		setValueAt(value, row, colId);
	}

	/**
	 * Description:设置单元格的值
	 * 
	 * @param value
	 *            值
	 * @param row
	 *            行顺寻号
	 * @param colID
	 *            列ID
	 * @return：void
	 */
	public void setValueAt(Object value, int row, String colID) {
		// The value is first converted to the column's declared type. If the target cell is the
		// one being edited, matched by display column index, the write goes through the editor so
		// the open editor and the data agree.
		if (this.csstable.getcolByIDnamehm().get(colID) == null) {
			LogWritter.sysDebug("setValueAt(" + value.toString() + "," + row + ","
					+ colID + ")," + colID + "列不再这个表中");
			return;
		}
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("setValueAt(" + value.toString() + "," + row
					+ "," + colID + ")," + row + "大与最大行数");
			return;
		}

		value = csstable.adjustCellDataType(value, colID, true);

		if (row   == csstable.getEditingRow() //当前编辑行与该操作行一样时
		   && getColIndexByColId(colID) == csstable.getEditingColumn()){ // 对应的列也同
			stopEditingValueToText(value); // 关闭编辑框,通过本方法修改数据和编辑框
		}else
		      csstable.setCellValueAt(value, row, colID);
		csstable.getAlreadyDoColHm().clear();
	}

	/**
	 * Description:取单元格的值
	 * 
	 * @param row
	 *            行顺寻号
	 * @param sColId
	 *            列ID
	 * @return：Object
	 */
	public Object getValueAt(int row, String sColId) {
		// Validates the row and column ID, then reads through the model index overload.
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("getValueAt(" + row + "," + sColId + "),"
					+ row + "大与最大行数");
			return null;
		}
		if (this.csstable.getcolByIDnamehm().get(sColId) == null) {
			LogWritter.sysDebug("getValueAt(" + row + "," + sColId + "),"
					+ sColId + "列不在表中");
			return null;
		}

		return getValueAt(row, getColumn(sColId).getModelIndex());
	}

	public Object getValueAt(int row, int colModelIndex) {
		// Accepts model indexes up to and including getAllColsCount. If the requested cell is the
		// one being edited, the editor's current value is copied into the data and returned, so a
		// value typed but not yet confirmed is seen; any other cell is read from csstable.
		if (colModelIndex > this.getAllColsCount()) {
			LogWritter.sysDebug("getValueAt(" + row + "," + colModelIndex
					+ ")," + colModelIndex + "大与最大列数");
			return null;
		}
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("getValueAt(" + row + "," + colModelIndex
					+ ")," + row + "大与最大行数");
			return null;
		}

		// 以下用于有正在编辑的table,只对编辑的单元格进行特别处理;
		// 无编辑框和编辑框编辑的不是该单元格的，用常规方法取值
		if (row == csstable.getEditingRow() //行列一致
		   	&& csstable.convertColumnIndexToView(colModelIndex) == csstable.getEditingColumn()) {
			this.getColumn(colModelIndex).getcolIDname();
			return stopEditingTextToValue();
		} else
			return csstable.getCellValueAt(row, colModelIndex);
	}

	/**
	 * Only reads the column editor's current value; despite the name, nothing is written to the
	 * table data.
	 */
	private Object setTextToValue(String colId) {
		return getColumn(colId).getCellEditor().getCellEditorValue();
	}

	/**
	 * Loads value into the column editor's component for the given row; colId, when given, picks
	 * the column, otherwise colModelIndex does.
	 */
	private void setValueToText(Object value, int row, int colModelIndex,
			String colId) {
		CssTableColumn ctc = null;
		if (colId != null)
			ctc = getColumn(colId);
		else
			ctc = getColumn(colModelIndex);
		ctc.getCellEditor().getTableCellEditorComponent(getTable(), value,
				true, row, colModelIndex);
	}

	/**
	 * get real rows of table
	 * @return int, real rows
	 */
	public int getRows() {
		// Commits the open editor before counting, unlike getVisalRows, which reads csstable's
		// visible row count directly.
		stopEditingTextToValue();
		return csstable.getRows();
	}

	/**
	 * 获取程序显示的行数---与操作site无关
	 * 
	 * @return int
	 */
	public int getVisalRows() {
		return csstable.getVisilRows();
	}

	/**
	 * get real data of table
	 * 
	 * @return ArrayList rowsData
	 */
	public ArrayList getData() {
		// Copies each visible row from editData and removes the element at index cols twice,
		// dropping the two system column values that follow the user columns. A row is kept only
		// if some user column holds a non-null value other than Boolean false; for example, a row
		// whose only value is an unticked checkbox is left out.
		stopEditingTextToValue();
		int rows = getVisalRows();
		int cols = getAllColsCount();
		ArrayList ALtmp = null;
		ArrayList data = new ArrayList();//最终交给接口保存的数据
		int m = 0;
		for (int i = 0; i < rows; i++) {
			ALtmp = (ArrayList) ((ArrayList) csstable.geteditData().get(i))
					.clone();
			// 去掉序号列和行标识列
			ALtmp.remove(cols);
			ALtmp.remove(cols);

			for (m = 0; m < cols; m++) { // 为空的不要
				Object valueO = getValueAt(i, m);
				if (valueO != null
						&& (!valueO.getClass().getName().endsWith("Boolean") || !valueO
								.toString().equals("false"))) //对Boolean列,false当前无意义
					break;
			}
			if (m != cols)
				data.add(ALtmp);

		}
		return data;
	}

	/**
	 * 设置表中一些列不需要检查重复（在同一个表中时）
	 * @param colIdsAl 列ID为元素的数组
	 */
	public void setColToNoTrace(ArrayList colIdsAl) {
		csstable.setNoTraceCols(colIdsAl);
	}

	/**
	 * get data that are shown in table
	 * 
	 * @return ArrayList visualdata 只对在table中对应的列返回文本(Text),不返回代码(code)
	 */
	public ArrayList getVisualData() {
		// Works in two passes. First, each visible non-dynamic combo box column has its editor set
		// to every row's value so its display text can be stored in textData under the row's line
		// sign. Then each row is built in visible column order, taking text from textData for
		// combo boxes and code-name text fields and the raw value for every other column.
		stopEditingTextToValue();
		int rows = getVisalRows();
		ArrayList colIds = getVisiblecolIDs();
		int colNum = colIds.size();
		ArrayList alTmp = null;
		ArrayList visualdata = new ArrayList();
		String lineSign = "";
		HashMap lineHm = null;

		TAXObject taxO = null;
		TAXComboBox tcb = null;
		// 将所有combobox的显示内容汇入
		for (int k = 0; k < colIds.size(); k++) {
			taxO = getColumn((String) colIds.get(k))
					.getTaxObject();
			if ((taxO instanceof TAXComboBox)
					&& (!getColumn((String) colIds.get(k))
							.getdynamicComBoData())) {
				for (int rr = 0; rr < rows; rr++) {
					lineSign = String.valueOf(this.getLineSignID(rr));
					lineHm = (HashMap) csstable.getTextData().get(lineSign);
					tcb = (TAXComboBox) taxO;
					Object value = null;
					// Setting the value on the shared combo editor changes its current selection
					// as a side effect; rows with a null value store no text.
					if ((value = getValueAt(rr, (String) colIds.get(k))) != null) {
						tcb.setValue(value);
						if (lineHm == null) {
							lineHm = new HashMap();
							lineHm.put(((String) colIds.get(k)), tcb.getText());
							csstable.getTextData().put(lineSign, lineHm);
						} else
							lineHm.put((String) colIds.get(k), tcb.getText());

					}

				}
			}

			else if ((taxO instanceof TAXTextField)
					&& ((TAXTextField) taxO).bCodeNameType) {
			}
		}

		for (int r = 0; r < rows; r++) {
			lineSign = String.valueOf(this.getLineSignID(r));
			lineHm = (HashMap) csstable.getTextData().get(lineSign);
			alTmp = new ArrayList();

			for (int col = 0; col < colNum; col++) {
				// col is a display position, so it is mapped to the model index before the column
				// is looked up.
				taxO = getColumn(getColModelIndex(col)).getTaxObject();

				if (taxO instanceof TAXComboBox) {
					// 下拉框从已汇入的显示内容中取
					if (lineHm == null)
						alTmp.add(null);
					else
						alTmp.add(lineHm.get(getColIDbyColIndex(col)));
				}

				else if ((taxO instanceof TAXTextField)
						&& ((TAXTextField) taxO).bCodeNameType) {
					// 只对显示为codeName型的TextField取出text
					if (lineHm == null)
						alTmp.add(null);
					else
						alTmp.add(lineHm.get(getColIDbyColIndex(col)));
				}

				else
					alTmp.add(getValueAt(r, getColModelIndex(col))); // 对所有无汉字转换的列调用

			}
			visualdata.add(alTmp);
		}
		return visualdata;
	}

	/**
	 * 结束正在编辑的表列
	 * 
	 * @return
	 */
	private Object stopEditingTextToValue() {

		Object oValue = null;
		if (getTable().getCellEditor() != null) {
			int row = getTable().getEditingRow();
			int col = getTable().getEditingColumn();

			oValue = setTextToValue(getColIDbyColIndex(col));
			if (oValue != csstable.getCellValueAt(row, getColModelIndex(col))) {
				csstable.setCellValueAt(oValue, row, getColIDbyColIndex(col)); // 此步是为有CodeName的TextField从原始数据取值，而setTextToValue依然只取编辑框中录入的code;目前codeName型TextField的值在getData函数中总是显示原始数据codeName的合法判断，不太好
				allListeners.editingStopped(null);
			} else
				csstable.setCellValueAt(oValue, row, getColIDbyColIndex(col));
		}
		return oValue;
	}

	/**
	 * The reverse of stopEditingTextToValue: pushes value into the open editor, then stores it in
	 * the cell at the editing row and column, firing editingStopped(null) when it is a different
	 * object from the stored value. Does nothing when no editor is open.
	 */
	private void stopEditingValueToText(Object value) {
		int row = getTable().getEditingRow();
		int colIndex = getTable().getEditingColumn();

		if (getTable().getCellEditor() != null) {
			int colModelIndex = getColModelIndex(colIndex);
			this.setValueToText(value, row, colModelIndex, null);
			// The editor value read here is not used; only value itself is stored below.
			this.setTextToValue(getColIDbyColIndex(colIndex));
			if (value != csstable.getCellValueAt(row, colModelIndex)) {
				csstable.setCellValueAt(value, row, colModelIndex);
				allListeners.editingStopped(null);
			} else
				csstable.setCellValueAt(value, row, colModelIndex);
		}
	}

	/**
	 * Returns one display string per visible row, never null, since every null becomes "". The
	 * editor type, found from the end of its class name, decides the source: a static combo box
	 * gives the combo text for each value, a dynamic combo or code-name text field gives text
	 * saved in textData, a number field gives formatted or plain text, and a date field gives the
	 * calendar in the editor's date format.
	 */
	public ArrayList getColShowText(String colID) {
		stopEditingTextToValue();
		int rows = getVisalRows();

		TAXComboBox tcb = null;
		String text = null;
		ArrayList showTextAl = new ArrayList();
		String lineSign = "";
		HashMap lineHm = null;

		TAXObject taxO = this.getColumn(colID).getTaxObject();
		String editName = taxO.getClass().getName();

		// 将所有combobox的显示内容汇入
		if (editName.endsWith("TAXComboBox")) {
			if (!this.getColumn(colID).getdynamicComBoData()) {
				tcb = (TAXComboBox) taxO;
				for (int row = 0; row < rows; row++) {
					tcb.setValue(getValueAt(row, colID));
					text = tcb.getText();
					if (text == null) {
						showTextAl.add("");
					} else {
						showTextAl.add(text);
					}
				}
				return showTextAl;
			} else {
				for (int row = 0; row < rows; row++) {

					lineSign = String.valueOf(getLineSignID(row));
					Object lineHmO = csstable.getTextData().get(lineSign);

					if ((lineHmO != null)
							&& (((HashMap) lineHmO).get(colID) != null))
						text = ((HashMap) lineHmO).get(colID).toString();
					else
						text = null;

					if (text != null) {
						showTextAl.add(text);
					} else {
						showTextAl.add("");
					}
				}
				return showTextAl;
			}
		}

		// 将所有textField,view为name类型的显示内容汇入
		else if (editName.endsWith("TAXTextField")) {
			TAXTextField editor = (TAXTextField) taxO;
			if (editor.bCodeNameType) {
				for (int row = 0; row < rows; row++) {

					lineSign = String.valueOf(getLineSignID(row));
					Object tmpO = csstable.getTextData().get(lineSign);

					if ((tmpO != null) && (((HashMap) tmpO).get(colID) != null))
						text = ((HashMap) tmpO).get(colID).toString();
					else
						text = null;
					if (text != null) {
						showTextAl.add(text);
					} else {
						showTextAl.add("");
					}
				}
				return showTextAl;
			} else {
				if (editor.getNumberDocument() != null) {
					for (int row = 0; row < rows; row++) {
						Object tmpO = this.getValueAt(row, colID);
						if (tmpO != null) {
							text = tmpO.toString();
							// An unformatted Double written in exponent form is rewritten through
							// BigDecimal; for example 1.0E-4 becomes "0.00010".
							if (editor.isFormated())
								text = editor.getFormatedText(tmpO.toString());
							else if (tmpO.getClass().getName().endsWith("Double"))
								if (text.indexOf("E") > 0
										|| text.indexOf("e") > 0)
									text = new BigDecimal(tmpO.toString())
											.toString();
						} else
							text = null;
						if (text != null) {
							showTextAl.add(text);
						} else {
							showTextAl.add("");
						}
					}
					return showTextAl;
				} else {
					for (int row = 0; row < rows; row++) {
						Object tmpO = this.getValueAt(row, colID);
						if (tmpO != null) {
							text = tmpO.toString();

						} else
							text = null;
						if (text != null) {
							showTextAl.add(text);
						} else {
							showTextAl.add("");
						}
					}
					return showTextAl;
				}
			}
		} else if (editName.endsWith("TAXDateField")) {
			for (int row = 0; row < rows; row++) {
				Object tmpO = this.getValueAt(row, colID);
				TAXDateField editor = (TAXDateField) taxO;
				if (tmpO != null) {
					// The cell value is cast to Calendar, so a date column must hold Calendar
					// values.
					text = TAXUtil.calendarToString((Calendar) tmpO,
							editor.getDateformat());

				} else
					text = null;
				if (text != null) {
					showTextAl.add(text);
				} else {
					showTextAl.add("");
				}
			}
			return showTextAl;
		}

		else {

			for (int row = 0; row < rows; row++) {
				Object tmpO = this.getValueAt(row, colID);
				if (tmpO != null) {
					text = tmpO.toString();
				} else
					text = null;
				if (text != null) {
					showTextAl.add(text);
				} else {
					showTextAl.add("");
				}
			}
			return showTextAl;
		}
	}

	/**
	 * getTextAt 得到某格显示的实际值
	 * 
	 * @param row
	 *            int
	 * @param colID
	 *            String
	 * @return String
	 */
	public String getTextAt(int row, String colID) {
		TAXComboBox tcb = null;
		String lineSign = null;
		HashMap lineHm = null;
		String text = null;

		TAXObject taxO = this.getColumn(colID).getTaxObject();
		String editName = taxO.getClass().getName();
		
		// 修改正在编辑时的值录入框－－> 原始数据,以从原始数据中取值
		if (row == this.getTable().getEditingRow())
			stopEditingTextToValue();

		// 将所有combobox的显示内容汇入
		if (editName.endsWith("TAXComboBox")) {
			if (!this.getColumn(colID).getdynamicComBoData()) {
				tcb = (TAXComboBox) taxO;
				tcb.setValue(getValueAt(row, colID));
				text = tcb.getText();
			} else {

				lineSign = String.valueOf(getLineSignID(row));
				Object lineHmO = csstable.getTextData().get(lineSign);
				if ((lineHmO != null)
						&& (((HashMap) lineHmO).get(colID) != null))
					text = ((HashMap) lineHmO).get(colID).toString();
				else
					text = null;
			}
		}

		// 将所有textField,view为name类型的显示内容汇入
		else if ((editName.endsWith("TAXTextField"))) {
			TAXTextField editor = (TAXTextField) taxO;
			if (editor.bCodeNameType) {
				lineSign = String.valueOf(getLineSignID(row));
				Object tmpO = csstable.getTextData().get(lineSign);

				if ((tmpO != null) && (((HashMap) tmpO).get(colID) != null))
					text = ((HashMap) tmpO).get(colID).toString();
				else
					text = null;
			} else if (editor.getNumberDocument() != null) {

				Object tmpO = this.getValueAt(row, colID);
				if (tmpO != null) {
					text = tmpO.toString();
					if (editor.isFormated())
						text = editor.getFormatedText(tmpO.toString());
					else if (tmpO.getClass().getName().endsWith("Double"))
						if (text.indexOf("E") >= 0 || text.indexOf("e") >= 0)
							text = new BigDecimal(tmpO.toString()).toString();
				}

				else
					text = null;
			} else {
				Object tmpO = this.getValueAt(row, colID);
				if (tmpO != null) {
					text = tmpO.toString();

				} else
					text = null;
			}
		} else if ((editName.endsWith("TAXDateField"))) {
			Object tmpO = this.getValueAt(row, colID);
			TAXDateField editor = (TAXDateField) taxO;
			if (tmpO != null) {
				text = TAXUtil.calendarToString((Calendar) tmpO,
						editor.getDateformat());

			} else
				text = null;
		}

		else {
			Object tmpO = this.getValueAt(row, colID);
			if (tmpO != null) {
				text = tmpO.toString();
			} else
				text = null;
		}
		return text;

	}

	/**
	 * Description:得到右键菜单
	 * 
	 * @return：JPopupMenu 右键菜单对象
	 */
	public JPopupMenu getMenu() {
		return menu;
	}

	/**
	 * @param colId
	 * @return 程序界面和实例表列数组中的index，和行一样可变 列表示数据库字段，行表示业务意义 所以getColIndexByColId(String
	 *         colId)返回值是程序表中该列结合的index
	 */
	public int getColIndexByColId(String colId) {
		// Returns a display index, which changes when columns are moved or hidden, unlike the
		// model index from getModelIndexByColId.
		return csstable.getColIndexByColId(colId);
	}

	/**
	 * @param colId
	 * @return 程序界面中model的index，和列一样不可变 列表示数据库字段，行表示业务意义
	 *         所以getModelIndexByColId(String colId)返回值是程序表中该列结合的index
	 */
	public int getModelIndexByColId(String colId) {
		return getColumn(colId).getModelIndex();
	}

	/**
	 * 用此接口等同于鼠标点击表中的某单元格,有editble时进入编辑状态 <p>
	 * Description:具体描述
	 * 
	 * @param row
	 *            行顺寻号
	 * @param colId
	 *            列ID
	 * @return：void
	 */
	public void setEditAt(int row, String colId) {

		// A column that is not shown gives -1 and the call stops; a cell that cannot be edited is
		// also only logged. After editing starts, both selection anchors are set so getCurrentRow
		// and getCurrentCol report this cell, then focus moves to the column's editor.
		int  colIndex = getColIndexByColId(colId);
		if (  colIndex == -1) {// 可能传入的列是隐藏状态
			LogWritter.sysDebug("对表setEditAt(row,colId)中,没有这个colId: " + colId);
			return;
		}
		if (!isCellEditable(colId, row)) {
			LogWritter.sysDebug("在对表setEditAt(row,colId)中,这个单元格是不可编辑的！");
			return;
		}
		getTable().editCellAt(row, colIndex);
		getTable().getSelectionModel().setAnchorSelectionIndex(row);
		getTable().getColumnModel().getSelectionModel().setAnchorSelectionIndex(
				colIndex);
		this.getColumn(colId).getTaxObject().setFocus();

	}

	public void setAutoAddRowByDel(boolean isAutoAddRowByDel) {
		this.isAutoAddRowByDel = isAutoAddRowByDel;
	}

	public boolean isAutoAddRowByDel() {
		return isAutoAddRowByDel;
	}

	public void setAutoAddRowByEnter(boolean isAutoAddRowByEnter) {
		this.isAutoAddRowByEnter = isAutoAddRowByEnter;
	}

	public boolean isAutoAddRowByEnter() {
		return isAutoAddRowByEnter;
	}

	/**
	 * 取表对象相关数据
	 * 
	 * @return HashMap 键值新增－｛行标－数据｝集合,更新－｛行标－数据｝集合，删除－｛行标－数据｝集合
	 */
	public Object getValue() {

		// Groups the row changes under "new", "update", "delete" and "nochanged"; here "update"
		// holds the map from getUpdatedLineSign, while getValue(String) puts the list from
		// getUpdatedLines there instead.
		HashMap hmData = new HashMap();
		hmData.put("new", getInsertLines());
		hmData.put("update", getUpdatedLineSign());
		hmData.put("delete", getDeleteLines());
		hmData.put("nochanged", getNoChangedLines());
		return hmData;
	}

	public Object getValue(String updateType) {

		HashMap tabledatahm = new HashMap();
		tabledatahm.put("new", this.getInsertLines());
		tabledatahm.put("update", getUpdatedLines(updateType));
		tabledatahm.put("delete", getDeleteLines());
		tabledatahm.put("nochanged", getNoChangedLines());
		return tabledatahm;

	}

	/**
	 * get 未更改行数据
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAlInitData() {
		// Same data as getNoChangedLines, but without first committing the open editor.
		return csstable.getNoChangedLines();
	}

	public ArrayList getUpdatedLines(String updateType) {
		stopEditingTextToValue();
		return csstable.getUpdatedLines(updateType);
	}

	public int[] getSelectedRow() {
		return csstable.getSelectedRows();
	}

	public int getSelectedRowCount() {
		return csstable.getSelectedRowCount();
	}

	/**
	 * Reports the selection anchor row, which setEditAt also sets, rather than the lowest selected
	 * row.
	 */
	public int getCurrentRow() {
		return csstable.getSelectionModel().getAnchorSelectionIndex();
	}

	public int getCurrentCol() {

		return csstable.getColumnModel().getSelectionModel()
				.getAnchorSelectionIndex();
		}

	public int getCurColModelIndex() {
		return getColModelIndex(getCurrentCol());
	}

	public void addListersTomenu() {
		menu = csstable.setPopupMenu();
	}

	/**
	 * Subtracts the two system columns added in setModel from the total column count.
	 */
	public int getAllColsCount() {
		/*
		 * the cols count of user defined in table
		 * */
		return csstable.getcurColCounts() - 2;
	}

	/**
	 * 获取显示的列数
	 * 
	 * @return int
	 */
	public int getVisualColsCount() {
		return csstable.getColumnModel().getColumnCount();
	}

	/**
	 * 获取显示的列数
	 * 
	 * @return int
	 */
	public int getVisialColsCount() {
		// 请务必分清如下4个方法
		/*
		 * getColumnCount(), getDefaultColumnCount(),
		 * getColumnModel().getColumnCount(),
		 * getDefaultColumnModel().getColumnCount()
		 * 
		 * 大部分情况下，这4个方法返回值是一样的，一旦我们修改了列的显示和位置，getDefaultColumn*方法将不会受到影响而返回原来的值，
		 * 因为我们没有真正的的修改DefaultColumn，显示上的变化是由getColumnModel的对象实现的。
		 * getDefaultColumn只是影响TABLE从TABLEMODEL中取数据的顺序，而由getColumnModel对象来决定显示到什么位置。
		 * getColumn*应用于操作界面上的列 getDeaultColumn*应用与操作TABLEMODEL中的列
		 * */
		return csstable.getColumnModel().getColumnCount();
	}
	
	/**
	 * 追加一行,并视光标定位情况确定该行数据
	 */
	public void appendRow() {
		stopCellEditing();//加入此指令,增行类似编辑框中数据不丢
		// Operation code 'A' appends; the int argument 0 marks a call without row data, and
		// appendRow(HashMap) passes 1 with the map. 'I' inserts and 'D' deletes at the given row.
		csstable.dealwithTableLine('A', 0, null);
	}

	/**
	 * 追加一行并赋值
	 * 
	 * @param rowDatahm
	 *            HashMap 新行赋值
	 */
	public void appendRow(HashMap rowDatahm) {
		csstable.adjustLineDataType(rowDatahm);
		stopCellEditing();//加入此指令,增行类似编辑框中数据不丢
		csstable.dealwithTableLine('A', 1, rowDatahm);
	}

	// 删除行
	public void delete(int rowIndex) {
		// The editor is closed before the range check, so an out-of-range index still commits the
		// current edit but deletes nothing.
		stopCellEditing();//加入此指令,删行类似编辑框中数据不丢
		if (rowIndex <= this.getVisalRows() - 1 && rowIndex >= 0) {
			csstable.dealwithTableLine('D', rowIndex, null);
		}
	}

	/**
	 * 插入一行(空行)
	 * 
	 * @param row
	 *            int
	 */
	public void insertRow(int row) {
		// No range check is made here; row is passed straight to csstable.
		if (getTable().getCellEditor() != null) {
			stopCellEditing();// 加入此指令,插行类似编辑框中数据不丢
		}
		csstable.dealwithTableLine('I', row, null);
	}

	/**
	 * 插入一行并赋值
	 * 
	 * @param row
	 *            实际行号
	 * @param rowDatahm
	 *            HashMap
	 */
	public void inserRow(int row, HashMap rowDatahm) {
		// Converts the map's values to the column types before the row is inserted with them.
		csstable.adjustLineDataType(rowDatahm);
		if (getTable().getCellEditor() != null) {
			stopCellEditing();
		}
		csstable.dealwithTableLine('I', row, rowDatahm);
	}

	/**
	 * setSeletedRow
	 * 
	 * @param row
	 *            int
	 */
	public void setSeletedRow(int row) {
		csstable.setRowSelected(row);
	}

	/**
	 * 清空当前选择
	 */
	public void clearSelection() {
		csstable.clearSelection();
	}

	/**
	 * 新插行集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList getInsertLines() {
		stopEditingTextToValue();
		return csstable.getInsertedLines();
	}

	/**
	 * get 修改行的行号
	 * 
	 * @return HashMap
	 */
	public HashMap getUpdatedLineSign() {
		stopEditingTextToValue();
		return csstable.getUpdatedLineSign();
	}


	/**
	 * 删除行集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList getDeleteLines() {
		return csstable.getDeletedLines();
	}

	/**
	 * get 未更改行
	 * 
	 * @return ArrayList
	 */
	public ArrayList getNoChangedLines() {
		stopEditingTextToValue();
		return csstable.getNoChangedLines();
	}

	/**
	 * 取显示的某一行的值,返回hashmap
	 * 
	 * @param row
	 *            int 为实际行号数据
	 * @return hashmap
	 */
	public HashMap getRowData(int row) {
		// Rows at or past the visible count give null; for the row being edited, the editor value
		// is committed first so the map holds what is typed.
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("getRowData(" + row + "," + "),"
					+ row + "大与最大行数" + this.getVisalRows());
			return null;
		}
		if (row != csstable.getEditingRow()) //非编辑表行,直接取数据
			 return csstable.getRowData(row);
		else{ //编辑行
		    stopEditingTextToValue();
		    return csstable.getRowData(row);
		}
	}

	/**
	 * stopCellEditing 用将编辑状态的数据更新到表原始数据，在单元格验证前频调用
	 */
	public void stopCellEditing() {
		// Goes through the Swing cell editor's own stopCellEditing, which lets the table take the
		// editor's value and close it; does nothing when no editor is open.
		if(csstable.getCellEditor() != null)
		   csstable.getCellEditor().stopCellEditing();
	}

	/**
	 * Description:对被删除列表中最后一条信息取消其删除
	 * 
	 * @return：void
	 */
	public void cancelDelLine() {
		// Deleted rows are kept in a map keyed by a 1-based ordinal String, and the key equal to
		// the map size is taken as the latest; with 3 deleted rows, key "3" is restored. The row
		// is rebuilt as its user values, a sequence number of editData size + 1 and its original
		// sign, appended at the end of the table and selected.
		HashMap delHm = csstable.getdeletedRowsDatahm();
		int length = delHm.size();
		HashMap lineHm = (HashMap) delHm.get(String.valueOf(length));
		if (length == 0 || lineHm == null) {
			return;
		}
		ArrayList lineAl = new ArrayList();
		csstable.switchHmDataToAL(lineAl, lineHm);
		lineAl.add(String.valueOf((csstable.geteditData().size() + 1)));
		lineAl.add(lineHm.get("signColumn"));
		csstable.geteditData().add(lineAl);
		csstable.refleshTable(this.getVisalRows() - 1, 1);
		setSeletedRow(this.getVisalRows() - 1);
		delHm.remove(String.valueOf(length));
		return;
	}
	
	/**
	 * 复制多行数据到临时区
	 */
	public void copyRowsSelected(){
		// Closes the editor first, then records the line sign IDs of the selected rows so the
		// paste picks up the latest data.
		stopCellEditing();
		int[] visalRows = this.getSelectedRow();
		copyLines = new int[visalRows.length];
		for (int i = 0; i < visalRows.length; i++){
			copyLines[i] = csstable.getLineSignID(visalRows[i]);
		}		
	}
	
	/**
	 * 复制多行数据到临时区
	 * @visalRows 可视操作的行
	 */
	public void copyRows(int[] visalRows){
		// Same as copyRowsSelected, but for rows the caller chooses and without closing the
		// editor.
		copyLines = new int[visalRows.length];
		for (int i = 0; i < visalRows.length; i++){
			copyLines[i] = csstable.getLineSignID(visalRows[i]);
		}		
	}
	
	/**
	 * 粘贴多行到本表
	 * 如当选中的是多行时，若要复制行的行数大于选定行数，则自动新增行，行数一样一一对应，否则按选定开始行进行对应复制
	 */
	public void pasteRows(){
		// Needs both a selection and earlier copied rows. With no more copied rows than selected
		// rows, copied row r overwrites selected row r. Otherwise the extra rows are inserted
		// after the last selected row: with rows {2, 5} and 4 copied rows, rows 2 and 5 are
		// overwritten and new rows are inserted and filled at 6 and 7. Source rows are looked up
		// by sign each time, so the inserts do not disturb them.
		stopCellEditing();
		int[] rows = this.getSelectedRow();
		if (rows.length <= 0) //无选定行
			return;
		if (copyLines == null) //无临时区
			return;
		if (copyLines.length <= rows.length){
			for (int r = 0; r < copyLines.length; r++){
				HashMap lineData = new HashMap();
				csstable.switchAlDataToHm(getALRowBySignID(copyLines[r]),lineData);
			    setRow(rows[r], lineData);
			}
			return;
		}
		HashMap lineDatahm = null;
		for (int c = 0; c < copyLines.length; c++){
			lineDatahm = new HashMap();
			if(c <= rows.length-1) { //被选定行够多时，直接修改，否则新增
				csstable.switchAlDataToHm(getALRowBySignID(copyLines[c]),lineDatahm);
				this.setRow(rows[c],lineDatahm);
			}else{
				this.insertRow(rows[rows.length-1] + c - (rows.length-1));
				csstable.switchAlDataToHm(getALRowBySignID(copyLines[c]),lineDatahm);
				this.setRow(rows[rows.length-1] + c - (rows.length-1),lineDatahm);
			}
		}
		return;
	}

	/**
	 * get 某一行的ArrayList数据ALRow，其元素索引即列involsColumns中之一
	 * 
	 * @param rowSign,
	 *            行号
	 * @return ArrayList,[0-最后2个元素是序号和行号,
	 */
	public ArrayList getALRowBySignID(int rowSign) {
		// When the requested sign belongs to the row being edited, the editor value is committed
		// first so the returned list holds what is typed; the row is always read from editData.
		int row   = csstable.getEditingRow(); // -1 means not editing
		csstable.getEditingColumn();
		ArrayList    Alrow = null;
		
	    if (csstable.getCellEditor() != null   
	        && rowSign == this.getTable().getLineSignID(row) ) { // 是正在编辑的数据来自编辑框，而不是表格原始数据			
				stopEditingTextToValue(); // 关闭编辑框,通过本方法修改数据和编辑框
				Alrow = csstable.getALRowBySignID("editData", rowSign);
				return Alrow;			
		}else
		return csstable.getALRowBySignID("editData", rowSign);	
	}

	/**
	 * get 某一行的ArrayList数据ALRow，其元素索引即列involsColumns中之一
	 * 
	 * @param rowSign,
	 *            行号
	 * @return ArrayList,[0-最后2个元素是序号和行号,
	 */
	public ArrayList getALInitRowBySignID(int rowSign) {
		 // Reads the row as first loaded, from initData rather than the edited data.
		 return csstable.getALRowBySignID("initData", rowSign);	
	}

	/**
	 * 取传入显行号的标签)序号
	 * 
	 * @param row
	 *            int,行号
	 * @return int 显行号标识
	 */
	public int getLineSignID(int row) {
		// Rows at or past the visible count give -1; smaller indexes are passed to csstable
		// unchanged.
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("getLineSignID(" + row + ")," + row
					+ "大与最大行数:" + this.getVisalRows());
			return -1;
		}
		return csstable.getLineSignID(row);
	}

	/**
	 * 设置单元格能否编辑
	 * 
	 * @param colID
	 *            列ID
	 * @param row
	 *            行号
	 * @param isEditable
	 *            能否编辑
	 */
	public void setCellEditable(String colID, int row, boolean isEditable) {
		if (this.csstable.getcolByIDnamehm().get(colID) == null) {
			LogWritter.sysDebug("setCellEditable(" + colID + "," + row + ")," + colID
					+ "列不在表中");

			// An unknown column is also reported in a message box when the parent window is a
			// JDialog or JFrame; with any other parent it is only logged.
			if (this.getParentWin() instanceof JDialog)
				OptionDialog.showMessage((JDialog) this.getParentWin(),
						"setCellEditable(" + colID + "," + row + "),"
								+ colID + "列不在表中", "提示");
			else if (this.getParentWin() instanceof JFrame) {
				OptionDialog.showMessage((JFrame) this.getParentWin(),
						"setCellEditable(" + colID + "," + row + "),"
								+ colID + "列不在表中", "提示");
			}

			return;
		}
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("setCellEditable(" + colID + "," + row + ")," + row
					+ "大与最大行数");
			return;
		}
		CssTableColumn theCol = getColumn(colID);
		csstable.setCellEditable(theCol, row, isEditable);

	}

	/**
	 * Stores the value and also the display text for this cell in textData under the row's line
	 * sign, which getTextAt, getColShowText and getVisualData read for dynamic combo boxes and
	 * code-name text fields.
	 */
	public void setCellValueText(int row, String colId, Object value,
			String text) {
		setValueAt(value, row, colId);

		int signline = this.getLineSignID(row);
		Object lineHm = csstable.getTextData().get(String.valueOf(signline));
		if (lineHm != null)
			((HashMap) lineHm).put(colId, text);
		else {
			HashMap linehm = new HashMap();
			linehm.put(colId, text);
			csstable.getTextData().put(String.valueOf(signline), linehm);
		}

	}
	/**
	 * 设置表操作标志
	 * 
	 * @param operationSum
	 *            int(int OP_SUM = ONLYREAD || EDITABLE || ADDLINE || DELLINE)
	 * @param flag
	 *            boolean
	 */
	public void setOperationFlag(int operationSum, boolean flag) {
		// operationSum is a sum of the flag constants; for example ADDLINE + DELLINE is 12.
		csstable.setOperationFlag(operationSum, flag);
	}

	/**
	 * setEditable 设置表是否可编辑,若本表可编辑,有些列已被设置为不可编辑的,仍让它保持不可编辑状态
	 * 
	 * @param flag
	 *            boolean
	 */
	public void setEditable(boolean flag) {
		// Applies flag to every column ID, so columns set individually before are overwritten in
		// both directions.
		stopCellEditing();//可编辑->不可编辑切换时,加入此指令
		isEditable = flag;
		if (flag == false) {
			ArrayList al = this.getAllColIDs();
			for (int i = 0; i < al.size(); i++) {
				this.setColEditable(al.get(i).toString(), false);
			}
		}

		if (flag == true) {
			ArrayList al = this.getAllColIDs();
			for (int i = 0; i < al.size(); i++) {
				this.setColEditable(al.get(i).toString(), true);
			}
		}
	}

	public void setIsDoubleClickAble(boolean flag) {

		this.IsDoubleClickAble = flag;
	}

	public boolean getIsDoubleClickAble() {
		return IsDoubleClickAble;
	}

	/**
	 * Only the false case changes the menu, hiding the items titled "添行" and "插行"; hideMenuItem
	 * then recomputes isAddLine from the menu, which can override the value stored here.
	 */
	public void setAddLine(boolean flag) {
		isAddLine = flag;
		if (flag == false) {
			this.hideMenuItem("添行",true);
			this.hideMenuItem("插行",true);
		}
	}

	/**
	 * Only the false case hides the item titled "删行"; the menu recompute then sets isDelLine from
	 * that item.
	 */
	public void setDelLine(boolean flag) {
		isDelLine = flag;
		if (flag == false)
			this.hideMenuItem("删行", true);
	}

	/**
	 * 设置表只读否
	 * 
	 * @param flag
	 *            boolean
	 */
	public void setOnlyRead(boolean flag) {
		// Turns editing, adding, deleting and both automatic row additions to the opposite of
		// flag; the "fgLine" menu entry is hidden only when switching to read-only.
		stopCellEditing();//可编辑->不可编辑切换时,加入此指令
		isOnlyRead = flag;
		setEditable(!flag);
		setAddLine(!flag);
		setDelLine(!flag); 
		setAutoAddRowByDel(!flag); //only read(null or false)-->editable时，不能按DEL自动在表尾增行
		setAutoAddRowByEnter(!flag);//only read(null or false)-->editable时，不能按ENTER自动在表尾增行
		//因在onlyread时有可能简单的隐藏菜单，故所有相关权限不取消,只是假设增删可能会再次设置以便决定只读还是可操作
		if(flag)//设置只读,会禁用菜单
		    hideMenuItem("fgLine",flag); //只读表中,统统不显示汇总栏

	}

	public void setShowConfirmDelMes(boolean show) {
		isShowConfirmDelMes = show;
	}

	public boolean isDelLine() {
		return isDelLine;
	}

	public boolean isAddLine() {
		return isAddLine;
	}

	public boolean isEditable() {
		return isEditable;
	}

	/**
	 * Description:返回是否对表有操作，即新增，修改和删除列表信息
	 * 
	 * @return：boolean 是否对表有操作
	 */
	public boolean isChange() {
		// Calling getInsertLines first also commits the open editor before updates and deletions
		// are counted.
		if (this.getInsertLines().size() > 0)
			return true;
		if (this.getUpdatedLineSign().size() > 0)
			return true;
		if (this.getDeleteLines().size() > 0)
			return true;
		return false;
	}

	public boolean isShowConfirmDelMes() {
		return isShowConfirmDelMes;
	}

	/**
	 * isCellEditable 为单元格是否可编辑
	 * 
	 * @param colID
	 *            String
	 * @param row
	 *            int
	 * @return boolean
	 */
	public boolean isCellEditable(String colID, int row) {
		// An unknown column answers true; a row past the visible count answers the column's own
		// editable setting; only an existing cell reaches the per-cell check in csstable.
		if (csstable.getcolByIDnamehm().get(colID) == null) {
			LogWritter.sysDebug("isCellEditable(" + colID + "," + row + ")," + colID
					+ "列不在表中");
			return true; //返回可编辑
		}
		if (row >= this.getVisalRows()) {
			LogWritter.sysDebug("isCellEditable(" + colID + "," + row + ")," + row
					+ "大与最大行数");
			return (getColumn(colID)).getcolEditable(); //依赖列新增时的默认编辑状态

		}
		CssTableColumn theCol = getColumn(colID);
		return csstable.isCellEditable(theCol, row);
	}

	/**
	 * setColEditable 设置列可编辑否,传入的是列id
	 * 
	 * @param colID
	 *            String
	 * @param isEditable
	 *            boolean
	 */
	public void setColEditable(String colID, boolean isEditable) {
		if (this.csstable.getcolByIDnamehm().get(colID) == null) {
			LogWritter.sysDebug("setColEditable(" + colID + ")," + colID
					+ "列不在表中");
			return;
		}

		CssTableColumn theCol = getColumn(colID);

		csstable.setColEditable(theCol, isEditable);
	}

	/**
	 * setEditor 设置列编辑器 支持textField、textArea、checkBox、comboBox、numberField、dateField和comboBoxMultiList
	 * 
	 * @param colID
	 *            String
	 * @param editorName
	 *            String
	 * @param OeditType
	 *            Object 编辑器对象
	 */
	public void setEditor(String colID, String editorName, Object OeditType) {
		// editorName is matched ignoring case against seven names. textField and numberField
		// accept any object; textArea, checkBox, comboBox and comboBoxMultiList require the
		// matching TAX type and log a mismatch, while a dateField given the wrong type is ignored
		// without a message.
		if (this.csstable.getcolByIDnamehm().get(colID) == null) {
			LogWritter.sysDebug("setEditor(" + colID + ")," + colID
					+ "列不在表中");
			return;
		}
		if (!(editorName.equalsIgnoreCase("textField"))
				&& !(editorName.equalsIgnoreCase("checkBox"))
				&& !(editorName.equalsIgnoreCase("comboBox"))
				&& !(editorName.equalsIgnoreCase("numberField"))
				&& !(editorName.equalsIgnoreCase("dateField"))
				&& !(editorName.equalsIgnoreCase("comboBoxMultiList"))
				&&!(editorName.equalsIgnoreCase("textArea"))) {
			LogWritter.sysDebug("表中目前不支持" + editorName + " 类型的编辑器! ");
			return;
		}

		// 修改列编辑器
		CssTableColumn tc = getColumn(colID);
		if (editorName.equalsIgnoreCase("textField")) {
			csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
					OeditType);
		} else if (editorName.equalsIgnoreCase("textArea")) {
			if (OeditType instanceof TAXTextArea) {
				csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
						OeditType);
			} else {
				LogWritter.sysDebug("对表列嵌入textArea，要求传入的得实例是TAXTextArea类型！");
			}
		} else if (editorName.equalsIgnoreCase("checkBox")) {
			if (OeditType instanceof TAXCheckBox) {
				csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
						OeditType);
			} else {
				LogWritter.sysDebug("对表列嵌入checkBox，要求传入的得实例是checkBox类型！");
			}
		} else if (editorName.equalsIgnoreCase("comboBox")) {
			if (OeditType instanceof TAXComboBox) {
				csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
						OeditType);
			} else
				LogWritter.sysDebug("对表列嵌入comBoBox，要求传入的得实例是TAXComboBox类型！");
		} else if (editorName.equalsIgnoreCase("numberField")) {// 数字型编辑框
			csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
					OeditType);
		} else if (editorName.equalsIgnoreCase("dateField")) {
			if (OeditType instanceof TAXDateField) {
				csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
						OeditType);
			}
		} else if (editorName.equalsIgnoreCase("comboBoxMultiList")) {
			if (OeditType instanceof TAXComboBox) {
				csstable.setEditorForInitSet(refAndEditFactory, tc, editorName,
						OeditType);
		}} else
			LogWritter.sysDebug("目前不支持" + editorName + "种编辑器！");
	}

	public TAXObject getEditor(String colId) {
		return this.getColumn(colId).getTaxObject();
	}

	/**
	 * 按位序号重新设置列次序
	 * 
	 * @param ALcolOrder --元素是colID的列已依照所要求的次序排列,
	 */
	public void changeColOrder(ArrayList ALcolOrder) {
		// Closes any open editor before reordering, since its display column index would no longer
		// match.
		if (csstable.getCellEditor() != null)
			csstable.getCellEditor().stopCellEditing();
		csstable.changeColOrder(ALcolOrder);
	}

	/**
	 * 隐藏列
	 * 
	 * @param ALcolId
	 */
	public void hideCols(ArrayList ALcolId) {
		// Closes any open editor before hiding columns.
		if (csstable.getCellEditor() != null)
			csstable.getCellEditor().stopCellEditing();
		csstable.hideCols(ALcolId);
	}

	/**设置化当前表显示的列(与上一个方法不同顺序的区别)
	 * @param ArrayList ALcolsIDs 要显示列的colID集合,各列的前后顺序按当前集合时的前后次序
	 */
	public void visibleCols(ArrayList ALcolsIDs){
		stopCellEditing();
		csstable.visibleCols(ALcolsIDs);
	}	
	
	/**
	 * 设置行背景色
	 * @param row
	 * @param color
	 */
	public void setRowBackColor(int row,Color color){
		// Rows are stored by line sign so the color follows a row when rows move. Only the first
		// call while no row is colored sets rowColor, using 251,94,94 when color is null; later
		// calls only add rows, and every colored row shares that one color.
		if(row >= this.getVisalRows())
			return ;
		if (csstable.isRowColor!=true) {
			csstable.AlColorRow = new ArrayList();
			csstable.AlColorRow.add(new StringBuffer().append(csstable.getLineSignID(row)).toString());
			if (color==null) {
				csstable.rowColor = new Color(251,94,94);
			}else {
				csstable.rowColor = color;
			}
			csstable.isRowColor = true;
		} else {
			csstable.AlColorRow.add(new StringBuffer().append(csstable.getLineSignID(row)).toString());
		}
	}
	
	/**
	 * 取消行背景色
	 * @param row
	 */
	public void revomeRowBackColor(int row){
		// Removes every entry for this row's sign; index is stepped back after each removal so the
		// next entry is not skipped. When no row is left, the list and color are cleared and
		// coloring is switched off.
		if(row >= this.getVisalRows())
			return ;
		if (csstable.isRowColor == true) { 
			for (int index = 0; index < csstable.AlColorRow.size(); index++) {
				if  (String.valueOf(csstable.getLineSignID(row))
						.equals(csstable.AlColorRow.get(index).toString())) {
					csstable.AlColorRow.remove(index--);
				} 
			}
			if( csstable.AlColorRow.size() == 0){
				csstable.isRowColor = false;
				csstable.AlColorRow = null;
				csstable.rowColor   = null;
			}
		} 
	}

	
	/**
	 * 重置单元格与列的编辑状态
	 * 在单点修改后若数据意义变化后,程序无法识别,可能状态不正确
	 * @param row 实际行
	 * @param colID
	 */
	public void resetCellEditToColState(int row, String colID) {
		// Drops this row's per-cell entry for the column, keyed by the line sign as an Integer, so
		// the column-level editable setting applies to that cell again.
		Integer tmpI = new Integer(csstable.getLineSignID(row));
		if (getColumn(colID)!= null
		    && getColumn(colID).getisEditRowshm().containsKey(tmpI))
		    getColumn(colID).getisEditRowshm().remove(tmpI);
	}

	/**
	 * 取某位序列的列id
	 * 
	 * @param colIndex
	 *            int
	 * @return String
	 */
	public String getColIDbyColIndex(int colIndex) {
		// Turns a display index into the column ID by way of the model index.
		return getColumn(getColModelIndex(colIndex)).getcolIDname();
	}

	/**
	 * 取在表中某位列显示序号对应的列模型index
	 * 
	 * @param colIndex
	 *            int
	 * @return int
	 */
	public int getColModelIndex(int colIndex) {
		// Answers -1 only when colIndex is larger than the number of shown columns; an index equal
		// to that count is passed on.
		if (colIndex > csstable.getColumnModel().getColumnCount()) {
			LogWritter.sysDebug("在表方法 getColModelIndex(int " + colIndex
					+ ") 的列数大于目前界面中表显示的列数!");
			return -1;
		}
		return csstable.getColModelIndex(colIndex);
	}

	/**
	 * 取列模型index对应在表中的显示序号对应
	 * 
	 * @param modelIndex
	 *            int
	 * @return int
	 */
	public int getColIndexByModelIndex(int modelIndex) {
		// Answers -1 only when modelIndex exceeds csstable's current maximum model index.
		if (modelIndex > this.csstable.getcurMaxIndex()) {
			LogWritter.sysDebug("在表方法getColIndexByModelIndex(int " + modelIndex
					+ ") 的列数大于定义的表列数!");
			return -1;
		}
		return csstable.getColIndexByModelIndex(modelIndex);
	}

	/**
	 * 按表列顺序获得所有列ID
	 * 
	 * @return：ArrayList 列ID列表,其中元素是String
	 */
	public ArrayList getAllColIDs() {
		return csstable.getAllColIDs();
	}

	/**
	 * 按表中显示顺序序列获得所有列ID
	 * 
	 * @return：ArrayList 列ID列表,其中元素是String
	 */
	public ArrayList getVisiblecolIDs() {
		return csstable.getVisiblecolIDs();
	}

	/**
	 * Every name is checked before the menu is touched, so one unknown name leaves the menu as it
	 * was. The menu is then rebuilt with all items shown and enabled, in the order given, and the
	 * add and delete flags are recomputed from it.
	 */
	public void showMenuItem(String[] menuItemText) {
		for (int k = 0; k < menuItemText.length; k++) {
			if (csstable.getMenuItems().get(menuItemText[k]) == null) {
				LogWritter.sysDebug("在表中指定要显示的右键菜单项 " + menuItemText[k] + "不存在");
				return;
			}
		}
		hideMenuItem("all", false);
		setMenuItemEnable("all", true);
		menu.removeAll();
		Object tmpItems = null;
		for (int i = 0; i < menuItemText.length; i++) {

			menu.add( (JComponent)csstable.getMenuItems().get(menuItemText[i]));
		}
		//当添行和插行菜单都隐藏时,增行~~~false
		ajustShortcutByMenuState();
			
	}

	/**
	 * 增行操作依赖于菜单项的状态(添行/插行/删行)
	 * 当添行| 插行 删行 都隐藏时或无状态时,增行｜增删不可编辑(edit)~~~false
	 */
	private void ajustShortcutByMenuState() {
		// Recomputes the flags from the menu: isAddLine ends true only if a visible item titled
		// "添行" or "插行" is enabled, and isDelLine only if a visible item titled "删行" is enabled.
		// For example, with "添行" hidden and "插行" shown but disabled, isAddLine becomes false.
		if (menu == null)
			return;
		int[] sign = new int[3];
		sign[0] = 0;
		sign[1] = 0;
		sign[2] = 0;
		MenuElement me[] = menu.getSubElements();
		JMenuItem tmpItem = null;
		for (int e = 0; e < me.length; e++) {
			if (me[e] instanceof JMenuItem) {
				tmpItem = (JMenuItem) me[e];
				if (tmpItem.isVisible()) {
					if (("添行").equals(tmpItem.getText())){
						if(tmpItem.isEnabled())
							isAddLine = true;
						sign[0] = 1;
					}
					if (("插行").equals(tmpItem.getText())) {
						if(tmpItem.isEnabled())
							 isAddLine = true;							 	
						sign[1] = 1;
					}
					if (("删行").equals(tmpItem.getText())) {
						if(tmpItem.isEnabled())
						   isDelLine = true;
						else 
						    isDelLine = false;
						sign[2] = 1;
						}
				}
			}
		}
		// The menu item map is expected to hold both add items whenever either is visible in the
		// menu.
		if (sign[0] == 1 && sign[1] == 1) {
			JMenuItem addM = (JMenuItem) csstable.getMenuItems().get("添行") ;
			JMenuItem insertM = (JMenuItem)csstable.getMenuItems().get("插行") ;
			if (addM.isEnabled() == false && insertM.isEnabled() == false) {
				isAddLine = false;
			}
		}else if (sign[0] == 1 || sign[1] == 1) {
			JMenuItem addM = (JMenuItem) csstable.getMenuItems().get("添行") ;
			JMenuItem insertM = (JMenuItem)csstable.getMenuItems().get("插行") ;
			if (sign[0] == 1 && addM.isEnabled() == false) 
				isAddLine = false;
			if (sign[1] == 1 && insertM.isEnabled() == false) 
				isAddLine = false;
		}
		if (sign[0] != 1 && sign[1] != 1) 
			isAddLine = false;
		
		if (sign[2] != 1) {
			isDelLine = false;
		}
	}

	public void addMenuItem(String text, String menuId) {
		// Adds to the menu built by enableListeners, so that must have run first.
		csstable.addMenuItem(menu, text, menuId);
	}

	public void addJSeparator(String text) {
		csstable.addJSeparator(text);
	}

	/**
	 * isVisible is passed on as the enabled state; the add and delete flags are recomputed
	 * afterwards.
	 */
	public void setMenuItemEnable(String text, boolean isVisible) {
		csstable.setMenuItemEnable(text, isVisible);
		this.ajustShortcutByMenuState();
	}

	public void hideMenuItem(String text, boolean isHide) {
		// Recomputes the add and delete flags after items are hidden or shown.
		csstable.hideMenuItem(text, isHide);
		this.ajustShortcutByMenuState();
	}

	/**
	 * 刷新表
	 */
	public void refleshTable() {
		// A TableModelEvent built from the model alone signals that all row data may have changed;
		// it goes straight to the table's own tableChanged.
		csstable.tableChanged(new TableModelEvent(csstable.getModel()));
	}

	public TableColumnModel getColumnModel() {
		return csstable.getColumnModel();
	}

	public RefenerAndEditor getRefAndEditrFactory() {
		return this.refAndEditFactory;
	}

	// 添加接口
	public void mouseClicked(MouseEvent mouseevent) {
		// A click also produces a separate release event, and both are forwarded under the table
		// id.
		invokeProxyCallBack(mouseevent, id);
	}

	public void mousePressed(MouseEvent mouseevent) {

	}

	public void mouseReleased(MouseEvent mouseevent) {
		invokeProxyCallBack(mouseevent, id);
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	/**
	 * Menu items are told apart by their component name: the callback key is the table id, "%",
	 * then that name; actions from any other source use the table id alone.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		String menuId = null;
		if (actionEvent.getSource() instanceof JMenuItem) {
			menuId = ((JMenuItem) actionEvent.getSource()).getName();
			invokeProxyCallBack(actionEvent, this.id + "%" + menuId);
		} else
			invokeProxyCallBack(actionEvent, id);
	}

	public void keyTyped(KeyEvent e) {
		invokeProxyCallBack(e, id);
	}

	public void keyReleased(KeyEvent e) {
		invokeProxyCallBack(e, id);
	}

	public void keyPressed(KeyEvent e) {
		invokeProxyCallBack(e, id);
	}

	public void tableChanged(TableModelEvent tablemodelevent) {
		invokeProxyCallBack(tablemodelevent, id);
	}

	/**
	 * Events whose first and last changed index are equal are not forwarded; for example,
	 * selecting row 0 with nothing selected before gives 0..0 and is dropped, while moving from
	 * row 2 to row 3 gives 2..3 and is forwarded.
	 */
	public void valueChanged(ListSelectionEvent listselectionevent) {
		if (listselectionevent.getFirstIndex() == listselectionevent
				.getLastIndex()) {
			return;
		}
		invokeProxyCallBack(listselectionevent, id);
	}

	/**
	 * Last callback key built by editingStopped or editingCanceled, as table id, "_" and column
	 * ID.
	 */
	String isEditingId = null;

	public void editingStopped(ChangeEvent changeevent) {

		// The column comes from the column selection anchor, not from the editing column.
		isEditingId = this.getId()
				+ "_"
				+ this.getColumn(this.getCurColModelIndex()).getcolIDname();
		invokeProxyCallBack(changeevent, isEditingId);

	}

	public void editingCanceled(ChangeEvent changeevent) {
		isEditingId = this.getId()
				+ "_"
				+ this.getColumn(this.getCurColModelIndex()).getcolIDname();
		invokeProxyCallBack(changeevent, isEditingId);
	}

	
	/**
	 * Only stored; getGroupableTableHeader reads the header from csstable instead.
	 */
	public void setGroupTableHeader(GroupableTableHeader header) {
		groupHeader = header;
	}

	public void setScrollPan(JScrollPane pan) {
		spScroll = pan;
	}

	public JScrollPane getScrollPan() {
		return spScroll;
	}

	public void setVisble(boolean bFlag) {
		spScroll.setVisible(bFlag);
	}

	/**
	 * Keeps the component's current height and sets only the preferred width of the scroll pane.
	 */
	public void setWidth(int iWidth) {
		spScroll
				.setPreferredSize(new Dimension(iWidth, comp.getHeight()));
	}

	/**
	 * setMenuVisble 期望处理某些条件下不显示右键菜单
	 * 
	 * @param isVisal
	 *            boolean
	 */
	public void setMenuVisble(boolean isVisal) {
		csstable.setMenuVisble(isVisal);
	}

	/**
	 * setColWith 设置列宽
	 * 
	 * @param colId
	 *            String
	 * @param with
	 *            int
	 */
	public void setColWith(String colId, int with) {
		// Sets only the column's preferred width.
		CssTableColumn ctc = getColumn(colId);
		ctc.setPreferredWidth(with);
	}

	/**
	 * 增加处理动态下拉框列事件
	 * 
	 * @param colID
	 * @param rcbd
	 * @return
	 */
	public boolean addDynamicComboDataListener(String colID,
			DynamicComboDataListener rcbd) {
		// Marks the column as dynamic, after which its display text is read from textData instead
		// of from the combo editor; always returns true.
		this.getColumn(colID).setdynamicComBoData(true);
		this.getColumn(colID).setDynamicComboDataListener(rcbd);
		return true;

	}

	/**
	 * Puts xuliehao525000 in front of the currently visible columns, working on a copy of the
	 * returned ID list.
	 */
	public void showLineNoCol() {
		ArrayList al = (ArrayList) this.getVisiblecolIDs().clone();
		al.add(0,"xuliehao525000");
		this.visibleCols(al);
	}

	public TestTAXTableAPI getTestAPI() {
		return testAPI;
	}



}
