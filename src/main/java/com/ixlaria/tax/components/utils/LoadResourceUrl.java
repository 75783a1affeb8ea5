package com.ixlaria.tax.components.utils;

import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 加载资源文件
 */

public class LoadResourceUrl {

  ClassLoader cl; // Reference to Class Loader

  /**
   * 资源文件加载器
   */
  public LoadResourceUrl() {
    cl = this.getClass().getClassLoader();
  }

  /**
   * 得到URL类型的资源文件
   *
   * @param sFileName 文件名（含相对路径）
   * @return URL 类型的资源文件
   */
  public URL getResourceUrl(String sFileName) {
    // Names are resolved from the class path root without a leading slash. The result is null when
    // the resource is not found.
    return cl.getResource(sFileName);
  }

  /**
   * 得到流InputStream 类型的资源文件
   *
   * @param sFileName 文件名（含相对路径）
   * @return 流InputStream 类型的资源文件
   */
  public InputStream getResourceStream(String sFileName) {
    return cl.getResourceAsStream(sFileName);
  }

  /**
   * 得到ImageIcon 类型的资源文件
   *
   * @param sFileName 文件名（含相对路径）
   * @return ImageIcon 类型的资源文件
   */
  public ImageIcon getImageIcon(String sFileName) {
    URL url = getResourceUrl(sFileName);
    // A missing resource gives null rather than an empty icon, so callers must check the result.
    if (url == null)
      return null;
    else
      return new ImageIcon(url);
  }

  public static void main(String[] args) {
    LoadResourceUrl load = new LoadResourceUrl();
    System.out.print(load.getImageIcon("images/logo.gif"));
  }
}
