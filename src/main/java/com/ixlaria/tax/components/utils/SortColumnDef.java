/*
 * Builds a dialog that lists the visible columns of a TAXTable's table, one RadioData entry per
 * column, in a single-selection JList with Up, Down, OK and Cancel buttons. Both constructors
 * store the table, run jbInit to fill the list and lay out the panel, pack, and then centre the
 * dialog on its owner. The list, its backing vector, the table and the dialog are handed to a
 * RadioUpDown listener on every button, and those listeners carry out the actions.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SortColumnDef extends JDialog {
	//增加taxtable
	TAXTable taxtable;
	/**
	 * The table returned by taxtable.getTable(); jbInit reads its visible column ids from it.
	 */
	CssTable m_table;

	JPanel panel1 = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	JList list;
	JButton bUp;
	JButton bDown;
	JButton bOk;
	JButton bCancel;
	/**
	 * Backing data of the list: one RadioData per visible column, in the order the ids were
	 * returned.
	 */
	Vector vector;

	//本体测试main
	public static void main(String[] args) {

	        // Shows the dialog on its own, with no owner frame and no table.
	        SortColumnDef s = new SortColumnDef((JFrame)null,"自定义排序",false,null);
	        s.show();

	  }

	//生成自定义排序
	public SortColumnDef(JFrame frame, String title, boolean modal,TAXTable taxtable) {
		super(frame, title, modal);
		//增加TAXTABLE 属性
		this.taxtable = taxtable;
		// getTable is called before the try block, so taxtable must not be null; an exception here
		// leaves the constructor instead of being printed.
		m_table = taxtable.getTable();

		try {
			jbInit();
			pack();

			// pack has already run, so getWidth and getHeight give the dialog's real size. With
			// the owner at x 100 and 800 wide and the dialog 300 wide, x is 100 + 400 - 150 = 350.
			int x = frame.getX() + frame.getWidth() / 2 - this.getWidth() / 2;
			int y = frame.getY() + frame.getHeight() / 2 - this.getHeight() / 2;
			setLocation(x, y);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same steps as the frame constructor, but the owner is a dialog and the result is always
	 * modal.
	 */
	public SortColumnDef(JDialog dialog, String title,TAXTable taxtable) {
		super(dialog, title,true);
		//增加TAXTABLE 属性
		this.taxtable = taxtable;
		m_table = taxtable.getTable();

		try {
			jbInit();
			pack();

			int x = dialog.getX() + dialog.getWidth() / 2 - this.getWidth() / 2;
			int y = dialog.getY() + dialog.getHeight() / 2 - this.getHeight() / 2;
			setLocation(x, y);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		panel1.setLayout(gbl);

		vector = new Vector();

		//需要得到当前显示table上面的columns
		ArrayList columns = m_table.getVisiblecolIDs();

		//增添data
		for(int i=0;i<columns.size();i++)
		{
			// Each visible column id is looked up on taxtable, so vector position i follows the
			// order of the ids.
			CssTableColumn column = taxtable.getColumn(columns.get(i).toString());

			//按列的id、标题和所在位置生成列表项
			vector.add(i,new RadioData(column.getcolIDname(),column.getTitle(),column.getModelIndex()));
		}

		list = new JList(vector);

		list.setCellRenderer(new RadioCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// One listener object takes both the mouse and the key input of the list, and is built
		// with the list it serves.
		RadioCheckListener lst = new RadioCheckListener(list);
		list.addMouseListener(lst);
		list.addKeyListener(lst);

		JScrollPane ps = new JScrollPane();
		ps.getViewport().add(list);
		bUp = new JButton("上移");
		bDown = new JButton("下移");
		bOk = new JButton("确定");
		bCancel = new JButton("取消");
		bUp.setFont(StandardParameter.ftComm);
		// Each button gets its own RadioUpDown, but all four are given the same list, vector,
		// table and dialog, so they all work on the same data.
		bUp.addActionListener(new RadioUpDown(list, vector,m_table,this));
		bDown.setFont(StandardParameter.ftComm);
		bDown.addActionListener(new RadioUpDown(list, vector,m_table,this));
		bOk.setFont(StandardParameter.ftComm);
		bOk.addActionListener(new RadioUpDown(list, vector,m_table,this));
		bCancel.setFont(StandardParameter.ftComm);
		bCancel.addActionListener(new RadioUpDown(list, vector,m_table,this));

		// The scroll pane fills column 0 across eight rows and takes all spare space (weights 1.0,
		// fill BOTH). The buttons sit in column 1 at rows 0, 1, 3 and 4 with zero weight, so only
		// the list grows when the dialog is resized.
		panel1.add(ps,new GridBagConstraints(0,0,1,8,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),1,1));
		panel1.add(bUp,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),1,1));
		panel1.add(bDown,new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),1,1));
		panel1.add(bOk,new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),1,1));
		panel1.add(bCancel,new GridBagConstraints(1,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),1,1));

		getContentPane().add(panel1);
	}



}
