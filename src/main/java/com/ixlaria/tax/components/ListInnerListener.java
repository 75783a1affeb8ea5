/*
 * Scrolls a TAXList into view when it gains focus permanently from another component and
 * bAutoScroll is set; focus loss does nothing.
 */
package com.ixlaria.tax.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ListInnerListener implements FocusListener{
	TAXList list;
	public ListInnerListener(TAXList taxlist){
		this.list=taxlist;
		}
	public void focusGained(FocusEvent e){
		if(e.isTemporary()||e.getOppositeComponent()==null){
			return;
			}
		if(list.bAutoScroll){
			list.scrollLocation();
			}
		}
	public void  focusLost(FocusEvent e){
		}
	}
