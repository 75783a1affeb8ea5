/*
 * Supplies print data in one of two modes. Form mode keeps a format map, with page size and
 * per-field position, font and visibility keys, plus an array of value maps. That format is either
 * passed in or built by getFormat from the cached tables T_XT_PJDYCS for page size, T_XT_PJDYGS
 * for one row per field and T_XT_DYZT for each field's font. Table mode, chosen by the two
 * TAXTable constructors, keeps the table, a margin list and a property map and sets printType
 * true, leaving format and value null, so the size getters are only usable in form mode.
 */
package com.ixlaria.tax.print;

import com.ixlaria.tax.components.TAXTable;
import com.ctp.core.log.LogWritter;
import com.ctp.gui.BusinessHelper;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import sun.jdbc.rowset.CachedRowSet;

public class DataSource {
	protected HashMap format;  //缓存中读取的格式
	protected HashMap[] value;

  private TAXTable taxTable; // 打包模块使用的表格组件
  private ArrayList marginList;  //打包模块使用的表格宽度列表
  private HashMap propertyHm;
  private boolean printType = false; //设置是否是打包模块的打印标志。
  //打印对话框显示的开关
  public static boolean showPrintDlg = true;

  /**
   * Empties the format map in place, which is the caller's own map when the first constructor was
   * used, then clears each value map and drops the array.
   */
  public void clear(){
    if(format != null) format.clear();
    if(value != null){
      for(int v=0;v<value.length;v++){
        if(value[v] != null){
          value[v].clear();
          value[v] = null;
        }
      }
      value = null;
    }
  }
	private PageFormat pf;
	/**
	 * 构造函数1
	 */
	public DataSource(HashMap format,HashMap[] data){
		// Only this constructor rejects null arguments; the cache-reading ones accept a null data
		// array.
		if((format==null) || (data==null)){
			throw new NullPointerException();
		}else{
			this.format = format;
			this.value = data;
		}
	}

	/**
	 * 构造函数2  从缓存中读取数据
	 */
	public DataSource(String tableName,HashMap[] data){
		format = getFormat(tableName,"0");
		value = data;
		LogWritter.sysDebug("从缓存中，读取套打打印格式成功!!");
	}
	/**
	 * 构造函数3 从缓存中读取数据
	 * 本构造函数，参数增加了版别，缺省为0
	 */
	public DataSource(String tableName,String version,HashMap[] data){
		format = getFormat(tableName,version);
		value  = data;
		LogWritter.sysDebug("从缓存中，读取套打打印格式成功!!");
	}

    /**
     * 构造函数4  打包模块的打印模块的构造函数
     */
    public DataSource(TAXTable table , ArrayList m_marginList){
      // An empty property map is created here so getPropertyHm never returns null in this mode,
      // unlike constructor 5, which stores whatever it is given.
      this.taxTable = table;
      this.marginList = m_marginList;
      this.printType = true;
      this.propertyHm = new HashMap();
    }
    /**
     * 构造函数5  打包模块的打印模块的构造函数
     */
    public DataSource(TAXTable table , ArrayList m_marginList, HashMap m_propertyHm){
      this.taxTable = table;
      this.marginList = m_marginList;
      this.propertyHm = m_propertyHm;
      this.printType = true;
    }
    public TAXTable getTable(){
      return this.taxTable;
    }
    public ArrayList getList(){
      return this.marginList;
    }
    public boolean getPrintType(){
      return this.printType;
    }

	/**
     * PRIVATE  从缓存中读出打印格式
     */
    private HashMap getFormat(String tableName,String version){
		LogWritter.sysDebug("\n\r从缓存中读取后台设置的打印格式信息...");

		String tmpStr1 = null,tmpStr2 = null;

		//先读入格式主表，设定纸张大小
		if(format == null) format = new HashMap();

		// Both lookups filter on PJ_DM equal to tableName and PJBC equal to version, so each form
		// and edition pair has its own page size and field rows.
		CachedRowSet nameTable = BusinessHelper.getCachedCode("T_XT_PJDYCS",
								"PJ_DM='"+tableName+"' AND PJBC='"+version+"'");
		getFormatStr("查找代码缓存（票据格式主表）1：T_XT_PJDYCS,PJ_DM='"+tableName+"' AND PJBC='"+version+"'");

		CachedRowSet formatTable = BusinessHelper.getCachedCode("T_XT_PJDYGS",
										"PJ_DM='"+tableName+"' AND PJBC='"+version+"'");
		getFormatStr("查找代码缓存（票据格式子表）1：T_XT_PJDYGS,PJ_DM='"+tableName+"' AND PJBC='"+version+"'");

		// Any exception ends reading, is logged, and the partial map is returned. If the main
		// table has no row, Width and Height are never set.
		try{
			// Only the first row is read: PJCD becomes Width and PJKD becomes Height, both stored
			// as strings.
			if(nameTable.next()){
				int pageWidth = nameTable.getInt("PJCD");
				format.put("Width",String.valueOf(pageWidth));
				getFormatStr(String.valueOf(pageWidth));

				int pageHeight = nameTable.getInt("PJKD");
				format.put("Height",String.valueOf(pageHeight));
				getFormatStr(String.valueOf(pageHeight));
			}

			while(formatTable.next()){
				//Field Name
				String xmdmStr = formatTable.getString("XM_DM");
				// Rows without an XM_DM are skipped, because that value is the prefix of every key
				// the row writes.
				if(xmdmStr ==null ) continue;
				tmpStr1 = xmdmStr;
				tmpStr2 = formatTable.getString("ZDNR");

				//Field INFO
				format.put(tmpStr1,tmpStr2);
				getFormatStr(tmpStr1+","+tmpStr2);

				//FIELD X
				tmpStr1 = xmdmStr+"-X";
				// Coordinates are stored as strings, so an HZB of 480 becomes "480" under key-X,
				// the same form the fixed layouts use.
				format.put(tmpStr1,formatTable.getInt("HZB")+"");
				getFormatStr(tmpStr1+","+formatTable.getInt("HZB"));

				//FIELD Y
				tmpStr1 = xmdmStr+"-Y";
				format.put(tmpStr1,formatTable.getInt("ZZB")+"");
				getFormatStr(tmpStr1+","+formatTable.getInt("ZZB"));

				//FIELD FONT
				CachedRowSet fontTable = BusinessHelper.getCachedCode("T_XT_DYZT",
										"ZTBH='"+formatTable.getString("ZTBH")+"'");
				// Font keys are written only when the ZTBH lookup finds a row; otherwise the field
				// has no FontName, FontStyle or FontSize entry.
				if(fontTable.next()){
					format.put(xmdmStr+"-FontName",fontTable.getString("ZT_MC"));
					format.put(xmdmStr+"-FontStyle",fontTable.getString("ZX"));
					format.put(xmdmStr+"-FontSize",fontTable.getString("ZH"));
				}

				//FIELD ALIGN
				format.put(xmdmStr+"-Align",formatTable.getString("DQFS"));

				//FIELD UP Distance
				format.put(xmdmStr+"-LineHeight",formatTable.getInt("HGD")+"");

				//FIELD Split info
				format.put(xmdmStr+"-Split_Maxline",formatTable.getInt("DYHS")+"");
				format.put(xmdmStr+"-Split_LineHeight",formatTable.getInt("MHGD")+"");
				format.put(xmdmStr+"-Split_MaxCount",formatTable.getInt("MHZFS")+"");

				//FIELD Visible info
				if("0".equals(formatTable.getString("DY_BZ")))	format.put(xmdmStr+"-Visible","true");
				else{
					// An empty DY_BZ is not printed either.
					format.put(xmdmStr+"-Visible","false");
				}

			}
		}catch(Exception e){
			LogWritter.sysDebug("读取打印格式出错：" + e);
		}
		return format;
	}

	public void getFormatStr(String tmpStr){
		LogWritter.sysDebug(tmpStr);
	}


	public HashMap[] getValue(){
		return value;
	}

	public double getTableWidth(){
		// Needs an integer string under Width; a missing key makes Integer.parseInt throw
		// NumberFormatException, and in table mode format is null so the lookup throws
		// NullPointerException.
		return PrintHelper.mmToInPoint(Integer.parseInt((String)format.get("Width")));
	}
	public double getTableHeight(){
		return PrintHelper.mmToInPoint(Integer.parseInt((String)format.get("Height")));
	}

	public double getTableWidthuM(){
		// Returns the raw Width value with no mm conversion, and accepts decimals such as 210.5
		// that getTableWidth would reject.
		return Double.parseDouble((String)format.get("Width"));
	}
	public double getTableHeightuM(){
		return Double.parseDouble((String)format.get("Height"));
	}

	public PageFormat getPf() {
        return pf;
    }
	/**
	 * No constructor sets pf, so getPf returns null until this is called.
	 */
	public void setPf(PageFormat pageFor) {
        pf=pageFor;
    }

    public HashMap getPropertyHm() {
      return propertyHm;
    }

	public HashMap getFormat() {
		return format;
	}
}
