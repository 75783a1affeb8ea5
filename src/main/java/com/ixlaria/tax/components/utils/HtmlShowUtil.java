/*
 * Shows an HTML classpath resource in one non-modal window, titled 帮助 or 日志. showInfo builds the
 * window through the private constructor, which disposes any window still open, then loads the
 * page into a single static editor pane. Activated links in that pane load the linked resource in
 * place. The window and the pane are static, so all callers share them.
 */
package com.ixlaria.tax.components.utils;

import com.ctp.core.log.LogWritter;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * HTML文件输出显示工具
 */
public class HtmlShowUtil
    implements HyperlinkListener {
  /**
   * One pane serves every window. Adding it to a new scroll pane takes it out of the previous one,
   * since a Swing component has only one parent.
   */
  static JEditorPane editorPane = new JEditorPane();
  static Window frmInfo;
  private static LoadResourceUrl load = new LoadResourceUrl();
  static String sPath = "";

  /**显示html信息*/
  public static void showInfo(boolean bHelp, String sFile) {
    new HtmlShowUtil(null, bHelp);
    showFile(sFile);
  }

  /**显示html信息*/
  public static void showInfo(JDialog dlgParent, boolean bHelp, String sFile) {
    new HtmlShowUtil(dlgParent, bHelp);
    showFile(sFile);
  }

  private HtmlShowUtil(JDialog dlgParent, boolean bHelp) {
    if (frmInfo != null) {
      frmInfo.dispose();
      frmInfo = null;
    }
    if (dlgParent == null) {
      frmInfo = new JFrame( (bHelp) ? "帮助" : "日志");
      StandardParameter.setLogoImage( (JFrame) frmInfo);
      ( (JFrame) frmInfo).setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      ( (JFrame) frmInfo).getContentPane().add(new JScrollPane(editorPane));
    }
    else {
      frmInfo = new JDialog(dlgParent, (bHelp) ? "帮助" : "日志", false);
      ( (JDialog) frmInfo).setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      ( (JDialog) frmInfo).getContentPane().add(new JScrollPane(editorPane));
    }
    // Clearing frmInfo on close means the next showInfo finds no window to dispose.
    frmInfo.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        frmInfo.dispose();
        frmInfo = null;
      }
    });
    editorPane.setContentType("text/html");
    editorPane.setEditable(false);
    editorPane.addHyperlinkListener(this);
    frmInfo.setSize(600, 600);
    frmInfo.setLocation(100, 100);
    frmInfo.setVisible(true);
    frmInfo.toFront();
  }

  private static void showFile(String sFile) {
    // With sPath empty, the name is used as given as the classpath resource name, for example
    // 10001.html.
    String sFilePathname = sPath + sFile;
    showPage(sFilePathname);
  }

  private static void showPage(String sUrl) {
    try {
      editorPane.setPage(load.getResourceUrl(sUrl));
    }
    catch (Exception ex) {
      // For a missing resource, getResourceUrl returns null and setPage fails, so the pane is
      // cleared and the error is logged rather than thrown.
      editorPane.setText("");
      LogWritter.sysError(ex.toString());
    }
  }

  private void showRefer(String sRefer) {
    try {
      editorPane.scrollToReference(sRefer);
    }
    catch (Exception ex) {
      LogWritter.sysError(ex.toString());
    }
  }

  public void hyperlinkUpdate(HyperlinkEvent linkevent) {
    if (linkevent.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    try {
        // The link's description, which is the raw href text, is resolved as a classpath resource
        // name, not against the current page.
        editorPane.setPage(load.getResourceUrl(linkevent.getDescription()));
    }
    catch (Exception ex) {
      LogWritter.sysError(ex.toString());
    }
  }

  public static void main(String[] args) {
    HtmlShowUtil.showInfo(true, "10001.html");
  }
}
