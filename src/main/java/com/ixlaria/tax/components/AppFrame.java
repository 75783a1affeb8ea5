/*
 * Main window of the program. main reads the user and an optional menu id from the command line,
 * shows a splash while the frame is built, then opens the requested function. The constructor
 * builds the menu bar and function tree from mainGUI.xml through XMLManager and adds its own
 * system menu. Menu items, tree selection and labels in the leaf list all lead to showLeafs or
 * openFunction, which share XMLManager's leaf map and the tab manager. selectMenu reposts itself
 * to the event thread, so it may be called from any thread.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.HtmlShowUtil;
import com.ixlaria.tax.components.utils.MonitorManager;
import com.ixlaria.tax.components.utils.PrintManager;
import com.ixlaria.tax.components.utils.SplashLabel;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXLeafLabel;
import com.ixlaria.tax.components.utils.TAXUtil;
import com.ixlaria.tax.components.utils.XMLManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;

/**
 * 主窗口：征管系统菜单和功能树（mainGUI.xml）打开功能，打开的功能界面以页签显示在tabpanMgr中
 */
public class AppFrame extends JFrame implements ActionListener, TreeSelectionListener {
  /**
   * Holds function views as tabs; openFunction scans it so the same view class is not opened
   * twice.
   */
  public TabPaneManager tabpanMgr = new TabPaneManager();
  JTree treeFunc = new JTree();
  // 功能树选中目录的功能，以及“更多......”的其余功能
  JPanel pnlLeaf = new JPanel();
  JMenuItem miPageSetup = new JMenuItem("页面设置");
  JMenuItem miPrinter = new JMenuItem("选择打印机");
  JMenuItem miHelp = new JMenuItem("帮助");

  /**
   * 启动：命令行参数为用户和菜单（登录的替代），已有程序运行时交给它后退出
   */
  public static void main(String[] args) {
    // With no arguments the login name of the operating system account becomes the user id, and no
    // function is opened at start.
    StandardParameter.sUserId = args.length > 0 ? args[0] : System.getProperty("user.name");
    StandardParameter.sMenuId = args.length > 1 ? args[1] : null;
    new MonitorManager().appMonitor();
    // The splash stays up while the AppFrame constructor reads mainGUI.xml, and it is disposed
    // only after the frame is visible.
    JWindow winSplash = new JWindow();
    SplashLabel splash = new SplashLabel();
    winSplash.getContentPane().add(splash);
    winSplash.setSize(splash.getSize());
    TAXUtil.setWindowCenter(winSplash);
    winSplash.setVisible(true);
    AppFrame frame = new AppFrame();
    // Set before any function is opened, so StandardParameter.frmMain already holds the main frame
    // when a view is created.
    StandardParameter.frmMain = frame;
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(1000, 700);
    TAXUtil.setWindowCenter(frame);
    frame.setVisible(true);
    winSplash.dispose();
    // main runs off the event thread, so selectMenu reposts this call with invokeLater.
    if (StandardParameter.sMenuId != null) {
      frame.selectMenu(StandardParameter.sMenuId);
    }
  }

  public AppFrame() {
    setTitle(StandardParameter.sTitle);
    StandardParameter.setLogoImage(this);
    getContentPane().setLayout(new BorderLayout());
    JMenuBar menuBar = new JMenuBar();
    // Element 0 of the result is the tree model and element 1 the menu; when the result is null,
    // the menu bar has only the system menu and the tree keeps the model JTree builds by default.
    Object[] oTreeMenu = XMLManager.createMenuAndTreeFromFile("mainGUI.xml", this);
    if (oTreeMenu != null) {
      menuBar.add((JMenu) oTreeMenu[1]);
      treeFunc.setModel((TreeModel) oTreeMenu[0]);
    }
    JMenu menuSys = new JMenu("系统");
    menuSys.setFont(StandardParameter.ftComm);
    // The three system items report to this frame's actionPerformed, which tells them apart by
    // identity.
    JMenuItem[] items = {miPageSetup, miPrinter, miHelp};
    for (int i = 0; i < items.length; i++) {
      items[i].setFont(StandardParameter.ftComm);
      items[i].addActionListener(this);
      menuSys.add(items[i]);
    }
    menuBar.add(menuSys);
    setJMenuBar(menuBar);
    treeFunc.addTreeSelectionListener(this);
    pnlLeaf.setLayout(new BoxLayout(pnlLeaf, BoxLayout.Y_AXIS));
    // The tree sits above the leaf list on the left, with the divider at 300 pixels, and the tab
    // manager fills the right, with the divider at 200.
    JSplitPane splitLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(treeFunc), new JScrollPane(pnlLeaf));
    splitLeft.setDividerLocation(300);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitLeft, tabpanMgr);
    split.setDividerLocation(200);
    getContentPane().add(split, BorderLayout.CENTER);
  }

  /**
   * 菜单项：功能项的文件名为类名，“更多......”的为“目录&序号”
   */
  public void actionPerformed(ActionEvent e) {
    Object oSource = e.getSource();
    if (oSource == miPageSetup) {
      PrintManager.pageSetUp();
    } else if (oSource == miPrinter) {
      PrintManager.printerSelect();
    } else if (oSource == miHelp) {
      HtmlShowUtil.showInfo(true, "10001.html");
    } else {
      // Every source other than the three system items is cast to TAXMenuItem, so no other item
      // type may register this frame as its action listener.
      TAXMenuItem item = (TAXMenuItem) oSource;
      String sFile = item.getFileName();
      if ("more...".equals(item.getName())) {
        // The text is split at the last ampersand, so the folder may itself contain one:
        // "Register&10" lists folder "Register" from entry 10. A non-numeric tail throws
        // NumberFormatException.
        int iAmp = sFile.lastIndexOf("&");
        showLeafs(sFile.substring(0, iAmp), Integer.parseInt(sFile.substring(iAmp + 1)));
      } else {
        openFunction(sFile, item.getText());
      }
    }
  }

  /**
   * 功能树选中目录时列出它的功能
   */
  public void valueChanged(TreeSelectionEvent e) {
    Object oNode = e.getPath().getLastPathComponent();
    // Only TAXTreeNode nodes list leaves, and they always start from entry 0.
    if (oNode instanceof TAXTreeNode) {
      showLeafs(((TAXTreeNode) oNode).getText(), 0);
    }
  }

  /**
   * 在功能列表中列出目录sFolder从第iFrom项起的功能，点击打开
   */
  public void showLeafs(String sFolder, int iFrom) {
    pnlLeaf.removeAll();
    // Leaf keys are the folder name followed by a consecutive index, such as "Register0" and
    // "Register1". The loop stops at the first missing index, so a gap hides every later entry.
    for (int j = iFrom; XMLManager.getLeafs().get(sFolder + j) != null; j++) {
      // 值为"名称,类名"
      String sLeaf = (String) XMLManager.getLeafs().get(sFolder + j);
      // The last comma divides name from class name, so a name may contain commas but a class name
      // may not.
      int iComma = sLeaf.lastIndexOf(",");
      // Declared final so the click listener below can read its file name and text.
      final TAXLeafLabel label = new TAXLeafLabel(sLeaf.substring(0, iComma), null, SwingConstants.LEFT);
      label.setFont(StandardParameter.ftComm);
      label.setFileName(sLeaf.substring(iComma + 1));
      label.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          openFunction(label.getFileName(), label.getText());
        }
      });
      pnlLeaf.add(label);
    }
    // Needed because children were changed on a panel that may already be on screen.
    pnlLeaf.revalidate();
    pnlLeaf.repaint();
  }

  /**
   * 打开功能：已打开的选中其页签；BaseView加为页签，窗口直接显示
   * @param sClassname 功能的类名
   * @param sLabel 功能的名称
   */
  public void openFunction(String sClassname, String sLabel) {
    // Only BaseView tabs are matched by class name, so a function shown as a Window gets a new
    // instance each time.
    for (int i = 0; i < tabpanMgr.getTabCount(); i++) {
      Component comp = tabpanMgr.getComponentAt(i);
      if (comp instanceof BaseView && sClassname.equals(((BaseView) comp).getClassname())) {
        tabpanMgr.setSelectedIndex(i);
        return;
      }
    }
    Object oFunc;
    try {
      // The class needs an accessible no-argument constructor. Any failure, including a missing
      // class, becomes a message to the user and nothing opens.
      oFunc = Class.forName(sClassname).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      OptionDialog.showMessage(this, "功能" + sLabel + "(" + sClassname + ")不能打开：" + e, "提示");
      return;
    }
    if (oFunc instanceof BaseView) {
      BaseView view = (BaseView) oFunc;
      view.setClassTitle(sClassname, sLabel);
      // A class absent from mapGndm or mapZndm gets null codes.
      view.setGndm((String) XMLManager.mapGndm.get(sClassname));
      view.setZndm((String) XMLManager.mapZndm.get(sClassname));
      // layoutPanel and revalidate run only after the view has been added as a tab.
      tabpanMgr.addView(view, sLabel);
      view.layoutPanel();
      view.revalidate();
    } else if (oFunc instanceof Window) {
      ((Window) oFunc).setVisible(true);
    }
  }

  /**
   * 打开功能代码为sMenuId的功能（在事件线程中：启动和交接时从其它线程调用）
   */
  public void selectMenu(final String sMenuId) {
    // Calls from other threads are reposted to the event thread, and this call returns at once.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          selectMenu(sMenuId);
        }
      });
      return;
    }
    // Scans every leaf and opens the first whose class maps to sMenuId in mapGndm, in the map's
    // iteration order. With no match nothing opens, and a null sMenuId never matches.
    Iterator it = XMLManager.getLeafs().values().iterator();
    while (it.hasNext()) {
      // 值为"名称,类名"
      String sLeaf = (String) it.next();
      int iComma = sLeaf.lastIndexOf(",");
      String sClassname = sLeaf.substring(iComma + 1);
      if (sMenuId != null && sMenuId.equals(XMLManager.mapGndm.get(sClassname))) {
        openFunction(sClassname, sLeaf.substring(0, iComma));
        return;
      }
    }
  }
}
