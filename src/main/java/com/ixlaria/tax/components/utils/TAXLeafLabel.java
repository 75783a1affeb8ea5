/*
 * A JLabel built from text, icon and alignment that also carries a file name, which stays null
 * until setFileName sets it.
 */
package com.ixlaria.tax.components.utils;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

    public class TAXLeafLabel extends JLabel
    {

        public TAXLeafLabel(String text, ImageIcon icon, int alignment)
        {
            super(text, icon, alignment);
            fileName = null;
        }

        public String getFileName()
        {
            return fileName;
        }

        public void setFileName(String _fileName)
        {
            fileName = _fileName;
        }

        String fileName;
    }
