/*
 * Paints each drop-down row as one or more columns. getListCellRendererComponent stores the item,
 * its selection state and whether the list scrolls in fields, then returns this same label; the
 * paint call that follows reads those fields. setColWidth must run before any column text is
 * drawn.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>
 * <br>
 * Description: 下拉选框绘图器
 * </p>
 */

public class ComboRendererer extends JLabel implements ListCellRenderer {
	boolean bScroll;
	boolean bSelect;
	ComboBoxItem itemData;

	// 分屏时两数都不为零，否则子数组长度为1
	int[] iColWidth;
	int iColLen;

	public ComboRendererer() {
		this.setOpaque(true);

	} // end Constuctor();

	public void setColWidth(int[] iWidth) {
		this.iColWidth = iWidth;
		this.iColLen = iWidth.length;
	} // end setColWidth();

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// True when the list holds more entries than its visible rows, e.g. 13 items with 8
		// visible rows; paint then narrows the last column's clip by 16 pixels.
		this.bScroll = list.getVisibleRowCount() < list.getModel().getSize();
		this.bSelect = isSelected;
		this.itemData = (ComboBoxItem) value;
		this.setText(value == null ? "" : value.toString()); // 目的在于影射其他方面的显示;

		return this;
	} // end getListCellRendererComponent();

	public void paint(Graphics g) {
		g.setFont(StandardParameter.ftComm);

		if (bSelect) { // isSelected
			g.setColor(StandardParameter.clrSelection);
		} else {
			g.setColor(Color.white);
		} // end if;

		int iWidth = this.getWidth();
		int iHeight = this.getHeight();
		g.fillRect(0, 0, iWidth, iHeight);

		g.setColor(Color.gray);
		g.drawLine(0, this.getHeight() - 1, iWidth, iHeight - 1);

		int iX = 0;
		// Until setColWidth runs, iColLen is 0, and without an item only the background and bottom
		// line are drawn.
		for (int i = 0; i < iColLen && itemData != null; i++) {
			// A single column takes the whole cell width and shows the item name. With several
			// columns, each uses its given width and shows oItem[i], so oItem needs at least
			// iColLen entries.
			int iEachColWidth = iColLen == 1 ? iWidth : iColWidth[i];
			if ((i + 1) != iColLen) {
				g.setClip(iX, 0, iEachColWidth, iHeight);

			} else {
				g.setClip(iX, 0, iEachColWidth - (bScroll ? 16 : 0), iHeight);

			} // end if;

			g.setColor(Color.gray);
			if (i != 0) {

				g.drawLine(iX, 0, iX, iHeight);
			}

			if (bSelect) {
				g.setColor(Color.white);
			} else {
				g.setColor(Color.black);
			}
			String sDraw = "";
			if (iColLen == 1) {

				sDraw = this.itemData.oName == null ? "" : this.itemData.oName
						.toString();

			} else {

				sDraw = this.itemData.oItem[i] == null ? ""
						: this.itemData.oItem[i].toString();

			} // end if;
			g.drawString(sDraw, iX + 2, iHeight - 2);
			// With widths 60 and 100, the second column and its divider line start at x = 60.
			iX += iColWidth[i];
		} // end i;

	} // end paint();

} // end class ComboRendererer
