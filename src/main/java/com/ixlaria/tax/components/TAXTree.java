/*
 * Wraps a Swing JTree as a TAXObject that builds its nodes from nested ArrayList data, can draw
 * check boxes, and forwards tree, focus, key and menu events through invokeProxyCallBack, tagged
 * with this component's id. setTreeData or setTreeDataMany installs a DefaultTreeModel of
 * TAXTreeNode objects and turns on the mouse handler. That handler toggles check boxes, raises
 * checked, unchecked and menu-select callbacks, and shows the add, add child, insert and delete
 * popup. The other event listeners are attached only by enableListeners. In the row-based methods
 * a row is a JTree display row, so it depends on which nodes are expanded; code-based methods
 * match each node's value instead.
 */
package com.ixlaria.tax.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TAXTree extends TAXObject
	implements TreeSelectionListener,TreeWillExpandListener,TreeExpansionListener,FocusListener,KeyListener,ActionListener
{

	/**
	 * The wrapped tree; the constructor and setComponent keep the inherited comp pointing at the
	 * same object.
	 */
	private JTree tree;
	/**
	 * Whether nodes carry check boxes; read by the renderer setup, the mouse handler,
	 * setAutoSelect, checkNode and getState.
	 */
	private boolean allowCheck;

	/**
	 * When true, a click on a check box changes the node's state itself. When false, only the
	 * callbacks fire and the caller must change the state, for example with checkNode.
	 */
	private boolean autoSelect = true;
	/**
	 * Guards enableActionListener and disableActionListener so the mouse handler is added at most
	 * once.
	 */
	private boolean enableAction;
	private NodeSelectionListener mListener;
	/**
	 * Last list given to setTreeData or setTreeDataMany.
	 */
	private ArrayList temp;
	private int count;
	/**
	 * Preferred size of a fresh JCheckBox, used as the width and height of the clickable check
	 * area at the left of each row.
	 */
	private Dimension d_check = (new JCheckBox()).getPreferredSize();

	private boolean rootVisible = true;

	private JMenuItem addItem = new JMenuItem("增加");

	private JMenuItem addChildItem = new JMenuItem("增加子结点");

	private JMenuItem insertItem = new JMenuItem("插入");

	private JMenuItem delItem = new JMenuItem("删除");

	private JMenuItem refreshItem = new JMenuItem("refresh");

	/**
	 * Shown on right-click by NodeSelectionListener. Creating that listener replaces this menu
	 * with a new one holding the four items, so a menu passed to setPopupMenu lasts only if it is
	 * set after enableActionListener.
	 */
	private JPopupMenu popup;

	public TAXTree(String sId)
	{
		this.id = sId;
		tree = new JTree();
		popup = new JPopupMenu("id");
		this.comp = tree;
		tree.setFocusable(true);
		// Only this focus listener is attached here. Forwarded events start only after
		// enableListeners, and check and popup handling only after setTreeData, setTreeDataMany or
		// enableActionListener.
		tree.addFocusListener(new TreeInnerListener(this));
	}
	/**
	 *
	 * @param i int
	 */
	public void setSelectionMode(int i)
	{
		tree.getSelectionModel().setSelectionMode(i);
	}

	/**
	 *
	 * @param iCount int
	 */
	public void setVisibleRowCount(int iCount)
	{
		tree.setVisibleRowCount(iCount);
	}

	/**
	 *
	 * @param treeRenderer TreeCellRenderer
	 */
	public void setCellRenderer(TreeCellRenderer treeRenderer)
	{
		tree.setCellRenderer(treeRenderer);
	}

	/**
	 *
	 * @param treeEvent TreeSelectionEvent
	 */
	public void valueChanged(TreeSelectionEvent treeEvent)
	{
		// Selection changes are forwarded with the id alone, while the expansion events below add
		// a tag naming the phase.
		invokeProxyCallBack(treeEvent,id);
	}


	public void treeWillExpand(TreeExpansionEvent treeexpansionevent) throws ExpandVetoException

	{
		invokeProxyCallBack(treeexpansionevent, id,"willexpand");
	}


	public void treeWillCollapse(TreeExpansionEvent treeexpansionevent) throws ExpandVetoException

	{
		invokeProxyCallBack(treeexpansionevent, id,"willcollapse");
	}


	public void treeExpanded(TreeExpansionEvent treeexpansionevent)

	{
		invokeProxyCallBack(treeexpansionevent, id,"expanded");
	}


	public void treeCollapsed(TreeExpansionEvent treeexpansionevent)

	{
		invokeProxyCallBack(treeexpansionevent, id,"collapsed");
	}


	public void actionPerformed(ActionEvent actionevent)

	{

		invokeProxyCallBack(actionevent, id);
	}


	public void setPopupMenu(JPopupMenu pop)

	{

		this.popup = pop;
	}

	/**
	 *
	 * @param addItemEnable boolean
	 * @param addChildItemEnable boolean
	 * @param insertItemEnable boolean
	 * @param delItemEnable boolean
	 */
	public void setPopupMenuItemEnable(boolean addItemEnable,
									   boolean addChildItemEnable,
									   boolean insertItemEnable,
									   boolean delItemEnable)
	{

		this.addItem.setEnabled(addItemEnable);

		this.addChildItem.setEnabled(addChildItemEnable);

		this.insertItem.setEnabled(insertItemEnable);

		this.delItem.setEnabled(delItemEnable);
	}


	/**
	 *
	 * @param addItemVisible boolean
	 * @param addChildItemVisible boolean
	 * @param insertItemVisible boolean
	 * @param delItemVisible boolean
	 */

	public void setPopupMenuItemVisible(boolean addItemVisible,
										boolean addChildItemVisible,
										boolean insertItemVisible,
										boolean delItemVisible)

	{
		this.addItem.setVisible(addItemVisible);

		this.addChildItem.setVisible(addChildItemVisible);

		this.insertItem.setVisible(insertItemVisible);

		this.delItem.setVisible(delItemVisible);
	}


	public JMenuItem getAddItem()

	{

		return this.addItem;
	}


	public JMenuItem getAddChildItem()

	{

		return this.addChildItem;
	}


	public JMenuItem getInsertItem()

	{

		return this.insertItem;
	}


	public JMenuItem getDelItem()

	{

		return this.delItem;
	}

	/**
	 *
	 * @param auto boolean
	 */
	public void setAutoSelect(boolean auto)

	{
		// Ignored while check boxes are off, so setCheck(true) must come first; getAutoSelect
		// likewise reports false whenever checks are off.
		if (allowCheck)

		{

			this.autoSelect = auto;
		}
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean getAutoSelect()

	{

		if (allowCheck)

		{

			return autoSelect;
		}

		return false;
	}

	/**
	 *
	 * @param lsn ActionListener
	 */
	public void setMenuItemActionListener(ActionListener lsn)

	{

		addItem.addActionListener(lsn);

		addChildItem.addActionListener(lsn);

		insertItem.addActionListener(lsn);

		delItem.addActionListener(lsn);
	}


	public void removeMenuItemActionListener(ActionListener lsn)

	{

		addItem.removeActionListener(lsn);

		addChildItem.removeActionListener(lsn);

		insertItem.removeActionListener(lsn);

		delItem.removeActionListener(lsn);
	}

	/**
	 *
	 * @param treemodel TreeModel
	 */
	public void setModel(TreeModel treemodel)

	{

		// The lookup and edit methods below cast to DefaultTreeModel and TAXTreeNode, so a model
		// set here must use those types.
		tree.setModel(treemodel);
	}


	public void enableActionListener()

	{

		if (!enableAction)

		{
			enableAction = true;
			// Building the listener also rebuilds the popup menu; see its constructor.
			mListener = new NodeSelectionListener(this, tree);
			tree.addMouseListener(mListener);
		}
	}


	public void disableActionListener()

	{

		if (enableAction)

		{
			enableAction = false;
			// Only the mouse handler is removed; the popup built for it stays in popup.
			tree.removeMouseListener(mListener);
		}
	}


	public void disableListeners()

	{

		// bEnableLisener is inherited; it pairs the remove steps here with the add steps in
		// enableListeners, so repeated enableListeners calls do not register this object twice.
		if (bEnableLisener)

		{
			bEnableLisener = false;
			tree.removeKeyListener(this);
			tree.removeFocusListener(this);
			tree.removeTreeSelectionListener(this);
			tree.removeTreeExpansionListener(this);
			tree.removeTreeWillExpandListener(this);
			removeMenuItemActionListener(this);
		}
	}

	/**
	 *
	 * @param iEventId int
	 */
	public void disableListener(int iEventId)

	{
		;
	}

	/**
	 *
	 * @param iEventId int
	 */
	public void enableListener(int iEventId)

	{
		;
	}


	public void enableListeners()

	{

		if (bEnableLisener == false)

		{
			bEnableLisener = true;
			tree.addKeyListener(this);
			tree.addFocusListener(this);
			tree.addTreeSelectionListener(this);
			tree.addTreeExpansionListener(this);
			tree.addTreeWillExpandListener(this);
			setMenuItemActionListener(this);
		}
	}

	/**
	 *
	 * @return JTree
	 */
	public JTree getTree()
	{
		return tree;
	}

	/**
	 *
	 * @param treeIn JTree
	 */
	public void setComponent(JTree treeIn)

	{

		// Listeners added by enableListeners or enableActionListener stay on the previous tree.
		// The flags still read as enabled, so those calls do nothing for the new tree until the
		// matching disable call is made.
		tree = treeIn;

		this.comp = treeIn;
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean isEditable()

	{
		return tree.isEditable();
	}


	public void setEditable(boolean flag)

	{
		tree.setEditable(flag);
	}

	/**
	 *
	 * @param focusevent FocusEvent
	 */
	public void focusGained(FocusEvent focusevent)

	{

		// Temporary focus changes, and focus arriving with no known opposite component, are
		// ignored. Otherwise the inherited scrollLocation runs first when bAutoScroll is set, and
		// then the callback fires.
		if ((!focusevent.isTemporary()) && (focusevent.getOppositeComponent()) != null)

		{

			if (bAutoScroll)

			{

				scrollLocation();
			}

			invokeProxyCallBack(focusevent, id);
		}
	}


	public void focusLost(FocusEvent focusevent)

	{
		if (!focusevent.isTemporary())
		{
			invokeProxyCallBack(focusevent, id);
		}
	}


	public void keyReleased(KeyEvent keyevent)

	{

		// Only key releases are forwarded; keyTyped and keyPressed do nothing.
		invokeProxyCallBack(keyevent, id);
	}


	public void keyTyped(KeyEvent keyevent)

	{
		;
	}


	public void keyPressed(KeyEvent keyevent)

	{
		;
	}

	/**
	 * 设置是否显示checkbox
	 * @param bCheck boolean
	 */
	public void setCheck(boolean bCheck)

	{
		allowCheck = bCheck;
	}

	/**
	 * 是否显示checkbox
	 * @return boolean
	 */
	public boolean isCheck()

	{

		return allowCheck;
	}

	/**
	 * 设置是否显示root
	 * @param flag boolean
	 */
	public void setRootVisible(boolean flag)

	{

		rootVisible = flag;

		tree.setRootVisible(flag);
	}


	/**
	 *
	 * @param alTreeData ArrayList
	 */
	public void setTreeData(ArrayList alTreeData)
	{
		// alTreeData describes a single root as [entry, children] (see addNode). Null or empty
		// data gives a model with a null root, which is how clear empties the tree and why
		// findByCode(String) checks for a null root.
		temp = alTreeData;
		TAXTreeNode root = addNode(null, temp);
		tree.setModel(new DefaultTreeModel(root));
		// A new renderer is installed on every load so it picks up the current allowCheck; call
		// setCheck before loading data.
		tree.setCellRenderer(new TAXTreeRenderer(allowCheck));
		if (allowCheck)
		{
			// Check trees use single selection; the Angled line style is a client property read by
			// the Metal look and feel.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.putClientProperty("JTree.lineStyle", "Angled");
		}
		enableActionListener();
	}
	public void setTreeDataMany(ArrayList alTreeData)
	{
		temp = alTreeData;
		// An empty root that is hidden below holds each element of alTreeData as its own top-level
		// tree, so every element must have the [entry, children] form addNode expects.
		TAXTreeNode root = new TAXTreeNode();
		if (alTreeData != null)
		{
			Iterator itChild = alTreeData.iterator();
			while (itChild.hasNext())
			{
				ArrayList alChildData = (ArrayList) itChild.next();
				addNode(root, alChildData);
			}
		}
		tree.setModel(new DefaultTreeModel(root));
		tree.setCellRenderer(new TAXTreeRenderer(allowCheck));
		if (allowCheck)
		{
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.putClientProperty("JTree.lineStyle", "Angled");
		}
		tree.setRootVisible(false);
		enableActionListener();
	}

	public void clear()

	{
		setTreeData(null);
	}

	/**
	 *
	 * @param row int
	 * @return ArrayList
	 */
	public ArrayList getNodeData(int row)
	{
		// row counts only displayed rows; a row outside 0 to getRowCount()-1 gives a null path and
		// a NullPointerException on the next line.
		TreePath path=tree.getPathForRow(row);
		TAXTreeNode node=(TAXTreeNode)path.getLastPathComponent();
		return node.getNodeData();
	}

	/**
	 * 按编码查找结点
	 * @param nodeCode String
	 * @return TAXTreeNode
	 */
	public TAXTreeNode findByCode(String nodeCode)
	{
		// The model must be a DefaultTreeModel whose root is a TAXTreeNode, as setTreeData and
		// setTreeDataMany install; other models fail the casts.
		DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
		TAXTreeNode tp = (TAXTreeNode) dft.getRoot();
		if (tp == null)
		{
			return null;
		}
		return findByCode(tp,nodeCode);
	}
	/**
	 * 按行号查找结点
	 * @param row int
	 * @return TAXTreeNode
	 */
	public TAXTreeNode findByCode(int row)
	{
		TreePath path=tree.getPathForRow(row);
		return (TAXTreeNode)path.getLastPathComponent();
	}

	/**
	 * 在tmp的子树中按编码查找结点
	 * @param tmp TAXTreeNode
	 * @param nodeCode String
	 * @return TAXTreeNode
	 */
	private TAXTreeNode findByCode(TAXTreeNode tmp, String nodeCode)
	{
		TAXTreeNode tpNode=null;
		// A breadth-first walk that includes tmp itself and keeps overwriting the match. With
		// duplicate codes the last one in level order wins, for example a deeper node over one
		// nearer the root.
		java.util.Enumeration em = tmp.breadthFirstEnumeration();
			while (em.hasMoreElements())
			{
				TAXTreeNode tp = (TAXTreeNode) em.nextElement();
				if (tp.getValue().equals(nodeCode))
				{
					tpNode=tp;
				}
		}
		return tpNode;
	}

	/**
	 * 选中指定结点
	 * @param node TAXTreeNode
	 */

	public void select(TAXTreeNode node)
	{
		// Resolves by code, so with duplicate codes a different node carrying the same code may be
		// selected.
		select(node.getValue());
	}

	/**
	 * 按编码选中结点
	 * @param code String
	 */
	public void select(String code)

	{
		TAXTreeNode tpNode = findByCode(code);

		if (tpNode != null )

		{
			// The path is built from the node's ancestors. With expandsSelectedPaths at its
			// default of true, setSelectionPath expands collapsed ancestors so the node shows.
			TreePath path = new TreePath(tpNode.getPath());
			tree.setSelectionPath(path);
		}
	}

	/**
	 *
	 * @param row int
	 */
	public void select(int row)

	{
		TreePath path = tree.getPathForRow(row);

		if (path != null )

		{
			tree.setSelectionPath(path);
		}
	}

	public ArrayList getAllChildNode(TAXTreeNode nodeCurr)
	{
	   // Collects every descendant of nodeCurr, but not nodeCurr itself, in depth-first preorder;
	   // for the example data, node 01 gives 02, 03, 04, 05.
	   ArrayList result=new ArrayList();
	   Enumeration enumeration=nodeCurr.children();
	   while(enumeration.hasMoreElements())
	   {
		 TAXTreeNode node=(TAXTreeNode)enumeration.nextElement();
		 if(node!=null)
		 {
		   result.add(node);
		 }
		 ArrayList child= getAllChildNode(node); //递归查询子结点。
		 if(child.size()>0)
		 {
		   result.addAll(child);
		 }
	   }
	   return result;
	}

	/**
	 * @param nodeCurr TAXTreeNode
	 * @param row int
	 */
	public void addChildNode(TAXTreeNode nodeCurr,  int row)
	{
		// Appends nodeCurr as the last child of the node shown at row, through the model so the
		// tree is told of the insert, then selects it by code. An out-of-range row fails inside
		// findByCode(int) with a NullPointerException before the parent check.
		TAXTreeNode parent = findByCode(row);
		if (parent!=null)
		{
			DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
			int location = parent.getChildCount(); //加在末尾。
			dft.insertNodeInto(nodeCurr, parent, location);
			select(nodeCurr);
		}
		else
		{
			throw new java.lang.NullPointerException("addChildNode error:no such parent");
		}
	}

	/**
	 *
	 * @param nodeCurr TAXTreeNode
	 * @param row int
	 */
	public void insertNode(TAXTreeNode nodeCurr, int row)
	{
		// Inserts nodeCurr as a sibling just before the node at row. Its index in the shared
		// parent becomes the insert position, which moves that node down by one. For the root row
		// the parent is null, so the NullPointerException below is thrown.
		TAXTreeNode parent = (TAXTreeNode)findByCode(row).getParent();
		TAXTreeNode correntRow =findByCode(row);
		if (parent != null)
		{
			DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
			TAXTreeNode tp = (TAXTreeNode) dft.getRoot();
			dft.insertNodeInto(nodeCurr, parent, parent.getIndex(correntRow));
			select(nodeCurr);
		}
		else
		{
			throw new NullPointerException("addNode error:no such a node or no such parent");
		}
	}

	/**
	 * 
	 * @param nodeCurr TAXTreeNode
	 * @param row int
	 */
	public void addNode(TAXTreeNode nodeCurr, int row)
	{
		// Appends nodeCurr as the last sibling of the node at row; the root row has no parent and
		// so throws.
		TAXTreeNode parent = (TAXTreeNode)findByCode(row).getParent();
		if (parent != null)
		{
			DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
			TAXTreeNode tp = (TAXTreeNode) dft.getRoot();
			dft.insertNodeInto(nodeCurr, parent, parent.getChildCount());
			select(nodeCurr);
		}
		else
		{
			throw new NullPointerException("addNode error:no such a node or no such parent");
		}
	}
	/**
	 * 
	 * @param tmp TAXTreeNode
	 * @return int 
	 */
	public int getFullRowCount(TAXTreeNode tmp)
	{
		// Starts at -1 so tmp itself is not counted: node 03 of the example walks 03, 04, 05 and
		// returns 2. Collapsed nodes count too, unlike JTree rows.
		int i = -1;
		java.util.Enumeration em = tmp.breadthFirstEnumeration();
			while (em.hasMoreElements())
			{
				em.nextElement();
				i = i + 1;
		}
		return i;
	}

	/**
	 * 按行号删除结点
	 * @param row int
	 */

	public void deleteNode(int row)
	{
		TAXTreeNode node = findByCode(row);
		TAXTreeNode parent = (TAXTreeNode)node.getParent();
		DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
		// The root row is left in place because its parent is null.
		if (parent != null && node != null)
		{
			dft.removeNodeFromParent(node);
		}
	}

	/**
	 * 按编码删除结点
	 * @param code String
	 */
	public void deleteNode(String code)

	{
		TAXTreeNode node = findByCode(code);
		DefaultTreeModel dft = (DefaultTreeModel) tree.getModel();
		// Removes the node chosen by findByCode together with its subtree. If that node is the
		// root, DefaultTreeModel.removeNodeFromParent throws IllegalArgumentException because the
		// root has no parent.
		if (node != null)
		{
			dft.removeNodeFromParent(node);
		}
	}

	/**
	 * 设置结点勾选状态
	 * @param nodeCurr TreeNode
	 * @param checkOn boolean
	 */

	public void checkNode(TreeNode nodeCurr, boolean checkOn)

	{

		// setSelected cascades to the children of DIG_IN_SELECTION nodes, but nodeChanged reports
		// only this node. When checks are off, nothing changes.
		if (allowCheck)

		{

			((TAXTreeNode) nodeCurr).setSelected(checkOn);

			((DefaultTreeModel) tree.getModel()).nodeChanged(nodeCurr);
		}
		else
		{
			new Exception("not allow checked");
		}
	}

	/**
	 * 取得结点勾选状态
	 * @param nodeCurr TreeNode
	 * @return boolean
	 */

	public boolean getState(TreeNode nodeCurr)

	{
		if (allowCheck)

		{

			// Reads the node field directly; nodeCurr must be a TAXTreeNode.
			return ((TAXTreeNode) nodeCurr).isSelected;
		}

		return false;
	}

	/**
	 * 按编码选中结点
	 * @param code Object
	 */

	public void setValue(Object code)
	{
		// code must be a String or the cast throws. oValue is stored even when no node has that
		// code, so the stored value and the selection can differ.
		select((String)code);
		oValue = code;
	}

	/**
	 *
	 * @return Object
	 */

	public Object getValue()

	{
		// No selection gives null. One selected row gives that node's code as a String; several
		// give an Object[] of codes in the order getSelectionRows returns them, so callers must
		// check the type.
		int[] row = tree.getSelectionRows();

		if (row == null)
		{
			return null;
		}

		if (row.length == 1)
		{
			TAXTreeNode oTemp = findByCode(row[0]);
			return oTemp.getValue();
		}
		else
		{
			Object[] o = new Object[row.length];

			for (int i = 0; i < row.length; i++)
			{
				o[i] = findByCode(row[i]).getValue();
			}

			return o;
		}


	}
	/**
	 * 通知模型结点已改变
	 * @param node TAXTreeNode
	 */
	public void changeNode(TAXTreeNode node)
	{
		((DefaultTreeModel) tree.getModel()).nodeChanged(node);
	}

	/**
	 * 由数据构造结点并挂到父结点下
	 * @param node TAXTreeNode
	 * @param array ArrayList
	 * @return TAXTreeNode
	 */
	public TAXTreeNode addNode(TAXTreeNode node, ArrayList array)
	{
		TAXTreeNode tpNode = null;
		// array has the form [entry, children]. Element 0 of entry becomes the code and element 1
		// the display text; children is a list of entries of the same form, or null for a leaf.
		// Null or empty data, or a null entry, gives null and adds nothing; an array with one
		// element fails at get(1).
		if (array == null || array.size()==0) {return null;}
		if (array.get(0) == null){return null;}
		ArrayList t0 = (ArrayList) array.get(0);
		ArrayList t1 = (ArrayList) array.get(1);
		if (t1 != null)
		{
			tpNode = new TAXTreeNode((String) t0.get(1));
			tpNode.setValue((String) t0.get(0));
			tpNode.setText((String) t0.get(1));
			// The whole entry list is kept as node data, so any columns after the text stay
			// reachable through getNodeData.
			tpNode.setNodeData(t0);
			// With no parent, the new node stands alone and is returned as a root; reassigning
			// node does not reach the caller.
			if (node == null)
			{
				node = tpNode;
			}
			else
			{
				node.add(tpNode);
			}
			// Each child description is built recursively under tpNode; for [[03, NODE t3],
			// [t4Node, t5Node]] this makes 03 with children 04 and 05.
			for (int i = 0; i < t1.size(); i++)
			{
				this.addNode(tpNode, (ArrayList) t1.get(i));
			}
			return tpNode;
		}
		else
		{
			tpNode = new TAXTreeNode((String) t0.get(1));
			tpNode.setValue((String) t0.get(0));
			tpNode.setText((String) t0.get(1));
			tpNode.setNodeData(t0);
			if (node == null)
			{
				node = tpNode;
			}
			else
			{
				node.add(tpNode);
			}
			return tpNode;
		}
	}
	/**
	 * Mouse handler added by enableActionListener; as a nested class it reads and changes the
	 * owner's private state directly.
	 */
	static class NodeSelectionListener extends MouseAdapter

	{

		JTree tree;

		final TAXTree owner;

		NodeSelectionListener(TAXTree owner, JTree tree)

		{
			this.owner = owner;
			this.tree = tree;
			// Replaces whatever popup the owner held with a fresh menu of the four items, so each
			// new listener rebuilds the menu.
			owner.popup = new JPopupMenu();
			owner.popup.add(owner.addItem);
			owner.addItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			owner.popup.add(owner.addChildItem);
			owner.addChildItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			owner.popup.add(owner.insertItem);
			owner.insertItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			owner.popup.add(owner.delItem);
			owner.delItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			owner.refreshItem.setEnabled(false);
			owner.refreshItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		}


		public void mouseClicked(MouseEvent mouseevent)

		{
			int x = mouseevent.getX();

			int y = mouseevent.getY();

			// getRowForLocation gives -1 off any row; getPathForRow and getRowBounds then return
			// null, so such clicks do nothing further.
			int row = tree.getRowForLocation(x, y);

			TreePath path = tree.getPathForRow(row);

			TAXTreeNode node = null;

			if (path != null)

			{

				node = (TAXTreeNode) path.getLastPathComponent();
			}

			boolean flag = false;

			Rectangle r = tree.getRowBounds(row);

			// 点击位置是否落在复选框区域内
			if (r != null && owner.allowCheck)

			{

				// The check area spans the check box's preferred size from the row's top-left
				// corner, with strict bounds: a row at x=20 with an 18-wide box accepts clicks at
				// x from 21 to 37.
				double fx = r.x + owner.d_check.getWidth();

				double fy = r.y + owner.d_check.getHeight();

				if (r.x < x && x < fx && r.y < y && y < fy)

				{
					flag = true;
				}
			}

			// Disabled nodes and clicks outside the box skip toggling and fall through to the
			// selection and popup branch.
			if (node != null && flag && node.isEnabled())

			{
				// The new state is the opposite of the current one; it is applied only when
				// autoSelect is on.
				boolean isSelected = !node.isSelected();
				if (owner.allowCheck && owner.autoSelect)
				{
					// Nodes not in DIG_IN_SELECTION mode are neither toggled nor reported; only
					// nodeChanged runs for them.
					if ((node.getSelectionMode()) == TAXTreeNode.DIG_IN_SELECTION)
					{
						if (isSelected)
						{
							// The callback fires before the state changes, so handlers still see
							// the old state on the node.
							owner.invokeProxyCallBack(mouseevent, owner.id + "_" + "TREECHECKED");
							node.setSelected(isSelected);
							tree.expandPath(path);
						}
						else
						{
							owner.invokeProxyCallBack(mouseevent, owner.id + "_" + "TREEUNCHECKED");
							node.setSelected(isSelected);
						}
					}
					((DefaultTreeModel) tree.getModel()).nodeChanged(node);
				}
				// Without autoSelect only the callbacks and the expansion happen; the handler
				// decides whether to call checkNode.
				if (owner.allowCheck && !owner.autoSelect)
				{
					if ((node.getSelectionMode()) == TAXTreeNode.DIG_IN_SELECTION)
					{
						if (isSelected)
						{
							owner.invokeProxyCallBack(mouseevent, owner.id + "_" + "TREECHECKED");
							tree.expandPath(path);
						}
						else
						{
							owner.invokeProxyCallBack(mouseevent, owner.id + "_" + "TREEUNCHECKED");
						}
					}
				}
				// For the first row the whole tree is revalidated and repainted, not just that
				// node.
				if (row == 0)
				{
					tree.revalidate();
					tree.repaint();
				}
			}
			else

			{
				// Any other click on a row selects it when checks are on and fires MENUSELECT; a
				// right-button click also shows the popup.
				if (path != null)
				{
					if (owner.allowCheck)
					{
						owner.select(row);
					}
					owner.invokeProxyCallBack(mouseevent,owner.id + "_" + "MENUSELECT");
					checkPopup(mouseevent);
				}

			}
		}

		

		private void checkPopup(MouseEvent mouseevent)
		{
			if (SwingUtilities.isRightMouseButton(mouseevent))
			{
				// The menu appears at the click point over the component that received the event.
				owner.popup.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
			}
		}

	}
}
