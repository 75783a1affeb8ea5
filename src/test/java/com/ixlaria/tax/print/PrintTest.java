package com.ixlaria.tax.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ctp.gui.ApplicationHelper;
import com.ixlaria.tax.components.SwingTestUtil;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class PrintTest {

    @After
    public void close() {
        for (Window w : Window.getWindows()) {
            if (w.isDisplayable()) {
                w.dispose();
            }
        }
        FilePrinter.takePages();
    }

    /** One map per field, in pairs of key and text, so a key may come twice. */
    static HashMap[] maps(String... sKeyText) {
        HashMap[] hms = new HashMap[sKeyText.length / 2];
        for (int i = 0; i < hms.length; i++) {
            hms[i] = new HashMap();
            hms[i].put(sKeyText[2 * i], sKeyText[2 * i + 1]);
        }
        return hms;
    }

    /** A format built in code: a page of 297×210 mm and one right-aligned field split into lines. */
    static HashMap codeFormat() {
        HashMap hm = new HashMap();
        hm.put("Width", "2970");
        hm.put("Height", "2100");
        String[][] attrs = {{"X", "1800"}, {"Y", "400"}, {"FontName", "Dialog"}, {"FontStyle", "0"}, {"FontSize", "10"},
            {"Align", "1"}, {"LineHeight", "0"}, {"Split_Maxline", "3"}, {"Split_LineHeight", "50"}, {"Split_MaxCount", "4"}, {"Visible", "true"}};
        hm.put("BZ", "备注");
        for (int i = 0; i < attrs.length; i++) {
            hm.put("BZ-" + attrs[i][0], attrs[i][1]);
        }
        return hm;
    }

    static int pt(int iTenthMm) {
        return (int) PrintHelper.mmToInPoint(iTenthMm);
    }

    /** Each element's text with its place: text → {x, y, right edge}. */
    static HashMap places(DataSource ds) throws Exception {
        HashMap hm = new HashMap();
        FormatedDS fd = new FormatedDS(ds);
        while (fd.next()) {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fd.getFont());
            hm.put(fd.getValue(), new int[] {fd.getX(), fd.getY(), fd.getX() + fm.stringWidth(fd.getValue())});
        }
        return hm;
    }

    static DataSource[] twoPages() {
        return new DataSource[] {
            new DataSource("00400", maps("TFSWJG", "第一市税务局", "TFSWJG_dl_1", "第一分局", "LSGX", "市属",
                "TFRQ", "2026-12-17", "TRF", "张三", "TRF", "李四")),
            new DataSource(codeFormat(), maps("BZ", "一二三四五六七八九十"))};
    }

    static void click(Container c, String sText) {
        SwingTestUtil.findButton(c, sText).doClick();
    }

    @Test
    public void formPreviewPlacesFieldsTurnsPagesZoomsAndPrints() throws Exception {
        final DataSource[] ds = twoPages();
        HashMap hm = places(ds[0]);
        assertEquals(pt(1900), ((int[]) hm.get("市属"))[2], 2);
        assertEquals(pt(1050), (((int[]) hm.get("2026-12-17"))[0] + ((int[]) hm.get("2026-12-17"))[2]) / 2, 2);
        assertEquals(pt(260), ((int[]) hm.get("第一分局"))[1]);
        assertEquals(pt(860), ((int[]) hm.get("李四"))[1]);
        hm = places(ds[1]);
        for (String sLine : new String[] {"一二三四", "五六七八", "九十"}) {
            assertEquals(sLine, pt(1800), ((int[]) hm.get(sLine))[2], 2);
        }

        final ArrayList alSeen = new ArrayList();
        SwingTestUtil.answerDialog(new Callable() {
            public Object call() { ApplicationHelper.print(ds, true); return null; }
        }, new Consumer() {
            public void accept(Object w) {
                Container c = (Container) w;
                JTextField pageBox = (JTextField) SwingTestUtil.collect(c, JTextField.class, new ArrayList()).get(0);
                PreviewCanvas pc = (PreviewCanvas) SwingTestUtil.collect(c, PreviewCanvas.class, new ArrayList()).get(0);
                alSeen.add(pageBox.getText().trim());
                click(c, "下页");
                alSeen.add(pageBox.getText().trim() + "," + pc.getCurrentShowPage());
                click(c, "首页");
                click(c, "末页");
                click(c, "上页");
                alSeen.add(pageBox.getText().trim() + "," + pc.getCurrentShowPage());
                click(c, "放大");
                alSeen.add(Double.valueOf(pc.scalenum));
                click(c, "缩小");
                click(c, "缩小");
                alSeen.add(Double.valueOf(pc.scalenum));
                click(c, "正常");
                alSeen.add(Boolean.valueOf(pc.isNormal));
                click(c, "横打");
                alSeen.add(Boolean.valueOf(GlobalValue.isLandscapePrint));
                click(c, "纵打");
                click(c, "打印");
                alSeen.add(Integer.valueOf(FilePrinter.takePages()));
                click(c, "退出");
                alSeen.add(Boolean.valueOf(((Window) w).isShowing()));
            }
        });
        assertEquals("[1/2, 2/2,1, 1/2,0, 1.1, 0.9, true, true, 2, false]", alSeen.toString().replaceAll("(\\d\\.\\d)\\d+", "$1"));
    }

    @Test
    public void directPrintSendsThePagesWithoutPreview() {
        ApplicationHelper.print(twoPages(), false);
        assertEquals(2, FilePrinter.takePages());
    }
}
