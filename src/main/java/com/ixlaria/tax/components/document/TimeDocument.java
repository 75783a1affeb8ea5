/*
 * Masks a text component to a fixed eight-character time with separators at offsets 2 and 5, where
 * typing overwrites digits in place. insertString accepts either a single digit, which replaces
 * one character, or a whole eight-character string that passes isLegalTime; any other input is
 * dropped. remove keeps the text and only moves the caret, so the length stays fixed once a full
 * value is set.
 */
package com.ixlaria.tax.components.document;

import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class TimeDocument extends PlainDocument{

  private JTextComponent textComponent;
  private int newOffset;

  public TimeDocument(JTextComponent tc){
    textComponent = tc;
  }

  public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException{
	  try {
		  // Null or empty input clears everything through the superclass, which bypasses the
		  // caret-only remove below.
		  if (s==null || s.length()==0){
		      super.remove(0,getLength());
		      return;
		   }
		  if (s.length()==1){
			  try{
				  Integer.parseInt(s);
			  }catch(Exception ex){
				  Toolkit.getDefaultToolkit().beep();
				  return;
			  }
			  newOffset = offset;
			  // skip over the separator positions
			  if (offset==2 || offset==5){
			      newOffset++;
			      textComponent.setCaretPosition(newOffset);
			  }
			  String sTextOld = getText(0, getLength());
			  // Typing at offset 8 overwrites the last digit at 7 instead of growing the text.
			  if (offset ==8){
				  newOffset--;
			  }
			  String sTextNew = new StringBuffer(sTextOld.substring(0, newOffset)).append(s).append(offset ==8?"":sTextOld.substring(newOffset + 1)).toString();
			  // Example: typing "7" at offset 3 of "12:34:56" gives the candidate "12:74:56".
			  // Minute 74 fails, so the else branch writes "07" over "34", giving "12:07:56" with
			  // the caret at 4.
			  if (isLegalTime(sTextNew)){
				  super.remove(newOffset, 1);
				  super.insertString(newOffset, s, attributeSet);
			  }else{
				  // at the start of minutes/seconds, pad an out-of-range digit with a leading zero
				  if (newOffset == 3 || newOffset==6){
					  super.remove(newOffset,2);
					  super.insertString(newOffset, new StringBuffer("0").append(s).toString(), attributeSet);
					  textComponent.setCaretPosition(++newOffset);
				  }
			  }
			  return;
		  }
		  if (s.length()==8){
			  if (isLegalTime(s)){
				  super.remove(0,getLength());
				  super.insertString(0,s,attributeSet);
			  }
			  return;
		  }
		}catch(NullPointerException e){
			return;
		}catch(NumberFormatException e){
			return;
		}
  }

  
  /**
   * Checks only upper bounds on the fields at 0, 3 and 6. A non-digit field throws
   * NumberFormatException, which insertString catches as a rejected edit.
   */
  private boolean isLegalTime(String sTime){
	if (sTime==null || sTime.length()<8)
		return false;
	boolean bHourLegal = Integer.parseInt(sTime.substring(0, 2))<24;
	boolean bMinueteLegal = Integer.parseInt(sTime.substring(3, 5))<60;
	boolean bSecondLegal = Integer.parseInt(sTime.substring(6, 8))<60;
	if (bHourLegal && bMinueteLegal && bSecondLegal){
		return true;
	}else{
		return false;
	}
  }

  // text is never removed; only the caret is moved back
  public void remove(int offset, int length) throws BadLocationException{
	  if (offset ==2 || offset ==5) {
	      textComponent.setCaretPosition(offset-1);
	  }else{
		  textComponent.setCaretPosition(offset);
	  }
  }


  /**
   * Demo frame that starts the field from an eight-character value.
   */
  public static void main(String[] args) {
    JFrame fr = new JFrame();
    JTextField tf = new JTextField();
    tf.setDocument(new TimeDocument(tf));
    tf.setText("20\u65f606\u520611");
    fr.getContentPane().add(tf);
    fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    fr.setLocation(300, 400);
    fr.setSize(100, 60);
    fr.show();
  }

}
