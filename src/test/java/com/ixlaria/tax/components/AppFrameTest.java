package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;

import com.ixlaria.tax.components.utils.XMLManager;

import org.junit.Test;

public class AppFrameTest {

    @Test
    public void menuIdOpensScreenInTabAndExitClosesItUnlessVetoed() {
        String sClass = SampleView.class.getName();
        XMLManager.getLeafs().put("测试0", "样例," + sClass);
        XMLManager.mapGndm.put(sClass, "9001");
        AppFrame frame = new AppFrame();
        frame.setSize(400, 300);
        frame.setVisible(true);
        frame.selectMenu("9001");
        frame.selectMenu("9001");
        assertEquals(1, frame.tabpanMgr.getTabCount());
        SampleView view = (SampleView) frame.tabpanMgr.getComponentAt(0);
        assertEquals("样例", view.getMenuTitle());
        assertEquals("9001", view.getGndm());

        SampleView.bAllowExit = false;
        ((TAXButton) view.getTAXObject("exit")).getButton().doClick();
        assertEquals(1, frame.tabpanMgr.getTabCount());
        SampleView.bAllowExit = true;
        ((TAXButton) view.getTAXObject("exit")).getButton().doClick();
        assertEquals(0, frame.tabpanMgr.getTabCount());
        frame.dispose();
    }
}
