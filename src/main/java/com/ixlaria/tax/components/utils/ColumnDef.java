/*
 * Shows a dialog where the user picks which table columns are shown or printed, and in what order.
 * The constructor stores the operation flag. jbInit then calls createList, which first fills
 * colGphm from the header's top-level column groups. createList then lists the chosen columns as
 * checked items, followed by the remaining columns as unchecked ones, and folds each group into
 * one item named after it. When signOperate is "printeTable" the chosen columns come from
 * printCols; otherwise they come from a cache in TAXTable.initShowCols keyed by the table's
 * callback class. All six buttons share one UpDown listener, which receives the list, the TAXTable
 * and this dialog.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.ColumnGroup;
import com.ixlaria.tax.components.GroupableTableHeader;
import com.ixlaria.tax.components.TAXTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 设置显示列 的对话框，实现表列的隐藏与显示功能
 */
public class ColumnDef extends JDialog
{
  TAXTable taxtable = null; //自定义组件的引用
  CssTable m_table = null; //表的引用

  JList list = null; //显示表列的列表
  JButton bUp = null;
  JButton bDown = null;
  JButton bOk = null; //确定按钮
  JButton bCancel = null; //取消按钮
  JButton bSelected = null;
  JButton bNoSelected = null;

  //标记此次操作是打印表还是 设置表的列显示
  String signOperate = "";
  //需要打印的列
  ArrayList printCols = null;

  //由外部设置的不显示列和显示列
  ArrayList disShowCols = null;
  ArrayList showCols = null;

  /**
   * Set by createList when the chosen columns include the ID "xuliehao525000"; the ID is then also
   * added to the full column list if it is missing there.
   */
  boolean xuhaolieV = false; //是否有序号列

  /**
   * 对话框构造方法
   * @param owner 拥有者
   * @param modal 是否是模式窗口
   * @param taxtable 自定义表格组件
   * @param signOperate 标记字符串，通过该字符串时指 当前操作是打印还是设置显示
   * @param printCols 用于指明需要打印的列（属性），只在打印窗口才使用，如果为设置显示窗口，则设为 null
   */
  public ColumnDef(JFrame owner, boolean modal, TAXTable taxtable,
                   String signOperate, ArrayList printCols)
  {
    // Field initializers such as panel1, gbl and colGphm run before this body, so jbInit can use
    // them even though they are declared further down.
    super(owner, modal);
    this.taxtable = taxtable;
    this.m_table = taxtable.getTable();
    this.signOperate = signOperate;
    this.printCols = printCols;
    // Only the exact string "printeTable" selects the print title; any other value, including an
    // empty one, selects the display title.
    if (signOperate.equals("printeTable"))
    {
      this.setTitle("设定表列打印内容和顺序");
    }
    else
    {
      this.setTitle("设定表列显示顺序和个数");
    }

    try
    {
      jbInit();
      this.pack();

      // The fixed 240x350 size replaces the packed size, and the centering uses it. For example,
      // with an owner at x=100 and width 800, x = 100 + 400 - 120 = 380.
      this.setSize(240, 350);
      int x = owner.getX() + owner.getWidth() / 2 - this.getWidth() / 2;
      int y = owner.getY() + owner.getHeight() / 2 - this.getHeight() / 2;
      this.setLocation(x, y);

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Same steps as the JFrame constructor, for a dialog owned by another dialog.
   */
  public ColumnDef(JDialog owner, boolean modal, TAXTable taxtable,
                   String signOperate, ArrayList printCols)
  {
    super(owner, modal);
    this.taxtable = taxtable;
    this.m_table = taxtable.getTable();
    this.signOperate = signOperate;
    this.printCols = printCols;
    if (signOperate.equals("printeTable"))
    {
      this.setTitle("设定表列打印内容和顺序");
    }
    else
    {
      this.setTitle("设定表列显示顺序和个数");
    }

    try
    {
      jbInit();
      this.pack();

      this.setSize(240, 350);
      int x = owner.getX() + owner.getWidth() / 2 - this.getWidth() / 2;
      int y = owner.getY() + owner.getHeight() / 2 - this.getHeight() / 2;
      this.setLocation(x, y);

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * 设置签名标记
   * @param signOperate
   */
  public void setSignOperate(String signOperate)
  {
    // The title is always set to the print title, whatever value is passed. The list built at
    // construction is not rebuilt, so its columns stay as createList chose them.
    this.signOperate = signOperate;
    this.setTitle("设定表列打印内容和顺序");
  }

  /**
   * 获取,设置 集合
   * @return
   */
  public ArrayList getDisShowcols()
  {
    return disShowCols;
  }

  public void setDisShowCols(ArrayList disShowCols)
  {
    this.disShowCols = disShowCols;
  }

  public ArrayList getShowcols()
  {
    return showCols;
  }

  public void setShowCols(ArrayList showCols)
  {
    this.showCols = showCols;
  }

  JPanel panel1 = new JPanel();
  GridBagLayout gbl = new GridBagLayout();

  /**
   * 初始化对话框, 放置 组件
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    panel1.setLayout(gbl);

    //*************************************************
    //创建带多选的列表
    this.createList();

    // The renderer and the listener work on the items made by createList, so the list must exist
    // before these calls. One listener object handles both mouse and key events.
    list.setCellRenderer(new CheckListCellRenderer());
    list.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    CheckListener lst = new CheckListener(list);
    list.addMouseListener(lst);
    list.addKeyListener(lst);

    JScrollPane ps = new JScrollPane();
    ps.getViewport().add(list);
    //*************************************************

    //创建按钮，建立按钮监听器
    bUp = new JButton("上移");
    bDown = new JButton("下移");
    bOk = new JButton("确定");
    bCancel = new JButton("取消");
    bSelected = new JButton("全选");
    bNoSelected = new JButton("不选");
    // A single UpDown instance serves all six buttons below.
    UpDown updown = new UpDown(list, taxtable, this);

    bUp.setFont(StandardParameter.ftComm);
    bUp.addActionListener(updown);
    bDown.setFont(StandardParameter.ftComm);
    bDown.addActionListener(updown);
    bOk.setFont(StandardParameter.ftComm);
    bOk.addActionListener(updown);
    bCancel.setFont(StandardParameter.ftComm);
    bCancel.addActionListener(updown);
    bSelected.setFont(StandardParameter.ftComm);
    bSelected.addActionListener(updown);
    bNoSelected.setFont(StandardParameter.ftComm);
    bNoSelected.addActionListener(updown);

    // The scroll pane spans rows 0 to 7 of column 0 with weight 1.0 and BOTH fill, so it takes all
    // spare space. The buttons sit in column 1, rows 0, 1 and 3 to 6; no component is placed in
    // row 2.
    panel1.add(ps,
               new GridBagConstraints(0, 0, 1, 8, 1.0, 1.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bUp, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bDown, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bSelected, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bNoSelected, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bOk, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 1, 1));
    panel1.add(bCancel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 0, 0, 0), 1, 1));

    this.getContentPane().add(panel1);
  }

  //外部获取分组得hashMap
  public HashMap getcolGphm()
  {
    return colGphm;
  }

  /**
   * 获取当前选中的列， 即应显示的列，（注意 列分组 问题）， 现在的实现 针对列分组的方
   * 法是：将 列和列分组 用同样的显示方式。
   * 首次获取时按表的回调类名缓存到 TAXTable.initShowCols 中。
   * @return
   */
  private ArrayList getColsForShowSelected()
  {
    ArrayList curcols = null;
    // The cache key is the callback's class name, so tables that share a callback class share one
    // entry. After the first call, the cached list is reused instead of being read again from the
    // table.
    String tablePath = taxtable.getTAXCallBack().getClass().getName();

    Object showCols = TAXTable.initShowCols.get(tablePath);
    if (showCols != null)
    {
      curcols = (ArrayList) showCols;
    }
    else
    {
      curcols = taxtable.getVisiblecolIDs();
      TAXTable.initShowCols.put(tablePath, curcols);
    }
    return curcols;
  }

  /**
   * 创建列表，先放入选中的列（或分组），再放入未选中的列（或分组）
   */
  public void createList()
  {
    // Must run before the loops below, which read colGphm through isInColGroup.
    this.getColGruopInfo(); //分组列 的hashMap
    ArrayList allIds = null;
    ArrayList curcols = null;

    if (!signOperate.equals("printeTable"))
    {
      //获取 目前显示的列, colIds
      curcols = this.getColsForShowSelected();

      if (curcols.contains("xuliehao525000"))
      {
        xuhaolieV = true;
      }

      //添加所有列，序号列不在其中时补上
      allIds = taxtable.getAllColIDs();

      if (xuhaolieV)
      {
        if (!allIds.contains("xuliehao525000"))
        {
          allIds.add("xuliehao525000");
        }
      }

    }
    else
    {
      // For printing, the candidates are only the visible columns and the checked ones are
      // printCols. printCols must therefore be non-null here, since its size is read below.
      allIds = taxtable.getVisiblecolIDs();
      curcols = printCols;
    }

    //将可见列加入到List中
    CssTableColumn ctc = null;
    DefaultListModel dlm = new DefaultListModel();
    ItemData item = null;

    //外面构造好的 列分组 hashMap
    for (int m = 0; m < curcols.size(); m++)
    {
      //由 显示列 colId 获取 对应列
      ctc = taxtable.getColumn( (String) curcols.get(m));

      //判断该列是否在分组中
      String colGroupName = this.isInColGroup(ctc);

      // A grouped column becomes one item named after the group, with a null column. The index
      // then jumps by the group's size minus one, so the group's other columns are expected to
      // follow directly. Example: curcols [a, g1, g2, g3, b] with a group G of three columns gives
      // the items a, G, b.
      if (colGroupName == null)
      {
        item = new ItemData(ctc.getTitle(), ctc, true);
      }
      else
      {
        //跳过此分组下的其余列
        m = m + ( (ArrayList) colGphm.get(colGroupName)).size() - 1;

        //分组项不对应单列，列设为 null
        item = new ItemData(colGroupName, null, true);
      }

      dlm.addElement(item);
    }

    //将不可见列加入到List中, 所有列中不在当前显示列里的，即当前没显示的列
    for (int i = 0; i < allIds.size(); i++)
    {
      // Membership is checked by ID against curcols, so a column already listed as checked is
      // never added again. Grouped unchecked columns use the same index skip as the first loop.
      if (!curcols.contains( (String) allIds.get(i)))
      {
        CssTableColumn ctc1 = taxtable.getColumn( (String) allIds.get(i));

        String colGroupName = this.isInColGroup(ctc1);

        if (colGroupName == null)
        {
          item = new ItemData(ctc1.getTitle(), ctc1, false);
        }
        else
        {
          //跳过此分组下的其余列
          i = i + ( (ArrayList) colGphm.get(colGroupName)).size() - 1;
          item = new ItemData(colGroupName, null, false);
        }
        dlm.addElement(item);
      }
    }

    //用列表模块创建列表
    list = new JList(dlm);

  }

  /**
   * 判断列是否在某个分组中
   * @param ctc
   * @return 所在分组名，不在任何分组中时为 null
   */
  public String isInColGroup(CssTableColumn ctc)
  {
    Map.Entry e = null;

    // Returns the first group whose gathered IDs contain this column's ID, compared as strings.
    // When there are no groups the loop does not run and the result is null.
    Iterator i = colGphm.entrySet().iterator();

    while (i.hasNext())
    {
      e = (Map.Entry) i.next();

      //此为存 列名字
      ArrayList tmpAl = (ArrayList) e.getValue();

      //获取此分组下 所有列,判断一列是否在此分组列中
      for (int m = 0; m < tmpAl.size(); m++)
      {
        if ( (tmpAl.get(m)).toString().equals(ctc.getcolIDname()))
        {
          //返回所在分组名
          return e.getKey().toString();
        }
      }
    }

    return null;
  }

  //链接 分组信息 的hashMap
  //key值是分组的列名（即分组头的名字），
  //分组名 ，对应的列集合的map
  HashMap colGphm = new HashMap();

  /**
   * 定义方法获取所有的 最上层的 ColumnGroup分组列
   * @return HashMap 分组列集
   */
  public HashMap getColGruopInfo()
  {

    // The table header must be a GroupableTableHeader, or this cast fails.
    GroupableTableHeader gth = (GroupableTableHeader) m_table.getTableHeader();

    //获取所有分组的列的集合
    ArrayList topColumnGoupsAL = gth.getColGroups();
    ArrayList colIdsAl = null;

    for (int m = 0; m < topColumnGoupsAL.size(); m++)
    {
      colIdsAl = new ArrayList();
      ColumnGroup cg = (ColumnGroup) topColumnGoupsAL.get(m);
      this.getColGroupItems(cg, colIdsAl);
      // Each top-level group gets a fresh ID list keyed by its header value. Calling again
      // overwrites entries with the same key but keeps any others.
      colGphm.put(cg.getHeaderValue(), colIdsAl); //加入hashMap
    }

    return colGphm;
  }

  /**
   * 此方法获取 分组列的子集合
   * @param colGp
   * @param colIdAl
   */
  public void getColGroupItems(ColumnGroup colGp, ArrayList colIdAl)
  {
    // Nested groups are flattened depth-first, so colIdAl receives the leaf column IDs in the
    // group's own order. Every item that is not a ColumnGroup is cast to CssTableColumn.
    ArrayList al = colGp.getColsGroupItems(); //分组下的列
    for (int i = 0; i < al.size(); i++)
    {
      if (al.get(i) instanceof ColumnGroup)
      {
        //递归获取子分组中的列
        this.getColGroupItems( (ColumnGroup) al.get(i), colIdAl);
      }
      else
      {
        colIdAl.add( ( (CssTableColumn) al.get(i)).getcolIDname());
      }
    }
  }
}
