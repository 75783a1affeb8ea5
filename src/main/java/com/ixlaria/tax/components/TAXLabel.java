/*
 * Wraps a JLabel as a TAXObject, keeping the caller's raw text while giving the label an HTML form
 * when the text spans several lines.
 */
package com.ixlaria.tax.components;

import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;


public class TAXLabel extends TAXObject {

    /**
     * Raw text from the last setText call, returned by getText without any HTML markup.
     */
    String text;
    JLabel label;

    public TAXLabel(String idIn) {
        super();
        id = idIn;
        label = new JLabel();
        comp = label;
    }

    public void setHorizontalAlignment(int i) {
        label.setHorizontalAlignment(i);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (text != null) {
            // Example "a\nb" becomes "<html>a<br>b<br></html>". Empty lines are dropped because
            // StringTokenizer skips empty tokens, and one-line text such as "a\n" is passed
            // through unchanged.
            StringTokenizer st = new StringTokenizer(text, "\n");
            // A JLabel shows line breaks only as HTML.
            if (st.countTokens() > 1) {
                text = "<html>";
                while (st.hasMoreTokens()) {
                    text = text + st.nextToken() + "<br>";
                }
                text = text + "</html>";
            }
        }

        label.setText(text);
    }
    
    public JLabel getLabel() {
        return label;
    }

    /**
     * Replaces the wrapped label; both fields change together because base-class methods act on
     * comp.
     */
    public void setComponent(JLabel lb) {
        label = lb;
        comp = lb;
    }

    public void setUI(LabelUI ui) {
        label.setUI(ui);
    }
    
    public static void main(String[] args)
	{
		final JFrame f = new JFrame();
		f.setSize(200,200);
		
	    TAXLabel lb = new TAXLabel("1");
	    lb.setText("labeltest");
	    f.getContentPane().add(lb.getLabel());
		f.setVisible(true);
		
		
	}
}
