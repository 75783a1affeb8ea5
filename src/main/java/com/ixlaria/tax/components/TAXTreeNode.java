/*
 * Tree node that extends DefaultMutableTreeNode with a code, display text, its source data list,
 * and check and enabled flags. In DIG_IN_SELECTION mode, which the one- and three-argument
 * constructors set, a change to the check or enabled flag is passed to each child. It goes further
 * down only through children that are also in that mode.
 */
package com.ixlaria.tax.components;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/** 
 *   树结点。  
 
*/
public class TAXTreeNode extends DefaultMutableTreeNode
{
	String text="";
	String value="";
	/**
	 * Package-visible so TAXTree.getState can read it directly.
	 */
	boolean isSelected;
	boolean isEnabled=true;
	public static final int SINGLE_SELECTION = 0;
  public static final int DIG_IN_SELECTION = 4;
  protected int selectionMode;
	private ArrayList nodeValue;

	protected boolean isVisible;
	public TAXTreeNode()
	{
		this(null);
	}

	/**
	 *
	 * @param displaytext String
	 * @param valueIn String
	 */
	public TAXTreeNode(String displaytext, String valueIn)
	{
		// Unlike the other constructors, this leaves selectionMode at 0, SINGLE_SELECTION, so
		// checks and enabled flags set on such a node do not reach its children.
		super(displaytext);
		value=valueIn;
		text=displaytext;
	}

	/**
	 *
	 * @param userObject Object
	 */
	public TAXTreeNode(Object userObject)
	{
		// The superclass constructor stores the user object without calling setUserObject, so text
		// stays empty until setText.
		this(userObject, true, false);
	}
	public TAXTreeNode(Object userObject, boolean allowsChildren, boolean isSelected)
	{
		super(userObject, allowsChildren);
		this.isSelected = isSelected;
		 setSelectionMode(DIG_IN_SELECTION);
	}

	/**
	 *
	 * @param mode int
	 */
	public void setSelectionMode(int mode)
	{
	 selectionMode = mode;
	}

	/**
	 *
	 * @return int
	 */
	public int getSelectionMode()
   {
		return selectionMode;
	}

	/**
	 *
	 * @param isSelected boolean
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
    // children is null until the first child is added; every child must be a TAXTreeNode or the
    // cast fails.
    if (selectionMode == DIG_IN_SELECTION && children!=null)
		{
			Enumeration enumeration = children.elements();
      while(enumeration.hasMoreElements())
			{
      TAXTreeNode node = (TAXTreeNode)enumeration.nextElement();
      node.setSelected(isSelected);
      }
     return;
    }
	}
	public void setEnabled(boolean isEnabled)
	{
		   this.isEnabled = isEnabled;
		   if(selectionMode == DIG_IN_SELECTION && children!=null)
		   {
			   Enumeration enumeration = children.elements();
			   while(enumeration.hasMoreElements())
			   {
				  TAXTreeNode node = (TAXTreeNode)enumeration.nextElement();
				  node.setEnabled(isEnabled);
			   }
			   return;
		   }
	}

	/**
	 *
	 * @return ArrayList
	 */
	public ArrayList getAllChildNode()
	{
	   // Depth-first preorder list of all descendants, excluding this node.
	   ArrayList result=new ArrayList();
	   Enumeration enumeration=children();
	   while(enumeration.hasMoreElements())
	   {
		 TAXTreeNode node=(TAXTreeNode)enumeration.nextElement();
		 if(node!=null)
		 {
		   result.add(node);
		 }
		 ArrayList child= node.getAllChildNode();
		 if(child.size()>0)
		 {
		   result.addAll(child);
		 }
	   }
	   return result;
	}

	/**
	 *
	 * @return String
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 *
	 * @param value String
	 */
	public void setValue(String value)
	{
		this.value=value;
	}

	/**
	 *
	 * @return String
	 */
	public String getText()
	{
		return text;
	}

	/**
	 *
	 * @param text String
	 */
	public void setText(String text)
	{
		this.text=text;
	}

	/**
	 * 树中编辑结点后的文本同时作为显示的文本
	 */
	public void setUserObject(Object userObject)
	{
		super.setUserObject(userObject);
		// JTree editing ends in DefaultTreeModel.valueForPathChanged, which calls this method, so
		// edited text replaces text while the code in value stays.
		text = userObject == null ? "" : userObject.toString();
	}

	/**
	 *
	 * @param alData ArrayList
	 */
	public void setNodeData(ArrayList alData)
	{
		nodeValue=alData;
	}

	/**
	 *
	 * @return ArrayList
	 */
	public ArrayList getNodeData()
	{
		return nodeValue;
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean isSelected() {
    return isSelected;
	}

  public boolean isEnabled()
	{
	   return isEnabled;
	}

	/**
	 *
	 * @param visible boolean
	 */
	public void setVisible(boolean visible)
	{
	  isVisible = visible;
	}
}
