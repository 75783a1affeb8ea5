/*
 * Holds shared print settings for one print run of a TAXTable and splits its rows into pages
 * around margin items placed above and below the table. The constructor prepares FontMetrics keyed
 * by role. Callers set propertyHm, marginList and pfCurse, then call setPaintTable, which reorders
 * each data row into print-column order. getPrintPages then fills partPagesHm by running the cal*
 * methods in a fixed order, and partPages recursively adds one map per page. varifyPageH runs the
 * same preparation but only returns the free height of the first page; all heights travel between
 * steps as strings in HashMaps.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.ColumnGroup;
import com.ixlaria.tax.components.GroupableTableHeader;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.utils.CssTableColumn;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * 只是一个用于打印配置信息的保存类,保证很多参数在打印过程中的唯一性
 */
public class GlobalValue {
	/**
	 * Each entry is an ArrayList: index 0 is an x value or a key starting with "row", index 1 the
	 * y value as a string, index 3 the section ("top", "bot", "yeMei", "yeJiao"), index 4 a key
	 * into fontMetricsHm, and index 5 a "must" flag; index 2 is not read here.
	 */
	ArrayList marginList = new ArrayList();//保存绘图标记化参数在lis中
	private int marheight = 0;
	/**
	 * Rows are ArrayLists; after setPaintTable, position m of each row holds the value of print
	 * column m, which getPartRow relies on.
	 */
	ArrayList data = new ArrayList();                 //保存要打印的表格数据
	/**
	 * Keys read here include "printCol", "dataRows", "top", "bot", "mustTop", "mustBot",
	 * "yeMeiTableblankHeigh" and "dispartRowCol"; most methods dereference it without a null
	 * check, so it must be set first.
	 */
	private HashMap propertyHm = null;//打印配置参数的集合
	/**
	 * Rebuilt by every getPrintPages or varifyPageH call; holds heights as strings plus, after
	 * getPrintPages, the per-page list under "pages".
	 */
	HashMap partPagesHm = null;// 保存分页信息的集合
	private TAXTable table;                 //用于表格的绘图
	private Font font;
	/**
	 * Role keys come from the constructor; a "tableBodyFont" entry added through setTableBodyFM
	 * takes precedence in getPartRow.
	 */
	private HashMap fontMetricsHm = new HashMap();//保存多种表格的FontMetrics的集合
	private FontMetrics fontMetric;     //用于表格的绘图
	/**
	 * Line height of the 10-point body font taken once in the constructor; setTableBodyFont does
	 * not refresh it.
	 */
	private int height;                     //用于表格的绘图

	private PageFormat pf;
	public boolean isStartTablePrint = false;//用于标记点击的是否为表格的打印
	/**
	 * Its imageable width and height are the page size used for pagination, so it must be set
	 * before getPrintPages or varifyPageH.
	 */
	private PageFormat pfCurse;
	ArrayList alContainCols = new ArrayList();
	/**
	 * Filled by setPaintTable; its order fixes the column positions in data rows and is used by
	 * getTableProperty, getPartRow and getMaxHeadToCols.
	 */
	ArrayList printColIds = new ArrayList(); // 保存现在要打印的表格的列Id集合
	ArrayList colWidthAl = new ArrayList();
	private boolean operateType;                 //用于判断是打印还是打印设置

	private PrinterJob job = null; //PrinterJob 打印的作业
	/**
	 * Multiplies each column's preferred width in getTableProperty, so a smaller scale makes cells
	 * wrap onto more lines.
	 */
	public double scale = 1;       //表格缩放比例
	public boolean isPreview = true;
	Dimension viewPort = new Dimension();          //画表格的屏幕大小

	int shrinkCount = 0;               //横向压缩计数

	double pageWidthuM = 0d;			   //纸张大小(表格)
	double pageHeightuM = 0d;				
	double pageWidth = 0d;  //纸张的大小(标记化)
	double pageHeight = 0d;

	public double maginX = 0d;         //X轴偏移(表格)
	public double maginY = 0d;         //Y轴偏移(表格)

	/**
	 * Static, so the value is shared by every instance.
	 */
	static boolean isLandscapePrint = false;   //是否为横向打印

	public void setShrinkCount(int i) {
		shrinkCount = i;
	}

	public GlobalValue() {
		Font tmpFont = new Font("Dialog", Font.PLAIN, 12);
		// 表格内容按defaultTabBodyFont（10点）绘制，字体变大/变小从这里起步
		font = new Font("Dialog", Font.PLAIN, 10);

		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(font);

		// Height is taken while fontMetric still belongs to the 10-point body font, because the
		// reassignments below do not change it.
		height = fontMetric.getHeight();

		// Each role key gets its own FontMetrics; after the last step the fontMetric field holds
		// the metrics of the "headerContext" font.
		tmpFont = new Font("Dialog", Font.PLAIN, 12);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("defaultFont", fontMetric);

		tmpFont = new Font("Dialog", Font.PLAIN, 5);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("nullLineFont", fontMetric);

		tmpFont = new Font("Dialog", Font.PLAIN, 10);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("defaultTabBodyFont", fontMetric);

		tmpFont = new Font("Dialog", Font.PLAIN, 10);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		// Both keys map to the same FontMetrics object, so their heights are always equal.
		fontMetricsHm.put("yeMei", fontMetric);
		fontMetricsHm.put("yeJiao", fontMetric);

		// If this family is not installed, java.awt.Font falls back to the Dialog family, so the
		// metrics are then those of Dialog at this style and size.
		tmpFont = new Font("楷体_GB2312", Font.BOLD, 18);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("firstTitle", fontMetric);

		tmpFont = new Font("楷体_GB2312", Font.BOLD, 16);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("secondTitle", fontMetric);

		tmpFont = new Font("楷体_GB2312", Font.PLAIN, 12);
		fontMetric = Toolkit.getDefaultToolkit().getFontMetrics(tmpFont);
		fontMetricsHm.put("headerContext", fontMetric);
	}

	/**
	 * @param pj 作业  PrinterJob 默认的作业
	 */
	public void setPrinterJob(PrinterJob pj) {
		this.job = pj;
	}

	/**
	 * 获取作业
	 * @return 返回 作业
	 */
	public PrinterJob getPrintJob() {
		return job;
	}

	public Font getTableBodyFont() {
		return font;
	}

	/**
	 * Only replaces the font object; the line height and the wrapping metrics stay as they were
	 * until setTableBodyFM is called.
	 */
	public void setTableBodyFont(Font font) {
		this.font = font;
	}

	public void setViewPort(Dimension viewPort) {
		this.viewPort = viewPort;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * Returns the default toolkit's screen metrics for the font, not printer metrics.
	 */
	public FontMetrics getFontMetrics(Font font) {
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	/**
	 * getPartRow looks only for the key "tableBodyFont", so metrics stored under any other key do
	 * not change wrapping.
	 */
	public void setTableBodyFM(String tableBodyFont, FontMetrics tableBodyFM) {
		fontMetricsHm.put(tableBodyFont, tableBodyFM);
	}

	public int getFontHeight() {
		return height;
	}

	public HashMap getFontMetricsHm() {
		return fontMetricsHm;
	}

	public void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	/**
	 * 用于判断是打印,还是打印设置,当false时为打印设置
	 * @param b 用于判断是打印,还是打印设置,当false时为打印设置
	 */
	public void setOperateType(boolean b) {
		operateType = b;
	}

	/**
	 * 用于返回是打印还是打印设置
	 * @return
	 */
	public boolean getOperateType() {
		return operateType;
	}

	/**
	 * 用于设置用户点击的是否为表格打印
	 * @param isStartTablePrint 用于设置用户点击的是否为表格打印
	 */
	public void setIsStartTablePrint(boolean isStartTablePrint) {
		this.isStartTablePrint = isStartTablePrint;
	}

	/**
	 * 用于返回用户点击的是否为表格打印
	 * @return
	 */
	public boolean getIsStartTablePrint() {
		return isStartTablePrint;
	}

	public HashMap getPropertyHm() {
		return propertyHm;
	}

	public void setPropertyHm(HashMap propertyHm) {
		this.propertyHm = propertyHm;
	}

	public PageFormat getPf() {
		return pf;
	}

	public void setPf(PageFormat p) {
		pf = p;
	}

	public void setPfForCurse(PageFormat pf) {
		pfCurse = pf;
	}

	public PageFormat getPfForCurse() {
		return pfCurse;
	}

	/**
	 * 用于表格的绘图
	 * setPaintTable  设置 表格，根据printCol dataRows 等参数
	 * @param comps 设置表格
	 */
	public void setPaintTable(TAXTable comps) {
		// Throws if propertyHm is null. Print column ids come from "printCol" when present,
		// otherwise from the table's visible columns.
		table = comps;
		propertyHm.get("disPrintCol");

		if (propertyHm.get("printCol") != null) {
			printColIds = (ArrayList) propertyHm.get("printCol");
		} else
			printColIds = table.getVisiblecolIDs();
		ArrayList dataRows = null;
		// Rows are walked from the end so that removing one does not shift the indices still to be
		// checked. A row is kept when "dataRows" contains its index as a String or an Integer; for
		// 5 rows and ["0", 3], rows 0 and 3 remain.
		if (propertyHm.get("dataRows") != null) {
			data = comps.getAllShowData();
			dataRows = (ArrayList) propertyHm.get("dataRows");
			for (int d = data.size(); d > 0; d--) {
				if (!dataRows.contains(String.valueOf(d - 1)) && !dataRows.contains(new Integer(d - 1))) {
					data.remove(d - 1);
				}
			}
		} else
			data = comps.getAllShowData();

		// Maps each print position to the table's column index for that id.
		int[] colIndexs = new int[printColIds.size()];
		for (int i = 0; i < printColIds.size(); i++) {
			colIndexs[i] = table.getColIndexByColId((String) printColIds.get(i));
		}
		ArrayList rowData = null;
		for (int r = 0; r < data.size(); r++) {
			// Null rows are skipped and left in place.
			if (data.get(r) != null) {
				rowData = (ArrayList) data.get(r);

				// The row is overwritten in place, so values are read from an untouched copy. With
				// column indexes [2, 0] and row [a, b, c], the result is [c, a, c]; reading from
				// the live row would give [c, c, c]. Positions at or past the print column count
				// keep their old values.
				ArrayList tmpAl = (ArrayList) rowData.clone();
				for (int m = 0; m < colIndexs.length; m++) {
					Object otmp = tmpAl.get(colIndexs[m]);
					rowData.set(m, otmp);
				}
			}

		}
	}

	public void setDisShowCols(ArrayList disShowCols) {
		// Throws if propertyHm is null; the list is only stored and is not read in this class.
		propertyHm.put("disPrintCol", disShowCols);
	}

	public void setShowCols(ArrayList showCols) {
		// Stored as "printCol", which setPaintTable reads; the data is not reordered until
		// setPaintTable runs again.
		propertyHm.put("printCol", showCols);
	}

	/**
	 * 获取表格
	 * @return
	 */
	public TAXTable getPaintTable() {
		return table;
	}

	public void setMarginInfo(ArrayList mar) {
		marginList = mar;
	}

	public ArrayList getMarginInfo() {
		return marginList;
	}

	/**
	 *	将必现头改为非必现头
	 */
	public void changeMuestToNomust() {
		// Changes the flag at index 5 from "must" to "noMust" on every "top" margin entry, in
		// place in the shared entry lists, so those items no longer count toward the must header
		// height.
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			if ("top".equalsIgnoreCase((String) marginper.get(3))) //是否是头
			{
				if ("must".equalsIgnoreCase((String) marginper.get(5))) //是否是必现头
				{
					marginper.set(5, "noMust");
				}
			}
		}
	}

	//计算除去各模板后单页剩余的高度
	public int varifyPageH() {
		/*
		 * 根据是否有页眉 页角，必现模板头，将打印的每页录入集合 HashMap.
		 */
		partPagesHm = new HashMap();
		//计算image的有效大小
		calImagealPageSize(partPagesHm);
		//计算页眉页角的高
		calYeMeiJiaoHeigh(partPagesHm);
		//计算表格头的高，(除页眉)
		calBillHeaderHeigh(partPagesHm);
		//计算必填头的高
		calMustBillHeaderHeigh(partPagesHm);
		// When the "top" setting is absent or "1", or is "-1" while no must header height was
		// found, a blank must header line is added: x "24", y from "yeMeiTableblankHeigh" or "50",
		// section "top", font "firstTitle", flag "must". The line is stored as "mustTop" and the
		// must height is recomputed. Both "mustTop" and the rewritten "top" value stay in
		// propertyHm after this call.
		if (propertyHm != null) {
			String typeS = (String) propertyHm.get("top");
			String billHeadHeigh = (String) this.partPagesHm.get("BillHeaderheigh");
			String mustBillHeadH = (String) this.partPagesHm.get("mustBillHeaderHeigh");
			// A "top" value of "all" skips this block, so no blank line is added in that mode.
			if ((typeS == null)
				|| (("-1".equals(typeS)) && ("0".equals(mustBillHeadH)))
				|| ("1".equals(typeS))) {
				if ((typeS == null) || ("1".equals(typeS))) {
					this.changeMuestToNomust();
					propertyHm.put("top", "-1");
				}
				ArrayList nullLineAl = new ArrayList();
				ArrayList topAl = new ArrayList();
				nullLineAl.add("24");
				String tableYeMeiblankH = (String) propertyHm.get("yeMeiTableblankHeigh");
				if (tableYeMeiblankH != null) {
					nullLineAl.add(tableYeMeiblankH);
				} else
					nullLineAl.add("50");
				nullLineAl.add("  ");
				nullLineAl.add("top");
				nullLineAl.add("firstTitle");
				nullLineAl.add("must");
				topAl.add(nullLineAl);
				this.propertyHm.put("mustTop", topAl);
				// The blank line's x "24" does not start with "row", so it counts only through
				// getMaxDownStrY: with y 50 and a yeMeiHoldHeigh of 16, the must header becomes
				// 34.
				calMustBillHeaderHeigh(partPagesHm);
			}
		}

		//计算表格footer的高，(除页角)
		calBillTailHeigh(partPagesHm);
		// Both tail steps subtract yeJiaoHoldHeigh, so calYeMeiJiaoHeigh must already have run.
		calMustBillTailHeigh(partPagesHm);

		//计算table的宽，高
		calTableHeaderWH(partPagesHm);

		pagesAl.clear();
		// Measures page 1 only; no rows are placed and pagesAl stays empty.
		return this.calVarifyPageH(pagesAl, partPagesHm, 1, 0);
	}

	/**
	 * 此方法会验证所有的模板所占的空间，并返回还剩余的空间。
	 * @param pagesAl
	 * @param partPagesHm
	 * @param pageIndex
	 * @param startRow
	 * @return
	 */
	private int calVarifyPageH(
		ArrayList pagesAl,
		HashMap partPagesHm,
		int pageIndex,
		int startRow) {
		// Repeats the deductions that start partPages but stops before placing rows, so the result
		// is the height left for rows on the page given by pageIndex.
		HashMap pageHm = new HashMap();
		int imagebleW = 0;
		int imagebleH = 0;
		try {
			// On a parse failure the message is printed and the height stays 0, so the result goes
			// negative.
			imagebleW = (int) Double.parseDouble((String) partPagesHm.get("pageWith"));
			imagebleH = (int) Double.parseDouble((String) partPagesHm.get("pageHeigh"));

		} catch (Exception ee) {
			System.out.println("默认纸张大小不一致!");
		}
		int yeMei;
		if (isYeMeiContex()) {
			pageHm.put("yeMei", "1");
			yeMei = Integer.parseInt((String) partPagesHm.get("yeMeiHoldHeigh"));
		} else {
			pageHm.put("yeMei", "0");
			yeMei = 0;
		}
		int yeJiao;
		if (isYeJiaoContex()) {
			pageHm.put("yeJiao", "1");
			yeJiao = Integer.parseInt((String) partPagesHm.get("yeJiaoHoldHeigh"));
		} else {
			pageHm.put("yeJiao", "0");
			yeJiao = 0;
		}

		// Header modes: "all" puts the full header on every page; "-1" puts it on page 1 and only
		// the must header on later pages; any other value puts the full header on page 1 and none
		// on later pages.
		String topMust = (String) partPagesHm.get("mustBillHeader");
		if (topMust == null) {
			topMust = "1";
		}
		int billHeader = 0;
		pageHm.put("top", partPagesHm.get("mustBillHeader"));
		if (topMust.equalsIgnoreCase("all")) {
			//头刷新到每一页
			billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
		} else if (topMust.equals("-1"))//-1代表存在必现头
			{
			//第一页打印整个头,其后各页只出现必现头
			if (pageIndex == 1) {
				billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
			} else
				{
				billHeader = Integer.parseInt((String) partPagesHm.get("mustBillHeaderHeigh"));
			}
		} else if (pageIndex == 1) {
			//普通头
			billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
		} else {
			//其后各页不打印头
			billHeader = 0;
		}

		int tableHeader = Integer.parseInt((String) partPagesHm.get("tableHeaderH"));
		pageHm.put("yeMeiHeigh", String.valueOf(yeMei));
		pageHm.put("billHeader", String.valueOf(billHeader));

		// calMustBillTailHeigh stores "mustBillTail" on every path, so after getPrintPages or
		// varifyPageH this value is set.
		String botMust = (String) partPagesHm.get("mustBillTail");
		if (botMust == null) {
			partPagesHm.put("partPagesHm", "1");
		}
		partPagesHm.get("mustBillTail");
		pageHm.put("bot", partPagesHm.get("mustBillTail"));
		int billTail = 0;
		// Tail modes: "all" takes the full tail on every page, "-1" the must tail; otherwise
		// nothing is reserved here, and partPages reserves the full tail only when it reaches the
		// last page.
		if (botMust.equalsIgnoreCase("all")) {
			//尾刷新到每一页
			billTail = Integer.parseInt((String) partPagesHm.get("billTailHeigh"));
		} else if (botMust.equals("-1"))//-1代表存在必现尾
			{
			billTail = Integer.parseInt((String) partPagesHm.get("mustBillTailHeigh"));
		} else {
			billTail = 0;
		}
		// Example: imageable 700, yeMei 16, yeJiao 19, header 80, table header 40, no tail gives
		// 545.
		int leaveSpaceHeigh =
			imagebleH - yeMei - yeJiao - billHeader - tableHeader - billTail;
		return leaveSpaceHeigh;
	}

	/**
	 * One list is reused across calls and cleared at the start of each pagination, and the same
	 * object is stored under "pages", so the next call empties the list returned by an earlier
	 * one.
	 */
	ArrayList pagesAl = new ArrayList();          //每页的分配情况需要一个集合存放

	public HashMap getPrintPages() {
		/*
		 * 根据是否有页眉 页角，必现模板头，将打印的每页录入集合 HashMap.
		 */
		partPagesHm = new HashMap();
		//计算image的有效大小
		calImagealPageSize(partPagesHm);
		//计算页眉页角的高
		calYeMeiJiaoHeigh(partPagesHm);
		//计算表格头的高，(除页眉)
		calBillHeaderHeigh(partPagesHm);
		//计算必填头的高
		calMustBillHeaderHeigh(partPagesHm);
		if (propertyHm != null) {
			String typeS = (String) propertyHm.get("top");
			String billHeadHeigh = (String) this.partPagesHm.get("BillHeaderheigh");
			String mustBillHeadH = (String) this.partPagesHm.get("mustBillHeaderHeigh");
			if ((typeS == null)
				|| (("-1".equals(typeS)) && ("0".equals(mustBillHeadH)))
				|| ("1".equals(typeS))) {
				if ((typeS == null) || ("1".equals(typeS))) {
					this.changeMuestToNomust();
					propertyHm.put("top", "-1");
				}
				ArrayList nullLineAl = new ArrayList();
				ArrayList topAl = new ArrayList();
				nullLineAl.add("24");
				String tableYeMeiblankH = (String) propertyHm.get("yeMeiTableblankHeigh");
				if (tableYeMeiblankH != null) {
					nullLineAl.add(tableYeMeiblankH);
				} else
					nullLineAl.add("50");
				nullLineAl.add("  ");
				nullLineAl.add("top");
				nullLineAl.add("firstTitle");
				nullLineAl.add("must");
				topAl.add(nullLineAl);
				this.propertyHm.put("mustTop", topAl);
				calMustBillHeaderHeigh(partPagesHm);
			}
		}

		//计算表格footer的高，(除页角)
		calBillTailHeigh(partPagesHm);
		calMustBillTailHeigh(partPagesHm);

		//计算table的宽，高
		calTableHeaderWH(partPagesHm);

		pagesAl.clear();
		partPages(pagesAl, partPagesHm, 1, 0);
		// The page list is attached only after the recursion has added every page.
		partPagesHm.put("pages", pagesAl);
		return partPagesHm;
	}

	/**
	 * 此方法用于获取分页信息
	 * @return
	 */
	public HashMap getPartPagesHm() {
		// Returns the map from the last getPrintPages or varifyPageH call, or null before either
		// has run.
		return this.partPagesHm;
	}

	/**
	 * 此方法用于存入分页信息
	 * @param pagesAl
	 * @param partPagesHm
	 * @param pageIndex
	 * @param startRow
	 */
	public void partPages(ArrayList pagesAl, HashMap partPagesHm, int pageIndex, int startRow) {
		// Each call adds one page map to pagesAl and recurses for the next page with the advanced
		// startRow. A map holds "rowHeigh", "rowNum" and "startRow". A continuing page also holds
		// "spareHeighToRowH"; the last page holds "billTailHeigh" and "lastPageTailPoint", and the
		// recursion stops there.
		HashMap pageHm = new HashMap();

		int imagebleW = 0;
		int imagebleH = 0;
		try {
			imagebleW = (int) Double.parseDouble((String) partPagesHm.get("pageWith"));
			imagebleH = (int) Double.parseDouble((String) partPagesHm.get("pageHeigh"));
		} catch (Exception ee) {
			ee.printStackTrace(System.out);
			System.out.println("默认纸张大小解析出错不一致!");
		}

		int yeMei;
		if (isYeMeiContex()) {
			pageHm.put("yeMei", "1");
			yeMei = Integer.parseInt((String) partPagesHm.get("yeMeiHoldHeigh"));
		} else {
			pageHm.put("yeMei", "0");
			yeMei = 0;
		}

		int yeJiao;
		if (isYeJiaoContex()) {
			pageHm.put("yeJiao", "1");
			yeJiao = Integer.parseInt((String) partPagesHm.get("yeJiaoHoldHeigh"));
		} else {
			pageHm.put("yeJiao", "0");
			yeJiao = 0;
		}

		String topMust = (String) partPagesHm.get("mustBillHeader");
		if (topMust == null) {
			topMust = "1";
		}

		int billHeader = 0;
		pageHm.put("top", partPagesHm.get("mustBillHeader"));
		if (topMust.equalsIgnoreCase("all")) {
			//头刷新到每一页
			billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
		} else if (topMust.equals("-1"))//-1代表存在必现头
			{
			//第一页打印整个头,其后各页只出现必现头
			if (pageIndex == 1) {
				billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
			} else
				{
				billHeader = Integer.parseInt((String) partPagesHm.get("mustBillHeaderHeigh"));
			}
		} else if (pageIndex == 1) {
			//普通头
			billHeader = Integer.parseInt((String) partPagesHm.get("BillHeaderheigh"));
		} else {
			//其后各页不打印头
			billHeader = 0;
		}

		int tableHeader = Integer.parseInt((String) partPagesHm.get("tableHeaderH"));
		pageHm.put("yeMeiHeigh", String.valueOf(yeMei));
		pageHm.put("billHeader", String.valueOf(billHeader));

		String botMust = (String) partPagesHm.get("mustBillTail");
		if (botMust == null) {
			partPagesHm.put("partPagesHm", "1");
		}
		partPagesHm.get("mustBillTail");
		pageHm.put("bot", partPagesHm.get("mustBillTail"));
		int billTail = 0;
		if (botMust.equalsIgnoreCase("all")) {
			//尾刷新到每一页
			billTail = Integer.parseInt((String) partPagesHm.get("billTailHeigh"));
		} else if (botMust.equals("-1"))//-1代表存在必现尾
			{
			billTail = Integer.parseInt((String) partPagesHm.get("mustBillTailHeigh"));
		} else {
			billTail = 0;
		}
		int leaveSpaceHeigh =
			imagebleH - yeMei - yeJiao - billHeader - tableHeader - billTail;
		// First estimate assumes single-line rows of 18 pixels: 545 free pixels allow 30 rows.
		int rowNum = leaveSpaceHeigh / 18;
		int allRowNum = data.size() - startRow;
		int rowHeigh = 18;
		// If the remaining rows would fit at minimum height, their real height is measured.
		// rowHeigh is one height for every row on the page: the tallest row's line count times 18.
		// With no rows left the empty range gives 18, so the page is closed with only header and
		// tail.
		if (rowNum >= allRowNum) {
			rowHeigh = getTableProperty(data, startRow, data.size());
			//第二次判断验证
			if (leaveSpaceHeigh > rowHeigh * allRowNum) {
				// With a must tail, the last page must still hold the full tail, so the free
				// height is recomputed with billTailHeigh in its place.
				if (botMust.equals("-1")) {
					//最后一页需容纳整个尾
					billTail = Integer.parseInt((String) partPagesHm.get("billTailHeigh"));
					int leaveSpaceHeigh1 =
						imagebleH
							- yeMei
							- yeJiao
							- billHeader
							- tableHeader
							- billTail;
					if (leaveSpaceHeigh1 >= (rowHeigh * allRowNum))
						//尾可以在最后一页出现
						{
						pageHm.put("rowHeigh", String.valueOf(rowHeigh));
						pageHm.put("rowNum", String.valueOf(allRowNum));
						pageHm.put("startRow", String.valueOf(startRow));
						pageHm.put("billTailHeigh", String.valueOf(billTail));

						int tmpY = 0;
						//表格打印时
						if (allRowNum != 0) {
							// Y offset where the tail begins, just below the last row: 16 + 80 +
							// 40 + 3 * 36 = 244.
							tmpY = yeMei + billHeader + tableHeader + rowHeigh * allRowNum;
						}
						//只打印单据头时
						else {
							tmpY = yeMei + billHeader;
						}
						pageHm.put("lastPageTailPoint", String.valueOf(tmpY));

						pagesAl.add(pageHm);
						//结束
					} else //否则,拆!
						{
						//将剩余的数据拆到下一页
						// The rows left all fit here with the must tail, so only the full tail goes
						// to the next page.
						int tmpNum = allRowNum > 0 ? allRowNum : leaveSpaceHeigh / rowHeigh;
						// When allRowNum is positive, the next call starts past the last row, sees
						// no rows left and closes with header and full tail.
						int spareHeigh = leaveSpaceHeigh - tmpNum * rowHeigh;
						pageHm.put("rowHeigh", String.valueOf(rowHeigh));
						pageHm.put("rowNum", String.valueOf(tmpNum));
						pageHm.put("startRow", String.valueOf(startRow));
						pageHm.put("spareHeighToRowH", String.valueOf(spareHeigh));
						startRow = startRow + tmpNum;
						pageIndex = pageIndex + 1;

						pagesAl.add(pageHm);
						partPages(pagesAl, partPagesHm, pageIndex, startRow);
					}
				} else if (botMust.equals("1")) {
					// In mode "1", the full tail is reserved only when the rows can finish on this
					// page.
					billTail = Integer.parseInt((String) partPagesHm.get("billTailHeigh"));
					leaveSpaceHeigh =
						imagebleH - yeMei - yeJiao - billHeader - tableHeader - billTail;
					if (leaveSpaceHeigh >= (rowHeigh * allRowNum)) {
						//最后一页
						pageHm.put("rowHeigh", String.valueOf(rowHeigh));
						pageHm.put("rowNum", String.valueOf(allRowNum));
						pageHm.put("startRow", String.valueOf(startRow));
						pageHm.put("billTailHeigh", String.valueOf(billTail));

						int tmpY = 0;
						//表格打印时
						if (allRowNum != 0) {
							tmpY = yeMei + billHeader + tableHeader + rowHeigh * allRowNum;
						}
						//只打印单据头时
						else {
							tmpY = yeMei + billHeader;
						}

						pageHm.put("lastPageTailPoint", String.valueOf(tmpY));
						pagesAl.add(pageHm);
						//结束
					} else //否则,拆!
						{
						//将剩余的数据拆到下一页
						int tmpNum = leaveSpaceHeigh / rowHeigh;
						int spareHeigh = leaveSpaceHeigh % rowHeigh;
						pageHm.put("rowHeigh", String.valueOf(rowHeigh));
						pageHm.put("rowNum", String.valueOf(tmpNum));
						pageHm.put("startRow", String.valueOf(startRow));
						pageHm.put("spareHeighToRowH", String.valueOf(spareHeigh));
						startRow = startRow + tmpNum;
						pageIndex = pageIndex + 1;

						pagesAl.add(pageHm);
						partPages(pagesAl, partPagesHm, pageIndex, startRow);
					}
				}
				//全部添加到每页
				else if (botMust.equalsIgnoreCase("all")) {
					//最后一页
					pageHm.put("rowHeigh", String.valueOf(rowHeigh));
					pageHm.put("rowNum", String.valueOf(allRowNum));
					pageHm.put("startRow", String.valueOf(startRow));
					pageHm.put("billTailHeigh", String.valueOf(billTail));

					int tmpY = 0;
					//表格打印时
					if (allRowNum != 0) {
						tmpY = yeMei + billHeader + tableHeader + rowHeigh * allRowNum;
					}
					//只打印单据头时
					else {
						tmpY = yeMei + billHeader;
					}

					pageHm.put("lastPageTailPoint", String.valueOf(tmpY));

					pagesAl.add(pageHm);
				}
			} else {
				//将剩余的数据拆到下一页
				int tmpNum = leaveSpaceHeigh / rowHeigh;
				int spareHeigh = leaveSpaceHeigh % rowHeigh;
				pageHm.put("rowHeigh", String.valueOf(rowHeigh));
				pageHm.put("rowNum", String.valueOf(tmpNum));
				pageHm.put("startRow", String.valueOf(startRow));
				pageHm.put("spareHeighToRowH", String.valueOf(spareHeigh));
				startRow = startRow + tmpNum;
				pageIndex = pageIndex + 1;

				pagesAl.add(pageHm);
				partPages(pagesAl, partPagesHm, pageIndex, startRow);
			}
		} else {
			// More rows remain than fit at 18 pixels, so only the first rowNum rows are measured.
			// If the tallest wraps to 2 lines, rowHeigh is 36 and 545 pixels hold 15 rows with 5
			// to spare.
			rowHeigh = getTableProperty(data, startRow, startRow + rowNum);

			int spareHeigh = leaveSpaceHeigh % rowHeigh;
			int tmpNum = leaveSpaceHeigh / rowHeigh;
			// After the first page, a row taller than the free height still takes a page.
			if (tmpNum == 0 && pageIndex > 1) {
				tmpNum = 1;
			}
			pageHm.put("rowHeigh", String.valueOf(rowHeigh));
			pageHm.put("rowNum", String.valueOf(tmpNum));
			pageHm.put("startRow", String.valueOf(startRow));
			pageHm.put("spareHeighToRowH", String.valueOf(spareHeigh));
			startRow = startRow + tmpNum;
			pageIndex = pageIndex + 1;

			pagesAl.add(pageHm);
			partPages(pagesAl, partPagesHm, pageIndex, startRow);
		}
	}

	/**
	 * 此方法获取某页中最大的行高
	 * @param tableData
	 * @param startRow
	 * @param endRow
	 * @return
	 */
	public int getTableProperty(ArrayList tableData, int startRow, int endRow) {
		ArrayList rowData = null;
		int maxPartRow = 0; //行数
		//从startRow 开始到endRow 结束
		int[] colWith = new int[printColIds.size()];
		for (int c = 0; c < printColIds.size(); c++) {
			colWith[c] = (int) (table.getColumn((String) printColIds.get(c))
				.getPreferredWidth()
				* scale
				- 1);
		}
		// Starting at 1 makes an empty range or all-empty cells still cost one 18-pixel line.
		maxPartRow = 1;
		for (int i = startRow; i < endRow; i++) {
			//遍历一行,求出该行拆分后的行数
			rowData = (ArrayList) tableData.get(i);
			int tmpNum = getPartRow(rowData, colWith);
			maxPartRow = maxPartRow > tmpNum ? maxPartRow : tmpNum;
		}
		// Each text line costs a fixed 18 pixels, whatever the font height.
		return maxPartRow * 18;
	}

	//将一行中的每列拆分成各自多行,返回每列行数的最大值
	public int getPartRow(ArrayList rowData, int[] colwith) {
		// Falls back to the 10-point body metrics unless setTableBodyFM stored a "tableBodyFont"
		// entry.
		Object tmpfm = fontMetricsHm.get("tableBodyFont");
		FontMetrics fm = null;
		if (tmpfm == null) {
			fm = (FontMetrics) fontMetricsHm.get("defaultTabBodyFont");
		} else {
			fm = (FontMetrics) fontMetricsHm.get("tableBodyFont");
		}
		ArrayList dispartCols = null;
		int strwith = 0;
		int maxNum = 0;
		// Cell i is read as print column i, which holds only after setPaintTable has reordered the
		// rows. Null cells add nothing.
		for (int i = 0; i < colwith.length; i++) {
			if (rowData.get(i) != null) {
				if (!rowData.equals("")) {
					// Throws if propertyHm is null.
					dispartCols = (ArrayList) propertyHm.get("dispartRowCol");
					// The column id is that of print column i. Columns listed under
					// "dispartRowCol" do not count toward wrapping.
					if ((dispartCols == null) || (!dispartCols.contains(printColIds.get(i)))) {
						String celltext = (String) rowData.get(i);
						// A "true" cell in a Boolean column is measured as the check mark it is
						// drawn as, not as four letters.
						if ("true".equals(celltext)
							&& table
							.getColumn((String) printColIds.get(i))
							.getcolType()
							.getName()
							.endsWith("Boolean")) {
							celltext = "√";
						}
						int strWidth = 0;
						int multRow = 0;
						// Wraps the cell text greedily by character width. When a character pushes
						// the line past the column width, the line is counted and charN steps
						// back, so that character is measured again at the start of the next line.
						// An exact fit, or a character wider than the column on its own, closes
						// the line without stepping back. Example: width 20 with 8-pixel
						// characters gives 8, 16, then 24 > 20, so line 1 ends and the third
						// character starts line 2.
						for (int charN = 0; charN < celltext.length(); charN++) {
							char cTemp = celltext.charAt(charN);
							strWidth = strWidth + fm.charWidth(celltext.charAt(charN));
							if (strWidth > colwith[i] && strWidth > fm.charWidth(cTemp)) {
								multRow++;
								charN--;
								strWidth = 0;
							} else if (strWidth >= colwith[i]) {
								multRow++;
								strWidth = 0;
							}
						}
						// A partly filled last line still counts; an empty string counts as zero
						// lines.
						if (strWidth > 0) {
							multRow++;
						}
						maxNum = maxNum > multRow ? maxNum : multRow;
					}
				}
			}
		}
		// Returns 0 when no counted cell has text; getTableProperty raises that to 1 line.
		return(maxNum);
	}
	/**
	 * 计算表格头的高度和宽度
	 * @param partPagesHm 分页信息
	 */
	public void calTableHeaderWH(HashMap partPagesHm) {
		//table 设置在 setPaintTable
		TAXTable taxtable = this.getPaintTable();
		// Width comes from the header component's current size; height comes from column titles
		// and groups, not from the component. setPaintTable must have set the table and print
		// columns.
		GroupableTableHeader header = taxtable.getGroupableTableHeader();
		Dimension size = header.getSize();
		double maxColH = this.getMaxHeadToCols(this.printColIds);

		partPagesHm.put("tableHeaderW", String.valueOf(size.getWidth()));
		partPagesHm.put("tableHeaderH", String.valueOf((int) maxColH));
	}
	public double getMaxHeadToCols(ArrayList printColIds) {
		//拿到一组cols 找到其中表头最高的一列 // 先找到列组
		double maxH = 0;
		ColumnGroup group = new ColumnGroup("");
		for (int p = 0; p < printColIds.size(); p++) {
			CssTableColumn column = table.getColumn((String) printColIds.get(p));
			GroupableTableHeader header = table.getGroupableTableHeader();
			// A column's height is the sum of the heights of every group enclosing it plus its own
			// title lines: two groups of 20 and a two-line title give 20 + 20 + 40 = 80.
			Enumeration cGroups = header.getColumnGroups(column);
			double colH = 0;
			if (cGroups != null) {
				while (cGroups.hasMoreElements()) {
					ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
					Dimension d = cGroup.getSize(header.getTable());
					colH = colH + d.getHeight();
				}
				colH = colH + this.getSingleColH(column);
			} else {
				colH = this.getSingleColH(column);
			}
			// The tallest print column sets the table header height.
			maxH = maxH >= colH ? maxH : colH;
		}
		return maxH;
	}

	public int getSingleColH(CssTableColumn css) {
		String tmpS = css.getTitle();
		// Newlines become "/" so both split a title; lines are separators plus one at 20 pixels
		// each, so "A/B\nC" gives 3 lines and 60.
		tmpS = tmpS.replaceAll("\n", "/");
		int k = 0;
		int sum = 0;
		String subS = "";
		subS = tmpS;
		while ((k = subS.indexOf("/")) >= 0) {
			subS = subS.substring(k + 1);
			sum++;
		}
		sum++;
		return(sum * 20);
	}

	/**
	 * 判断文档中是否有页眉
	 * 没有的话,则页眉的大小为0
	 * @return 
	 */
	public boolean isYeMeiContex() {
		//遍历marginList,查找页眉类型的项
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			// Any entry whose section at index 3 is "yeMei", ignoring case, counts; the same test
			// with "yeJiao" drives isYeJiaoContex.
			if ("yeMei".equalsIgnoreCase((String) marginper.get(3))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 判断文档中是否有页角
	 * 没有的话,则页角的大小为0
	 * @return 
	 */
	public boolean isYeJiaoContex() {
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			if ("yeJiao".equalsIgnoreCase((String) marginper.get(3))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 计算页眉页角的高度,并保存在参数表中
	 * @param partPagesHm
	 */
	public void calYeMeiJiaoHeigh(HashMap partPagesHm) {
		//计算页眉的高度
		int yeMeiHoldHeigh = 0;
		if (this.isYeMeiContex()) {
			FontMetrics fm = (FontMetrics) getFontMetricsHm().get("yeMei");
			// Adds 3 pixels of padding above the table side, and 6 for yeJiao below; 0 when no
			// such entry exists.
			yeMeiHoldHeigh = fm.getHeight() + 3;
		} else {
			yeMeiHoldHeigh = 0;
		}
		//计算页角的高度
		int yeJiaoHoldHeigh = 0;
		if (this.isYeJiaoContex()) {
			FontMetrics fm = (FontMetrics) getFontMetricsHm().get("yeJiao");
			yeJiaoHoldHeigh = fm.getHeight() + 6;
		} else {
			yeJiaoHoldHeigh = 0;
		}
		partPagesHm.put("yeMeiHoldHeigh", String.valueOf(yeMeiHoldHeigh));
		partPagesHm.put("yeJiaoHoldHeigh", String.valueOf(yeJiaoHoldHeigh));
	}
	
	/**
	 * 计算纸张可打印区域的宽和高
	 * @param partPagesHm
	 */
	public void calImagealPageSize(HashMap partPagesHm) {
		// getPfForCurse must be non-null. Values are stored through String.valueOf(double), such
		// as "648.0", so readers parse them as doubles before truncating to int.
		double pageWith = this.getPfForCurse().getImageableWidth();
		double pageHeigh = this.getPfForCurse().getImageableHeight();

		partPagesHm.put("pageWith", String.valueOf(pageWith));
		partPagesHm.put("pageHeigh", String.valueOf(pageHeigh));
	}
	/**
	 *  获得单页除页眉页脚的bill 头的高
	 * @param partPagesHm
	 */
	public void calBillHeaderHeigh(HashMap partPagesHm) {
		//遍历模板找到top类型中,最大的一项
		int BillHeaderheigh = 0;
		// The header height is the larger of the stacked "row" lines and the lowest positioned
		// "top" item below the yeMei area: rows of 22 and 18 with a lowest y of 90 and a
		// yeMeiHoldHeigh of 16 give max(40, 74) = 74. It reads yeMeiHoldHeigh, so
		// calYeMeiJiaoHeigh must run first.
		BillHeaderheigh = this.getRowsHeigh(marginList, "top");
		int maxdownY = this.getMaxDownStrY(marginList, "top", partPagesHm);
		int realDownY = maxdownY - Integer.parseInt((String) partPagesHm.get("yeMeiHoldHeigh"));
		if (realDownY > BillHeaderheigh) {
			BillHeaderheigh = realDownY;
		}
		partPagesHm.put("BillHeaderheigh", String.valueOf(BillHeaderheigh));
	}

	/**
	 * 此参数用于计算bill tail的高度和大小
	 * @param partPagesHm
	 */
	public void calBillTailHeigh(HashMap partPagesHm) {
		//遍历模板找到tail类型中,最大的一项
		int BillTailheigh = 0;
		// Same rule for "bot" items, measured against yeJiaoHoldHeigh; for "bot", getMaxDownStrY
		// adds the lowest item's own font height.
		BillTailheigh = this.getRowsHeigh(marginList, "bot");
		int maxdownY = this.getMaxDownStrY(marginList, "bot", partPagesHm);
		int realDownY = maxdownY - Integer.parseInt((String) partPagesHm.get("yeJiaoHoldHeigh"));
		if (realDownY > BillTailheigh) {
			BillTailheigh = realDownY;
		}
		partPagesHm.put("billTailHeigh", String.valueOf(BillTailheigh));
	}

	/**
	 * 获取一行中最大的字体高度
	 * @param rowInfoAls 一行标记化的所有数据信息
	 * @return
	 */
	public int getRowHeigh(ArrayList rowInfoAls) {
		int maxStrHeigh = 0;
		ArrayList rowInfoAl = null;
		for (int i = 0; i < rowInfoAls.size(); i++) {
			rowInfoAl = (ArrayList) rowInfoAls.get(i);
			// Index 4 must name a key in fontMetricsHm, or the lookup gives null and the height
			// call throws; an empty list gives 0.
			FontMetrics fm = (FontMetrics) getFontMetricsHm().get((String) rowInfoAl.get(4));
			maxStrHeigh =
				maxStrHeigh < (fm.getHeight()) ? (fm.getHeight()) : maxStrHeigh;
		}
		return maxStrHeigh;
	}

	/**
	 *  计算type 类型的模板中按坐标放置的项最靠下的Y值
	 * @param marginList 绘图信息
	 * @param type
	 * @return
	 */
	public int getMaxDownStrY(ArrayList marginList, String type, HashMap partPagesHm) {
		int maxdownY = 0;
		int theY = 0;
		int theItem = -1; //marginList->row模板的下标
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			// Only positioned entries of the given section contribute a y; "row" entries and other
			// sections count as 0.
			theY = 0;
			marginper = (ArrayList) marginList.get(marginindex);
			if (type.equalsIgnoreCase((String) marginper.get(3))) {
				String xstr = (String) marginper.get(0);
				if (!(xstr.startsWith("row"))) {
					theY = Integer.parseInt((String) marginper.get(1));
				}
			}
			//取出theY最大的一段
			if (theY > maxdownY) {
				// For "bot" the entry that most recently raised the maximum is remembered, so its
				// font height can be added below.
				if (type.equalsIgnoreCase("bot")) {
					theItem = marginindex;
				}
			}
			maxdownY = maxdownY < theY ? theY : maxdownY;
		}

		//特殊处理，加上最后一项得到font大小
		if (type.equalsIgnoreCase("bot") && theItem != -1) {
			marginper = (ArrayList) marginList.get(theItem);
			maxdownY = maxdownY
				+ ((FontMetrics) this.getFontMetricsHm().get(marginper.get(4).toString())).getHeight();
		}
		return maxdownY;
	}

	/**
	 * 计算type 类型的模板中,所有的row实际站的高度
	 * @param marginList
	 * @param type
	 * @return
	 */
	public int getRowsHeigh(ArrayList marginList, String type) {
		int BillHeaderheigh = 0;
		ArrayList marginper = null;
		// The TreeSet removes duplicate row keys, so each row is counted once; its string order
		// does not matter because heights are only summed.
		TreeSet rowItems = new TreeSet();
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			if (type.equalsIgnoreCase((String) marginper.get(3))) {
				String xstr = (String) marginper.get(0);
				if (xstr.startsWith("row")) {
					rowItems.add(xstr);
				}
			}
		}
		Iterator item = rowItems.iterator(); //有序不重复的row
		ArrayList rowInfoAls = new ArrayList();
		while (item.hasNext()) {
			// The list is reused and cleared for each row key, so it holds only that row's
			// entries.
			rowInfoAls.clear();
			String tmpS = (String) item.next();
			for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
				marginper = (ArrayList) marginList.get(marginindex);
				String xstr = (String) marginper.get(0);
				if ((type.equalsIgnoreCase((String) marginper.get(3)))
					&& (xstr.equalsIgnoreCase(tmpS))) {
					rowInfoAls.add(marginper);
				}
			}
			// Each distinct row adds the tallest font height among its entries.
			BillHeaderheigh = BillHeaderheigh + getRowHeigh(rowInfoAls);
		}
		return BillHeaderheigh;
	}
	/**
	 * 计算type 类型的必现模板中,所有的row实际站的高度
	 * @param mustBillHeadContextAl
	 * @param type
	 * @return
	 */
	public int getMustRowsHeigh(ArrayList mustBillHeadContextAl, String type) {

		int BillHeaderheigh = 0;
		ArrayList marginper = null;
		TreeSet rowItems = new TreeSet();
		for (int marginindex = 0; marginindex < mustBillHeadContextAl.size(); marginindex++) {
			marginper = (ArrayList) mustBillHeadContextAl.get(marginindex);
			// Same as getRowsHeigh, but only entries flagged "must" count; the blank "mustTop"
			// line has an x of "24", so it adds nothing here.
			if (type.equalsIgnoreCase((String) marginper.get(3))
				&& "must".equalsIgnoreCase((String) marginper.get(5))) {
				String xstr = (String) marginper.get(0);
				if (xstr.startsWith("row")) {
					rowItems.add(xstr);
				}
			}
		}
		Iterator item = rowItems.iterator(); //有序不重复的row
		ArrayList rowInfoAls = new ArrayList();
		while (item.hasNext()) {
			rowInfoAls.clear();
			String tmpS = (String) item.next();
			for (int marginindex = 0;
				marginindex < mustBillHeadContextAl.size();
				marginindex++) {
				marginper = (ArrayList) mustBillHeadContextAl.get(marginindex);
				String xstr = (String) marginper.get(0);
				if ((type.equalsIgnoreCase((String) marginper.get(3)))
					&& (xstr.equalsIgnoreCase(tmpS))
					&& ("must".equalsIgnoreCase((String) marginper.get(5)))) {
					rowInfoAls.add(marginper);
				}
			}
			BillHeaderheigh = BillHeaderheigh + getRowHeigh(rowInfoAls);
		}
		return BillHeaderheigh;
	}
	/**
	 * 计算必现尾的高度
	 * @param partPagesHm
	 */
	public void calMustBillTailHeigh(HashMap partPagesHm) {
		// A "bot" setting of "all" or "1" sets the mode and returns without measuring. Any other
		// value, or no setting, goes on to measure the must tail, and that result overwrites the
		// default stored at the else branch.
		if (propertyHm != null && propertyHm.get("bot") != null) {
			if("all".equalsIgnoreCase((String)propertyHm.get("bot"))){
				partPagesHm.put("mustBillTail", "all");
				return ;
			}
			else if ("1".equals(propertyHm.get("bot"))) {
				partPagesHm.put("mustBillTail", "1");
				return;
			}
		} else {
			partPagesHm.put("mustBillTail", "1");
		}
		ArrayList mustBillTailContextAl = new ArrayList();
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			if ("bot".equalsIgnoreCase((String) marginper.get(3))) {
				if("must".equalsIgnoreCase((String) marginper.get(5))){
					mustBillTailContextAl.add(marginper);
				}
			}
		}
		ArrayList topAl = null;
		if (propertyHm != null && propertyHm.get("mustBot") != null) {
			topAl = (ArrayList) propertyHm.get("mustBot");
			// Extra tail lines from "mustBot" are measured along with the flagged margin entries.
			mustBillTailContextAl.addAll(topAl);
		}
		//遍历模板找到bot类型中,最大的一项
		int BillTailheigh = 0;
		BillTailheigh = BillTailheigh + this.getMustRowsHeigh(mustBillTailContextAl, "bot");

		int maxdownY = 0;
		maxdownY = this.getMaxDownStrY(mustBillTailContextAl, "bot", partPagesHm);
		int realDownY = maxdownY - Integer.parseInt((String) partPagesHm.get("yeJiaoHoldHeigh"));
		if (realDownY > BillTailheigh) {
			BillTailheigh = realDownY;
		}
		// A nonzero height switches the mode to "-1" and stores the entries for printing; zero
		// falls back to "1", so every path leaves "mustBillTail" set.
		if (BillTailheigh != 0) {
			partPagesHm.put("mustBillTailHeigh", String.valueOf(BillTailheigh));
			//用于打印
			partPagesHm.put("mustBillTailContextAl", mustBillTailContextAl);
			partPagesHm.put("mustBillTail", "-1");
		} else {
			partPagesHm.put("mustBillTailHeigh", String.valueOf(BillTailheigh));
			partPagesHm.put("mustBillTail", "1");
		}
	}
	/**
	 * 计算必现头的高度
	 * @param partPagesHm
	 */
	public void calMustBillHeaderHeigh(HashMap partPagesHm) {
		// Mirrors calMustBillTailHeigh for "top": "all" and "1" return early, and other values or
		// no setting go on to measure flagged entries plus "mustTop".
		if (propertyHm != null && propertyHm.get("top") != null) {
			if("all".equalsIgnoreCase((String)propertyHm.get("top"))){
				partPagesHm.put("mustBillHeader", "all");
				return ;
			}
			else if ("1".equals(propertyHm.get("top"))) {
				partPagesHm.put("mustBillHeader", "1");
				return;
			}
		} else {
			partPagesHm.put("mustBillHeader", "1");
		}
		ArrayList mustBillHeadContextAl = new ArrayList();
		ArrayList marginper = null;
		for (int marginindex = 0; marginindex < marginList.size(); marginindex++) {
			marginper = (ArrayList) marginList.get(marginindex);
			if ("top".equalsIgnoreCase((String) marginper.get(3))) {
				//加入必现的头
				if("must".equalsIgnoreCase((String) marginper.get(5))){
					//如果是必现
					mustBillHeadContextAl.add(marginper);
				}
			}
		}
		ArrayList topAl = null;
		if (propertyHm != null && propertyHm.get("mustTop") != null) {
			topAl = (ArrayList) propertyHm.get("mustTop");
			mustBillHeadContextAl.addAll(topAl);
		}
		//遍历模板找到top类型中,最大的一项
		int BillHeaderheigh = 0;
		BillHeaderheigh = BillHeaderheigh + this.getMustRowsHeigh(mustBillHeadContextAl, "top");

		int maxdownY = 0;
		maxdownY = this.getMaxDownStrY(mustBillHeadContextAl, "top", partPagesHm);
		int realDownY = maxdownY - Integer.parseInt((String) partPagesHm.get("yeMeiHoldHeigh"));
		if (realDownY > BillHeaderheigh) {
			BillHeaderheigh = realDownY;
		}
		// A nonzero height sets mode "-1", which makes partPages reserve this height on every page
		// after the first.
		if (BillHeaderheigh != 0) {
			partPagesHm.put("mustBillHeaderHeigh", String.valueOf(BillHeaderheigh));
			//把必现头信息存储
			partPagesHm.put("mustBillHeadContextAl", mustBillHeadContextAl);
			//标记每一页都有必现头
			partPagesHm.put("mustBillHeader", "-1");
		} else {
			partPagesHm.put("mustBillHeaderHeigh", String.valueOf(BillHeaderheigh));
			partPagesHm.put("mustBillHeader", "1");
		}
	}

	//设置页宽 大小：毫米
	public void setPageWidthuM(double widthuM) {
		// Stored only; pagination here uses the PageFormat's imageable size instead.
		this.pageWidthuM = widthuM;
	}
	//设置页高 大小：毫米
	public void setPageHeigthuM(double heigthuM) {
		this.pageHeightuM = heigthuM;
	}

	public double getPageWidthuM(){
		return this.pageWidthuM;
	}
	
	public double getPageHeigthuM(){
		return this.pageHeightuM;
	}

	public static void main(String[] args) {
		// Only builds an instance, which loads the font metrics; nothing is printed.
		GlobalValue dd = new GlobalValue();
	}
}
