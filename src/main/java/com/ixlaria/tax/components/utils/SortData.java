/*
 * Groups table rows, each an ArrayList of cells, by one or more column indexes, and orders the
 * groups by sorting their keys in a TreeSet, ascending or reversed. groupData returns the rows
 * regrouped. addOn does the same and, after each group, appends a total row that sums the chosen
 * columns. Both recurse one level per entry of the group array. The level in use is the static
 * field index, which each recursive call raises and then restores in a finally block, so a
 * top-level call must start with index at 0. init fills a sample list that main groups and prints.
 */
package com.ixlaria.tax.components.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * <p>Title:数据功能</p>
 *
 * <p>Description:对CssTable的数据还证明import进来的数据进行各种形式的操作</p>
 * 目前已有功能 结构数据在jtable中的算法
 * 功能之一：按某一列的值进行数据分组，可指定正向排序或逆向排序
 * 功能二：在功能一的基础上按照某一列的数据进行合计
 * 根据功能一加上 int[] columns  为需要求和的列
 */
public class SortData {
  /**
   * Sample rows filled by init and read by main; the grouping methods work on their own data
   * parameter, which shadows this field.
   */
  private static ArrayList data = new ArrayList();
  /**
   * Current grouping depth, used as the position in the group and ascending arrays that groupData
   * and addOn read. It is back to 0 after a top-level call because every increment is undone in a
   * finally block.
   */
  private static int index = 0;
  public static void main(String[] args) {

    // init appends to the static list, so main runs it before printing.
    init();

      for(int i=0;i<data.size();i++)
      System.out.println(data.get(i));
      System.out.println("...................");
      int[] ff = {0,1};

     int[] dd = {0,1};

	  int[] dw = {4};

     boolean[] flag = {true,false,true};

     // Groups by column 0 ascending, then by column 1 in reverse because flag[1] is false, and
     // sums column 4. Under A01 the d3 rows, holding 30 and 40, produce the subtotal row ["",
     // "合计", "", "", 70.0].
     ArrayList d22 =  addOn(data, ff,dw,flag);
   for(int i=0;i<d22.size();i++)
   System.out.println(d22.get(i));
   }

  /**
   * Single-level form that wraps the column and the direction into one-element arrays. With group
   * 0 and ascending false, keys A01 and A02 come out as the A02 rows first, then the A01 rows.
   */
  public static ArrayList groupData(ArrayList data, int group,
                                    boolean ascending) {
    int[] test = new int[1];
    boolean[] flag = new boolean[1];
    test[0] = group;
    flag[0] = ascending;
    return groupData(data, test, flag);
  }

  /**
   *
   * @param data : arraylist
   * @param group int[] 分组字段，int[0]为第一分组的依据，int[1]为ArrayListh中对应的列[0]为第二分组的依据，int[2]为ArrayListh中对应的列
   * @param ascending boolean[] 与group数组对应 如果为正序排序，则为true 如果为逆序，则为false
   * @return ArrayList 经过分组排序的LIST
   */

  public static ArrayList groupData(ArrayList data, int[] group,
                                    boolean[] ascending) {
    // A null comparator makes the TreeSet use natural ordering, so all keys at one level must be
    // comparable with each other; Calendar and Boolean keys are turned into strings before they
    // reach the set.
    Comparator comp = null;
    if (!ascending[index]) {
      comp = Collections.reverseOrder();
    }
    ArrayList result = new ArrayList();
    // The set removes duplicate keys and sorts them, so groups come out in key order, not in the
    // order their rows appear.
    TreeSet set = new TreeSet(comp);
    for (int i = 0; i < data.size(); i++) {
      Object o1 = ((ArrayList) data.get(i)).get(group[index]);
      Object temp1 = o1;
      // A null key becomes "" here, but the second pass compares against the raw null, so rows
      // whose key is null are added after all groups.
      if (temp1 == null) {
        temp1 = "";
      }
      else if (o1 instanceof Calendar) {
        temp1 = TAXUtil.calendarToString( (Calendar) o1, "");
      }
      // Every key is compared with every row's key, n² pairs in all. A non-null key always matches
      // at least its own row, so each distinct non-null key ends up in the set exactly once.
      for (int j = 0; j < data.size(); j++) {
        Object o2 = ((ArrayList) data.get(j)).get(group[index]);
        Object temp2 = o2;
        if ( (o2 instanceof Calendar) && (o2 != null)) {
          temp2 = TAXUtil.calendarToString( (Calendar) o2, "");
        }
        if (temp1.equals(temp2)) {
          // Boolean keys are stored as the strings "true" and "false" so that they sort as
          // Strings; the second pass converts row values the same way before comparing them.
          if (temp1 instanceof Boolean) {
            set.add(temp1.toString());
          }
          else {
            set.add(temp1);
          }
        }
      }
    }
    Iterator em = set.iterator();
    while (em.hasNext()) {
      Object temp1 = em.next();
      ArrayList temp = new ArrayList();
      // Collects every row whose converted key equals this set entry, in input order, so at the
      // last level the rows of a group keep their relative order.
      for (int i = 0; i < data.size(); i++) {
        Object o = ((ArrayList) data.get(i)).get(group[index]);
        Object temp2 = o;
        if ( (temp2 != null) && (temp2 instanceof Boolean)) {
          temp2 = temp2.toString();
        }
        if ( (o instanceof Calendar) && o != null) {
          temp2 = TAXUtil.calendarToString( (Calendar) o, "");
        }
        if (temp1.equals(temp2)) {
          temp.add( (ArrayList) data.get(i));
        }
      }
      // While deeper levels remain, the group is regrouped by the next column and direction. index
      // is raised for the call and restored in finally even if the call throws, so the next group
      // at this level reads the right column again.
      if (index + 1 < group.length) {
        index++;
        try {
          temp = groupData(temp, group, ascending);
        } finally {
          index--;
        }
      }
      for (int i = 0; i < temp.size(); i++) {
        result.add( (ArrayList) temp.get(i));
      }
    }
    // These rows are never passed to the deeper levels, so they stay in input order with no
    // sub-grouping.
    for (int i = 0; i < data.size(); i++) {
      if (((ArrayList) data.get(i)).get(group[index]) == null) {
        result.add( (ArrayList) data.get(i));
      }
    }
    return result;
  }

  /**
   *
   * @param data ArrayList 数据
   * @param group int[] 分组字段，int[0]为第一分组的依据，int[1]为ArrayListh中对应的列[0]为第二分组的依据，int[2]为ArrayListh中对应的列
   * @param column int[] 待合计的列
   * @param ascending boolean[] 与group数组对应 如果为正序排序，则为true 如果为逆序，则为false
   * @return ArrayList 添加一行合计的数据
   */
  public static ArrayList addOn(ArrayList data, int[] group,int[] column, boolean[] ascending) {

    // Same ordering rule as groupData, but keys are matched by their toString values, so a
    // Calendar or Boolean key is compared by its string while the raw object is what goes into the
    // set.
    Comparator comp = null;
    if (!ascending[index]) {
      comp = Collections.reverseOrder();
    }
    ArrayList result = new ArrayList();
    TreeSet set = new TreeSet(comp);
    for (int i = 0; i < data.size(); i++) {
      Object oTemp1 = ((ArrayList) data.get(i)).get(group[index]);
      String temp1 = (oTemp1 == null) ? "" : oTemp1.toString();

      for (int j = 0; j < data.size(); j++) {
        Object oTemp2 = ((ArrayList) data.get(j)).get(group[index]);
        String temp2 = (oTemp2 == null) ? "" : oTemp2.toString();
        if (temp1.equals(temp2)) {

            // The raw key, or "" for null, is stored, and the cast when the set is read requires
            // it to be a String. Here a null key and an empty-string key fall into one group,
            // unlike in groupData.
            set.add((oTemp1 == null) ? "" : oTemp1);

        }
      }
    }
    Iterator em = set.iterator();
    while (em.hasNext()) {
      Object oTemp1 = (String) em.next();
      String temp1 =(oTemp1 == null) ? "" : oTemp1.toString();
      // One running total per entry of column. The totals are filled while rows are collected,
      // before any recursion, so the subtotal rows made by deeper levels never enter this level's
      // totals.
      double[] add = new double[column.length];
      ArrayList temp = new ArrayList();
      for (int i = 0; i < data.size(); i++) {
        Object oTemp2 = ((ArrayList) data.get(i)).get(group[index]);
        String temp2 = (oTemp2 == null) ? "" : oTemp2.toString();
        if (temp2.equals(temp1)) {
          temp.add( (ArrayList) data.get(i));
          for( int j=0;j< add.length;j++)
          {
            // Each summed cell is parsed from its toString, so it must be non-null and numeric. A
            // cell "50.98" adds 50.98; a blank or text cell throws NumberFormatException out of
            // addOn.
            add[j] += Double.parseDouble(((ArrayList) data.get(i)).get(column[j]).toString());
          }


        }
      }
      // Deeper levels come back with their own total rows mixed in, and those rows are copied into
      // result unchanged.
      if (index + 1 < group.length) {
        index++;
        try {
          temp = addOn(temp, group, column,ascending);
        } finally {
          index--;
        }
      }
      for (int i = 0; i < temp.size(); i++) {
        result.add( (ArrayList) temp.get(i));
      }
      // A total row follows every group, nested groups included. With the sample data and group
      // {0, 1}, A01 ends with its d3, d2, d1 and d0 subtotals and then with its own row, which has
      // "合计" in column 0.
      if (result != null) {
        ArrayList value = new ArrayList();
        // flag starts false and is not reset for each cell, so with an empty column array no ""
        // cells are added and the row is just ["合计"].
        boolean flag = false;
        // The row width comes from the first result row. A summed column gets its sum as a Double.
        // The grouped column of this level (group[index]) gets "合计", and every other column gets
        // "". With five columns, group {0} and column {4}, rows holding 10 and 20 in column 4 give
        // ["合计", "", "", "", 30.0].
        for (int i = 0; i < ((ArrayList) result.get(0)).size(); i++) {
          for (int j = 0; j < column.length; j++) {
            if (i == column[j]) {
              value.add(new Double(add[j]));
              flag=false;
	      break;
            } else {flag = true;}
          }
          if( flag && i != group[index])
          value.add("");
          if (i == group[index]) {
            value.add("合计");
          }
        }
        result.add(value);
      }
    }
    return result;
  }

  /**
   * Appends 27 sample rows of five string cells to the static data list. Calling it twice appends
   * them again and doubles every sum that main prints.
   */
  public static void init() {
      ArrayList addNew27 = new ArrayList();
      addNew27.add("A02");
      addNew27.add("d3");
      addNew27.add("102");
      addNew27.add("20103");
      addNew27.add("40");
      data.add(addNew27);
      ArrayList addNew1 = new ArrayList();
      addNew1.add("A01");
      addNew1.add("d0");
      addNew1.add("101");
      addNew1.add("10101");
      addNew1.add("10");
      data.add(addNew1);
      ArrayList addNew23 = new ArrayList();
      addNew23.add("A02");
      addNew23.add("d1");
      addNew23.add("102");
      addNew23.add("20102");
      addNew23.add("20");
      data.add(addNew23);
      ArrayList addNew2 = new ArrayList();
      addNew2.add("A01");
      addNew2.add("d0");
      addNew2.add("101");
      addNew2.add("10101");
      addNew2.add("20");
      data.add(addNew2);
      ArrayList addNew3 = new ArrayList();
      addNew3.add("A01");
      addNew3.add("d0");
      addNew3.add("101");
      addNew3.add("20103");
      addNew3.add("40");
      data.add(addNew3);
      ArrayList addNew4 = new ArrayList();
      addNew4.add("A01");
      addNew4.add("d0");
      addNew4.add("101");
      addNew4.add("20103");
      addNew4.add("50.98");
      data.add(addNew4);
      ArrayList addNew5 = new ArrayList();
      addNew5.add("A01");
      addNew5.add("d0");
      addNew5.add("102");
      addNew5.add("10103");
      addNew5.add("40");
      data.add(addNew5);
      ArrayList addNew22 = new ArrayList();
      addNew22.add("A02");
      addNew22.add("d1");
      addNew22.add("101");
      addNew22.add("10102");
      addNew22.add("20");
      data.add(addNew22);
      ArrayList addNew6 = new ArrayList();
      addNew6.add("A01");
      addNew6.add("d0");
      addNew6.add("102");
      addNew6.add("10103");
      addNew6.add("50.98");
      data.add(addNew6);
      ArrayList addNew7 = new ArrayList();
      addNew7.add("A01");
      addNew7.add("d0");
      addNew7.add("102");
      addNew7.add("10202");
      addNew7.add("80");
      data.add(addNew7);
      ArrayList addNew8 = new ArrayList();
      addNew8.add("A01");
      addNew8.add("d2");
      addNew8.add("101");
      addNew8.add("10103");
      addNew8.add("30");
      data.add(addNew8);
      ArrayList addNew9 = new ArrayList();
      addNew9.add("A01");
      addNew9.add("d1");
      addNew9.add("101");
      addNew9.add("10101");
      addNew9.add("10");
      data.add(addNew9);
      ArrayList addNew10 = new ArrayList();
      addNew10.add("A01");
      addNew10.add("d1");
      addNew10.add("101");
      addNew10.add("20103");
      addNew10.add("50");
      data.add(addNew10);
      ArrayList addNew11 = new ArrayList();
      addNew11.add("A01");
      addNew11.add("d1");
      addNew11.add("101");
      addNew11.add("20104");
      addNew11.add("50.98");
      data.add(addNew11);
      ArrayList addNew12 = new ArrayList();
      addNew12.add("A01");
      addNew12.add("d1");
      addNew12.add("102");
      addNew12.add("10103");
      addNew12.add("50");
      data.add(addNew12);
      ArrayList addNew13 = new ArrayList();
      addNew13.add("A01");
      addNew13.add("d1");
      addNew13.add("102");
      addNew13.add("10103");
      addNew13.add("60");
      data.add(addNew13);
      ArrayList addNew14 = new ArrayList();
      addNew14.add("A01");
      addNew14.add("d1");
      addNew14.add("102");
      addNew14.add("10201");
      addNew14.add("70");
      data.add(addNew14);
      ArrayList addNew15 = new ArrayList();
      addNew15.add("A01");
      addNew15.add("d3");
      addNew15.add("102");
      addNew15.add("20103");
      addNew15.add("30");
      data.add(addNew15);
      ArrayList addNew16 = new ArrayList();
      addNew16.add("A01");
      addNew16.add("d3");
      addNew16.add("102");
      addNew16.add("20103");
      addNew16.add("40");
      data.add(addNew16);
      ArrayList addNew17 = new ArrayList();
      addNew17.add("A02");
      addNew17.add("d0");
      addNew17.add("101");
      addNew17.add("10101");
      addNew17.add("10");
      data.add(addNew17);
      ArrayList addNew18 = new ArrayList();
      addNew18.add("A02");
      addNew18.add("d0");
      addNew18.add("101");
      addNew18.add("10102");
      addNew18.add("20");
      data.add(addNew18);
      ArrayList addNew19 = new ArrayList();
      addNew19.add("A02");
      addNew19.add("d0");
      addNew19.add("102");
      addNew19.add("10202");
      addNew19.add("80");
      data.add(addNew19);
      ArrayList addNew20 = new ArrayList();
      addNew20.add("A02");
      addNew20.add("d0");
      addNew20.add("102");
      addNew20.add("20101");
      addNew20.add("10");
      data.add(addNew20);
      ArrayList addNew21 = new ArrayList();
      addNew21.add("A02");
      addNew21.add("d1");
      addNew21.add("101");
      addNew21.add("10102");
      addNew21.add("20");
      data.add(addNew21);
      ArrayList addNew24 = new ArrayList();
      addNew24.add("A02");
      addNew24.add("d1");
      addNew24.add("102");
      addNew24.add("20103");
      addNew24.add("30");
      data.add(addNew24);
      ArrayList addNew25 = new ArrayList();
      addNew25.add("A02");
      addNew25.add("d1");
      addNew25.add("102");
      addNew25.add("20103");
      addNew25.add("40");
      data.add(addNew25);
      ArrayList addNew26 = new ArrayList();
      addNew26.add("A02");
      addNew26.add("d3");
      addNew26.add("102");
      addNew26.add("20103");
      addNew26.add("30");
      data.add(addNew26);
    }

    /**
     * Appends rows of three cells, two keys and an amount, to the list it is given; when such rows
     * are summed with addOn, the amount is column index 2.
     */
    public void testData(ArrayList data)
    {

      ArrayList addNew27 = new ArrayList();
		addNew27.add("A02");
		addNew27.add("d3");
		addNew27.add("40");
		data.add(addNew27);

	  ArrayList addNew1 = new ArrayList();
	  addNew1.add("A01");
	  addNew1.add("d0");
	  addNew1.add("10");
	  data.add(addNew1);

	  ArrayList addNew23 = new ArrayList();
	  addNew23.add("A02");
	  addNew23.add("d1");
	  addNew23.add("20");
	  data.add(addNew23);

	  ArrayList addNew2 = new ArrayList();
	  addNew2.add("A01");
	  addNew2.add("d0");
	  addNew2.add("20");
	  data.add(addNew2);

	  ArrayList addNew3 = new ArrayList();
	  addNew3.add("A01");
	  addNew3.add("d0");
	  addNew3.add("40");
	  data.add(addNew3);

	  ArrayList addNew4 = new ArrayList();
	  addNew4.add("A01");
	  addNew4.add("d0");
	  addNew4.add("50.98");
	  data.add(addNew4);

	  ArrayList addNew5 = new ArrayList();
	  addNew5.add("A01");
	  addNew5.add("d0");
	  addNew5.add("40");
	  data.add(addNew5);

	  ArrayList addNew22 = new ArrayList();
	  addNew22.add("A02");
	  addNew22.add("d1");
	  addNew22.add("20");
	  data.add(addNew22);

	  ArrayList addNew6 = new ArrayList();
	  addNew6.add("A01");
	  addNew6.add("d0");
	  addNew6.add("50.98");
	  data.add(addNew6);

	  ArrayList addNew7 = new ArrayList();
	  addNew7.add("A01");
	  addNew7.add("d0");
	  addNew7.add("80");
	  data.add(addNew7);

	  ArrayList addNew8 = new ArrayList();
	  addNew8.add("A01");
	  addNew8.add("d2");
	  addNew8.add("30");
	  data.add(addNew8);

	  ArrayList addNew9 = new ArrayList();
	  addNew9.add("A01");
	  addNew9.add("d1");
	  addNew9.add("10");
	  data.add(addNew9);

	  ArrayList addNew10 = new ArrayList();
	  addNew10.add("A01");
	  addNew10.add("d1");
	  addNew10.add("50");
	  data.add(addNew10);

	  ArrayList addNew11 = new ArrayList();
	  addNew11.add("A01");
	  addNew11.add("d1");
	  addNew11.add("50.98");
	  data.add(addNew11);

	  ArrayList addNew12 = new ArrayList();
	  addNew12.add("A01");
	  addNew12.add("d1");
	  addNew12.add("50");
	  data.add(addNew12);

	  ArrayList addNew13 = new ArrayList();
	  addNew13.add("A01");
	  addNew13.add("d1");
	  addNew13.add("60");
	  data.add(addNew13);

	  ArrayList addNew14 = new ArrayList();
	  addNew14.add("A01");
	  addNew14.add("d1");
	  addNew14.add("70");
	  data.add(addNew14);

	  ArrayList addNew15 = new ArrayList();
	  addNew15.add("A01");
	  addNew15.add("d3");
	  addNew15.add("30");
	  data.add(addNew15);

	  ArrayList addNew16 = new ArrayList();
	  addNew16.add("A01");
	  addNew16.add("d3");
	  addNew16.add("40");
	  data.add(addNew16);

	  ArrayList addNew17 = new ArrayList();
	  addNew17.add("A02");
	  addNew17.add("d0");
	  addNew17.add("10");
	  data.add(addNew17);

	  ArrayList addNew18 = new ArrayList();
	  addNew18.add("A02");
	  addNew18.add("d0");
	  addNew18.add("20");
	  data.add(addNew18);

	  ArrayList addNew19 = new ArrayList();
	  addNew19.add("A02");
	  addNew19.add("d0");
	  addNew19.add("80");
	  data.add(addNew19);

	  ArrayList addNew20 = new ArrayList();
	  addNew20.add("A02");
	  addNew20.add("d0");
	  addNew20.add("10");
	  data.add(addNew20);

	  ArrayList addNew21 = new ArrayList();
	  addNew21.add("A02");
	  addNew21.add("d1");
	  addNew21.add("20");
	  data.add(addNew21);

	  ArrayList addNew24 = new ArrayList();
	  addNew24.add("A02");
	  addNew24.add("d1");
	  addNew24.add("30");
	  data.add(addNew24);

	  ArrayList addNew25 = new ArrayList();
	  addNew25.add("A02");
	  addNew25.add("d1");
	  addNew25.add("40");
	  data.add(addNew25);

	  ArrayList addNew26 = new ArrayList();
	  addNew26.add("A02");
	  addNew26.add("d3");
	  addNew26.add("30");
	  data.add(addNew26);

    }
}
