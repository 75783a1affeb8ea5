/*
 * Ties a TAXDateField's inner text field to its editing behaviour and to the DateChooser dialog.
 * Focus arriving from another component may scroll the field into view. It then either fills an
 * empty editable field with a zero placeholder or records the current text in sLaterDate. Losing
 * focus clears a field that reports empty or records sLatestDate. A double click or releasing F8
 * opens a chooser owned by the field's window, copies the field's selectable flag and date format
 * into it, and writes back any non-null result.
 */
package com.ixlaria.tax.components;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

class DateInnerListener extends KeyAdapter implements MouseListener,FocusListener{
	TAXDateField dateListener;
	public DateInnerListener(TAXDateField dateField){
		this.dateListener=dateField;
		}
	public void focusGained(FocusEvent e){
		// Temporary gains and gains with no previous component are ignored.
		if(e.isTemporary()||e.getOppositeComponent()==null){
			return;
			}
		if(dateListener.bAutoScroll){
			dateListener.scrollLocation();
			}
		if(dateListener.isEditable()&&dateListener.isEmpty())
		{
			String sFormat = dateListener.sDateformat;
			// The placeholder keeps the format's separator characters at positions 4 and 7, e.g.
			// yyyy-MM-dd gives 0000-00-00, so the pattern needs at least 8 characters.
			String sText = "0000" + sFormat.substring(4,5) + "00" + sFormat.substring(7,8) + "00";
			dateListener.setText(sText);
		}
		else {
			dateListener.sLaterDate=dateListener.getText();
			}
		dateListener.tfDate.selectAll();	
		}		
	public void focusLost(FocusEvent e){
		if(e.isTemporary()){
			return;
			}
		if(dateListener.isEmpty())
		{
			dateListener.setText("");
		}
		else if(dateListener.isEditable())
		{
			dateListener.sLatestDate=dateListener.getText();
		}
		dateListener.tfDate.select(0,0);

	}
	private void selectDate(){
		Window win=dateListener.getParentWin();
		DateChooser chooser=null;
		// Without a JFrame or JDialog owner the chooser is modal over a shared hidden frame.
		if(win instanceof JFrame || win instanceof JDialog)
		{
			if(win instanceof JFrame)
				chooser= new DateChooser((JFrame)win);
			else
				chooser= new DateChooser((JDialog)win);
		}
		else
			chooser= new DateChooser((JFrame)null);
		chooser.setSelectable(dateListener.isSelectable());
		chooser.setDateformat(dateListener.getDateformat());
		String sDate =  chooser.select(dateListener.getText());
		// Null, from Cancel or a non-selectable chooser, leaves the text unchanged.
		if(sDate!=null)dateListener.setText(sDate);
	}

	public void mouseClicked(MouseEvent e){
		if(e.getClickCount()==2){
			selectDate();
			}
		}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void keyReleased(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_F8){
			selectDate();
			}


		}
}
