/*
 * A JMenuItem that carries an extra fileName string, which stays null until setFileName is called.
 */
package com.ixlaria.tax.components;

import javax.swing.JMenuItem;

public class TAXMenuItem extends JMenuItem {
    String fileName = null;
    
    public TAXMenuItem(String s){
        super(s);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
