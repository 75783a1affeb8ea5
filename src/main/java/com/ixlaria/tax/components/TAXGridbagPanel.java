/*
 * Lays out Swing components on a panel that starts with GridBagLayout, placing each one from a
 * comma-separated string of integers read by parseConstraints. Five values place a component on
 * the current row kept by TAXUtil and then advance that row by the component's height. Six values
 * give an explicit row and leave TAXUtil's row alone. A short string instead switches the whole
 * panel to FlowLayout or BorderLayout. One GridBagConstraints object is reused for every add, so
 * any field a call does not set carries over to the next call.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;


public class TAXGridbagPanel extends JPanel {

    /**
     * Reused across calls; GridBagLayout keeps its own copy when a component is added, so later
     * changes here do not move components already placed. The insets chosen by the constructor
     * persist for every add.
     */
    private GridBagConstraints constraints = new GridBagConstraints();

    public TAXGridbagPanel() {
        super(new GridBagLayout());
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 2, 2, 2);
    }
    
    public TAXGridbagPanel(Insets insets) {
        super(new GridBagLayout());
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = insets;
    }

    // Fewer than five comma-separated values: "flowLayout" or a BorderLayout constraint.
    public void addComponent(JComponent component, String constraints) {
        // Strings with fewer than five tokens come back as zero-filled arrays and are never read
        // as numbers, so "North" or "flowLayout" pass through safely; with five or more tokens,
        // any non-integer token throws NumberFormatException.
        int[] constraintsArray = parseConstraints(constraints);
       
        if (constraintsArray.length < 5) {
        	if(constraints.equals("flowLayout")){
        		// The layout is replaced only when its exact class differs, so repeated flow adds
        		// keep one FlowLayout; components added earlier stay in the panel and are laid out
        		// by the new manager.
        		if(!this.getLayout().getClass().getName().equals("java.awt.FlowLayout")){
        			setLayout(new FlowLayout());
        		}
        		add(component);
        	}else{
        		if(!this.getLayout().getClass().getName().equals("java.awt.BorderLayout")){
        			setLayout(new BorderLayout());
        		}
        		// The whole string, such as "Center", becomes the BorderLayout constraint, and
        		// BorderLayout rejects a string it does not recognise.
        		add(component,constraints);
        	}
           
        } else {
        	// Six values are row,col,width,height,anchor,fill; every other count of five or more
        	// uses only the first five, as col,width,height,anchor,fill on the current row.
        	if(constraintsArray.length == 6){
        		addComponent(
        				component,
                        constraintsArray[0],
                        constraintsArray[1],
                        constraintsArray[2],
                        constraintsArray[3],
                        constraintsArray[4],
                        constraintsArray[5]);
        	}else{
        		addComponent(
                        component,
                        constraintsArray[0],
                        constraintsArray[1],
                        constraintsArray[2],
                        constraintsArray[3],
                        constraintsArray[4]);
        	}
        
        }
    }
    
    /**
     * Places the wrapper's underlying component using the same string rules.
     */
    public void addComponent(TAXObject component, String constraints) {
       addComponent(component.getComponent(), constraints);
    }

    public void addComponent(
        JComponent component,
        int col,
        int width,
        int height,
        int alignmentType,
        int fill) {
        // Example "0,2,1,17,1": column 0 on the current row, spanning two columns and one row,
        // anchor 17 (GridBagConstraints.WEST), horizontal fill with weightx 1; the shared row then
        // grows by 1.
        constraints.gridx = col;
        constraints.gridy = TAXUtil.getCurrentRow();
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.gridwidth = width;
        constraints.gridheight = height;
        constraints.anchor = alignmentType;

        // Fill 0 also clears weightx, so the cell takes no spare width; 2 and 3 take spare height
        // as well. Any other value leaves fill as the previous call set it.
        switch (fill) {
            case 0 :
                constraints.weightx = 0;
                constraints.weighty = 0;
                constraints.fill = GridBagConstraints.NONE;
                break;
            case 1 :
                constraints.fill = GridBagConstraints.HORIZONTAL;
                break;
            case 2 :
                constraints.fill = GridBagConstraints.VERTICAL;
                constraints.weighty = 1;
                break;
            case 3 :
                constraints.fill = GridBagConstraints.BOTH;
                constraints.weighty = 1;
                break;
        }

        this.add(component, constraints);
        // Advancing by the height makes the next five-value add start below this one; the counter
        // lives in TAXUtil, not in this panel.
        TAXUtil.setCurrentRow(TAXUtil.getCurrentRow() + height);
    }

    public void addComponent(
        JComponent component,
        int row,
        int col,
        int width,
        int height,
        int alignmentType,
        int fill) {
        // Same mapping as the five-value form except the row is given, so TAXUtil's current row is
        // neither read nor advanced.
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.gridwidth = width;
        constraints.gridheight = height;
        constraints.anchor = alignmentType;

        switch (fill) {
            case 0 :
                constraints.weightx = 0;
                constraints.weighty = 0;
                constraints.fill = GridBagConstraints.NONE;
                break;
            case 1 :
                constraints.fill = GridBagConstraints.HORIZONTAL;
                break;
            case 2 :
                constraints.fill = GridBagConstraints.VERTICAL;
                constraints.weighty = 1;
                break;
            case 3 :
                constraints.fill = GridBagConstraints.BOTH;
                constraints.weighty = 1;
                break;
        }

        this.add(component, constraints);
    }
    /**
     * Returns an array sized to the token count; below five tokens nothing is parsed and every
     * slot stays 0. StringTokenizer skips empty tokens, so "1,,2" counts as two values.
     */
    private int[] parseConstraints(String constraintsString) {
        StringTokenizer token = new StringTokenizer(constraintsString, ",");
        int parameterCount = token.countTokens();
        int[] parameters = new int[parameterCount];
        int i = 0;
        String tempInteger = null;

        if (parameterCount < 5) {
            return parameters;
        } else {
            while (token.hasMoreElements()) {
                tempInteger = (String) token.nextElement();
                parameters[i] = Integer.parseInt(tempInteger);
                i++;
            }

            return parameters;
        }
    }
}
