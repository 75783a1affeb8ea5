/*
 * Thread that shows a modal dialog with a progress bar moved by Update. initDialog must run before
 * start, since run uses the dialog and bar it creates; main follows this order.
 */
package com.ixlaria.tax.components.utils;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class UpdateProgress extends Thread
{
  private Update update = null;
  private JProgressBar progressBar;
  private boolean bEnd = true;
  JDialog dialog;


  public UpdateProgress()
  {
    initWait();
  }
  
  /**
   * 初始化等待进度条
   */
  private void initWait()
  {
  }

  /**
   * 开始执行
   */
  public void begin()
  {
    // Only sets the bEnd flag.
    bEnd = false;
  }

  /**
   * 执行结束
   */
  public void end()
  {
    bEnd = true;
  }

  public static void main(String[] args)
  {
    UpdateProgress proces = new UpdateProgress();
    proces.initDialog(null);
    proces.start();
  }

  /**
   * 初始化等待进度条
   * @param frm 父窗口
   */
  public void initDialog(JFrame frm)
  {
	dialog = new JDialog(frm);
    dialog.setModal(true); 
    progressBar = new JProgressBar();
    update = new Update(progressBar);

    dialog.getContentPane().add(progressBar, BorderLayout.CENTER);
    dialog.getContentPane().add(new JButton("test"), BorderLayout.SOUTH);
    dialog.setSize(200, 100);
  } 

  /**
   * 运行
   */
  public void run()
  {
      Thread updateThread = new Thread(new Update(progressBar));

      updateThread.start();

      System.out.println("dialog show");
      
	  // A modal dialog blocks here until it is closed; the interrupt then ends the updater's sleep
	  // loop.
	  dialog.setVisible(true); 
	  updateThread.interrupt();
  }


}
