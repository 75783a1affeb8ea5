/*
 * Opens a frame that demonstrates TAXTree with nested ArrayList data. init builds one tree
 * description in temp, and the constructor passes two references to it to setTreeDataMany, so the
 * hidden root shows two identical top-level trees.
 */
package com.ixlaria.tax.components;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** 
*一个jtree的例子：  
 
*/
public class TAXTreeExample extends JFrame
{
	public static void main(String [] args)
	{
		TAXTreeExample frame = new TAXTreeExample();
		// Closing the window exits the process.
		frame.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
			System.exit(0);}});
		frame.setSize(300, 200);
		frame.setVisible(true);
	}

	private ArrayList temp;

	   public void init()
	   {
		  // A null children list marks a leaf. Each node is a two-element list of [entry,
		  // children], and an entry is [code, text].
		  ArrayList nullNode = null;
		  temp = new ArrayList();
		  //根结点(root):
		  ArrayList t1 = new ArrayList();
		  t1.add("01");
		  t1.add("张三");
		  //第一层第一结点：
		  ArrayList t2 = new ArrayList();
		  t2.add("02");
		  t2.add("NODE t2");
		  ArrayList t2Node = new ArrayList();
		  t2Node.add(0, t2);
		  t2Node.add(1, nullNode);
		  //第一层第二结点：
		  ArrayList t3 = new ArrayList();
		  t3.add("03");
		  t3.add("NODE t3");
		  //第二层第一结点：
		  ArrayList t4 = new ArrayList();
		  t4.add("04");
		  t4.add("NODE t4");
		  //第二层第二结点：
		  ArrayList t5 = new ArrayList();
		  t5.add("05");
		  t5.add("NODE t5");
		  //第二层二结点的子树:
		  ArrayList t4Node = new ArrayList();
		  t4Node.add(0, t4);
		  t4Node.add(1, nullNode);
		  ArrayList t5Node = new ArrayList();
		  t5Node.add(0, t5);
		  t5Node.add(1, nullNode);
		  //第一层第二结点的子树:
		  ArrayList t3Node = new ArrayList();
		  //第一层第二结点的子结点的子树:
		  ArrayList t3NodeTree = new ArrayList();
		  t3NodeTree.add(t4Node);
		  t3NodeTree.add(t5Node);
		  t3Node.add(0, t3);
		  t3Node.add(1, t3NodeTree);
		  //整个树:
		  ArrayList rootNodeTree = new ArrayList();
		  rootNodeTree.add(t2Node);
		  rootNodeTree.add(t3Node);
		  // temp ends as [entry 01, [02, 03]], with 03 holding 04 and 05.
		  temp.add(0, t1);
		  temp.add(1, rootNodeTree);
	   }
		public TAXTreeExample()
		{
		super("TAX Check Tree Example");
		init();
		TAXTree tree = new TAXTree("001");


		ArrayList alData = new ArrayList(2);
		alData.add(temp);
		alData.add(temp);
		// Because both copies share codes, code lookups such as select(String) find the node in
		// the second copy, the last match in level order.
		tree.setTreeDataMany(alData);
		// Forwards selection, expansion, focus, key and menu events; setTreeDataMany has already
		// added the mouse handler.
		tree.enableListeners();
		JScrollPane sp = new JScrollPane(tree.getTree());
		JTextArea textArea = new JTextArea(3, 10);
		JScrollPane tp = new JScrollPane(textArea);
	   JPanel panel = new JPanel(new BorderLayout());
	   getContentPane().add(sp, BorderLayout.CENTER);
	   getContentPane().add(panel, BorderLayout.EAST);
		}
	}
