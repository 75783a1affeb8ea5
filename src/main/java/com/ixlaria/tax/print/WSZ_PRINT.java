/*
 * Builds the print layout for one form as a flat map of strings: page size entries, then for each
 * field code a label entry plus attribute entries keyed by the code, a hyphen and an attribute
 * name. getFormat creates a new map on each call and fills it in one pass, so callers share no
 * state and may change the returned map freely. Every value, including numbers and booleans, is
 * stored as text, so whatever reads the map must parse it.
 */
package com.ixlaria.tax.print;

import java.util.HashMap;

public class WSZ_PRINT {
	/**
	 * Returns a raw HashMap, so keys and values come back typed as Object and need casts, though
	 * every key and value put here is a String. A new field needs its label under the bare code
	 * and all twelve code-suffix attribute keys, because a HashMap lookup of a missing key yields
	 * null.
	 */
	static public HashMap getFormat() {
		HashMap Format = new HashMap();
		// Holds the page height as an int so it can be stored as text under Height and also used
		// in arithmetic for the JEX position; the initial zero is overwritten before any use.
		int Yfortax = 0;
		// Width is a fixed literal, unlike Height, which goes through Yfortax.
		Format.put("Width","2100");
		Yfortax=2970;
		Format.put("Height",String.valueOf(Yfortax));
		// Each field starts with its label text under the bare code; every field here uses Type
		// Str, the same font name, font size 10, Align 0 and Visible true.
		Format.put("ZCNX","注册类型");
		Format.put("ZCNX-Type","Str");
		Format.put("ZCNX-X","10");
		
		Format.put("ZCNX-Y","50");
		Format.put("ZCNX-FontName","宋体");
		// ZCNX and ZSJG are the only fields with FontStyle 3; all others use 0.
		Format.put("ZCNX-FontStyle","3");
		Format.put("ZCNX-FontSize","10");
		Format.put("ZCNX-Align","0");
		// Most fields share LineHeight 0, Split_Maxline 1, Split_LineHeight 0 and Split_MaxCount
		// 0; only ZSJG and JED change the split entries, and only ZSJG and the item-row fields set
		// a nonzero LineHeight.
		Format.put("ZCNX-LineHeight","0");
		Format.put("ZCNX-Split_Maxline","1");
		Format.put("ZCNX-Split_LineHeight","0");
		Format.put("ZCNX-Split_MaxCount","0");
		Format.put("ZCNX-Visible","true");
		Format.put("TFRQ","填发日期");
		Format.put("TFRQ-Type","Str");
		Format.put("TFRQ-X","850");
		Format.put("TFRQ-Y","240");
		Format.put("TFRQ-FontName","宋体");
		Format.put("TFRQ-FontStyle","0");
		Format.put("TFRQ-FontSize","10");
		Format.put("TFRQ-Align","0");
		Format.put("TFRQ-LineHeight","0");
		Format.put("TFRQ-Split_Maxline","1");
		Format.put("TFRQ-Split_LineHeight","0");
		Format.put("TFRQ-Split_MaxCount","0");
		Format.put("TFRQ-Visible","true");

		Format.put("ZSJG","征收机关");
		Format.put("ZSJG-Type","Str");
		Format.put("ZSJG-X","2500");
		Format.put("ZSJG-Y","220");
		Format.put("ZSJG-FontName","宋体");
		Format.put("ZSJG-FontStyle","3");
		Format.put("ZSJG-FontSize","10");
		Format.put("ZSJG-Align","0");
		// ZSJG is the only field allowed two split lines, with LineHeight 90, Split_LineHeight 9
		// and Split_MaxCount 16, while every other field keeps Split_Maxline at 1.
		Format.put("ZSJG-LineHeight","90");
		Format.put("ZSJG-Split_Maxline","2");
		Format.put("ZSJG-Split_LineHeight","9");
		Format.put("ZSJG-Split_MaxCount","16");
		Format.put("ZSJG-Visible","true");
		Format.put("NSRDM","纳税人代码");
		Format.put("NSRDM-Type","Str");
		Format.put("NSRDM-X","370");
		Format.put("NSRDM-Y","290");
		Format.put("NSRDM-FontName","宋体");
		Format.put("NSRDM-FontStyle","0");
		Format.put("NSRDM-FontSize","10");
		Format.put("NSRDM-Align","0");
		Format.put("NSRDM-LineHeight","0");
		Format.put("NSRDM-Split_Maxline","1");
		Format.put("NSRDM-Split_LineHeight","0");
		Format.put("NSRDM-Split_MaxCount","0");
		Format.put("NSRDM-Visible","true");
		Format.put("DZ","地址");
		Format.put("DZ-Type","Str");
		Format.put("DZ-X","1040");
		Format.put("DZ-Y","290");
		Format.put("DZ-FontName","宋体");
		Format.put("DZ-FontStyle","0");
		Format.put("DZ-FontSize","10");
		Format.put("DZ-Align","0");
		Format.put("DZ-LineHeight","0");
		Format.put("DZ-Split_Maxline","1");
		Format.put("DZ-Split_LineHeight","0");
		Format.put("DZ-Split_MaxCount","0");
		Format.put("DZ-Visible","true");
		Format.put("NSRMC","纳税人名称");
		Format.put("NSRMC-Type","Str");
		Format.put("NSRMC-X","370");
		Format.put("NSRMC-Y","350");
		Format.put("NSRMC-FontName","宋体");
		Format.put("NSRMC-FontStyle","0");
		Format.put("NSRMC-FontSize","10");
		Format.put("NSRMC-Align","0");
		Format.put("NSRMC-LineHeight","0");
		Format.put("NSRMC-Split_Maxline","1");
		Format.put("NSRMC-Split_LineHeight","0");
		Format.put("NSRMC-Split_MaxCount","0");
		Format.put("NSRMC-Visible","true");
		Format.put("SSSQ","税款所属时期");
		Format.put("SSSQ-Type","Str");
		Format.put("SSSQ-X","1300");
		Format.put("SSSQ-Y","350");
		Format.put("SSSQ-FontName","宋体");
		Format.put("SSSQ-FontStyle","0");
		Format.put("SSSQ-FontSize","10");
		Format.put("SSSQ-Align","0");
		Format.put("SSSQ-LineHeight","0");
		Format.put("SSSQ-Split_Maxline","1");
		Format.put("SSSQ-Split_LineHeight","0");
		Format.put("SSSQ-Split_MaxCount","0");
		Format.put("SSSQ-Visible","true");
		// SZ through SJJE form one row at Y 500, each with LineHeight 48, and their X values rise
		// left to right: 160, 420, 630, 810, 1040, 1220, 1420. Changing one X can push it past a
		// neighbour's position.
		Format.put("SZ","税种");
		Format.put("SZ-Type","Str");
		Format.put("SZ-X","160");
		Format.put("SZ-Y","500");
		Format.put("SZ-FontName","宋体");
		Format.put("SZ-FontStyle","0");
		Format.put("SZ-FontSize","10");
		Format.put("SZ-Align","0");
		Format.put("SZ-LineHeight","48");
		Format.put("SZ-Split_Maxline","1");
		Format.put("SZ-Split_LineHeight","0");
		Format.put("SZ-Split_MaxCount","0");
		Format.put("SZ-Visible","true");
		Format.put("PMMC","品目名称");
		Format.put("PMMC-Type","Str");
		Format.put("PMMC-X","420");
		Format.put("PMMC-Y","500");
		Format.put("PMMC-FontName","宋体");
		Format.put("PMMC-FontStyle","0");
		Format.put("PMMC-FontSize","10");
		Format.put("PMMC-Align","0");
		Format.put("PMMC-LineHeight","48");
		Format.put("PMMC-Split_Maxline","1");
		Format.put("PMMC-Split_LineHeight","0");
		Format.put("PMMC-Split_MaxCount","0");
		Format.put("PMMC-Visible","true");
		Format.put("KSSL","课税数量");
		Format.put("KSSL-Type","Str");
		Format.put("KSSL-X","630");
		Format.put("KSSL-Y","500");
		Format.put("KSSL-FontName","宋体");
		Format.put("KSSL-FontStyle","0");
		Format.put("KSSL-FontSize","10");
		Format.put("KSSL-Align","0");
		Format.put("KSSL-LineHeight","48");
		Format.put("KSSL-Split_Maxline","1");
		Format.put("KSSL-Split_LineHeight","0");
		Format.put("KSSL-Split_MaxCount","0");
		Format.put("KSSL-Visible","true");
		Format.put("XSJESR","计税金额或销售收入");
		Format.put("XSJESR-Type","Str");
		Format.put("XSJESR-X","810");
		Format.put("XSJESR-Y","500");
		Format.put("XSJESR-FontName","宋体");
		Format.put("XSJESR-FontStyle","0");
		Format.put("XSJESR-FontSize","10");
		Format.put("XSJESR-Align","0");
		Format.put("XSJESR-LineHeight","48");
		Format.put("XSJESR-Split_Maxline","1");
		Format.put("XSJESR-Split_LineHeight","0");
		Format.put("XSJESR-Split_MaxCount","0");
		Format.put("XSJESR-Visible","true");
		Format.put("SLSE","税率或单位税额");
		Format.put("SLSE-Type","Str");
		Format.put("SLSE-X","1040");
		Format.put("SLSE-Y","500");
		Format.put("SLSE-FontName","宋体");
		Format.put("SLSE-FontStyle","0");
		Format.put("SLSE-FontSize","10");
		Format.put("SLSE-Align","0");
		Format.put("SLSE-LineHeight","48");
		Format.put("SLSE-Split_Maxline","1");
		Format.put("SLSE-Split_LineHeight","0");
		Format.put("SLSE-Split_MaxCount","0");
		Format.put("SLSE-Visible","true");
		Format.put("YJCE","已缴或扣除额");
		Format.put("YJCE-Type","Str");
		Format.put("YJCE-X","1220");
		Format.put("YJCE-Y","500");
		Format.put("YJCE-FontName","宋体");
		Format.put("YJCE-FontStyle","0");
		Format.put("YJCE-FontSize","10");
		Format.put("YJCE-Align","0");
		Format.put("YJCE-LineHeight","48");
		Format.put("YJCE-Split_Maxline","1");
		Format.put("YJCE-Split_LineHeight","0");
		Format.put("YJCE-Split_MaxCount","0");
		Format.put("YJCE-Visible","true");
		Format.put("SJJE","实缴金额");
		Format.put("SJJE-Type","Str");
		Format.put("SJJE-X","1420");
		Format.put("SJJE-Y","500");
		Format.put("SJJE-FontName","宋体");
		Format.put("SJJE-FontStyle","0");
		Format.put("SJJE-FontSize","10");
		Format.put("SJJE-Align","0");
		Format.put("SJJE-LineHeight","48");
		Format.put("SJJE-Split_Maxline","1");
		Format.put("SJJE-Split_LineHeight","0");
		Format.put("SJJE-Split_MaxCount","0");
		Format.put("SJJE-Visible","true");
		Format.put("JED","金额合计大写");
		Format.put("JED-Type","Str");
		Format.put("JED-X","500");
		Format.put("JED-Y","940");
		Format.put("JED-FontName","宋体");
		Format.put("JED-FontStyle","0");
		Format.put("JED-FontSize","10");
		Format.put("JED-Align","0");
		Format.put("JED-LineHeight","0");
		Format.put("JED-Split_Maxline","1");
		// JED keeps Split_Maxline 1 but sets Split_LineHeight 40 and Split_MaxCount 2, unlike the
		// zeros most fields use.
		Format.put("JED-Split_LineHeight","40");
		Format.put("JED-Split_MaxCount","2");
		Format.put("JED-Visible","true");
		Format.put("JEX","金额合计小写");
		Format.put("JEX-Type","Str");
		Format.put("JEX-X","0");
		// JEX-Y is the only coordinate derived from the page height: with Yfortax at 2970 it is
		// 2970 - 200 = 2770, so changing Height also moves this field, while every other
		// coordinate stays fixed.
		Format.put("JEX-Y", String.valueOf(Yfortax-200));
		Format.put("JEX-FontName","宋体");
		Format.put("JEX-FontStyle","0");
		Format.put("JEX-FontSize","10");
		Format.put("JEX-Align","0");
		Format.put("JEX-LineHeight","0");
		Format.put("JEX-Split_Maxline","1");
		Format.put("JEX-Split_LineHeight","0");
		Format.put("JEX-Split_MaxCount","0");
		Format.put("JEX-Visible","true");
		Format.put("CZY","操作人员");
		Format.put("CZY-Type","Str");
		Format.put("CZY-X","3450");
		Format.put("CZY-Y","15");
		Format.put("CZY-FontName","宋体");
		Format.put("CZY-FontStyle","0");
		Format.put("CZY-FontSize","10");
		Format.put("CZY-Align","0");
		Format.put("CZY-LineHeight","0");
		Format.put("CZY-Split_Maxline","1");
		Format.put("CZY-Split_LineHeight","0");
		Format.put("CZY-Split_MaxCount","0");
		Format.put("CZY-Visible","true");
		// JYFJSL, CSWHSL and ZNSL share X 1000 and stack downward at Y 760, 810 and 870; YQTS sits
		// on the same Y 870 at X 510.
		Format.put("JYFJSL","教育附加税率");
		Format.put("JYFJSL-Type","Str");
		Format.put("JYFJSL-X","1000");
		Format.put("JYFJSL-Y","760");
		Format.put("JYFJSL-FontName","宋体");
		Format.put("JYFJSL-FontStyle","0");
		Format.put("JYFJSL-FontSize","10");
		Format.put("JYFJSL-Align","0");
		Format.put("JYFJSL-LineHeight","0");
		Format.put("JYFJSL-Split_Maxline","1");
		Format.put("JYFJSL-Split_LineHeight","0");
		Format.put("JYFJSL-Split_MaxCount","0");
		Format.put("JYFJSL-Visible","true");
		Format.put("CSWHSL","城市维护税率");
		Format.put("CSWHSL-Type","Str");
		Format.put("CSWHSL-X","1000");
		Format.put("CSWHSL-Y","810");
		Format.put("CSWHSL-FontName","宋体");
		Format.put("CSWHSL-FontStyle","0");
		Format.put("CSWHSL-FontSize","10");
		Format.put("CSWHSL-Align","0");
		Format.put("CSWHSL-LineHeight","0");
		Format.put("CSWHSL-Split_Maxline","1");
		Format.put("CSWHSL-Split_LineHeight","0");
		Format.put("CSWHSL-Split_MaxCount","0");
		Format.put("CSWHSL-Visible","true");
		Format.put("YQTS","逾期天数");
		Format.put("YQTS-Type","Str");
		Format.put("YQTS-X","510");
		Format.put("YQTS-Y","870");
		Format.put("YQTS-FontName","宋体");
		Format.put("YQTS-FontStyle","0");
		Format.put("YQTS-FontSize","10");
		Format.put("YQTS-Align","0");
		Format.put("YQTS-LineHeight","0");
		Format.put("YQTS-Split_Maxline","1");
		Format.put("YQTS-Split_LineHeight","0");
		Format.put("YQTS-Split_MaxCount","0");
		Format.put("YQTS-Visible","true");
		Format.put("ZNSL","滞纳税率");
		Format.put("ZNSL-Type","Str");
		Format.put("ZNSL-X","1000");
		Format.put("ZNSL-Y","870");
		Format.put("ZNSL-FontName","宋体");
		Format.put("ZNSL-FontStyle","0");
		Format.put("ZNSL-FontSize","10");
		Format.put("ZNSL-Align","0");
		Format.put("ZNSL-LineHeight","0");
		Format.put("ZNSL-Split_Maxline","1");
		Format.put("ZNSL-Split_LineHeight","0");
		Format.put("ZNSL-Split_MaxCount","0");
		Format.put("ZNSL-Visible","true");
		// The map now holds 275 entries: Width, Height, and 13 for each of 21 field codes.
		return Format;
	}
}
