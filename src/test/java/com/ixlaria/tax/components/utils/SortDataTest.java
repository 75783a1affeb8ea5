/*
 * Checks that addOn groups rows by key columns and inserts total rows, then runs SortData.main,
 * which must finish without throwing.
 */
package com.ixlaria.tax.components.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SortDataTest {

    static ArrayList row(String a, String b, String n) {
        return new ArrayList(Arrays.asList(new String[] {a, b, n}));
    }

    @Test
    public void groupsRowsAndPutsTotalUnderTheGroupedColumn() {
        ArrayList data = new ArrayList();
        data.add(row("A02", "d1", "20"));
        data.add(row("A01", "d0", "10"));
        data.add(row("A01", "d1", "5"));
        data.add(row("A01", "d0", "7"));
        // Keys 0 and 1 group and column 2 is summed: A01/d0 gives 10+7=17, A01/d1 gives 5, A01 in
        // all 22 and A02 20. Each 合计 label sits in the column of the key whose group it closes.
        ArrayList result = SortData.addOn(data, new int[] {0, 1}, new int[] {2}, new boolean[] {true, true});
        assertEquals("[[A01, d0, 10], [A01, d0, 7], [, 合计, 17.0], [A01, d1, 5], [, 合计, 5.0], [合计, , 22.0], "
            + "[A02, d1, 20], [, 合计, 20.0], [合计, , 20.0]]", result.toString());
        SortData.main(new String[0]);
    }
}
