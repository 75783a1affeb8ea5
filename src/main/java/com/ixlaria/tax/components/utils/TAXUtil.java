/*
 * Gathers static helpers for the table components: persisting a keyed Hashtable to htinfo.ser,
 * reading JDOM XML, string replacement and XML entity escaping, date and exponent-notation
 * conversion, Excel export through JXL, placeholder substitution, and positioning of viewports and
 * windows. The static fields currentRow, bg and htinfo are shared state for the whole JVM, set and
 * read through their accessors. Excel export flows from a TAXTable overload, which builds a title
 * row plus data rows, into a list-based overload that writes each cell as a text Label at column
 * j, row i. replaceSubString and extractSubString share one nesting-aware scanner for prefix and
 * suffix markers.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 
 * <p><b>系统名称Title:</b>TAXUtil</p>
 * <p><b>系统用途Description:</b>公用控制类，实现几项公共任务的控制、处理</p> 
 */

public class TAXUtil {
    /**
     * 保存每次行更换时行的序号
     */
    public static int currentRow = 0;
    public static ButtonGroup bg;
    /**
     * In-memory map that setHt adds to before writing it whole to htinfo.ser; getHt does not fill
     * it, so each write holds only the entries put through setHt since this class was loaded.
     */
    public static Hashtable htinfo = new Hashtable();
    public final static int L_1 = 2;
    public final static int L_2 = 4;
    public final static int L_3 = 6;
    char c;
    int offset;
    boolean sq;
    boolean dq;
    
    public TAXUtil() {
    }
    /**
     * 得到序列化的hashtable内容
     * @return Hashtable
     */
    public static Hashtable getHt() {
        // The name is relative, so it is resolved against the process working directory; a missing
        // or unreadable file leaves ht null after the printed trace.
        File file = new File("htinfo.ser");
        Hashtable ht = null;
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            ht = (Hashtable) in.readObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return ht;
    }
    /**
     * 序列化用
     * @param key String
     * @param ht Hashtable
     */
    public static void setHt(String key, Hashtable ht) {
        // Putting an existing key replaces its value, and the whole map is reserialized on every
        // call, so the file reflects htinfo after this put.
        htinfo.put(key, ht);
        ObjectOutput out;
        try {
            out = new ObjectOutputStream(new FileOutputStream("htinfo.ser"));
            out.writeObject(htinfo);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 得到当前操作的行号数
     * @return int
     */
    public static int getCurrentRow() {
        return currentRow;
    }
    /**
     * 设置当前的行号数
     * @param currentRowIn int
     */
    public static void setCurrentRow(int currentRowIn) {
        currentRow = currentRowIn;
    }
    /**
     * 得到ButtonGroup，只用于menubar
     * @return ButtonGroup
     */
    public static ButtonGroup getBG() {
        return bg;
    }

    /**
     * 设置ButtonGroup，只用于menubar
     * @param bgIn ButtonGroup
     */
    public static void setBG(ButtonGroup bgIn) {
        bg = bgIn;
    }
    /**
     * 通过节点的名称返回节点的值
     *
     * @param element
     *            Element
     * @param childName
     *            String
     * @return String
     */
    public static String getXMLElement(Element element, String childName) {
        // JDOM returns null when no child of that name exists.
        return element.getChildText(childName);
    }

    /**
     * 通过节点得到它的属性值
     *
     * @param element
     *            Element
     * @param attr
     *            String
     * @return String
     */
    public static String getXMLElementAttr(Element element, String attr) {
        return element.getAttributeValue(attr);

    }

    /**
     * 得到生成的根节点
     *
     * @return Element
     * @param fileName
     *            String
     */
    public static Element getRoot(String fileName) {
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        Element root = null;
        try {
            // 不解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc = builder.build(new File(fileName));
            root = doc.getRootElement();
        } catch (JDOMException ex) {
            ex.printStackTrace();
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        // null when the file cannot be read or parsed.
        return root;

    }
    /**
     * 生成一组空格
     * @param number int
     * @return String
     */
    public static String blanks(int number) {
        StringBuffer sb = new StringBuffer();
        // A count of zero or less yields an empty string.
        for (int i = 0; i < number; i++) {
            sb.append(" ");
        }
        return sb.toString();

    }
    /**
     * 通过节点得到值得向量
     * @param parent Element
     * @param childName String
     * @return Vector
     */
    public static Vector getXMLElementVector(Element parent, String childName) {
        Vector vector = new Vector();
        // Collects the text of every direct child with that name, in document order.
        for (Iterator iter = parent.getChildren(childName).iterator();
                                                    iter.hasNext();) {
              Element e = (Element) iter.next();
              vector.add(e.getText());
            }
         return vector;
    }
    /**
     * 替换字符串中的子字符串
     * @param source String
     * @param target String
     * @param replacement String
     * @return String
     */
    public static String replace(String source, String target,
                                 String replacement) {
        // Returns source unchanged when any argument is null or the target is empty; an empty
        // target would otherwise match at every position.
        if ( (target == null) || (replacement == null) || (source == null)) {
            return source;
        }
        int i = replacement.length();
        int j = target.length();
        if (j == 0) {
            return source;
        }
        // Each search resumes just past the inserted replacement, so replacement text is never
        // matched again. Example: replace("aaa", "a", "aa") finds indexes 0, 2 and 4 in turn and
        // returns "aaaaaa".
        for (int k = source.indexOf(target); k != -1;
             k = source.indexOf(target, k + i)) {
            source = source.substring(0, k) + replacement +
                     source.substring(k + target.length());
        }
        return source;
    }
    /**
     * 提供替换Xml的特殊字符功能
     *
     * @param text
     *            String
     * @param toXml
     *            boolean
     * @return String
     */
    public static String replaceXMLGeneralEntities(String text, boolean toXml) {
        if (toXml) {
            // Ampersands are escaped first so that the ampersands inside the entities added next
            // are not escaped again; "<" becomes "&lt;", not "&amp;lt;".
            text = TAXUtil.replace(text, "&", "&amp;");
            text = TAXUtil.replace(text, "<", "&lt;");
            text = TAXUtil.replace(text, ">", "&gt;");
            text = TAXUtil.replace(text, "\'", "&apos;");
        } else {
            // "&amp;" must be restored last, so "&amp;lt;" becomes "&lt;" and not "<". Double
            // quotes are left as they are in both directions.
            text = TAXUtil.replace(text, "&lt;", "<");
            text = TAXUtil.replace(text, "&gt;", ">");
            text = TAXUtil.replace(text, "&apos;", "\'");
            text = TAXUtil.replace(text, "&amp;", "&");
        }
        return text;
    }

    /**
     * 提供替换Xml的特殊字符功能, 替换全部值
     *
     * @param vector
     *            Vector
     * @param toXml
     *            boolean
     * @return Vector
     */
    public static Vector replaceXMLGeneralEntities(Vector vector, boolean toXml) {
        // Returns a new Vector in the same order; each element must be a String, and a null
        // element stays null because replace passes null through.
        Vector vector1 = new Vector();
        Object obj = null;
        String s;
        for (Enumeration enumeration = vector.elements(); enumeration.
                                                                     hasMoreElements(); ) {
            s = TAXUtil.replaceXMLGeneralEntities( (String) enumeration.
                    nextElement(),
                    toXml);
            vector1.addElement(s);
        }
        return vector1;
    }

    /**
     * 单元格中用回车键做Tab键
     *
     * @param comp
     *            JTable
     */
    public static void setTransByEnter(Component comp) {
        // The returned set is unmodifiable, so a copy is extended and set back; the added
        // keystroke fires on release of Enter with no modifiers.
        Set set = comp.getFocusTraversalKeys(KeyboardFocusManager.
                                             FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet();
        newForwardKeys.addAll(set);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true));
        comp.setFocusTraversalKeys(KeyboardFocusManager.
                                   FORWARD_TRAVERSAL_KEYS, newForwardKeys);
    }

    public static void removeTransByEnter(Component comp) {
        Set set = comp.getFocusTraversalKeys(KeyboardFocusManager.
                                             FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet();
        newForwardKeys.addAll(set);
        // Removes only the released-Enter keystroke that setTransByEnter adds; other forward keys
        // such as Tab are kept.
        newForwardKeys.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
                true));
        comp.setFocusTraversalKeys(KeyboardFocusManager.
                                   FORWARD_TRAVERSAL_KEYS, newForwardKeys);
    }

	/**
	 * 用于根据指定格式将Calendar类型转换为字符串
	 * 
	 * @param calendar
	 * Calendar，待转换的时间
	 * @param sDateformat
	 * String，待转换的格式，允许为null，空则使用"yyyy-MM-dd"为标准
	 * @return 字符串，null，Calendar为null；否则转换字符串
	 */
	public static String calendarToString(Calendar calendar, String sDateformat)
	{
		if (calendar == null)
		{
			return null;
		}
		
		if (sDateformat == null || sDateformat.length() == 0)
		{
			sDateformat = "yyyy-MM-dd";
		}
		
		SimpleDateFormat dateformater = null;
		// An invalid pattern makes the SimpleDateFormat constructor throw, and the default
		// yyyy-MM-dd pattern is used instead.
		try
		{
			dateformater = new SimpleDateFormat(sDateformat);
		}
		catch (Exception e)
		{
			dateformater = new SimpleDateFormat("yyyy-MM-dd");
		}
		
		return (dateformater.format(calendar.getTime()));
	}
	
	
	/**
	 * 用于根据指定格式将字符串类型转换为Calendar类型
	 * 
	 * @param String
	 * sDate，待转换的字符串
	 * @param sDateformat
	 * String，待转换的格式，允许为null，空则使用"yyyy-MM-dd"为标准
	 * @return Calendar，null，字符串非法；否则转换Calendar
	 */
	public static Calendar stringToCanlendar(String sDate, String sDateformat)
	{
		if (sDate == null || sDate.length() == 0)
		{
			return null;
		}
		
		if (sDateformat == null || sDateformat.length() == 0)
		{
			sDateformat = "yyyy-MM-dd";
		}
		
		SimpleDateFormat dateformater = null;
		try
		{
			dateformater = new SimpleDateFormat(sDateformat);
		}
		catch (Exception e)
		{
			dateformater = new SimpleDateFormat("yyyy-MM-dd");
		}
		
		Date date = null;
		
		try
		{
			// Parsing with a ParsePosition returns null instead of throwing on failure. Text left
			// over after a match is ignored, and the default lenient mode rolls out-of-range
			// fields over, so month 13 becomes the first month of the following year.
			date = dateformater.parse(sDate, new ParsePosition(0));
		}
		catch (Exception e)
		{
		}
	    if(date == null)
	    {
	    	return null;
	    }
	    
	    // The result uses the default time zone and locale, with its time taken from the parsed
	    // Date.
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    
	    return cal;
	}
	
	
	/**
	 * 按某个特征字符做字符串的分解
	 * 
	 * @param sSource
	 *            String，需要分解的字符串
	 * @param sDelim
	 *            String，分解的特征字符
	 * @return String[]，null，输入的字符串为null或空；否则分解后的结果
	 */
	public static String[] parseByDelim(String sSource, String sDelim)
	{
		if (sSource == null || sSource.length() == 0)
		{
			return null;
		}

		// Every character of sDelim acts as a delimiter and empty tokens are skipped, so "a,,b"
		// with "," gives ["a", "b"]; the array is sized from countTokens before reading.
		StringTokenizer token = new StringTokenizer(sSource, sDelim);
		int iCount = token.countTokens();
		String sRet[] = new String[iCount];

		int i = 0;
		while (token.hasMoreElements())
		{
			sRet[i] = (String) token.nextElement();
			i++;
		}

		return sRet;
	}
	
	/**
	 * 用于将如5.0000000000000004E-4这样的字符串转为小数
	 * @param Estr
	 * 			string  5.0000000000000004E-4格式的字符串
	 * @param Epos
	 * 				e的位置
	 * @return
	 * 		0.0005
	 */
	public static String swithNumToStr(String Estr,int Epos)
	{
		// The Epos argument is ignored and recomputed from the last "E". The input must contain an
		// "E" followed by an integer exponent, or parseInt throws, and deleteCharAt(1) assumes a
		// single digit before the decimal point.
		Epos = Estr.lastIndexOf("E");
		Estr.substring(Epos);
		int length = Integer.parseInt(Estr.substring(Epos+1));
		int tmpLength = Epos-Estr.indexOf(".")-1;
		StringBuffer sb = new StringBuffer(Estr);

		if(length >0)
		{
			// Positive exponent with at least as many fraction digits: "1.2345E2" gives Epos 6 and
			// tmpLength 4, the point is inserted at index 4 to give "1.23.45", and removing the
			// old point yields "123.45".
			if(tmpLength>=length)
			{
				sb.delete(Epos,Estr.length());
				sb.insert(Estr.indexOf(".")+length+1,'.');
				sb.deleteCharAt(1);
				// When the exponent equals the number of fraction digits, the new point lands at
				// the end, as in "1.23E2" becoming "123.", so it is dropped to give "123".
				if(tmpLength == length)
				{
					sb.deleteCharAt(sb.length()-1);
					return sb.toString();
				}
				return sb.toString();

			}
			else
			{
				sb.delete(Epos,Estr.length());
				// With fewer fraction digits than the exponent, zeros pad the end, so "1.2E3"
				// becomes "1.200" and then "1200".
				for(int k=0;k<length-tmpLength ;k++)
				{
					sb.insert(Epos,'0');
				}
				sb.deleteCharAt(1);

				return sb.toString();
			}
		}
		else
		{
			// For a zero or negative exponent, the point is removed, one trailing zero is dropped,
			// and -exponent zeros are prefixed before a point at index 1. "1.5E-2" goes "15",
			// "0015", "0.015", and "1.5E0" stays "1.5".
			length = -length;
			sb.delete(Epos,Estr.length());
			sb.deleteCharAt(1);
			if(sb.charAt(sb.length()-1)=='0')
			{
				sb.deleteCharAt(sb.length()-1);
			}
			for(int k =0;k<length ;k++)
			{
				sb.insert(0,'0');
			}
			sb.insert(1,'.');
			return sb.toString();
		}


	}
	
    /**
     * Exports the visible columns in display form, through the three-argument overload with false.
     */
    public static void exportXlsFile(File fileExcel, TAXTable tbTable)
    {
    	exportXlsFile(fileExcel, tbTable.getAllShowData(), false);
    }

    public static void exportXlsFile(File fileExcel, TAXTable tbTable, boolean bValueOrText)
    {
    	ArrayList exportDataAl = null;    
    	// Display mode takes the visible data, marks Boolean columns as "√" or "", prepends the
    	// column titles and hands the list on with conversion off. Value mode takes all data and
    	// all column IDs, prepends their titles and lets the list overload convert each cell.
    	if(!bValueOrText)
    	{
    		exportDataAl = tbTable.getAllShowData();
    		
    		// This must run before the title row is inserted, because a title in a Boolean column
    		// is not "true" and would be blanked.
    		switchBoolToGou(tbTable,exportDataAl);
    		
    		ArrayList colIDsAl = tbTable.getVisiblecolIDs();
    		ArrayList titleAl = new ArrayList(colIDsAl.size());
    		for(int i = 0; i < colIDsAl.size(); i++)
    		{
    			titleAl.add(tbTable.getColumn(colIDsAl.get(i).toString()).getTitle());
    		}
    		
            
    		// The title row becomes sheet row 0, pushing the data rows down by one.
    		exportDataAl.add(0, titleAl);
    		exportXlsFile(fileExcel, exportDataAl, bValueOrText);
    		return;
    	}
    	exportDataAl = tbTable.getData();

		ArrayList colIDsAl = tbTable.getAllColIDs();
		ArrayList titleAl = new ArrayList(colIDsAl.size());
		for(int i = 0; i < colIDsAl.size(); i++)
		{
			titleAl.add(tbTable.getColumn(colIDsAl.get(i).toString()).getTitle());
		}
    	

    	exportDataAl.add(0, titleAl);
    	exportXlsFile(fileExcel, exportDataAl, bValueOrText);
    }
    
    
    public static void switchBoolToGou(TAXTable taxTable, ArrayList dataAl)
    {
    	// Cell position i in each row is taken to be the i-th visible column.
    	ArrayList colIDsAl = taxTable.getVisiblecolIDs();
    	String className = null;
    	Object tmpO=null;
    	for(int i = 0; i < colIDsAl.size(); i++)
    	{
    		className = taxTable.getColumn(colIDsAl.get(i).toString()).getcolType().getName();
    		if(className == null || !className.endsWith("Boolean"))
    		{
    			continue;
    		}
    		
    		for(int r = 0; r < dataAl.size(); r++)
    		{
    			// Null rows are skipped; a null cell in a Boolean column becomes "".
    			if(dataAl.get(r) == null)
    			{
    				continue;
    			}
    			
    			tmpO = ((ArrayList)dataAl.get(r)).get(i);
    			// Only a value whose string form is exactly "true" becomes "√"; a string such as
    			// "TRUE" does not.
    			if("true".equals(String.valueOf(tmpO)))
    			{
    				((ArrayList)dataAl.get(r)).set(i, "√");
    			}
    			else
    			{
    				((ArrayList)dataAl.get(r)).set(i, "");
    			}
    		}
    	}
    }
    
    
    /**
     * Writes a single sheet from a list of rows, each row an ArrayList of cells; a fresh workbook
     * has no sheets, so the sheet is named Sheet1. Any exception, including one from a null row,
     * is swallowed, and the workbook is then neither written nor closed.
     */
    public static void exportXlsFile(File fileExcel, ArrayList alData)
    {
        try
        {
        WritableWorkbook workbook = null;
        
        workbook = jxl.Workbook.createWorkbook(fileExcel);
        
        int num=workbook.getNumberOfSheets();
        
        WritableSheet sheet=workbook.createSheet("Sheet" + (num+1),0);

        
    	Label label = null;
    	int i  = 0;
    	int j = 0;
    	for(i = 0; i < alData.size(); i++)
    	{
    		ArrayList alTemp = (ArrayList)alData.get(i);
    		
    		for(j = 0; j < alTemp.size(); j++)
    		{
    			Object oTemp = alTemp.get(j);

    			if(oTemp != null)
    			{
    				if(oTemp instanceof Calendar)
    				{
        				// Calendars are written as yyyy-MM-dd text; every cell, numbers included,
        				// becomes a text Label at column j, row i.
        				label = new Label(j, i, calendarToString((Calendar)oTemp, "yyyy-MM-dd"));	
    				}
    				else if(oTemp.getClass().getName().endsWith("Boolean"))
    				{
    					if(oTemp.toString().equalsIgnoreCase("true"))
    					{
    						label = new Label(j, i, "√");
    					}
    					else
    					{
    						label = new Label(j, i, "");
    					}
    				}
    				else
    				{
    					if(oTemp.getClass().getName().endsWith("Double"))
    					{
    						// Doubles in exponent form are rewritten through BigDecimal's string
    						// form, so "5.0E-4" becomes "0.00050".
    						if((oTemp.toString().indexOf("E") < 0) && (oTemp.toString().indexOf("e") < 0))
    						{
        						label = new Label(j, i, oTemp.toString());	
    						}
    						else
    						{
        						label = new Label(j, i, new BigDecimal(oTemp.toString()).toString());	
    						}
    					}
    					else
    					{
    						label = new Label(j, i, oTemp.toString());
    					}

    				}
    			}
    			else
    			{
    				label = new Label(j, i, "");
    			}
    			
        		sheet.addCell(label);
    		}    		
    	}
    	workbook.write();
    	workbook.close();
    	
        }
        catch (Exception e)
        {
        } 
        
    }
    
    
    /**
     * Writes rows to a single sheet named Sheet1 in a new file; a null list returns before any
     * file is created. With isSwitch true, Calendars become yyyy-MM-dd, Booleans "√" or "", and
     * exponent-form Doubles BigDecimal text. With isSwitch false, every cell is written by
     * toString.
     */
    public static void exportXlsFile(File fileExcel, ArrayList alData, boolean isSwitch)
    {
		if(alData == null)
		{
			return;
		}
		Workbook wb = null;
		WritableWorkbook workbook = null;
		WritableSheet sheet = null;
		try {
    		workbook = Workbook.createWorkbook(fileExcel);
			
			sheet = workbook.createSheet("Sheet1", 0);
	        
	    	Label label = null;
	    	int i  = 0;
	    	int j = 0;
	    	for(i = 0; i < alData.size(); i++)
	    	{
	    		// A null row is skipped but still uses up its row index, leaving an empty row in
	    		// the sheet.
	    		if(alData.get(i) == null)
	    		{
	    			continue;
	    		}
	    		ArrayList alTemp = (ArrayList)alData.get(i);
	    		
	    		for(j = 0; j < alTemp.size(); j++)
	    		{
	    			Object oTemp = alTemp.get(j);
	    	 
	    			if(oTemp != null)
	    			{
	    				if(isSwitch)
	    				{
		    				if(oTemp instanceof java.util.Calendar)
		    				{
		        				label = new Label(j, i, calendarToString((Calendar)oTemp, "yyyy-MM-dd"));	
		    				}
		    				else if(oTemp.getClass().getName().endsWith("Boolean"))
		    				{
		    					if(oTemp.toString().equalsIgnoreCase("true"))
		    					{
		    						label = new Label(j, i, "√");
		    					}
		    					else
		    					{
		    						label = new Label(j, i, "");
		    					}
		    				}
		    				else
		    				{
		    					if(oTemp.getClass().getName().endsWith("Double"))
		    					{
		    						if((oTemp.toString().indexOf("E") < 0) && (oTemp.toString().indexOf("e") < 0))
		    						{
		        						label = new Label(j, i, oTemp.toString());	
		    						}
		    						else
		    						{
		        						label = new Label(j, i, new BigDecimal(oTemp.toString()).toString());	
		    						}
		    					}
		    					else
		    					{
		    						label = new Label(j, i, oTemp.toString());
		    					}
		    				}
	    				}
	    				else
	    				{
	    					label = new Label(j, i, oTemp.toString());
	    				}
	    			}
	    			else
	    			{
	    				label = new Label(j, i, "");
	    			}
	    			
	        		sheet.addCell(label);
	    		}    		
	    	}
		} catch (Exception ex) {
			// Failures are rethrown unchecked, and the finally block still writes and closes
			// whatever was built. Errors there are dropped, including the null workbook left when
			// createWorkbook itself failed.
			throw new RuntimeException(ex.getMessage(), ex);
		} finally{
			try {
				workbook.write();
	    		workbook.close();				
			} catch (Exception e) {
			} 
		}
    }
    
    
    public static void importFromExcel(HashMap mapTAXObject, File fileExcel, HashMap mapFormat)
    {
    }
    

    
    /**
     * 
     * Function : replaceSubString <br>
     * 
     * Purpose : 替换文本中的子串. <br>
     * 
     * Description : 用变量名对应的字符串或日历型变量时间格式(yyyy-MM-dd)替换需要替换
     * 				的文本中的符合条件的字串. <br>
     * 
     * @param text
     *            要被处理的文本,如果为null直接返回null
     * @param map
     *            HashMap, 变量名和需要替换的值的对应
     * @param prifix
     *            String, 前缀标志符串
     * @param suffix
     *            String, 后缀标志符串
     * @param bNullToBlank
     * 			  boolean,遇到HashMap里面不存在的变量名是否用4个空格代替
     * @return String, 替换后的文本. <br>
     * 
     * Reference : 无. <br>
     * 
     * Implement : 逐字检查text<br>
     * 				用prifix,suffix指示替换字串的开始和结束位置, <br>
     * 				如无对应项就不替换 <br>
     * 				map的值为空时用4个空格代替(如bNullToBlank为true时) <br>
     * 				否则用对应的MAP中对应的值替换 <br>
     * 
     */
    public static String replaceSubString(String text,
            HashMap map, String prifix, String suffix, boolean bNullToBlank)
    {

        // Example with prefix "${" and suffix "}": in "Hi ${name}!" the prefix at 3 sets nameStart
        // to 5, and the suffix at 9 closes level 1. "name" maps to "Bob", so "Hi " and "Bob" are
        // appended and copyStart becomes 10. The tail "!" then gives "Hi Bob!".
        if (text == null)
            return null;

        StringBuffer textBuffer = new StringBuffer();
        if (prifix == null)
            prifix = "";
        if (suffix == null)
            suffix = "";
        int lenPrefix = prifix.length();
        int lenSuffix = suffix.length();

        // An empty prefix or suffix would match at every position, so the text is returned
        // unchanged.
        if ((lenPrefix == 0) || (lenSuffix == 0))
            return text;

        int i, levl, len, copyStart;
        i = levl = copyStart = 0;
        // Scanning stops once fewer characters than the suffix length remain; text after the last
        // replaced marker is copied at the end.
        len = text.length() - lenSuffix;
        int nameStart = 0;
        Object sVarText = null;
        while (i <= len)
        {
            // Prefixes are checked before suffixes and nest: levl counts open prefixes, and only
            // the outermost pair is replaced, so the name read from "${a${b}}" is "a${b}".
            if (text.startsWith(prifix, i))
            {
                i += lenPrefix;
                if (levl++ == 0)
                    nameStart = i;
            }
            else if (text.startsWith(suffix, i))
            {
                // A suffix with no open prefix drives levl negative, which is reset to zero,
                // leaving that suffix as plain text.
                if (--levl == 0)
                {
                    String sVarName = text.substring(nameStart, i);
                    sVarText = map.get(sVarName);
                    if (sVarText == null && bNullToBlank)
                    	sVarText = "    ";
                    // An unknown name, when bNullToBlank is false, appends the text from copyStart
                    // through the suffix, so the marker stays as written.
                    if (sVarText == null)
                        textBuffer.append(text.substring(copyStart, i
                                + lenSuffix));
                    else
                    {
                        textBuffer.append(text.substring(copyStart, nameStart
                                - lenPrefix));
                        
                        String sText = null;
                        if(sVarText instanceof Calendar)
                    	{
                    		// A null format makes calendarToString use yyyy-MM-dd.
                    		sText = calendarToString((Calendar) sVarText, null);
                    	}
                        else
                        {
                        	sText = sVarText.toString();
                        }
                        
                        textBuffer.append(sText);
                    }
                    copyStart = i + lenSuffix;
                }
                if (levl < 0)
                    levl = 0;
                i += lenSuffix;
            }
            else
                i++;
        }
        textBuffer.append(text.substring(copyStart));
        return textBuffer.toString();
    }

    /**
     * Function : extractSubString <br>
     * Purpose : 查出文本中所有的特定的子串标记 <br>
     * Description : 查出文本中所有的特定的子串标记, 并把结果放入数组中 <br>
     * @param text
     *            String, 要搜索的文本
     * @param prifix
     *            String, 子串前缀标记，当前缀为null时，默认前缀为空串
     * @param suffix
     *            String, 子串后缀标记，当后缀为null时，默认后缀为空串
     * @return 一个字串数组，若没找到满足条件的子串，数组长度为0. <br>
     *          如果前缀或后缀为空串时将抛出异常IllegalArgumentException
     * 
     * Reference : 无. <br>
     * Implement : 在text中找到满足条件的子串，存储在一ArrayList内,最后转存为字串数组输出 <br>
     *          <br>
     */
    public static String[] extractSubString(String text, String prifix,
            String suffix)
    {

        // Uses the same nesting scanner as replaceSubString but collects the outermost names in
        // order, duplicates included. "{a}{b}" with "{" and "}" gives ["a", "b"], and "{a{b}}"
        // gives ["a{b}"]. A null text throws NullPointerException.
        if (prifix == null)
            prifix = "";
        if (suffix == null)
            suffix = "";
        int lenPrefix = prifix.length();
        int lenSuffix = suffix.length();

        if ((lenPrefix == 0) || (lenSuffix == 0) )
        	throw new IllegalArgumentException();

        ArrayList list = new ArrayList();
        int i, levl, start, len;

        i = levl = start = 0;
        len = text.length() - lenSuffix;
        while (i <= len)
        {
            if (text.startsWith(prifix, i))
            {
                i += lenPrefix;
                if (levl++ == 0)
                    start = i;
            }
            else if (text.startsWith(suffix, i))
            {
                if (--levl == 0)
                    list.add(text.substring(start, i));
                if (levl < 0)
                    levl = 0;
                i += lenSuffix;
            }
            else
                i++;
        }

        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }
    
	
	/**
	 * 用于根据需要将控件滚入显示区域
	 * 
	 * @param sp
	 * JScrollPane，滚动区域
	 * @param comp
	 * Component，需要显示的控件
	 */
    public static void scrollLocation(JScrollPane sp, Component comp)
    {
    	scrollLocation(sp.getViewport(), comp);
    }

	
	/**
	 * 用于根据需要将控件滚入显示区域
	 * 
	 * @param viewport
	 * JViewport，viewport
	 * @param comp
	 * Component，需要显示的控件
	 */
    public static void scrollLocation(JViewport viewport, Component comp)
    {
    	// Coordinates from getLocation are compared directly with the view position, so comp is
    	// expected to sit in the view's coordinate space.
    	int iWidthView = viewport.getWidth();
    	int iHeightView = viewport.getHeight();
    	Point locView = viewport.getViewPosition();
    	int iXView = locView.x;
    	int iYView = locView.y;
    	
    	Dimension dsComp = comp.getSize();
    	int iWidthComp = dsComp.width;
    	int iHeightComp = dsComp.height;
    	Point locComp = comp.getLocation();
    	int iXComp = locComp.x;
    	int iYComp = locComp.y;

    	boolean bScroll = false;
    	int iXScroll = iXView;
    	// An axis scrolls only if the component is not wholly visible on it, and then the
    	// viewport's edge is aligned with the component's left or top edge. For example, a view
    	// 200 wide at x 100 and a component at x 250 that is 80 wide give 230 > 200, so x becomes
    	// 250.
    	if(iXComp < iXView || iXComp - iXView + iWidthComp > iWidthView)
    	{
    		bScroll = true;
    		iXScroll = iXComp;
    	}
    	
    	int iYScroll = iYView;
    	if(iYComp < iYView || iYComp - iYView + iHeightComp > iHeightView)
    	{
    		bScroll = true;
    		iYScroll = iYComp;
    	}
    	
    	// When both axes are already fully visible, the view position is left untouched.
    	if(bScroll)
    	{
    		viewport.setViewPosition(new Point(iXScroll, iYScroll));
    	}
    }
    

	/**
	 * 用于将窗口定位在屏幕中心
	 * 
	 * @param win
	 * Window，需要定位的窗口
	 */
    public static void setWindowCenter(Window win)
    {
    	Dimension dsWin = win.getSize();
    	Dimension dsScreen = Toolkit.getDefaultToolkit().getScreenSize();
    	// Uses the full screen size: a 400x300 window on a 1280x1024 screen goes to (440, 362),
    	// and a window larger than the screen gets negative coordinates.
    	win.setLocation((dsScreen.width - dsWin.width)/2, (dsScreen.height - dsWin.height)/2);
    }
    
    

	/**
	 * 用于测试代码，过程对软件无影响
	 */
    public static void main(String[] args)
    {
    	// Prints the current time in yyyy-MM-dd HH:mm:ss form.
    	GregorianCalendar gc = new GregorianCalendar();
    	System.out.println(TAXUtil.calendarToString(gc, "yyyy-MM-dd HH:mm:ss"));
    	
    }
}
