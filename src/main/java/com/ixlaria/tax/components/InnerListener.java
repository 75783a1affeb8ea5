/*
 * Records a TAXTextArea's text in laterStr when focus arrives and in latestStr after a permanent
 * focus loss. It scrolls the area into view only on a permanent gain from another component with
 * bAutoScroll set.
 */
package com.ixlaria.tax.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class InnerListener implements FocusListener {
	TAXTextArea areaSource;
	public InnerListener (TAXTextArea area){
		this.areaSource=area;
		}
	public void focusGained(FocusEvent e){
		if(!e.isTemporary()&&e.getOppositeComponent()!=null&&areaSource.bAutoScroll){
			areaSource.scrollLocation();
			}
		areaSource.laterStr=areaSource.getText();
		}
	public void  focusLost(FocusEvent e){
		if(e.isTemporary()){
			return;
			}
		areaSource.latestStr=areaSource.getText();
		}
}
