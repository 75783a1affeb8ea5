/*
 * Renders cells of a TAXTable column backed by a TAXTextArea, reusing one label for every cell.
 * The background comes from the column's needInput flag, editability, selection and highlighted
 * rows, in that order, each later rule overriding the earlier. When the text area is of code-name
 * type, the shown text is looked up in the table's per-row text data; otherwise it is taken from
 * the cell value. The text is trimmed for display, while the tooltip is an HTML version of the
 * untrimmed text.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextArea;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

    class TextAreaCellRenderer extends DefaultTableCellRenderer
    {

        public TextAreaCellRenderer(TAXTable taxtable1, TAXTextArea ttf, CssTableColumn ctc)
        {
            // The fields are cleared first and then set; lineSige stays -1 and lineTexthm stays
            // null until the first cell is rendered.
            taxtable = null;
            csstable = null;
            tablecolumn = null;
            taxTextArea = null;
            lineSige = -1;
            lineTexthm = null;
            colId = null;
            taxtable = taxtable1;
            tablecolumn = ctc;
            colId = ctc.getcolIDname();
            taxTextArea = ttf;
            csstable = taxtable1.getTable();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if(tablecolumn.getneedInput())
                setBackground(StandardParameter.clrBackground);
            else
                setBackground(StandardParameter.clrBackgroundNull);
            setForeground(table.getForeground());
            // A non-editable cell turns gray whatever needInput says, though selection and row
            // highlighting below can still override it.
            if(!taxtable.isCellEditable(colId, row))
                setBackground(StandardParameter.clrSystemGray);
            if(isSelected)
            {
                setForeground(Color.white);
                if(tablecolumn.getneedInput())
                    setBackground(StandardParameter.clrSelect_NotNull);
                else
                    setBackground(StandardParameter.clrSelection);
            }
            // Highlighted rows win over selection: an AlColorRow entry equal, as an int, to the
            // row's line sign ID sets rowColor, and a non-numeric entry makes parseInt throw.
            if(csstable.isRowColor)
            {
                for(int s = 0; s < csstable.AlColorRow.size(); s++)
                    if(csstable.getLineSignID(row) == Integer.parseInt(csstable.AlColorRow.get(s).toString()))
                    {
                        setBackground(csstable.rowColor);
                        break;
                    }

            }
            setHorizontalAlignment(tablecolumn.getalignment());
            setFont(StandardParameter.ftComm);
            lineSige = csstable.getLineSignID(row);
            // Text data is keyed first by the line sign ID as a string, then by column ID; colId
            // is recomputed from the view column index on the next line.
            lineTexthm = (HashMap)csstable.getTextData().get(String.valueOf(lineSige));
            colId = taxtable.getColIDbyColIndex(column);
            Object text = null;
            if(taxTextArea.isCodeNameType())
            {
                if(lineTexthm != null)
                {
                    text = lineTexthm.get(colId);
                    if(text != null)
                    {
                        setText(text.toString().trim());
                        setToolTipText(StrToTipText(text.toString()));
                    } else
                    {
                        setText("");
                        setToolTipText("");
                    }
                } else
                {
                    setText("");
                    setToolTipText("");
                }
            } else
            if(value != null)
            {
                // Display text is trimmed, but the tooltip is built from the untrimmed value.
                setText(value.toString().trim());
                setToolTipText(StrToTipText(value.toString()));
            } else
            {
                setText("");
                setToolTipText("");
            }
            return this;
        }

        /**
         * Replaces each newline with <br> and wraps the result in html tags so Swing shows the
         * tooltip on several lines; "a\nb" becomes "<html>a<br>b</html>". Other characters,
         * carriage returns included, pass through unchanged.
         */
        public String StrToTipText(String str)
        {
            char c[] = str.toCharArray();
            StringBuffer sb = new StringBuffer();
            for(int k = 0; k < c.length; k++)
                if(c[k] != '\n')
                    sb.append(c[k]);
                else
                    sb.append("<br>");

            return "<html>" + sb.toString() + "</html>";
        }

        TAXTable taxtable;
        CssTable csstable;
        CssTableColumn tablecolumn;
        TAXTextArea taxTextArea;
        /**
         * Set from the row most recently rendered.
         */
        int lineSige;
        HashMap lineTexthm;
        String colId;
    }
