/*
 * Switches a TAXTextField between its raw value while focused and its formatted display while not,
 * and triggers recalculation after edits. bFocus is set on every focus gain, temporary ones
 * included, and cleared only on a permanent loss. With bUseInnerListen false, only the text
 * selection is handled.
 */
package com.ixlaria.tax.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FieldInnerListener  implements FocusListener{

    TAXTextField feildListener;

    public FieldInnerListener(TAXTextField field){
        this.feildListener=field;
    }

    public void focusGained(FocusEvent e){
		feildListener.bFocus = true;
        if(e.isTemporary()||e.getOppositeComponent()==null){
            return;
        }
        if(feildListener.bUseInnerListen==false)
        {
          feildListener.tfComp.selectAll();
          return;
        }
        if(feildListener.bAutoScroll){
            feildListener.scrollLocation();
        }
        // With a format set, the raw sTextValue replaces the formatted text for editing; laterStr
        // records the text on entry.
        if(feildListener.isEditable())
        {
            if(feildListener.dfFormat!=null)
                feildListener.setText(feildListener.sTextValue);
            feildListener.laterStr=feildListener.getText();
        }
		feildListener.tfComp.selectAll();
    }

    public void focusLost(FocusEvent e){

        if(e.isTemporary()){
            return;
            }
		feildListener.bFocus = false;
        if(feildListener.bUseInnerListen==false)
          return;
        if(feildListener.isEditable())
        {
            // The edited raw text is stored, then the formatted form is shown, either through
            // numDoc.setText(raw, shown) or through setText with sTextValue saved and restored
            // around it so the raw value survives.
            feildListener.sTextValue = feildListener.getText();
            if(feildListener.dfFormat!=null)
            {
                String sShow= feildListener.getFormatedText(feildListener.sTextValue);
                if(feildListener.numDoc!=null)feildListener.numDoc.setText(feildListener.sTextValue,sShow);
                else {
                    String sTemp=feildListener.sTextValue;
                    feildListener.setText(sShow);
                    feildListener.sTextValue=sTemp;
                }
            }
        }
        feildListener.tfComp.select(0,0);
		// invokeCalc runs only when isTextChange reports a change, and only after formatting.
		if(feildListener.isTextChange())
			feildListener.invokeCalc();
    }
}
