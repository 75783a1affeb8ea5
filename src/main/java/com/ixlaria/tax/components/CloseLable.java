/*
 * Label painted entirely by hand: a white or gray background for the selected state, the text, an
 * optional red close box with a cross at the right edge, and a black outline. paint does not call
 * super.paint, so the usual JLabel text rendering, icon and border are not drawn.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CloseLable extends JLabel {
  int iCloseWidth = 12;
  boolean bSelect = false , bCloseVisble = false;
  private Color pSelColor = Color.white,
  pDeSelColor = StandardParameter.clrSystemGray;

  public CloseLable(String sText) {
    super(sText);
  }

  public void setSelect(boolean bSel) {
    // XOR is true only when the state actually changes, so repaint runs just on a real change;
    // setCloseVis works the same way.
    if (bSelect ^ bSel) {
      bSelect = bSel;
      repaint();
    }
  }

  public void setCloseVis(boolean bVis) {
    if (bCloseVisble ^ bVis) {
      bCloseVisble = bVis;
      repaint();
    }
  }

  public int getCloseWidth() {
    return iCloseWidth;
  }

  public void setCloseWidth(int iWidth) {
    iCloseWidth = iWidth;
  }

  public void paint(Graphics g) {
    int iWidth = getWidth()-1;
    int iHeight = getHeight()-1;

    if(bSelect)
      g.setColor(pSelColor);
    else
      g.setColor(pDeSelColor);
    g.fillRect(1, 1, iWidth+1, iHeight+1);

    String sText = getText();
    g.setFont(StandardParameter.ftComm);
    g.setColor(Color.black);
    // The text baseline sits at three quarters of the height, for example y 15 for a 20-pixel
    // label.
    g.drawString(sText,0,getHeight()*3/4);

    if (bCloseVisble) {
      // The close box spans iCloseWidth pixels ending at the right edge; for a 100 x 20 label, iX
      // is 87 and the cross lines run between y 4 and y 14.
      int iX = iWidth - iCloseWidth;

      if(bSelect)
        g.setColor(pSelColor);
      else
        g.setColor(pDeSelColor);
      g.fillRect(iX, 1, iCloseWidth-1, iHeight-1);

      g.setColor(Color.red);
      g.drawRect(iX,1,iCloseWidth-1,iHeight-2);
      g.drawLine(iX,iHeight/4,iWidth,iHeight*3/4); // \
      g.drawLine(iX,iHeight*3/4,iWidth,iHeight/4); // /
    }
    // The outline is drawn last so it stays on top of the fills.
    g.setColor(Color.black);
    g.drawRect(0,0,iWidth,iHeight);
  }

  public static void main(String[] args) {
    JFrame frm = new JFrame();
    frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frm.setSize(100, 100);
    JPanel pan = new JPanel();
    javax.swing.JButton but = new JButton("xccds");
    pan.add(but);
    CloseLable cl = new CloseLable("测试dddsd测试");
    pan.add(cl);
    frm.getContentPane().add(pan);
    cl.setSelect(true);
    frm.setVisible(true);
  }

}
