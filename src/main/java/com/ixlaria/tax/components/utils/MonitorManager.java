/*
 * Keeps the application to one running copy per machine by means of a fixed local port. appMonitor
 * probes the port. If the port is taken, this copy sends the user ID and optional menu ID to the
 * running copy and exits. If it is free, SystemMonitor is started with this object as its
 * listener, and getData handles the data later copies send.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 防止重复打开多个相同应用程序管理类
 * （1）程序打开时就开启此管理功能
 * （2）后一个相同程序打开时，将用户和菜单传给已打开的程序，并关闭该后打开程序
 * （3）已打开的程序收到数据后显示主窗口，切换到相应的菜单中
 */
public class MonitorManager
    implements MonitorListener {
  static final int PORT=9441;//设定程序开启唯一管理端口号

  public void getData(String data) {
    StandardParameter.frmMain.setVisible(true);
    String[] sParse=TAXUtil.parseByDelim(data,"&");
    if (sParse != null && sParse.length > 0) {
      String sUser=sParse[0];
      // A different user is refused with a message and gets no menu switch.
      if (!sUser.equals(StandardParameter.sUserId)) {
        OptionDialog.showMessage(StandardParameter.frmMain,
            "由于用户切换了,请关闭GUI系统再进入", "提示");
        return;
      }
      if (sParse.length > 1) {
        String sMenu = sParse[1];
        StandardParameter.frmMain.selectMenu(sMenu);
      }
    }
  }

  public void appMonitor() {
    ServerSocket servSocket = null;
    try {
      servSocket = new ServerSocket(PORT);
      // The probe only tests whether the port can be bound, and closes it at once.
      servSocket.close();
    }
    catch (IOException ex) {
      // 端口已被占用，说明已有程序在运行，将数据传给它后退出
      Socket socket = null;
      OutputStream out = null;
      try {
        socket = new Socket("127.0.0.1", PORT);
        out = socket.getOutputStream();
        String sIn=StandardParameter.sUserId;
        if(StandardParameter.sMenuId != null)
          sIn = sIn + "&" + StandardParameter.sMenuId;
        // Sends, for example, u1&m5 followed by CRLF, or just u1 when no menu ID is set.
        sIn = sIn + "\r\n";
        System.out.println(sIn);
        out.write(sIn.getBytes());
        out.flush();
      }
      catch (IOException e1) {
        e1.printStackTrace();
      }
      finally {
        try {
          if(out != null)
            out.close();
        }
        catch (IOException e2) {
        }
        try {
          if(socket != null)
            socket.close();
        }
        catch (IOException e3) {
        }
        // The exit sits in finally, so this copy quits even when sending failed.
        System.exit(0);
      }
    }
    SystemMonitor sm = new SystemMonitor();
    sm.addMonitorListener(this);
    sm.start();
  }
}
