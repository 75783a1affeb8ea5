/*
 * Extends the JBook spreadsheet so a template can be loaded from a resource and filled from a map
 * keyed by defined names. setValueByMap dispatches each value by type: lists and two-dimensional
 * arrays go to row insertion, nested maps to {&key&} tag replacement, and anything else to a
 * single-cell write. Row insertion grows the sheet below the named template row and copies that
 * row's format before writing. Spreadsheet exceptions are caught and logged in each method, so a
 * bad name skips only its own entry.
 */
package com.ixlaria.tax.reportprint;

import com.ixlaria.tax.components.utils.LoadResourceUrl;
import com.ixlaria.tax.components.utils.TAXUtil;
import com.ctp.core.log.LogWritter;
import com.f1j.ss.GRObject;
import com.f1j.ss.RangeRef;
import com.f1j.swing.JBook;
import com.f1j.util.F1Exception;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

/**
 * <p>Title: JBook扩充</p>
 * <p>Description: 扩充JBook，使其可以读入.vts格式的模板</p>
 */
public class TAXBook extends JBook{
    /**
     * 构造函数：TAXBook
     */
    public TAXBook(){
        // 设置log错误级别
        LogManager.getLoggerRepository().setThreshold(Level.ALL);
    }
    /**
     * 构造函数：TAXBook
     * @param sFilename String 模板名称
     */
    public TAXBook(String sFilename){
        // The no-argument constructor runs first and sets the log4j repository threshold to ALL
        // for every logger before the template is read.
        this();
        readFile(sFilename);
    }
    /**
     * 读入各类格式模板
     * @param sFilename String 模板名称(及其结构)，如：“printformat/dwhz/a01.vts”
     */
    public void readFile(String sFilename){
        // When no resource stream is found, the error is logged and the book keeps whatever it
        // held before.
        LoadResourceUrl lru=new LoadResourceUrl();
        InputStream is=lru.getResourceStream(sFilename);
        if(is==null){
            LogWritter.sysError(sFilename + "文件没有找到");
            return;
        }
        try{
            // Read failures are logged but not rethrown, so the caller gets no sign of a failed
            // load.
            this.read(is);
        }catch(F1Exception ex){
            LogWritter.sysInfo(ex.getMessage());
        }
        catch(IOException ex){
            LogWritter.sysInfo(ex.getMessage());
        }
        finally{
            // The stream is closed on every path, including after a read error.
            try{is.close();}catch(Exception ex){
                LogWritter.sysDebug(ex.toString());}

        }
    }
    /**
     * 将Object[][]数组按照excel模板中的命名区域的引用向下插入到单元格中
     * @param sDefinedName String 命名区域的名称
     * @param oData Object[][] 插入的数据项，其中[的维数与命名区域的引用一致
     */
    private void insertRowByDefineName(String sDefinedName,Object[][] oData){
        // Null or empty data returns before the defined name is looked up, so no rows are
        // inserted.
        if(oData==null) return;
        int iRowCount=oData.length;
        if(iRowCount<1) return;
        try{
            String sCellLoc=this.getDefinedName(sDefinedName);// 获取命名区域引用
            RangeRef range=this.formulaToRangeRef(sCellLoc); // 获得Range形式
            int iRow1=range.getRow1();
            int iCol1=range.getCol1();
            int iRow2=range.getRow2();
            int iCol2=range.getCol2();

            // Data starts at the range's last row, which already exists, so only iRowCount-1 rows
            // are added below it. For example, with the range ending at row 5 and 3 data rows,
            // rows 6 to 7 are inserted and take row 5's format, and data goes to rows 5, 6 and 7.
            if(iRowCount!=1){ // 插入记录大于一行的情况
                insertRange(iRow2+1,
                            iCol1,
                            iRow2+1+iRowCount-2,
                            iCol2,
                            (short) 3); // 插入行
                // 格式复制
                copyRange(iRow2+1,
                          iCol1,
                          iRow2+1+iRowCount-2,
                          iCol2,
                          this,
                          iRow2,
                          iCol1,
                          iRow2,
                          iCol2,
                          (short) 5); // 格式复制
            }
            for(int i=0;i<iRowCount;i++){
                for(int j=0;j<(iCol2-iCol1+1);j++){
                    // Only the range's width is written: a shorter row stops at its end, and extra
                    // entries are ignored.
                    if(oData[i].length<j+1) break;
                    setCellValueByLocation(iRow2+i,iCol1+j,oData[i][j]);
                }
            }
        }catch(F1Exception ex){
            LogWritter.sysInfo(sDefinedName + ":" + ex.getMessage());
        }
    }
    /**
     * 将ArrayList[[Object][Object]]数组按照excel模板中的命名区域的引用向下插入到单元格中
     * @param sDefinedName String 命名区域的名称
     * @param alData ArrayList[[Object][Object]] 插入的数据项，其中[的维数与命名区域的引用一致
     */
    private void insertRowByDefineName(String sDefinedName,ArrayList alData){
        // Uses the same row layout as the array version, but each row may be a list, written by
        // position, or a map, written through the defined name of each column.
        if(alData==null) return;
        int iRowCount=alData.size();
        if(iRowCount<1) return;
        try{
            int iRow1=0;
            int iCol1=0;
            int iRow2=0;
            int iCol2=0;
            HashMap mapRowDefineName=null;  // 行数据中对应列的字段名称
            boolean bFirst=true;            // 尚未遇到非空行
            for(int i=0;i<iRowCount;i++){
                Object oTemp=alData.get(i); // oTemp为ArrayList或HashMap类型
                // A null row still keeps its index, so nothing is written on its row and later
                // rows keep their positions.
                if(oTemp==null) continue;
                int iLen=0;                 // oTemp长度（or维数）
                if(oTemp instanceof ArrayList){
                    iLen=((ArrayList)oTemp).size();
                }else if(oTemp instanceof HashMap){
                    iLen=((HashMap)oTemp).size();
                }else{
                    // Any other row type ends the whole call, and rows already written stay as
                    // they are.
                    return;
                }
                // The range lookup, column mapping and row insertion run once, driven by the first
                // non-null row.
                if(bFirst){
                    bFirst=false;
                    String sCellLoc=this.getDefinedName(sDefinedName);// 获取命名区域引用
                    RangeRef range=this.formulaToRangeRef(sCellLoc); // 获得Range形式
                    iRow1=range.getRow1();
                    iCol1=range.getCol1();
                    iRow2=range.getRow2();
                    iCol2=range.getCol2();
                    // Only the first sheet's name is used, quoted when it contains a space, to
                    // build references that are compared as text with the defined names'
                    // references.
                    String sSheetName=getSheetName(0);
                    if(sSheetName.indexOf(" ")>-1){
                        sSheetName="'" + sSheetName + "'";
                    }
                    // The column mapping is built only when that row is a HashMap. Key "k"
                    // maps column offset k to the defined name whose reference is exactly that
                    // cell of the template row.
                    if(oTemp instanceof HashMap){
                        mapRowDefineName=new HashMap();
                        int iDefineNameCount=getDefinedNameCount();
                        for(int k=0;k<iCol2-iCol1+1;k++){
                            // 从defineName列表中得到与当前列相对应的DefineName
                            sCellLoc=sSheetName + "!" + formatRCNr(iRow2,iCol1+k,true);
                            // Defined names are numbered from 1. The first name whose reference
                            // text equals this cell wins, and a column with no match gets no
                            // entry.
                            for(int m=0;m<iDefineNameCount;m++){
                                String sTempName=getDefinedName(m+1);
                                if( sCellLoc.equals( getDefinedName(sTempName) )) {
                                    mapRowDefineName.put(String.valueOf(k),sTempName);
                                    break;
                                }
                            }
                        }
                    }
                    // The insert count includes null entries, so every list position owns a row.
                    if(iRowCount!=1){ // 插入记录大于一行的情况
                        insertRange(iRow2+1,
                                    iCol1,
                                    iRow2+1+iRowCount-2,
                                    iCol2,
                                    (short) 3); // 插入行
                        // 格式复制
                        copyRange(iRow2+1,
                                  iCol1,
                                  iRow2+1+iRowCount-2,
                                  iCol2,
                                  this,
                                  iRow2,
                                  iCol1,
                                  iRow2,
                                  iCol2,
                                  (short) 5); // 格式复制
                    }
                }
                for(int j=0;j<iCol2-iCol1+1;j++){
                    Object oData=null;
                    if(oTemp instanceof ArrayList){
                        if(iLen<j+1) break;
                        oData=((ArrayList)oTemp).get(j);
                        setCellValueByLocation(iRow2+i,iCol1+j,oData);
                    }else if(oTemp instanceof HashMap){
                        // 取得与该列对应的字段名
                        Object oDefname=mapRowDefineName.get(String.valueOf(j));
                        // The mapping built from the first non-null row serves every later map
                        // row. Columns with no name, or whose name is not a key of the row, are
                        // left unwritten.
                        if(oDefname==null)
                            continue;
                        if( ((HashMap)oTemp).containsKey(oDefname)){
                            oData=((HashMap)oTemp).get(oDefname);
                            setCellValueByLocation(iRow2+i,iCol1+j,oData);
                        }else
                            continue;
                    }

                }

            }
        }catch(F1Exception ex){
            LogWritter.sysInfo(sDefinedName + ":" + ex.getMessage());
        }
    }

    /**
     * 将数据以文本的方式，按照模板中的行和列插入到单元格中
     * @param iRow int 行
     * @param iCol int 列
     * @param oData Object 插入的数据
     */
    public void setCellValueByLocation(int iRow,int iCol,Object oData){
        // Calendars are formatted with TAXUtil.calendarToString, other objects with toString, and
        // null is passed to setEntry as null, so each value goes in as text.
        try{
            String sValue=null;
            if(oData!=null){
                if(oData instanceof Calendar){
                    sValue=TAXUtil.calendarToString((Calendar)oData,null);
                }else{
                    sValue=oData.toString();
                }
            }
            setEntry(iRow,iCol,sValue);
        }catch(F1Exception ex){
            LogWritter.sysInfo(ex.getMessage());
        }
    }
    /**
     * 将数据以文本的方式，按照excel模板中的命名区域插入到单元格中
     * @param sDefinedName String 命名区域的名称
     * @param oData Object 插入的数据
     */
    private void setCellValueByDefineName (String sDefinedName,Object oData) {
        try {
            // The defined name's reference text is the setEntry target, and the value is formatted
            // as in setCellValueByLocation.
            String sCell = getDefinedName(sDefinedName); // 获取命名区域引用
            String sValue = null;
            if (oData != null) {
                if (oData instanceof Calendar) {
                    sValue = TAXUtil.calendarToString( (Calendar) oData, null);
                }
                else {
                    sValue = oData.toString();
                }
            }
            setEntry(sCell, sValue);
        }
        catch (F1Exception ex) {
            LogWritter.sysInfo(sDefinedName + ":" + ex.getMessage());
        }
    }

    /**
     * 将数据替换excel文本框中的特定的字符串
     * @param sDefinedName String 命名区域的名称
     * @param map HashMap 替换的数据{key,value}，替换单元格中{&key&}形式的标签
     */
    private void setCellValueByMap(String sDefinedName,HashMap map){
        if(map==null) return;
        try{
            String sCell=getDefinedName(sDefinedName); // 获取命名区域引用
            String sCellContent=getEntry(sCell);
            // Each {&key&} tag in the cell's current text is replaced from the map, and the result
            // overwrites the whole cell. For example, if top maps dwbm to X, the text {&dwbm&}
            // becomes X.
            String sRepContent=TAXUtil.replaceSubString(sCellContent,map, "{&", "&}",true);
            setEntry(sCell,sRepContent);
        }catch(F1Exception ex){
            LogWritter.sysInfo(sDefinedName + ":" + ex.getMessage());
        }
    }

    /**
     * 将所需要的map表数据设置到模板中
     * @param map HashMap map结构{defineName,data},其中defineName为模板命名区域名称。
     * 不同的data，其设置方法不同
     * (1)当data为Object时,设置模板中命名区域为单个单元格
     * (2)当data为Object[][]时,其中[的维数与命名区域的引用一致
     * (3)当data为ArrayList[[Object][Object]]时，按照(2)的形式处理数据
     * (4)当data属于HashMap时，用map中的值替换命名区域单元格中{&key&}形式的标签
     */
    public void setValueByMap(HashMap map){
        if(map==null) return;
        // Entries are filled in HashMap iteration order, which is unspecified.
        Iterator it=map.keySet().iterator();
        while(it.hasNext()){
            String sKey=it.next().toString();
            Object oData=map.get(sKey);
            // ArrayList is tested before the array case and HashMap before the fallback, so nested
            // maps never become single-cell writes. Null falls through to
            // setCellValueByDefineName.
            if(oData instanceof ArrayList){
                insertRowByDefineName(sKey,(ArrayList)oData);
            }else if(oData instanceof Object[][]){
                insertRowByDefineName(sKey,(Object[][])oData);
            }else if(oData instanceof HashMap){
                setCellValueByMap(sKey,(HashMap)oData);
            }else{ // null 或其他类型
                setCellValueByDefineName(sKey,oData);
            }
        }
    }

    /**
     * 为表格中的GrObject赋值
     * @param id String GR对象id
     * @param iValue int 设置给对象的值
     */
    public void setGRObjectValue(String id,int iValue){
        try{
            GRObject grObject=getObject(id);
            if(grObject!=null)
                grObject.setValue(iValue);
        }catch( F1Exception ex){
            LogWritter.sysInfo(ex.getMessage());
        }
    }
    /**
     * 为表格中的GrObject赋值
     * @param id String GR对象id
     * @param oValue Object 当oValue为null时，设置值为0，非null，则设置值为1
     */
    public void setGRObjectValue(String id,Object oValue){
        // A non-null value always gives 1, so even "0" gives 1. A literal null argument selects
        // this overload, because int cannot be null, and gives 0.
        try{
            GRObject grObject=getObject(id);
            if(grObject!=null)
                grObject.setValue(oValue==null?0:1);
        }catch( F1Exception ex){
            LogWritter.sysInfo(ex.toString());
        }
    }
    // test

    private static void setValueTest(String[] args){
        System.out.println("sseee");
    }
    public static void test(String[] args){
        // Prints each tag name found between {& and &} in a sample notice, then the notice with
        // those tags replaced from a map, the same replacement setCellValueByMap applies to a
        // cell.
        String sText="    由于你单位{&dwbm&}，依照《中华人民共和国税收征收管理法》第三十五条规定，核定你单位{&rqq&}至{&rqz&}应纳税额为{&ynse&}元，并限于{&jnrq&}前缴纳税款。";
        String[] sExtract=TAXUtil.extractSubString(sText, "{&", "&}");
        for(int i=0;i<sExtract.length;i++)
            System.out.println(sExtract[i]);
        HashMap map=new HashMap();
        map.put("dwbm","测试swdjh");
        map.put("rqq","测试nsrbm");
        map.put("rqz","测试nsrbc");
        map.put("ynse","测试sqly");
        map.put("jnrq","测试zjgmc");
        String sRet=TAXUtil.replaceSubString(sText,map, "{&", "&}",true);
        System.out.println(sRet);
    }
    public static void main(String[] args){
        // The empty book still sets the log threshold before the console line and the debug log
        // line are written.
        TAXBook test=new TAXBook();
        System.out.println("system.out");
        LogWritter.sysDebug("sdfsdsdfsfs");
    }
}
