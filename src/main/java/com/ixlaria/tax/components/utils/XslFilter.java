/*
 * Lets a file chooser show folders and files whose names end in '.' plus the given extension.
 */
package com.ixlaria.tax.components.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 文件选择框的过滤器：显示文件夹和指定扩展名的文件
 */
public class XslFilter extends FileFilter {
  private String sExt;
  private String sDescription;

  public XslFilter(String sExt, String sDescription) {
    this.sExt = sExt;
    this.sDescription = sDescription;
  }

  public boolean accept(File f) {
    // Both names are lowercased before comparing, so "xls" matches "REPORT.XLS".
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + sExt.toLowerCase());
  }

  public String getDescription() {
    return sDescription;
  }
}
