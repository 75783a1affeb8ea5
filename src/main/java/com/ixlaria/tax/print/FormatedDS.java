/*
 * Turns the print data source into an ordered list of positioned Element objects, then exposes
 * them through a record-set style cursor. The constructor walks every key of every content map in
 * value and looks up that key's layout entries in the format map, such as key plus "-X", "-Y",
 * "-FontName" and "-Align". It creates one Element per printed line, with coordinates passed
 * through PrintHelper.mmToInPoint. Keys ending in "_dl_N" reuse their base key's layout shifted
 * down N line heights, and long values may be split over several lines. After construction,
 * first() and next() move the cursor, the getters read the element next() last reached, and
 * clear() releases both the maps and the elements.
 */
package com.ixlaria.tax.print;

import com.ctp.core.log.LogWritter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FormatedDS {
	protected HashMap[] value; //原始数据源，保存的数据包括打印内容，配置中的
	//所有配置项目。
	private int index = 0;
	private int count = 0;
	
	/**
	 * Overwritten for each element in the constructor from that item's -FontName, -FontStyle and
	 * -FontSize entries.
	 */
	private String FONTFAMILY = "Monospaced";//字体名称
	private int FONTSIZE = 10;//字号
	private int FONTSTYLE = Font.PLAIN;//样式
	
	//用于手工调整行间距
	private float LINESPACEFACTOR = (float) 1.1;
	/**
	 * 这个里面存放的就是最终用来打印所需要的Element!上面应该有正确的x，y以及要打印
	 * 的内容!
	 */
	protected ArrayList data = new ArrayList();
	
	/**
	 * 判断是不是印刷品动态插入
	 * @param printKeyStr  印刷品打印项目的key
	 * @return   行数,-1表示不是动态起的印刷品打印的key
	 * 特别注意:
	 * 0 仍然被解读为,不是动态添加
	 * 1 表示第一行
	 */
	public int isDynamicPrintStr(String printKeyStr){
		// -1 also results when the suffix is missing, sits at position 0 or fails to parse;
		// "amount_dl_3" gives 3, while "amount_dl_x" logs and gives -1.
		int dl =-1;
		if(printKeyStr != null){
			int index = printKeyStr.lastIndexOf("_dl_");
			if(index > 0){
				String dlStr = printKeyStr.substring(index+4);
				try{
					dl = Integer.parseInt(dlStr.trim());
				}catch(Exception ee){
					LogWritter.sysDebug("指定的打印追加字符串的key为：" + printKeyStr + "，出现错误!");
				}
			}
		}
		return dl;
	}
	/**
	 * 依据印刷品key查询出真正的key
	 * @param printKeyStr
	 * @return 去掉"_dl_"及其后缀的key,没有该后缀时返回空串
	 */
	private String getRealKey(String printKeyStr){
		// Only called after isDynamicPrintStr returned a positive row, so the suffix is present
		// here; "amount_dl_3" yields "amount".
		String dl = "";
		if(printKeyStr != null){
			int index = printKeyStr.lastIndexOf("_dl_");
			if(index > 0){
				dl = printKeyStr.substring(0,index);
			}
		}
		return dl;
	}
	protected FormatedDS(DataSource ds)throws Exception {
		try {
			LogWritter.sysDebug("\n\r对每个打印字段进行封装...");
			value = ds.getValue();
			HashMap temp = ds.getFormat();
			Font elementfont = null;
			FontMetrics fontMetric = null;
			String printStr = null;
			Object tmpO = null;	
			int elementX = 0;
			int elementY = 0;
			
			//用来存放印刷品的key
			String dynmicStr = "";
			// Keys come in HashMap iteration order, which is unspecified, so the order of elements
			// in data, and which of two same-named items counts as the repeat, follows that order.
			for (int i = 0; i < value.length; i++) {
				Set dataSourceKeySet = value[i].keySet();
				for(int ii=0;ii<dataSourceKeySet.size();ii++){
					//获取一个打印项目!
					printStr = (String)dataSourceKeySet.toArray()[ii];
					
					if (printStr != null) {
						outNullMessage("\n\r封装打印字段: " + printStr);
						// A positive result marks an appended row laid out from its base key; 0 or
						// a negative number is treated as a plain key.
						int dynamicLine = isDynamicPrintStr(printStr);
						int plusY = 0;
						/**
						 * 如果为印刷品来设置printStr变为真实的字段
						 */
						if (dynamicLine > 0) {
							LogWritter.sysDebug("当前封装的printKey="
									+ printStr + ",是追加行的内容!");
							dynmicStr = printStr;
							printStr = getRealKey(printStr);
							int lineHeight = 0;
							// A missing or non-numeric LineHeight leaves lineHeight at 0, so every
							// appended row prints on the base row's Y; with LineHeight 50, row 3
							// gets plusY 150.
							try{
								//取出要打印字段的行高
								lineHeight = Integer
								.parseInt((String) temp.get(printStr
										+ "-LineHeight"));
							}catch(Exception ee){
								LogWritter.sysDebug("解析打印参数表中的 :" + printStr + "-LineHeight字段的时候，出现异常,可能为null引起 ");
							}
							//计算印刷品的增加数的y坐标
							plusY = lineHeight * dynamicLine;
						}else{
							plusY = 0;
						}
						// An item without -X or without -Y is logged and skipped, and no Element
						// is created for it.
						tmpO = temp.get(printStr + "-X");
						if (tmpO != null) {
							// 只有在坐标都进行了正确定义的时候，才进行打印,否则不打印！
							elementX = Integer.parseInt((String) tmpO);
							LogWritter.sysDebug(printStr + "-X:" + elementX);
							tmpO = temp.get(printStr + "-Y");
							if (tmpO != null) {
								// 只有在坐标都进行了正确定义的时候，才进行打印,否则不打印！
								elementY = Integer.parseInt((String) tmpO);
								//如果是印刷品打印y坐标发生变化
								if(dynamicLine > 0){
									elementY = elementY + plusY;
									LogWritter.sysDebug("动态追加,相对于" + printStr + "-Y"
											+",第"+dynamicLine+"行的纵坐标为："+elementY);
								}
								LogWritter.sysDebug(printStr + "-Y:" + elementY);

								// 读取当前字段的字体样式
								FONTFAMILY = (String) temp.get(printStr
										+ "-FontName");
								// FontStyle and FontSize must be present and numeric;
								// Integer.parseInt on a missing value throws, and the outer catch
								// logs and rethrows, aborting the whole build.
								FONTSTYLE = Integer
										.parseInt((String) temp.get(printStr
												+ "-FontStyle"));
								FONTSIZE = Integer.parseInt((String) temp
										.get(printStr + "-FontSize"));

								// 判断是否是新的字体样式，如果是就重新取字体度量
								Font oldfont = new Font(FONTFAMILY, FONTSTYLE,
										FONTSIZE);
								// elementfont starts as null, so the first item always fetches
								// metrics; later items refetch only when family, style or size
								// differ from the previous item's font.
								if (!oldfont.equals(elementfont)) {
									fontMetric = Toolkit.getDefaultToolkit()
											.getFontMetrics(oldfont);
								}
								// 记录新的字体或者原来的字体
								elementfont = oldfont;
								// 获得备注信息
								// 动态印刷品使用带"_dl_"的key,否则使用字段名
								String elementComments = "";
								// The comment identifies the element for duplicate counting, so
								// appended rows keep their full "_dl_" key and never count as
								// repeats of the base item.
								if(dynamicLine > 0){
									elementComments = dynmicStr; 
								}else{
									elementComments = printStr;
								}

								// 如果可见用Visible判断
								boolean visible = new Boolean(
										(String)temp.get(printStr + "-Visible")).booleanValue();
								// 获取指定打印字段多行打印时的指定打印行数
								// 和 每行打印字数，当Maxline大于1，且MaxCout大于0是，才按照多行打印
								// 进行处理，否则都按照单行打印处理
								String isNullStrMaxLine = (String) temp
										.get(printStr + "-Split_Maxline");
								String isNullStrMaxCount = (String) temp
										.get(printStr + "-Split_MaxCount");
								
								
								// Multi-line layout needs Maxline above 1 and MaxCount above 0;
								// any other combination falls through to single-line layout, and a
								// non-numeric value throws NumberFormatException.
								if ((isNullStrMaxLine != null)
										&& (isNullStrMaxCount != null)
										&& (Integer.parseInt(isNullStrMaxLine) > 1)
										&& (Integer
												.parseInt(isNullStrMaxCount) > 0)) {
			
									String multStr = "";
									if(dynamicLine > 0){
										//获取动态addLine的key的内容!
										multStr =(String)value[i].get(dynmicStr);
									}else{
										multStr = (String)value[i].get(printStr);
									}
									// A null value for a multi-line item produces no elements.
									if (multStr != null) {
										LogWritter.sysDebug("打印内容: " + multStr);
										//用来存放分割完毕的字符串
										String[] splitElement = null;
										if (isNullStrMaxLine == null) {
											isNullStrMaxLine = "-1";
										}
										// 按照指定的每行字符，进行小行分割
										splitElement = splitString(
												multStr,
												Integer.parseInt(isNullStrMaxCount),
												Integer.parseInt(isNullStrMaxLine));
										//指定多行的行高
										int lineHeight = Integer.parseInt((String) temp
												.get(printStr
														+ "-Split_LineHeight"));
										// 对分行之后的内容
										for (int count = 0; count < splitElement.length; count++) {
											// 对X轴坐标进行对齐处理，每行都从字段的X算起
											int lineX = elementX;
											// 1 右对齐
											if (Integer.parseInt((String) temp
													.get(printStr + "-Align")) == 1) {
												// Alignment is applied per split line, each starting
												// from the item's own -X, so lines of different
												// width share one right edge or centre; a missing
												// -Align entry throws.
												lineX -= toMm(fontMetric
														.stringWidth(splitElement[count]));
											}
											// 2 居中对齐
											if (Integer.parseInt((String) temp
													.get(printStr + "-Align")) == 2) {
												lineX -= toMm(fontMetric
														.stringWidth(splitElement[count])) / 2;
											}
											// Split line n lands at Y plus n times
											// Split_LineHeight; with Y 100 and Split_LineHeight 40
											// the third line sits at 180 before conversion by
											// mmToInPoint.
											data.add(Element.createElement(
													splitElement[count],
													(int) PrintHelper
															.mmToInPoint(lineX),
													(int) PrintHelper
															.mmToInPoint(elementY
															+ count
															* lineHeight),
													elementfont,
													elementComments, visible));
										}
									} else {
										LogWritter.sysDebug("打印内容: " + multStr);
									}
								} else {
									// 只有一行的情形
									String elementName = "";
									if(dynamicLine > 0){
										elementName = (String) value[i].get(dynmicStr);
									}else{
										elementName = (String) value[i].get(printStr);
									}
									// A null value creates no element for a single-line item; only
									// the log records it.
									if (elementName == null) {
										LogWritter.sysDebug("打印字段 " + printStr
												+ "的内容为:" + elementName);
										elementName = "";
									} else {
										// 分两种情况添加到data这个队列
										LogWritter.sysDebug("打印字段 " + printStr
												+ "的内容为:" + elementName);
			
										// 处理Maxline这些情况!!
										// Maxline为一的时候，即使设置count也不用管的
										if ((isNullStrMaxLine != null)
												&& (Integer
														.parseInt(isNullStrMaxLine) > 1)
												&& ((isNullStrMaxCount == null) || 
														(Integer.parseInt(isNullStrMaxCount) <1 ))) {
											// Maxline above 1 with no usable MaxCount only logs a
											// warning, and the value is still printed as one line.
											outErrorMessage("Split_MaxCount", elementName);
										}
			
										// 对X轴坐标进行对齐处理
										// 1 右对齐
										if (Integer.parseInt((String) temp
												.get(printStr + "-Align")) == 1) {
											// Right alignment treats -X as the right edge: the
											// text width in points goes through toMm and is
											// subtracted, so a 72-point-wide text becomes 254 and
											// X 500 turns into 246, while centring subtracts half
											// and gives 373.
											elementX -= toMm(fontMetric
													.stringWidth(elementName));
										}
										// 2 居中对齐
										if (Integer.parseInt((String) temp
												.get(printStr + "-Align")) == 2) {
											elementX -= toMm(fontMetric
													.stringWidth(elementName)) / 2;
										}
										// 考虑同一级别的字段是否重复了,调整Y轴坐标
										// 计算是否重复
										int duplicate = checkdDuplicate(data, elementComments);
										// With earlier elements of the same comment, Y is
										// recomputed from -Y plus (occurrence - 1) times
										// -LineHeight, replacing any dynamic shift; with -Y 100
										// and LineHeight 50 the second occurrence lands at 150,
										// and -LineHeight must then be numeric.
										if (duplicate > 1) {
											elementY = Integer
													.parseInt((String) temp
															.get(printStr
																	+ "-Y"))
													+ (duplicate - 1)
													* Integer
															.parseInt((String) temp
																	.get(printStr
																			+ "-LineHeight"));
											LogWritter.sysDebug("对于字段"
													+ printStr
													+ "指定了同名的字段，分行打印了,"
													+ "当前的这个字段Y为"
													+ elementY);
										}
			
										data.add(Element.createElement(
												elementName, (int) PrintHelper
														.mmToInPoint(elementX),
												(int) PrintHelper
														.mmToInPoint(elementY),
												elementfont, elementComments,
												visible));
									}
								}
							} else {
								LogWritter.sysDebug(printStr + "-Y:" + "为空");
							}

						} else {
							LogWritter.sysDebug(printStr + "-X:" + "为空");
						}
					}
				}
			}

			this.count = data.size();
		} catch (Exception e) {
			// Failures are logged and rethrown, so the caller never receives a partly built
			// object.
			LogWritter.sysDebug(e.getMessage());
			throw e;
		}
		LogWritter.sysDebug("根据已经读取的打印缓存信息，封装最终要进行打印的element，成功");
	}

	/**
	 * 点(1/72英寸)转换为0.1毫米，用于从X坐标中减去文字宽度
	 */
	private static int toMm(int points) {
		// Multiplies before dividing, so 36 points gives 36 * 254 / 72.0 = 127.
		return (int) Math.round(points * 254 / 72.0);
	}

	/**
	 * 输出字段处理过程中的提示信息
	 * @param message
	 */
	public void outNullMessage(String message){
		LogWritter.sysDebug(message);
	}
	/**
	 * 提示某个字段的坐标或分行参数没有指定!
	 * @param sign
	 * @param elementName
	 */
	public void outErrorMessage(String sign, String elementName) {
		// Signs other than these three log nothing.
		if ("X".equals(sign)) {
			LogWritter
					.sysDebug("对指定的打印字段: " + elementName + " ,横坐标读取结果为null,请使用打印参数表维护工具，修改数后台表中的信息，这里默认处理打印到 10mm ");
		} else if ("Y".equals(sign)) {
			LogWritter
					.sysDebug("对指定的打印字段: " + elementName + " ,纵坐标读取结果为null,请使用打印参数表维护工具，修改数后台表中的信息，这里默认处理打印到 10mm ");
		} else if ("Split_MaxCount".equals(sign)) {
			LogWritter
					.sysDebug("指定打印多行的字段: " + elementName + " ，没有指定每行最多打印多少字!，请使用打印参数表维护工具，修改数后台表中的信息,这里默认处理打印到一行");
		}
	}

	private int checkdDuplicate(ArrayList data, String elementComments) {
		// Starts at 1 and adds one per existing element with the same comment, giving the 1-based
		// occurrence number of the element about to be added; 1 means no earlier match.
		int result = 1;
		for (int i = data.size(); i > 0; i--) {
			Element temp = (Element) data.get(i - 1);
			if (temp.getComments().equals(elementComments)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * 功能：按照指定的字数将一个长的字符串分割为多个指定长度的行
	 * 
	 * @param exp
	 *            需要打印的内容(字符串)
	 * @param count
	 *            每行打印多少个字符
	 * @param maxLine
	 *            最多打印的行数,小于等于0表示不限制
	 * @return 返回分行后的数组
	 */
	public String[] splitString(String exp, int count, int maxLine) {
		if ((exp != null) && (!"".equals(exp))) {
			// 计算行数
			int index = (int) Math.ceil((float) exp.length() / (float) count);
			if (maxLine > 0) {
				if (index > maxLine) {
					index = maxLine;
				}
			}
			String[] result = new String[index];
			// 对不同的情况进行处理
			for (int i = 0; i < index; i++) {
				// 当不是最后一行的时候
				if (exp.length() > (count * (i + 1))) {
					result[i] = exp.substring(count * i, count * (i + 1));
				} else {
					result[i] = exp.substring(count * i);
				}
			}
			// 进行maxline与实际字段超出的部分的处理
			int num = (result[index - 1]).length();
			String lastStr = "";
			// Only when the maxLine cap cut text off does the last line drop its final character
			// and gain "..."; "abcdefghij" with count 4 and maxLine 2 gives "abcd" and "efg...".
			if (exp.length() > (index * count)) {
				// 首先对最后的字段进行处理
				lastStr = result[index - 1].substring(0, num - 1) + "...";
				result[index - 1] = lastStr;
			}

			return result;
		} else {
			// Null or empty input still yields one empty line, so callers always get at least one
			// entry.
			return new String[] { "" };
		}
	}

	/**
	 * Builds an instance with no elements: value stays null and data is empty, so next() returns
	 * false at once.
	 */
	public FormatedDS(File XMLStream) {
	}

	/**
	 * 类似于RecordSet的next设计.
	 * @return boolean
	 */
	public boolean next() {
		// next() must run before any getter, since the getters read data.get(index - 1) and throw
		// IndexOutOfBoundsException while index is 0.
		if (index >= data.size()) {
			return false;
		}
		index++;
		return true;
	}

	/**
	 * 类似于RecordSet的first设计.
	 */
	public void first() {
		// Rewinds so that the following next() lands on the first element again.
		index = 0;
	}

	/**
	 * @return 当前element的打印内容
	 */
	public String getValue() {
		return ((Element) data.get(index - 1)).getName();
	}

	/**
	 * @return 当前element的横坐标
	 */
	public int getX() {
		return ((Element) data.get(index - 1)).getX();
	}

	/**
	 * @return 当前element的纵坐标
	 */
	public int getY() {
		return ((Element) data.get(index - 1)).getY();
	}

	/**
	 * @return 当前element是否可见
	 */
	public boolean getVisible() {
		return ((Element) data.get(index - 1)).getVisible();
	}
	
	/**
	 * @return 当前element的字体
	 */
	public Font getFont() {
		return ((Element) data.get(index - 1)).getFont();
	}
	
	
	/**
	 * Empties every source map and Element, then sets data to null, so next() and the getters can
	 * no longer be called on this instance.
	 */
	public void clear(){
		if(this.value != null){
			for(int v=0; v<value.length; v++){
				if(this.value[v] != null){
					this.value[v].clear();
					this.value[v] = null;
				}
			}
		}
		
		if(this.data != null){
			for(int i=0; i<this.data.size(); i++){
				Object itemO = this.data.get(i);
				if(itemO != null){
					((Element)itemO).clear();
				}
			}
			this.data.clear();
			this.data = null;
		}
	}
}
