/*
 * Splits a string into fixed-length pieces, caps how many are kept, marks a cut-off tail with an
 * ellipsis and prints each piece.
 */
package com.ixlaria.tax.print;

public class test {
	public void testSplit(){
	    splitString("abcdefghijklmn", 3, 3);
	 }
	public static void main(String[] args) {
		test th=new test();
		th.testSplit();
	}
	public String[] splitString(String exp, int count, int maxLine) {
		if (exp == null || "".equals(exp))
			return new String[] { "" };

		// 计算拆分后的段数
		int index = (int) Math.ceil(exp.length() / (float) count);
		if ((maxLine > 0) && (index > maxLine))
			index = maxLine;
		String[] result = new String[index];

		// 拆分字符串
		for (int i = 0; i < index; i++) {
			if (exp.length() > count * (i + 1))
				result[i] = exp.substring(count * i, count * (i + 1));
			else
				result[i] = exp.substring(count * i);
		}

		int num = result[index - 1].length();
		// 最后一个字符串超出最大长度时
		String lastStr = "";
		// With abcdefghijklmn, count 3 and maxLine 3: ceil(14/3)=5 is capped to 3, giving abc,
		// def, ghi; since 14 > 9, the last becomes gh...
		if (exp.length() > (index * count)) {
			lastStr = result[index - 1].substring(0, num - 1) + "...";
			result[index - 1] = lastStr;
		}
		for (int k = 0; k < result.length; k++) {
			System.out.println(result[k]);
		}
		return result;
		}
	}
