/*
 * Holds application-wide UI constants (colours, the common dialog font and the system title) and
 * static session values: the server session key, the user id, the menu id, the main frame and the
 * logo image. Only the logo is loaded on demand; setLogoImage fetches it once and places it on a
 * given frame.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.AppFrame;
import com.ctp.gui.AboutBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;

public class StandardParameter {
    // 主要界面的背景色：浅绿色 200，255，200
    public final static Color clrBackground = new Color(200, 255, 200);
    // 空的配置表使用的背景色
    public final static Color clrBackgroundNull = Color.white;

    public final static Color clrSystemGray = new Color(212, 208, 200); //基本背景灰色
    // 选择颜色
    public final static Color clrSelection = new Color(0x0a, 0x24, 0x6a);
	public final static Color clrSelect_NotNull = new Color(24, 99, 88);

    // 主要对话框的字体
    public final static Font ftComm = new Font("Dialog", Font.PLAIN, 12);
    // 应用服务器的session key
    public static String sEjbSessionId;
    // 当前用户
    public static String sUserId;
    // 当前执行功能的菜单id
    public static String sMenuId;
    // 系统的名称
    public final static String sTitle = AboutBox.sTitle;
    // 主窗口
    public static AppFrame frmMain;
    // logo图片
    public static Image imageLogo = null;

    /**
     * 将应用程序的logo在指定窗口中显示出来
     *
     * @param frame JFrame
     */
    public static void setLogoImage(JFrame frame) {
        // 获取logo图片
        if (imageLogo == null) {
            // The logo is loaded once and kept in imageLogo. If the resource is not found it stays
            // null and the next call tries again.
            LoadResourceUrl load = new LoadResourceUrl();
            URL urlLogo = load.getResourceUrl("images/logo.gif");
            if (urlLogo != null) {
                imageLogo = Toolkit.getDefaultToolkit().createImage(urlLogo);
            }
        }
        // With no logo loaded, the frame keeps its current icon.
        if (imageLogo != null) {
            frame.setIconImage(imageLogo);
        }
    }
}
