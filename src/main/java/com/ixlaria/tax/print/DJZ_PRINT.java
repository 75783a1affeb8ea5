/*
 * Builds the fixed print layout for the registration certificate as a map of strings. The page
 * size sits under Width and Height, and each printed field has a key holding its label text plus
 * keys of the form key-X, key-Y, key-FontName and so on for position, font, alignment, line
 * height, line splitting and visibility. The key scheme matches what DataSource.getFormat fills
 * from the cached format tables, so the returned map can be handed to the DataSource constructor
 * that takes a format map. Every value is a String, and numeric ones are parsed by the reader.
 */
package com.ixlaria.tax.print;

import java.util.HashMap;

/**
 * 登记证发证打印格式设置
 */
public class DJZ_PRINT {
	/**
	 * Holds no state; getFormat is static, so no instance is needed to get the layout.
	 */
	public DJZ_PRINT(){
		
	}
	public static HashMap getFormat(){
		// A new map is built on every call, so a caller that clears or edits it, as
		// DataSource.clear does, leaves later calls unaffected.
		HashMap format = new HashMap();
		// Width and Height must stay integer strings, since DataSource.getTableWidth and
		// getTableHeight read them with Integer.parseInt before passing them to
		// PrintHelper.mmToInPoint; 2355 here becomes the int 2355.
		format.put("Width","2355");
		format.put("Height","1640");
		
		//地税字号	
		format.put("DSZH", "地税字号");
		// The Type key is set only in this fixed layout; DataSource.getFormat never writes a
		// key-Type entry.
		format.put("DSZH-Type", "Str");
		format.put("DSZH-X", "480");
		format.put("DSZH-Y", "690");
		format.put("DSZH-FontName", "宋体");
		format.put("DSZH-FontStyle", "1");
		format.put("DSZH-FontSize", "15");
		format.put("DSZH-Align", "0");
		format.put("DSZH-LineHeight", "0");
		format.put("DSZH-Split_Maxline", "1");
		format.put("DSZH-Split_LineHeight", "0");
		format.put("DSZH-Split_MaxCount", "0");
		format.put("DSZH-Visible", "true");
		
		// The issue date sits at X 560 and Y 1310, below the tax number at 480 and 690, with the
		// same font settings as DSZH.
		format.put("FZRQ", "发证日期");
		format.put("FZRQ-Type", "Str");
		format.put("FZRQ-X", "560");
		format.put("FZRQ-Y", "1310");
		format.put("FZRQ-FontName", "宋体");
		format.put("FZRQ-FontStyle", "1");
		format.put("FZRQ-FontSize", "15");
		format.put("FZRQ-Align", "0");
		format.put("FZRQ-LineHeight", "0");
		format.put("FZRQ-Split_Maxline", "1");
		format.put("FZRQ-Split_LineHeight", "0");
		format.put("FZRQ-Split_MaxCount", "0");
		format.put("FZRQ-Visible", "true");
		
		//纳税人名称	
		format.put("NSRMC", "纳税人名称");
		format.put("NSRMC-Type", "Str");
		// From here the remaining fields start at X 1690, or 1790 for the two business-scope
		// lines, and use font size 13 with style 0, where the two fields above use size 15 with
		// style 1.
		format.put("NSRMC-X", "1690");
		format.put("NSRMC-Y", "320");
		format.put("NSRMC-FontName", "宋体");
		format.put("NSRMC-FontStyle", "0");
		format.put("NSRMC-FontSize", "13");
		format.put("NSRMC-Align", "0");
		format.put("NSRMC-LineHeight", "0");
		format.put("NSRMC-Split_Maxline", "1");
		format.put("NSRMC-Split_LineHeight", "0");
		format.put("NSRMC-Split_MaxCount", "0");
		format.put("NSRMC-Visible", "true");
		
		//法定代表人	
		format.put("FDDBR", "法定代表人");
		format.put("FDDBR-Type", "Str");
		format.put("FDDBR-X", "1690");
		format.put("FDDBR-Y", "410");
		format.put("FDDBR-FontName", "宋体");
		format.put("FDDBR-FontStyle", "0");
		format.put("FDDBR-FontSize", "13");
		format.put("FDDBR-Align", "0");
		format.put("FDDBR-LineHeight", "0");
		format.put("FDDBR-Split_Maxline", "1");
		format.put("FDDBR-Split_LineHeight", "0");
		format.put("FDDBR-Split_MaxCount", "0");
		format.put("FDDBR-Visible", "true");
		
		//地址	
		format.put("DZ", "地址");
		format.put("DZ-Type", "Str");
		format.put("DZ-X", "1690");
		format.put("DZ-Y", "490");
		format.put("DZ-FontName", "宋体");
		format.put("DZ-FontStyle", "0");
		format.put("DZ-FontSize", "13");
		format.put("DZ-Align", "0");
		// The first four fields carry LineHeight 0 while this and every later field carry 48; in
		// DataSource.getFormat this key comes from the HGD column.
		format.put("DZ-LineHeight", "48");
		format.put("DZ-Split_Maxline", "1");
		format.put("DZ-Split_LineHeight", "0");
		format.put("DZ-Split_MaxCount", "0");
		format.put("DZ-Visible", "true");
		
		//登记注册类型	
		format.put("DJZCLX", "登记注册类型");
		format.put("DJZCLX-Type", "Str");
		format.put("DJZCLX-X", "1690");
		format.put("DJZCLX-Y", "580");
		format.put("DJZCLX-FontName", "宋体");
		format.put("DJZCLX-FontStyle", "0");
		format.put("DJZCLX-FontSize", "13");
		format.put("DJZCLX-Align", "0");
		format.put("DJZCLX-LineHeight", "48");
		format.put("DJZCLX-Split_Maxline", "1");
		format.put("DJZCLX-Split_LineHeight", "0");
		format.put("DJZCLX-Split_MaxCount", "0");
		format.put("DJZCLX-Visible", "true");
		
		//经营方式	
		format.put("JYFS", "经营方式");
		format.put("JYFS-Type", "Str");
		format.put("JYFS-X", "1690");
		format.put("JYFS-Y", "670");
		format.put("JYFS-FontName", "宋体");
		format.put("JYFS-FontStyle", "0");
		format.put("JYFS-FontSize", "13");
		format.put("JYFS-Align", "0");
		format.put("JYFS-LineHeight", "48");
		format.put("JYFS-Split_Maxline", "1");
		format.put("JYFS-Split_LineHeight", "0");
		format.put("JYFS-Split_MaxCount", "0");
		format.put("JYFS-Visible", "true");
		
		//经营范围主	
		format.put("JYFWZ", "经营范围主");
		format.put("JYFWZ-Type", "Str");
		// Both business-scope lines are set 100 to the right of the other right-hand fields, 1790
		// against 1690.
		format.put("JYFWZ-X", "1790");
		format.put("JYFWZ-Y", "770");
		format.put("JYFWZ-FontName", "宋体");
		format.put("JYFWZ-FontStyle", "0");
		format.put("JYFWZ-FontSize", "13");
		format.put("JYFWZ-Align", "0");
		format.put("JYFWZ-LineHeight", "48");
		format.put("JYFWZ-Split_Maxline", "1");
		format.put("JYFWZ-Split_LineHeight", "0");
		format.put("JYFWZ-Split_MaxCount", "0");
		format.put("JYFWZ-Visible", "true");
		
		//经营范围兼	
		format.put("JYFWJ", "经营范围兼");
		format.put("JYFWJ-Type", "Str");
		format.put("JYFWJ-X", "1790");
		// The gap from JYFWZ at Y 770 to here at 940 is 170, and JYQX follows 160 lower at 1100,
		// where the other right-hand fields are 80 to 100 apart.
		format.put("JYFWJ-Y", "940");
		format.put("JYFWJ-FontName", "宋体");
		format.put("JYFWJ-FontStyle", "0");
		format.put("JYFWJ-FontSize", "13");
		format.put("JYFWJ-Align", "0");
		format.put("JYFWJ-LineHeight", "48");
		format.put("JYFWJ-Split_Maxline", "1");
		format.put("JYFWJ-Split_LineHeight", "0");
		format.put("JYFWJ-Split_MaxCount", "0");
		format.put("JYFWJ-Visible", "true");
		
		//经营期限	
		format.put("JYQX", "经营期限");
		format.put("JYQX-Type", "Str");
		format.put("JYQX-X", "1690");
		format.put("JYQX-Y", "1100");
		format.put("JYQX-FontName", "宋体");
		format.put("JYQX-FontStyle", "0");
		format.put("JYQX-FontSize", "13");
		format.put("JYQX-Align", "0");
		format.put("JYQX-LineHeight", "48");
		format.put("JYQX-Split_Maxline", "1");
		format.put("JYQX-Split_LineHeight", "0");
		format.put("JYQX-Split_MaxCount", "0");
		format.put("JYQX-Visible", "true");
		
		//证件有效期起	
		format.put("ZJYXQQ", "证件有效期起");
		format.put("ZJYXQQ-Type", "Str");
		format.put("ZJYXQQ-X", "1690");
		format.put("ZJYXQQ-Y", "1190");
		format.put("ZJYXQQ-FontName", "宋体");
		format.put("ZJYXQQ-FontStyle", "0");
		format.put("ZJYXQQ-FontSize", "13");
		format.put("ZJYXQQ-Align", "0");
		format.put("ZJYXQQ-LineHeight", "48");
		format.put("ZJYXQQ-Split_Maxline", "1");
		format.put("ZJYXQQ-Split_LineHeight", "0");
		format.put("ZJYXQQ-Split_MaxCount", "0");
		format.put("ZJYXQQ-Visible", "true");
		
		//证件有效期止	
		format.put("ZJYXQZ", "证件有效期止");
		format.put("ZJYXQZ-Type", "Str");
		format.put("ZJYXQZ-X", "1690");
		format.put("ZJYXQZ-Y", "1280");
		format.put("ZJYXQZ-FontName", "宋体");
		format.put("ZJYXQZ-FontStyle", "0");
		format.put("ZJYXQZ-FontSize", "13");
		format.put("ZJYXQZ-Align", "0");
		format.put("ZJYXQZ-LineHeight", "48");
		format.put("ZJYXQZ-Split_Maxline", "1");
		format.put("ZJYXQZ-Split_LineHeight", "0");
		format.put("ZJYXQZ-Split_MaxCount", "0");
		// Every field in this layout is visible with Split_Maxline 1 and Split_MaxCount 0; in
		// DataSource.getFormat Visible is true only when DY_BZ is 0.
		format.put("ZJYXQZ-Visible", "true");
		
		return format;
	}
}
