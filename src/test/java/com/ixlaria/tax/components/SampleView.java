package com.ixlaria.tax.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A screen as a library caller writes one: a text field, an exit button, a controller. */
public class SampleView extends BaseView {
    public static boolean bAllowExit = true;

    public void layoutPanel() {
        setLayout(new BorderLayout());
        controller = new BaseController(this) {
            protected boolean beforeExit() {
                return bAllowExit;
            }
        };
        add(createPanel(), BorderLayout.CENTER);
        controller.initView();
    }

    public JPanel createPanel() {
        TAXGridbagPanel panel = new TAXGridbagPanel();
        TAXTextField name = new TAXTextField("name");
        name.setTAXCallBack(controller);
        name.enableListeners();
        hashMap.put("name", name);
        panel.addComponent(name, "1,1,1,10,1");
        TAXButton exit = new TAXButton("exit");
        exit.setText("退出");
        exit.setTAXCallBack(controller);
        exit.enableListeners();
        hashMap.put("exit", exit);
        panel.addComponent(exit, "1,11,1,4,1");
        return panel;
    }
}
