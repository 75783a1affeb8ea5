package com.ixlaria.tax.components.utils;

import com.ctp.gui.AboutBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/*本类的作用:用于显示登陆时的画画
 */

public class SplashLabel extends JLabel {
  private Icon iconSplash = null;

    //构造函数
  public SplashLabel() {
    int iWidth = 500;
    int iHeight = 300;

    //显示画
    iconSplash = new LoadResourceUrl().getImageIcon("images/splash.jpg");
    if (iconSplash != null) {
      this.setIcon(iconSplash);
      iWidth = iconSplash.getIconWidth();
      iHeight = iconSplash.getIconHeight();
    }
    this.setSize(iWidth, iHeight);
  }

  /**
   * Draws after super.paint so the text lies over the icon; the AboutBox lines sit at x 230, y
   * 240, 260 and 280 whatever the image size.
   */
  public void paint(Graphics g) {
    super.paint(g);
    if (iconSplash == null) {
      g.setFont(new Font("Dialog", Font.BOLD, 20));
      g.drawString("正启动" + StandardParameter.sTitle + ",请等待......", 5, 100);
    }

    g.setFont(StandardParameter.ftComm);
    //版权信息
    g.drawString(AboutBox.version, 230, 240);

    g.drawString(AboutBox.copyright, 230, 260);
    g.drawString(AboutBox.comments, 230, 280);
  }

  public static void main(String[] args) {
    JFrame frm = new JFrame();
    SplashLabel splashLabel1 = new SplashLabel();
    frm.getContentPane().add(splashLabel1, BorderLayout.CENTER);
    frm.setSize(splashLabel1.getWidth(), splashLabel1.getHeight() + 25);
    frm.setVisible(true);
  }
}
