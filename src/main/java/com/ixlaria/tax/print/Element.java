/*
 * Holds one printable cell: its name, starting X and Y, font, comment text and visibility, all set
 * once through the constructor or the equivalent createElement factory and read back through
 * getters.
 */
package com.ixlaria.tax.print;

import java.awt.Font;

/**
 * 单元格实体类，对需要打印的各种元素进行抽象化描述，通常包含三类信息：<BR>
 * 1、属性名称<BR>
 * 2、显示样式<BR>
 * 3、数据内容<BR>
 */
class Element{
  private String name,comments;
  private boolean isVisible;
  private int initX,initY;
  private Font font;

  public Element(String name,int x,int y,Font font,String comments,boolean visible){
    this.name = name;
    this.initX = x;
    this.initY = y;
    this.font = font;
    this.comments = comments;
    this.isVisible = visible;
  }

  public static Element createElement(String name,int X,int Y,Font font,String comments,boolean visible){
    return new Element(name,X,Y,font,comments,visible);
  }

  public boolean getVisible(){
    return isVisible;
  }

  public int getX(){
    return initX;
  }

  public int getY(){
    return initY;
  }

  public Font getFont(){
    return font;
  }

  public String getName(){
    return name;
  }

  public String getComments(){
    return comments;
  }
  /**
   * Only the two strings are dropped; position, font and visibility stay, and getName and
   * getComments then return null.
   */
  public void clear(){
  	name = null;
  	comments = null;
  }
}
