package com.ixlaria.tax.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class TreeInnerListener implements FocusListener{
	TAXTree tree;
	public TreeInnerListener(TAXTree taxtree){
		this.tree=taxtree;
		}
	public void focusGained(FocusEvent e){
		// Only a permanent gain from another component scrolls the tree into view.
		if(e.isTemporary()||e.getOppositeComponent()==null){
			return;
			}
		if(tree.bAutoScroll){
			tree.scrollLocation();
			}
		}
	public void  focusLost(FocusEvent e){
		}
	}
